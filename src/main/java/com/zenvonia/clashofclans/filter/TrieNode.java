/*
 * Trie node with one child slot per lowercase letter a to z.
 */
package com.zenvonia.clashofclans.filter;

public class TrieNode {

	public char letter;
	public TrieNode[] children;
	public boolean endOfWord;
	
	public TrieNode() {
		children = new TrieNode[26];
		endOfWord = false;
	}
}
