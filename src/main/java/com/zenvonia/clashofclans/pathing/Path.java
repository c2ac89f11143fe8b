/*
 * Builds and owns pooled, reference-counted movement paths over the village grid. findPath and
 * findAttackPath follow one flow. They map the combatant's position into half-grid cells and move
 * a blocked endpoint to a nearby free cell. Then they look the route up in the shared PathCache;
 * on a miss they run the shared A* search with a heuristic and retain, price and simplify the
 * result before caching it. Every holder calls retain and later reset, and the last reset returns
 * the nodes and the path to PathPools2.
 */
package com.zenvonia.clashofclans.pathing;

import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Drawable;
import com.zenvonia.clashofclans.building.Wall;
import com.zenvonia.clashofclans.village.grid.GridConverter;
import com.zenvonia.clashofclans.village.grid.LegacyGridConverter;
import com.zenvonia.clashofclans.game.targeting.Layer;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.tile.TileQuery;
import com.zenvonia.clashofclans.game.units.Combatant;
import com.zenvonia.clashofclans.game.units.Side;
import com.zenvonia.clashofclans.game.units.Sided;
import com.zenvonia.clashofclans.util.Resettable;

public class Path implements Resettable {
    PathNode mFirst;
    /**
     * The first wall with stored amount along the route. Only findAttackPath sets it, and only for
     * ground attackers; otherwise it stays null.
     */
    private Wall wall;
    /**
     * Sum of segment lengths from computeCost: straight segments cost their length and diagonal
     * ones length*7/5.
     */
    private int cost;
    /**
     * Number of holders; reset releases the path only when this count drops from 1 to 0.
     */
    private int refCount;

    Path() {
    }

    public PathNode getHead() {
        return mFirst;
    }

    public Wall getWall() {
        return wall;
    }

    public int getCost() {
        return cost;
    }

    /**
     * Drops every cached path through PathCache.clear, which resets the cache's reference to each
     * one.
     */
    public static void clearPools() {
        PathPools.getCache().clear();
    }

    /**
     * Builds a two-node path. Only straight or exactly diagonal lines of non-zero length are
     * accepted: (0,0) to (3,3) passes, while (0,0) to (1,2), or to itself, throws
     * IllegalArgumentException. The caller receives the reference taken by retain.
     */
    public static Path createBetween(int ax, int ay, int bx, int by) {
        int dx = Math.abs(bx - ax);
        int dy = Math.abs(by - ay);
        if ((dx == 0 || dy == 0 || dx == dy) && !(dx == 0 && dy == 0)) {
            Path p = PathPools2.obtainPath();
            PathNode n1 = PathPools2.obtainNode();
            n1.x = ax;
            n1.y = ay;
            PathNode n2 = PathPools2.obtainNode();
            n2.x = bx;
            n2.y = by;
            p.mFirst = n1;
            n1.next = n2;
            p.retain();
            p.computeCost();
            return p;
        }
        throw new IllegalArgumentException("Path must be orthogonal or diagonal!");
    }

