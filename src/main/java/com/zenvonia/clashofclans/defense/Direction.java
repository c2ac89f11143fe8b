/*
 * Four sides, visible only inside the defense package.
 */
package com.zenvonia.clashofclans.defense;

enum Direction
{
    TOP, LEFT, BOTTOM, RIGHT
}
