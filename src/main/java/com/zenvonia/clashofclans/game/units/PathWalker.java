/*
 * Walks a Mover along a Path of nodes, one straight or diagonal leg at a time. advance adds speed
 * times the frame delta to a scaled distance and carries any overflow into the following legs. It
 * writes the interpolated tile and the facing to the Mover. Reaching the last node snaps the Mover
 * onto it and clears the walker, which makes isActive false.
 */
package com.zenvonia.clashofclans.game.units;

import com.zenvonia.clashofclans.village.TimeSource;
import com.zenvonia.clashofclans.pathing.Path;
import com.zenvonia.clashofclans.pathing.PathNode;
import com.zenvonia.clashofclans.util.MathUtil;
import com.zenvonia.clashofclans.util.Resettable;

class PathWalker implements Resettable {
    private final Mover _mover;
    private final int _defaultSpeed;
    private int _speed;
    private Path _path;
    /**
     * Node at the start of the current leg; null means idle.
     */
    private PathNode _currentSegment;
    /**
     * Scaled length of the current leg; distance within the leg and distance of finished legs use
     * the same units.
     */
    private int _segmentLengthScaled;
    private int _distanceInSegmentScaled;
    private int _distanceTotalScaled;
    private int _dx;
    private int _dy;

    public PathWalker(Mover owner, int defaultSpeed) {
        _mover = owner;
        _speed = defaultSpeed;
        _defaultSpeed = defaultSpeed;
    }

    public int getSpeed() {
        return _speed;
    }

    public void setSpeed(int value) {
        _speed = value;
    }

    public boolean isActive() {
        return _currentSegment != null;
    }

    public int getElapsed() {
        // Scaled distance covered so far, in path units.
        return MathUtil.divideInt(_distanceTotalScaled + _distanceInSegmentScaled, 1000);
    }

    public int getRemaining() {
        return _path != null ? _path.getCost() - getElapsed() : 0;
    }

    /**
     * Any previous path is reset and dropped first. A path whose head has no next node only places
     * the Mover and never becomes active.
     */
    public void start(Path path) {
        clear();

        if (path != null) {
            _path = path;
            startLeg(path.getHead());
        }
    }

    public void stop() {
        if (_currentSegment != null)
            clear();
    }

    public void advance(TimeSource time) {
        if (_currentSegment != null) {
            // The delta is capped at 10000, so one long frame moves at most speed * 10000 scaled
            // units.
            long delta = Math.min(time.getDelta(), 10000);
            // For example, speed 200 over delta 16 adds 3200. That passes the end of a 3-tile
            // straight leg (3000) and leaves 200 for the next leg.
            _distanceInSegmentScaled += _speed * delta;

            while (true) {
                if (_distanceInSegmentScaled < _segmentLengthScaled) {
                    int px;
                    int py;

                    if (_dx != 0 && _dy != 0) {
                        // Diagonal legs take 1400 scaled units per step and straight legs 1000.
                        int scaledDistance = MathUtil.divideInt(_distanceInSegmentScaled, 1400);
                        px = _currentSegment.x + _dx * scaledDistance;
                        py = _currentSegment.y + _dy * scaledDistance;
                    } else {
                        int scaledDistance = MathUtil.divideInt(_distanceInSegmentScaled, 1000);
                        px = _currentSegment.x + _dx * scaledDistance;
                        py = _currentSegment.y + _dy * scaledDistance;
                    }

                    _mover.setPosition(px, py);
                    _mover.setFacing(Direction.of(_dx, _dy));
                    break;
                }

                // Overflow carries into the next leg. _currentSegment.next is non-null here,
                // because startLeg only keeps a node that has a successor.
                _distanceInSegmentScaled -= _segmentLengthScaled;
                _distanceTotalScaled += _segmentLengthScaled;
                startLeg(_currentSegment.next);

                // startLeg cleared the walker on the final node, so the Mover already sits there.
                if (_currentSegment == null)
                    break;
            }
        }
    }

    private void clear() {
        // The old Path is reset before being dropped; the counters are zeroed even when no path
        // was held.
        if (_path != null) {
            _path.reset();
            _path = null;
            _currentSegment = null;
        }

        _segmentLengthScaled = 0;
        _distanceInSegmentScaled = 0;
        _distanceTotalScaled = 0;
        _dy = 0;
        _dx = 0;
    }

    private void applyPosition() {
        if (_currentSegment != null)
            _mover.setPosition(_currentSegment.x, _currentSegment.y);

        // _dx and _dy still hold the previous leg here, so facing is refreshed only if that leg
        // was diagonal. After a straight final leg, the facing set by advance stays.
        if (_dx != 0 && _dy != 0)
            _mover.setFacing(Direction.of(_dx, _dy));
    }

    /**
     * Each leg must be straight or an exact diagonal; any other leg, or a zero-length one, throws
     * AssertionError. A leg from (2, 3) to (5, 6) is 3 diagonal tiles, 4200 scaled.
     */
    private void startLeg(PathNode node) {
        _currentSegment = node;
        PathNode nextSegment = node.next;

        if (nextSegment != null) {
            int dx = nextSegment.x - node.x;
            int dy = nextSegment.y - node.y;
            _dx = Integer.signum(dx);
            _dy = Integer.signum(dy);
            int ax = Math.abs(dx);
            int ay = Math.abs(dy);

            // Straight legs cost 1000 per tile, diagonal legs 1400 per tile
            if (ax != 0) {
                if (ay == 0) {
                    _segmentLengthScaled = ax * 1000;
                } else {
                    if (ay != ax)
                        throw new AssertionError();

                    _segmentLengthScaled = ax * 1400;
                }
            } else {
                if (ay == 0)
                    throw new AssertionError();

                _segmentLengthScaled = ay * 1000;
            }
        } else {
            applyPosition();
            clear();
        }
    }

    @Override
    public void reset() {
        // Restores the constructor's speed as well as clearing the path.
        _speed = _defaultSpeed;
        clear();
    }
}
