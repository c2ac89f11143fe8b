/*
 * Static free lists that recycle Path and PathNode objects across searches, holding up to 250
 * paths and 2000 nodes. An obtain reuses the most recently released object or allocates a new one.
 * A release beyond capacity only logs, leaving the object to the garbage collector.
 */
package com.zenvonia.clashofclans.pathing;

import com.zenvonia.clashofclans.util.LogFacade;

class PathPools2 {
	private static int pathCount;
	private static int nodeCount;
	private static final Path[] pathPool = new Path[250];
	private static final PathNode[] nodePool = new PathNode[250 * 8];

	public static Path obtainPath() {
		Path path;
		if (pathCount > 0) {
			path = pathPool[--pathCount];
		} else {
			path = new Path();
		}
		return path;
	}

	public static void releasePath(Path path) {
		if (pathCount < pathPool.length) {
			pathPool[pathCount++] = path;
		} else {
			LogFacade.infoFor(PathPools2.class, "exceeded path pool capacity");
		}
	}

	public static PathNode obtainNode() {
		PathNode node;
		if (nodeCount > 0) {
			node = nodePool[--nodeCount];
		} else {
			node = new PathNode();
		}
		return node;
	}

	public static void releaseNode(PathNode node) {
		if (nodeCount < nodePool.length) {
			// next is cleared so that a pooled node keeps no chain reachable.
			node.next = null;
			nodePool[nodeCount++] = node;
		} else {
			LogFacade.infoFor(PathPools2.class, "exceeded node pool capacity");
		}
	}

	public static void releaseNodeChain(PathNode node) {
		while (node != null) {
			// next is read before releaseNode clears it.
			PathNode next = node.next;
			releaseNode(node);
			node = next;
		}
	}
}
