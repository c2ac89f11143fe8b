/*
 * Holds a unit's tile position and facing and delegates walking to a PathWalker. While advance is
 * called each tick, the PathWalker writes position and facing back here.
 */
package com.zenvonia.clashofclans.game.units;

import com.zenvonia.clashofclans.village.TimeSource;
import com.zenvonia.clashofclans.pathing.Path;
import com.zenvonia.clashofclans.util.Resettable;

public class Mover implements Resettable {
    private final Sided _owner;
    private final PathWalker _walker;
    private int _x;
    private int _y;
    private Direction _direction;

    /**
     * defaultSpeed is the speed PathWalker restores on reset.
     */
    public Mover(Sided owner, int defaultSpeed) {
        _direction = Direction.E;
        _owner = owner;
        _walker = new PathWalker(this, defaultSpeed);
    }

    public int getX() {
        return _x;
    }

    public int getY() {
        return _y;
    }

    public void setPosition(int x, int y) {
        _x = x;
        _y = y;
    }

    public Direction getFacing() {
        return _direction;
    }

    public void setFacing(Direction value) {
        _direction = value;
    }

    public boolean isMoving() {
        return _walker.isActive();
    }

    /**
     * Path cost minus the distance covered; 0 once no path is held.
     */
    public int getRemainingDistance() {
        return _walker.getRemaining();
    }

    public int getSpeed() {
        return _walker.getSpeed();
    }

    public void setSpeed(int value) {
        _walker.setSpeed(value);
    }

    public void moveTo(int targetX, int targetY) {
        // A null path from findPath leaves the walker cleared and inactive.
        _walker.start(Path.findPath(_owner, targetX, targetY));
    }

    public void followRoute(Path path) {
        _walker.start(path);
    }

    public void stop() {
        _walker.stop();
    }

    public void advance(TimeSource time) {
        _walker.advance(time);
    }

    @Override
    public void reset() {
        _walker.reset();
        _y = 0;
        _x = 0;
        _direction = Direction.E;
    }
}
