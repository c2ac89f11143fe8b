package com.doodlemobile.gamecenter.fullscreen;

/**
 * <h1>全屏广告开始展示事件监听器</h1>
 */
public interface FullScreenShowListener {
  /**
   * 通知开始展示全屏广告
   */
  void onEvent();
}
