package com.doodlemobile.gamecenter.fullscreen;

/**
 * <h1>全屏广告关闭事件监听器</h1>
 */
public interface FullScreenCloseListener {
  /**
   * 通知关闭全屏广告
   */
  void onEvent();
}
