/*
 * A wall type that adds no members and takes all its behavior from CountdownTimer.
 */
package com.zenvonia.clashofclans.defense;

public class SimpleWall extends CountdownTimer {
}