    public static Path findPath(Sided combatant, int tpx, int tpy) {
        Path p;
        Village village = combatant.getVillage();
        // Without a village, null is returned and nothing is retained.
        if (village == null) {
            p = null;
        } else {
            CostFunction cf = village.findPath(combatant);
            int epx = GridConverter.centiIndexToHalfGrid(combatant.getMover().getX());
            int epy = LegacyGridConverter.centiIndexToHalfGridLegacy(combatant.getMover().getY());
            // Move the start onto the nearest free cell
            if (cf.getCost(epx, epy) != 0) {
                // Probes distance d along +x, +y, -x and -y in that order and takes the first
                // zero-cost cell, skipping probes outside 0..89. The loop ends only when such a
                // cell is found. Example: start (10,10) with (11,10) blocked and (10,11) free
                // moves to (10,11).
                int d = 1;
                while (true) {
                    if (epx + d < 90 && cf.getCost(epx + d, epy) == 0) {
                        epx = epx + d;
                        break;
                    } else if (epy + d < 90 && cf.getCost(epx, epy + d) == 0) {
                        epy = epy + d;
                        break;
                    } else if (epx - d >= 0 && cf.getCost(epx - d, epy) == 0) {
                        epx = epx - d;
                        break;
                    } else if (epy - d >= 0 && cf.getCost(epx, epy - d) == 0) {
                        epy = epy - d;
                        break;
                    }
                    d++;
                }
            }
            // The target is converted into half-grid cells as well, so both ends of the cache key
            // use the same units.
            tpx = GridConverter.centiIndexToHalfGrid(tpx);
            tpy = LegacyGridConverter.centiIndexToHalfGridLegacy(tpy);
            // Move the target onto the nearest free cell
            if (cf.getCost(tpx, tpy) != 0) {
                // Same axis probing as for the start, so the cache key stores the moved target
                // cell.
                int d = 1;
                while (true) {
                    if (tpx + d < 90 && cf.getCost(tpx + d, tpy) == 0) {
                        tpx = tpx + d;
                        break;
                    } else if (tpy + d < 90 && cf.getCost(tpx, tpy + d) == 0) {
                        tpy = tpy + d;
                        break;
                    } else if (tpx - d >= 0 && cf.getCost(tpx - d, tpy) == 0) {
                        tpx = tpx - d;
                        break;
                    } else if (tpy - d >= 0 && cf.getCost(tpx, tpy - d) == 0) {
                        tpy = tpy - d;
                        break;
                    }
                    d++;
                }
            }
            PathCache cache = PathPools.getCache();
            // The key is combatant type, side and both moved end cells. The cache keeps its own
            // reference, so a hit is retained again for this caller.
            p = cache.findCachedPath(combatant.getType(), combatant.getSide(), epx, epy, tpx, tpy);
            if (p != null) {
                p.retain();
            } else {
                // Shared TargetHeuristic, reset right after the search so the instance can serve
                // the next request.
                Heuristic h = Heuristic.createTarget(tpx, tpy);
                AStarSearch nodePool = PathPools.getNodePool();
                p = nodePool.findPath(cf, epx, epy, h);
                h.reset();
                if (p != null) {
                    // This is the caller's reference; storeCachedPath adds the cache's own.
                    p.retain();
                    // Cost is summed before removeCollinear merges steps, so diagonal rounding
                    // happens per step. Three unit diagonals give 3*(1*7/5) = 3, while one merged
                    // three-step diagonal would give 3*7/5 = 4.
                    p.computeCost();
                    p.removeCollinear();
                    cache.storeCachedPath(p, combatant.getType(), combatant.getSide(), epx, epy, tpx, tpy);
                }
            }
        }
        return p;
    }

    /**
     * Same flow as findPath, but the goal is any cell within the combatant's range of a building
     * or unit. The target's cell is not moved, because the cache key uses the target object
     * itself.
     */
    public static Path findAttackPath(Combatant combatant, Drawable target) {
        Path p;
        Village village = combatant.getVillage();
        if (village == null) {
            p = null;
        } else {
            CostFunction cf = village.findPath(combatant);
            int epx = GridConverter.centiIndexToHalfGrid(combatant.getMover().getX());
            int epy = LegacyGridConverter.centiIndexToHalfGridLegacy(combatant.getMover().getY());
            // Move the start onto the nearest free cell
            if (cf.getCost(epx, epy) != 0) {
                int d = 1;
                while (true) {
                    if (epx + d < 90 && cf.getCost(epx + d, epy) == 0) {
                        epx = epx + d;
                        break;
                    } else if (epy + d < 90 && cf.getCost(epx, epy + d) == 0) {
                        epy = epy + d;
                        break;
                    } else if (epx - d >= 0 && cf.getCost(epx - d, epy) == 0) {
                        epx = epx - d;
                        break;
                    } else if (epy - d >= 0 && cf.getCost(epx, epy - d) == 0) {
                        epy = epy - d;
                        break;
                    }
                    d++;
                }
            }
            PathCache cache = PathPools.getCache();
            // Matched by target identity rather than by end cells.
            p = cache.findCachedPathForTarget(combatant.getType(), combatant.getSide(), epx, epy, target);
            if (p != null) {
                p.retain();
            } else {
                Heuristic heuristic = Heuristic.createForUnit(combatant, target);
                AStarSearch nodePool = PathPools.getNodePool();
                p = nodePool.findPath(cf, epx, epy, heuristic);
                heuristic.reset();
                if (p != null) {
                    p.retain();
                    // Only ground attackers look for a wall on the route. findWall runs before
                    // removeCollinear, so every node the search produced is still in the chain
                    // when tiles are checked.
                    if (combatant.getSide() == Side.Attacker) {
                        if (combatant.getLayer() == Layer.Ground) {
                            p.findWall(village.asGrid());
                        }
                    }
                    p.computeCost();
                    p.removeCollinear();
                    cache.storeCachedPathForTarget(p, combatant.getType(), combatant.getSide(), epx, epy, target);
                }
            }
        }
        return p;
    }

