package com.doodlemobile.gamecenter.fullscreen.source;

/**
 * <h1>全屏广告数据来源</h1>
 */
enum FullScreenSource {
  
  /**
   * 网络
   */
  Net,
  /**
   * 缓存
   */
  Cache,
  /**
   * 无
   */
  Nowhere,

}
