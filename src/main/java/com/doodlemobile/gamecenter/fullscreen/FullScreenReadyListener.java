package com.doodlemobile.gamecenter.fullscreen;

/**
 * <h1>全屏广告准备完毕事件监听器</h1>
 */
public interface FullScreenReadyListener {
}