    /**
     * Walks the chain from the head, converts each node to a tile position and keeps the first
     * Wall tile whose storage still hasAmount. If there is none, wall is left unchanged.
     */
    private void findWall(TileQuery query) {
        PathNode node = mFirst;
        while (node != null) {
            int x = GridConverter.centiIndexToGrid(node.x);
            int y = LegacyGridConverter.centiIndexToGridLegacy(node.y);
            TileHolder tile = query.findTile(x, y);
            if (tile != null && tile.getType() == BuildingType.Wall) {
                Wall candidate = (Wall) tile;
                if (candidate.getStorage().hasAmount()) {
                    wall = candidate;
                    return;
                }
            }
            node = node.next;
        }
    }

    /**
     * Straight segments cost their length and diagonal ones dx*7/5 with integer division. A
     * segment that is neither straight nor exactly diagonal, or that has zero length, throws
     * AssertionError. Example: (0,0)->(4,0)->(6,2) costs 4 + 2*7/5 = 4 + 2 = 6.
     */
    private void computeCost() {
        int cost = 0;
        PathNode node = mFirst;
        while (node != null) {
            PathNode next = node.next;
            if (next != null) {
                int dx = Math.abs(next.x - node.x);
                int dy = Math.abs(next.y - node.y);
                if (dx != 0) {
                    if (dy == 0) {
                        cost = cost + (dx);

                    } else if (dy == dx) {
                        cost = cost + (dx * 7 / 5);

                    } else {
                        throw new AssertionError();
                    }
                } else if (dy != 0) {
                    cost = cost + (dy);

                } else {
                    throw new AssertionError();
                }
            }
            node = next;
        }
        this.cost = cost;
    }

    /**
     * Merges runs of identical steps. With node (0,0), next (1,0) and test (2,0), the step (1,0)
     * repeats, so (1,0) goes back to the pool and node links directly to (2,0); a following (2,1)
     * breaks the run. Only steps equal to the first step of the run are merged.
     */
    private void removeCollinear() {
        PathNode node = mFirst;
        while (node != null) {
            PathNode next = node.next;
            if (next != null) {
                int dx = next.x - node.x;
                int dy = next.y - node.y;
                for (PathNode test = next.next; test != null && test.x - next.x == dx && test.y - next.y == dy; test = test.next) {
                    PathPools2.releaseNode(next);
                    next = test;
                }
            }
            node.next = next;
            node = next;
        }
    }

    /**
     * Each holder calls this once and must later call reset once.
     */
    public void retain() {
        refCount++;
    }

    @Override
    public void reset() {
        // On a path whose count is already zero this does nothing, so an extra reset does not
        // release the path a second time.
        if (refCount > 0 && --refCount == 0) {
            // Last holder gone: every node is returned, the wall is cleared and the path goes back
            // to PathPools2 for reuse.
            PathPools2.releaseNodeChain(mFirst);
            mFirst = null;
            wall = null;
            PathPools2.releasePath(this);
        }
    }
}
