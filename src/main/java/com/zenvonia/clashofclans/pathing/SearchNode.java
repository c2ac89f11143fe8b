/*
 * Holds one cell's search state; totalCost is kept equal to gCost + stepCost + heuristicCost.
 */
package com.zenvonia.clashofclans.pathing;

class SearchNode {
	public byte column;
	public byte row;
	public int totalCost;
	public int gCost;
	// cost of the grid cell itself
	public int stepCost;
	public int heuristicCost;
	SearchNode parent;
}
