/*
 * One point of a path, held in a singly linked list; next is null at the end of the chain.
 */
package com.zenvonia.clashofclans.pathing;

public class PathNode {
    public int x;
    public int y;
    public PathNode next;

    PathNode() {
    }
}
