/*
 * Declares the two add targets, server and shop, as constants.
 */
package com.zenvonia.clashofclans.battle;

/**
 * 添加类型
 */
public enum AddMenuType {
    ADD_SERVER,
    ADD_SHOP
}
