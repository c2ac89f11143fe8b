package com.zenvonia.clashofclans.util;

public class DisjointSets {

	// a negative entry marks a root and holds its negated set size, any other entry is the parent index
	public static void fillUnset(int[] size) {
		int n = size.length;
		for (int i = 0; i < n; i++)
			size[i] = -1;
	}

	public static boolean sameSet(int[] size, int a, int b) {
		return find(size, a) == find(size, b);
	}

	public static void union(int[] size, int a, int b) {
		int ra = find(size, a);
		int rb = find(size, b);

		if (ra == rb) // already on the same tree
			return;

		// Sizes are stored negated, so the comparison is reversed: sizeA > sizeB means set a is
		// smaller and goes under rb. Adding the two negatives records the merged size.
		int sizeA = size[ra], sizeB = size[rb];
		if (sizeA > sizeB) { // ra's root connect to rb's root
			size[ra] = rb;
			size[rb] += sizeA;
		} else { // rb's root connect to ra's root
			size[rb] = ra;
			size[ra] += sizeB;
		}
	}

	/**
	 * Path compression on the second pass points every node on the path straight at the root, so
	 * later finds take one step.
	 */
	private static int find(int[] size, int x) {
		int root = x; // 1 walk up to root
		for (int p; (p = size[root]) >= 0; root = p)
			;

		int iter = x; // 2 walk up to root again, reset parent nodes
		for (int p; root != iter; iter = p) {
			p = size[iter];
			size[iter] = root;
		}
		return root;
	}
}
