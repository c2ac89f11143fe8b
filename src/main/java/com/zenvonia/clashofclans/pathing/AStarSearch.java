/*
 * Runs a grid A* search over a 90 by 90 cell area and turns the result into a pooled linked Path.
 * findPath seeds a binary min-heap, ordered by totalCost, with the starting cell. It then pops the
 * cheapest node, marks it closed and relaxes its neighbours, until the Heuristic reports the
 * target or the heap empties. Open and closed membership live in two bitsets keyed by index().
 * heapIndex maps a cell to its heap slot so that a cheaper route can reposition an open node.
 * SearchNodes are recycled through nodePool, and every search ends with reset(), so no state
 * carries over between calls.
 */
package com.zenvonia.clashofclans.pathing;

import static com.zenvonia.clashofclans.village.grid.GridConverter.halfIndexToCentre;
import static com.zenvonia.clashofclans.village.grid.LegacyGridConverter.halfIndexToCentreLegacy;
import static com.zenvonia.clashofclans.util.BitArrays.clearBit;
import static com.zenvonia.clashofclans.util.BitArrays.clearAll;
import static com.zenvonia.clashofclans.util.BitArrays.getBit;
import static com.zenvonia.clashofclans.util.BitArrays.setBit;
import static com.zenvonia.clashofclans.util.BitArrays.newBits;

import com.zenvonia.clashofclans.game.units.Direction;

class AStarSearch {
	/**
	 * Bits reserved for the row part of a bitset index, so each column takes 128 slots; the static
	 * check requires this to equal the bit length of 89, which is 7.
	 */
	private static final int xShift = 7;
	private CostFunction grid;
	private Heuristic costFunction;
	/**
	 * One bit per index() slot: 90 columns of 128 row slots each.
	 */
	private final long[] openSet = newBits(90 << xShift);
	private final long[] closedSet = newBits(90 << xShift);
	private final SearchNode[] heap = new SearchNode[90 * 90];
	private final SearchNode[] closedList = new SearchNode[90 * 90];
	/**
	 * Heap slot of each open cell, kept current by siftUp and siftDown; a short suffices because
	 * slots stay below 8100.
	 */
	private short[][] heapIndex = new short[90][90];
	/**
	 * The open and closed bits allow at most one node per cell, so 8100 pooled nodes are always
	 * enough.
	 */
	private final SearchNode[] nodePool = new SearchNode[90 * 90];
	private int heapSize;
	private int closedCount;
	private int freeNodeCount;

	static {
		// Fails class loading if the grid height and xShift disagree, keeping index() packing
		// consistent with the 90-cell height.
		if (xShift != 32 - Integer.numberOfLeadingZeros(90 - 1)) {
			throw new AssertionError("height = " + 90 + ", xShift = " + xShift);
		}
	}

