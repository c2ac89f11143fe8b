/*
 * Task categories; declaration order is the sort order TaskComparator applies.
 */
package com.zenvonia.clashofclans.game.tasks;

public enum TaskCategory {
    Guide,
    Important,
    General,
    Building,
    Army,
    Hero,
    Mission,
    FPS,
    Resource,
    Remove,
    Ally,
    Trophy
}
