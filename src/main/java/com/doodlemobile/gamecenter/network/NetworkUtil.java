/*
 * Connectivity check and a prompt offering to open network settings. isNetworkAvailable returns
 * true only when an active network exists and reports itself available. A null context, missing
 * service or any exception gives false. showNetworkDialog shows a Yes/No dialog. "Yes" goes to
 * NetworkSettingsListener and "No" to CancelDialogListener.
 */
package com.doodlemobile.gamecenter.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * <h1>网络工具类</h1>
 */
public class NetworkUtil {

  /**
   * 网络是否可用
   * 
   * @param context     上下文
   * @return            true:可用 false:否
   */
  public static boolean isNetworkAvailable(Context context) {

        // Null context counts as offline instead of failing.
        if (context == null) {
            return false;
        }

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context
                    .CONNECTIVITY_SERVICE);

            if (connectivityManager == null) {
                return false;
            }

            NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();

            // No active network at all, such as airplane mode, gives null here.
            if (networkinfo == null) {
                return false;
            }

            return networkinfo.isAvailable();

        } catch (Exception e) {
            e.printStackTrace();

        }

        return false;

    }

  /**
   * 显示网络提示框
   * 
   * @param activity 上下文Activity
   */
  public static void showNetworkDialog(final Activity activity) {
    // A null activity shows nothing.
    if (activity == null)
      return;

    // Failures while building or showing the dialog are swallowed, so callers are never
    // interrupted.
    try {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle("No network").setMessage("Do you want to setup network?");
      builder.setPositiveButton("Yes", new NetworkSettingsListener(activity))
          .setNegativeButton("No", new CancelDialogListener()).show();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
}
