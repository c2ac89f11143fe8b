/*
 * Holds a tile object's position, fixed size and visibility, plus listeners for change events.
 * Size is copied from the owner's type once, at construction. The setters change fields silently:
 * listeners hear of a change only when notifyChanged is called, so callers must call it after
 * setPosition or setVisible.
 */
package com.zenvonia.clashofclans.tile;

import com.zenvonia.clashofclans.util.Lists;
import com.zenvonia.clashofclans.util.Resettable;

import java.util.List;

public class TileState implements Resettable {
    private final TileHolder owner;
    private final int width;
    private final int height;

    private int tileX;
    private int tileY;
    private boolean visible = true;

    private final List<TileStateListener> listeners = Lists.newArrayList();

    public TileState(TileHolder owner) {
        this.owner = owner;
        // Copied once, so later changes to the type's width or height don't reach existing states.
        this.width = owner.getType().getWidth();
        this.height = owner.getType().getHeight();
    }

    public TileHolder getOwner() {
        return owner;
    }

    public int getTileX() {
        return tileX;
    }

    public int getTileY() {
        return tileY;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setPosition(int tx, int ty) {
        this.tileX = tx;
        this.tileY = ty;
    }

    public void notifyChanged() {
        notifyListeners();
    }

    public void setVisible(boolean flag) {
        this.visible = flag;
    }

    public void addListener(TileStateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(TileStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners() {
        // Size is read once, so listeners added during a round are first called on the next
        // notifyChanged.
        for (int i = 0, size = listeners.size(); i < size; i++) {
            listeners.get(i).onTileStateChanged(this);
        }
    }

    @Override
    public void reset() {
        // Position returns to 0,0 and visibility to true; owner, width and height are final and
        // kept.
        tileY = 0;
        tileX = 0;
        visible = true;
        listeners.clear();
    }
}
