/*
 * Holds one TrieTree behind a lazily created shared instance; init must be called before addWord
 * or search, which otherwise throw IllegalStateException from the tree, and added words may
 * contain only a to z.
 */
package com.zenvonia.clashofclans.filter;

import com.zenvonia.clashofclans.ui.widget.LowerCaseBuffer;

/**
 * 过滤脏词
 */
public class BadWordFilter {

	private static BadWordFilter instance;
	
	private TrieTree tree = new TrieTree();
	
	private BadWordFilter() {
	}
	
	public static BadWordFilter getInstance() {
		if (instance == null) {
			instance = new BadWordFilter();
		}
		return instance;
	}
	
	public void init() {
		tree.init();
	}
	
	public void addWord(String word) {
		tree.insertWord(word);
	}
	
	public MatchRange search(LowerCaseBuffer buff, int start, boolean skipSpaceCharacters) {
		return tree.search(buff, start, skipSpaceCharacters);
	}
}
