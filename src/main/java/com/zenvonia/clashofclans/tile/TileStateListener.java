/*
 * Callback that notifyChanged invokes on each registered listener, passing the state.
 */
package com.zenvonia.clashofclans.tile;

public interface TileStateListener {
    void onTileStateChanged(TileState state);
}
