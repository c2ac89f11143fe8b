/*
 * "Yes"-button handler for the no-network dialog that opens a system settings screen chosen by SDK
 * level. Level 14 and up opens the general settings. Levels 10 to 13 open wireless settings. Older
 * levels start the settings app's wireless screen by explicit component with a VIEW action. Any
 * failure is only logged.
 */
package com.doodlemobile.gamecenter.network;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

/**
 * <h1>打开网络设置</h1>
 */
class NetworkSettingsListener implements DialogInterface.OnClickListener {

  private final Activity activity;

  NetworkSettingsListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    try {

      Intent intent = null;

      // 判断手机系统的版本
      String sdkVersion = Build.VERSION.SDK;

      // For example, level 16 opens ACTION_SETTINGS, 10 opens ACTION_WIRELESS_SETTINGS, and 8
      // takes the explicit-component branch.
      if (Integer.valueOf(sdkVersion) >= 14) {

        intent = new Intent(Settings.ACTION_SETTINGS);

      } else if (Integer.valueOf(sdkVersion) >= 10) {

        intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);

      } else {

        intent = new Intent();
        ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
        intent.setComponent(cn);
        intent.setAction("android.intent.action.VIEW");

      }

      activity.startActivity(intent);

    } catch (Exception e) {

      // Reached when, for example, no activity can handle the intent or the SDK string does not
      // parse.
      Log.w("DNetWorkStatus", "open network settings failed, please check...");
      e.printStackTrace();

    }
  }
}
