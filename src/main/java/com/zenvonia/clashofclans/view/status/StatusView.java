package com.zenvonia.clashofclans.view.status;

/**
 * The status view the screen manager keeps for the screens (set and read through
 * ScreenManager.setStatusView/getStatusView).
 */
public class StatusView {
}