	/**
	 * Returns the chain from (targetColumn, targetRow) to the first popped cell where
	 * func.isAtTarget holds, or null if the heap empties first.
	 */
	public Path findPath(CostFunction grid, int targetColumn, int targetRow, Heuristic func) {
		this.grid = grid;
		this.costFunction = func;

		int heuristicCost = func.estimate(targetColumn, targetRow);
		// The start node has g and step of 0, so its totalCost is just the heuristic.
		SearchNode head = newNode(targetColumn, targetRow, 0, 0, heuristicCost, null);
		addOpen(head);

		SearchNode atTarget = null;
		while (heapSize > 0) {
			var current = popMin();
			// The node is closed before the target test, so reset() returns even the final node to
			// the pool through closedList.
			addClosed(current);

			int col = current.column;
			int row = current.row;

			if (func.isAtTarget(col, row)) {
				atTarget = current;
				break;
			}

			final int nextCol = col + 1, prevCol = col - 1,
					nextRow = row + 1, prevRow = row - 1;

			// Leaving current costs its accumulated g plus its own cell's stepCost. For example,
			// gCost 100 and stepCost 2 give 152 for a straight neighbour and 172 for a diagonal
			// one.
			int baseCost = current.gCost + current.stepCost;
			final int manhattan = 50;
			final int euclid = 70;
			int manhEst = baseCost + manhattan;
			int euclidEst = baseCost + euclid;

			// The start node has no arrival direction, so all eight neighbours are relaxed.
			if (current.parent == null) {
				relaxEst(current, nextCol, row, manhEst);
				relaxEst(current, nextCol, nextRow, euclidEst);
				relaxEst(current, col, nextRow, manhEst);
				relaxEst(current, prevCol, nextRow, euclidEst);
				relaxEst(current, prevCol, row, manhEst);
				relaxEst(current, prevCol, prevRow, euclidEst);
				relaxEst(current, col, prevRow, manhEst);
				relaxEst(current, nextCol, prevRow, euclidEst);
			} else {
				// neighbours are visited in an order depending on the direction of arrival
				int dx = current.column - current.parent.column;
				int dy = current.row - current.parent.row;
				// Each case skips exactly one neighbour and relaxes the cell opposite it last.
				// Because siftUp lets a new node rise past an equal-cost parent, later insertions
				// tend to win ties.
				switch (Direction.of(dx, dy)) {
				case E:
					relaxEst(current, prevCol, nextRow, euclidEst);
					relaxEst(current, prevCol, prevRow, euclidEst);
					relaxEst(current, col, nextRow, manhEst);
					relaxEst(current, col, prevRow, manhEst);
					relaxEst(current, nextCol, nextRow, euclidEst);
					relaxEst(current, nextCol, prevRow, euclidEst);
					relaxEst(current, nextCol, row, manhEst);
					break;
				case NE:
					relaxEst(current, prevCol, row, manhEst);
					relaxEst(current, col, prevRow, manhEst);
					relaxEst(current, prevCol, nextRow, euclidEst);
					relaxEst(current, nextCol, prevRow, euclidEst);
					relaxEst(current, col, nextRow, manhEst);
					relaxEst(current, nextCol, row, manhEst);
					relaxEst(current, nextCol, nextRow, euclidEst);
					break;
				case N:
					relaxEst(current, prevCol, prevRow, euclidEst);
					relaxEst(current, nextCol, prevRow, euclidEst);
					relaxEst(current, prevCol, row, manhEst);
					relaxEst(current, nextCol, row, manhEst);
					relaxEst(current, prevCol, nextRow, euclidEst);
					relaxEst(current, nextCol, nextRow, euclidEst);
					relaxEst(current, col, nextRow, manhEst);
					break;
				case NW:
					relaxEst(current, col, prevRow, manhEst);
					relaxEst(current, nextCol, row, manhEst);
					relaxEst(current, prevCol, prevRow, euclidEst);
					relaxEst(current, nextCol, nextRow, euclidEst);
					relaxEst(current, prevCol, row, manhEst);
					relaxEst(current, col, nextRow, manhEst);
					relaxEst(current, prevCol, nextRow, euclidEst);
					break;
				case W:
					relaxEst(current, nextCol, prevRow, euclidEst);
					relaxEst(current, nextCol, nextRow, euclidEst);
					relaxEst(current, col, prevRow, manhEst);
					relaxEst(current, col, nextRow, manhEst);
					relaxEst(current, prevCol, prevRow, euclidEst);
					relaxEst(current, prevCol, nextRow, euclidEst);
					relaxEst(current, prevCol, row, manhEst);
					break;
				case SW:
					relaxEst(current, nextCol, row, manhEst);
					relaxEst(current, col, nextRow, manhEst);
					relaxEst(current, nextCol, prevRow, euclidEst);
					relaxEst(current, prevCol, nextRow, euclidEst);
					relaxEst(current, col, prevRow, manhEst);
					relaxEst(current, prevCol, row, manhEst);
					relaxEst(current, prevCol, prevRow, euclidEst);
					break;
				case S:
					relaxEst(current, nextCol, nextRow, euclidEst);
					relaxEst(current, prevCol, nextRow, euclidEst);
					relaxEst(current, nextCol, row, manhEst);
					relaxEst(current, prevCol, row, manhEst);
					relaxEst(current, nextCol, prevRow, euclidEst);
					relaxEst(current, prevCol, prevRow, euclidEst);
					relaxEst(current, col, prevRow, manhEst);
					break;
				case SE:
					relaxEst(current, col, nextRow, manhEst);
					relaxEst(current, prevCol, row, manhEst);
					relaxEst(current, nextCol, nextRow, euclidEst);
					relaxEst(current, prevCol, prevRow, euclidEst);
					relaxEst(current, nextCol, row, manhEst);
					relaxEst(current, col, prevRow, manhEst);
					relaxEst(current, nextCol, prevRow, euclidEst);
					break;
				}
			}
		}
		// atTarget is still null when the heap emptied, which yields a null path. reset() runs
		// after buildPath has copied the coordinates into PathNodes, so returning the SearchNodes
		// is harmless.
		var result = buildPath(atTarget);
		reset();
		return result;
	}

	/**
	 * Walks parent links from the end node back to the start, prepending each cell, so the list
	 * begins at the search's start cell and ends at the target cell; a null node gives null rather
	 * than an empty Path.
	 */
	private static Path buildPath(SearchNode node) {
		Path result = null;
		PathNode head = null;
		while (node != null) {
			var front = PathPools2.obtainNode();
			// Column and row go through different converters, mirroring the pair PathGrid uses
			// when placing objects.
			front.x = halfIndexToCentre(node.column);
			front.y = halfIndexToCentreLegacy(node.row);
			front.next = head;
			head = front;

			node = node.parent;
		}
		if (head != null) {
			result = PathPools2.obtainPath();
			result.mFirst = head;
		}
		return result;
	}

