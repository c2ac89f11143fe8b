/*
 * Dialog button handler that only cancels its dialog, used for the "No" button.
 */
package com.doodlemobile.gamecenter.network;

import android.content.DialogInterface;

/**
 * <h1>取消网络连接对话框</h1>
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
  CancelDialogListener() {}

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.cancel();
  }
}
