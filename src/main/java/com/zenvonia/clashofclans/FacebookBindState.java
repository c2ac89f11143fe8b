package com.zenvonia.clashofclans;

/**
 * Facebook bind/disbind state.
 *   BIND    - Link account to Facebook
 *   DISBIND - Unlink account from Facebook
 *   NONE    - Idle state
 */
public enum FacebookBindState {
    /**
     * Stays NONE when idle; FacebookBindRunnable sends nothing in that state.
     */
    BIND,
    DISBIND,
    NONE
}
