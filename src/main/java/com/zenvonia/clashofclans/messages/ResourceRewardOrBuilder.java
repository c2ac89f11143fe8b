/*
 * Declares nothing beyond com.google.b.v; ResourceReward implements it.
 */
package com.zenvonia.clashofclans.messages;

public interface ResourceRewardOrBuilder extends com.google.b.v {
}
