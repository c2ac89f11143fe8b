/*
 * Process-wide static slots shared between FullScreenTask, the views and the host app.
 * FullScreenTask fills the two bitmaps and the two views. The host sets the listeners, and
 * FullScreenTask reports through statusListener. Each field holds only the latest game, and a new
 * load overwrites it.
 */
package com.doodlemobile.gamecenter.fullscreen;

import android.graphics.Bitmap;
import android.view.View;

/**
 * <h1>全屏广告运行时数据类</h1>
 */
public class FullScreenState {
  public static FullScreenView currentGame = null;  // 全屏广告页
  public static SmallFullScreenView currentBanner = null;
  public static Bitmap gameImage = null;            // 当前广告图
  /**
   * Decoded separately from gameImage, so the banner view gets its own Bitmap object.
   */
  public static Bitmap gameImageCopy = null;        // 当前广告图
  public static View gameView = null;               // 当前展示View
  public static int displayWidth = 0;
  public static int displayHeight = 0;
  public static FullScreenReadyListener readyListener = null;
  public static FullScreenStatusListener statusListener = null;
  public static FullScreenClickListener clickListener = null;
  public static FullScreenShowListener showListener = null;
  public static FullScreenCloseListener closeListener = null;
}
