package com.zenvonia.clashofclans.animation2;

/**
 * 方向枚举
 */
public enum Facing {
    /**
     * Declaration order does not set sprite indices; initStates maps each value explicitly.
     */
    RIGHT_TOP,          // 右上
    RIGHT_SIDE,         // 横向
    RIGHT_BOTTOM,       // 右下
    LEFT_TOP,           // 左上
    LEFT_SIDE,          // 左向
    LEFT_BOTTOM;        // 左下
}
