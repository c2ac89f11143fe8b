/*
 * Lowercase word trie that reports where an inserted word begins in a buffer. init creates the
 * root and must run before insertWord or search, which throw IllegalStateException otherwise;
 * search advances a start index and calls matchAt, which walks the trie letter by letter from
 * there. Every match comes back in the one shared lastMatch object, so a later search overwrites
 * an earlier result.
 */
package com.zenvonia.clashofclans.filter;

import com.zenvonia.clashofclans.ui.widget.LowerCaseBuffer;

public class TrieTree {

	private static char[] skipChars = new char[]{'"', '`', '?',
												 '\'', '.', ',', ';', ':', '(',
												 ')', '[', ']', '{', '}', '&', 
												 '<', '>', '\\', '|', '/', '^',
												 '$', '-', '%', '+', '=', '#',
												 '_', '~', ' ', '*'};
	private static boolean[] skipFlags;
	static {
		skipFlags = new boolean[128];
		buildSkipFlags();
	}
	
	private TrieNode root;
	/**
	 * Shortest inserted length; search stops once fewer raw characters than this remain, skipped
	 * ones included, and with no words inserted it stays 9999.
	 */
	private int minLength = 9999;
	
	private boolean ready = false;
	private MatchRange lastMatch = new MatchRange();
	
	public void init() {
		if (root == null) {
			root = new TrieNode();
		}
		this.ready = true;
	}
	
	public void insertWord(String word) {
		if (!ready) {
			throw new IllegalStateException("TrieTree.init must be call before");
		}
		TrieNode node = root;
		int wordLen = word.length();
		char c;
		int index;
		for (int i = 0; i < wordLen; i++) {
			c = word.charAt(i);
			if (c < 'a' || c > 'z') {
				throw new IllegalArgumentException("insert word must be a - z");
			}
			index = c - 'a';
			if (node.children[index] == null) {
				TrieNode newNode = new TrieNode();
				node.children[index] = newNode;
			}
			node = node.children[index];
			node.letter = c;
			
			if (i == wordLen - 1) {
				// 标识单词的结尾
				node.endOfWord = true;
			}
		}
		if (word.length() < minLength) {
			minLength = word.length();
		}
	}
	
	/**
	 * 搜索在buff中，start到end之间是不是有敏感词。
	 * @param skipSpaceCharacters 有些字符在匹配的过程中会被跳过，所以返回end <= buff.lenght
	 * @returns 如果不含有敏感词，返回null
	 */
	public MatchRange search(LowerCaseBuffer buff, int start, boolean skipSpaceCharacters) {
		if (!ready) {
			throw new IllegalStateException("TrieTree.init must be call before");
		}
		
		if (root == null || buff == null || buff.length() <= 0) {
			return null;
		}
		
		MatchRange ret = null;
		
		int len = buff.length();
		while (start < len && len - start >= minLength) {
			ret = matchAt(start, buff, skipSpaceCharacters);
			if (ret != null) {
				break;
			}
			start++;
		}
		return ret;
	}

	private MatchRange matchAt(int start, LowerCaseBuffer buff, boolean skipSpaceCharacters) {
		int c;
		TrieNode node = root;
		for (int i = start; i < buff.length(); i++) {
			c = buff.charAt(i);
			// With skipping on, "c.a t" matches "cat" as range 0 to 4, the skipped characters
			// staying inside the range.
			if (skipSpaceCharacters && isSkipChar((char)c)) {
				continue;
			}
			
			// An unskipped character outside a to z ends this start with null, and search moves on
			// to the next index.
			if (c < 'a' || c > 'z') {
				return null;
			} else {
				c -= 'a';
				if (node.children[c] == null) {
					break;
				} else if (node.children[c].endOfWord) {
					return lastMatch.setRange(start, i);
				} else {
					node = node.children[c];
				}
			}
		}
		return null;
	}
	
	static void buildSkipFlags() {
		char c;
		for (int i = 0, len = skipChars.length; i < len; i++) {
			c = skipChars[i];
			if (c >= 0 && c < skipFlags.length) {
				skipFlags[c] = true;
			}
		}
	}
	
	static boolean isSkipChar(char c) {
		return c >= 0 && c < skipFlags.length && skipFlags[c];
	}
}