	/**
	 * edgeCost is the neighbour's full tentative g, not a single step weight.
	 */
	private void relaxEst(SearchNode current, int col, int row, int edgeCost) {
		// Closed cells are final and are never reopened.
		if (getBit(closedSet, index(col, row))) {
			return;
		}

		int heur;
		if (getBit(openSet, index(col, row))) {
			// An open node only changes its g, total and parent when the new g is lower; since its
			// total can only drop, sifting up restores the heap.
			short idxs = heapIndex[col][row];
			SearchNode node = heap[idxs];
			heur = node.heuristicCost;
			int tentativeG = edgeCost;
			if (tentativeG < node.gCost) {
				node.gCost = tentativeG;
				node.totalCost = heur + tentativeG + node.stepCost;
				node.parent = current;
				siftUp(idxs, node);
			}
		} else {
			int cost = grid.getCost(col, row);
			// A cost of -1 skips the cell without marking it, so it may be queried again from
			// other neighbours.
			if (cost == -1) {
				return;
			}
			heur = costFunction.estimate(col, row);
			int tentativeG = edgeCost;
			SearchNode node = newNode(col, row, tentativeG, cost, heur, current);
			addOpen(node);
		}
	}

	private void addOpen(SearchNode n) {
		setBit(openSet, index(n.column, n.row));
		// The post-increment hands siftUp the old size as the new leaf slot.
		siftUp(heapSize++, n);
	}

	private SearchNode popMin() {
		var min = heap[0];
		clearBit(openSet, index(min.column, min.row));

		// When the heap held one node, nothing is left to move; otherwise the last leaf is
		// re-seated from the root.
		if (--heapSize != 0) {
			// pull last node in place of min
			var moved = heap[heapSize];
			// find new min place for node
			siftDown(0, moved);
		}
		return min;
	}

	private void addClosed(SearchNode n) {
		setBit(closedSet, index(n.column, n.row));
		closedList[closedCount++] = n;
	}

	/**
	 * Nodes still open and all closed nodes go back to nodePool, and both bitsets are cleared for
	 * the next search.
	 */
	private void reset() {
		releaseNodes(heap, heapSize);
		releaseNodes(closedList, closedCount);

		heapSize = 0;
		closedCount = 0;

		clearAll(openSet);
		clearAll(closedSet);

		this.grid = null;
		this.costFunction = null;
	}

	private void releaseNodes(SearchNode[] nodes, int nodeCount) {
		for (int i = nodeCount; --i >= 0;) {
			releaseNode(nodes[i]);
		}
	}

	private static int index(int x, int y) {
		// For example, index(3, 5) = 3 * 128 + 5 = 389.
		return (x << xShift) + y;
	}

	private SearchNode newNode(int col, int row, int g, int step, int h, SearchNode parent) {
		SearchNode node;
		if (freeNodeCount != 0) {
			node = nodePool[--freeNodeCount];
		} else {
			node = new SearchNode();
		}
		// The byte casts hold because cells range over 0..89.
		node.column = (byte) col;
		node.row = (byte) row;
		node.gCost = g;
		node.stepCost = step;
		node.heuristicCost = h;
		node.totalCost = g + step + h;
		node.parent = parent;
		return node;
	}

	private void releaseNode(SearchNode node) {
		nodePool[freeNodeCount++] = node;
	}

	/**
	 * Moves x up from slot k while its parent's totalCost is not strictly smaller, shifting
	 * parents down and updating heapIndex as it goes.
	 */
	private void siftUp(int k, SearchNode x) {
		final var heap = this.heap;
		final var heapIndex = this.heapIndex;
		while (k > 0) {
			int parent = (k - 1) >>> 1;
			var e = heap[parent];
			if (e.totalCost < x.totalCost) {
				break;
			}
			heap[k] = e;
			heapIndex[e.column][e.row] = (short) k;
			k = parent;
		}
		heap[k] = x;
		heapIndex[x.column][x.row] = (short) k;
	}

	private void siftDown(int k, SearchNode x) {
		final var heap = this.heap;
		final var heapIndex = this.heapIndex;
		// Only slots below half have a left child.
		int half = heapSize >>> 1;
		while (k < half) {
			int child = (k << 1) + 1;
			var c = heap[child];
			int right = child + 1;
			// Takes the cheaper child; on equal costs the left child is kept.
			if (right < heapSize && heap[right].totalCost < c.totalCost) {
				c = heap[child = right];
			}
			// x stops only when strictly cheaper than the chosen child, so on ties it keeps
			// sinking.
			if (x.totalCost < c.totalCost) {
				break;
			}
			heap[k] = c;
			heapIndex[c.column][c.row] = (short) k;
			k = child;
		}
		heap[k] = x;
		heapIndex[x.column][x.row] = (short) k;
	}
}
