package com.zenvonia.clashofclans.battle;

/**
 * 过渡阶段
 */
public enum TransitionPhase {
    /**
     * 静态阶段
     */
    STATIC,
    /**
     * 过渡开始
     */
    ENTER,
    /**
     * 过渡中间
     */
    NORMAL,
    /**
     * 过渡结束
     */
    EXIT
}
