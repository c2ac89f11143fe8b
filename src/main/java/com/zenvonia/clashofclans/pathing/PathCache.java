/*
 * Remembers recent search results in two queues of 32 slots. Queue A is keyed by combatant type,
 * side, start cell and end cell; queue B by type, side, start cell and target object. head is the
 * oldest entry and tail the next free slot, and head == tail means empty, so each queue holds at
 * most 31 paths. Storing retains the path for the cache, eviction or clear resets that reference,
 * and lookups return a path without retaining it.
 */
package com.zenvonia.clashofclans.pathing;

import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Drawable;
import com.zenvonia.clashofclans.game.units.Side;
import com.zenvonia.clashofclans.util.LogFacade;

class PathCache {
    private int headA;
    private int tailA;
    private int headB;
    private int tailB;
    private final Path[] pathsA = new Path[32];
    private final BuildingType[] typesA = new BuildingType[32];
    private final Side[] sidesA = new Side[32];
    private final int[] startXA = new int[32];
    private final int[] startYA = new int[32];
    private final int[] endXA = new int[32];
    private final int[] endYA = new int[32];
    private final Path[] pathsB = new Path[32];
    private final BuildingType[] typesB = new BuildingType[32];
    private final Side[] sidesB = new Side[32];
    private final int[] startXB = new int[32];
    private final int[] startYB = new int[32];
    private final Drawable[] targetsB = new Drawable[32];

    // Both queues are ring buffers of 32 entries
    private static int nextIndex(int index) {
        // Masking with 0x1F wraps 31 back to 0; this matches the 32-slot arrays.
        return (index + 1) & 0x1F;
    }

    public Path findCachedPath(BuildingType combatantType, Side side, int start_x, int start_y, int end_x, int end_y) {
        // Scans from oldest to newest and returns the first match, so when keys are duplicated the
        // oldest entry wins. The caller must retain the result itself.
        for (int i = this.headA; i != this.tailA; i = nextIndex(i)) {
            if (!(this.typesA[i] != combatantType || this.sidesA[i] != side || this.startXA[i] != start_x || this.startYA[i] != start_y || this.endXA[i] != end_x || this.endYA[i] != end_y)) {
                return this.pathsA[i];
            }
        }
        return null;
    }

    public void storeCachedPath(Path p, BuildingType combatantType, Side side, int start_x, int start_y, int end_x, int end_y) {
        // The write position is the old tail. If the advanced tail lands on head, the queue would
        // read as empty, so the oldest entry is evicted first. Example: head 0 and tail 31 hold 31
        // paths; the next store writes slot 31, tail wraps to 0, slot 0 is reset and head becomes
        // 1.
        int e = this.tailA;
        this.tailA = nextIndex(this.tailA);
        if (this.tailA == this.headA) {
            LogFacade.infoFor(PathCache.class, "Queue A is full");
            this.pathsA[this.headA].reset();
            this.headA = nextIndex(this.headA);
        }
        // The cache's own reference, released again on eviction or clear.
        p.retain();
        this.pathsA[e] = p;
        this.typesA[e] = combatantType;
        this.sidesA[e] = side;
        this.startXA[e] = start_x;
        this.startYA[e] = start_y;
        this.endXA[e] = end_x;
        this.endYA[e] = end_y;
    }

    public Path findCachedPathForTarget(BuildingType combatantType, Side side, int start_x, int start_y, Drawable target) {
        // The target is compared by identity, not by equality.
        for (int i = this.headB; i != this.tailB; i = nextIndex(i)) {
            if (!(this.typesB[i] != combatantType || this.sidesB[i] != side || this.startXB[i] != start_x || this.startYB[i] != start_y || this.targetsB[i] != target)) {
                return this.pathsB[i];
            }
        }
        return null;
    }

    public void storeCachedPathForTarget(Path path, BuildingType buildingType, Side side, int start_x, int start_y, Drawable target) {
        // Same wrap and eviction as queue A.
        int e = this.tailB;
        this.tailB = nextIndex(this.tailB);
        if (this.tailB == this.headB) {
            LogFacade.infoFor(PathCache.class, "Queue B is full");
            this.pathsB[this.headB].reset();
            this.headB = nextIndex(this.headB);
        }
        path.retain();
        this.pathsB[e] = path;
        this.typesB[e] = buildingType;
        this.sidesB[e] = side;
        this.startXB[e] = start_x;
        this.startYB[e] = start_y;
        this.targetsB[e] = target;
    }

    /**
     * Resets the cache's reference to every live entry and empties both queues by moving head to
     * tail. Queue B also drops its target references.
     */
    public void clear() {
        for (int i = this.headA; i != this.tailA; i = nextIndex(i)) {
            this.pathsA[i].reset();
        }
        this.headA = this.tailA;
        for (int i = this.headB; i != this.tailB; i = nextIndex(i)) {
            this.pathsB[i].reset();
            this.targetsB[i] = null;
        }
        this.headB = this.tailB;
    }
}
