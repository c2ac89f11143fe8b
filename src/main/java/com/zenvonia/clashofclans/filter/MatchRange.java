/*
 * Mutable start and inclusive end of a match; TrieTree reuses one instance.
 */
package com.zenvonia.clashofclans.filter;

public class MatchRange {

	public int start;
	public int end;
	
	public MatchRange setRange(int start, int end) {
		this.start = start;
		this.end = end;
		return this;
	}
}
