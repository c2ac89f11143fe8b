/*
 * Holds one MD5 computation: a 64-byte partial-block buffer, a 64-bit bit count as low and high
 * words, and four chaining words.
 */
package com.zenvonia.clashofclans.util;

class Md5State {
	byte[] buffer = new byte[64];
	int[] count = new int[2];
	int[] state = new int[4];

	public Md5State() {
		state[0] = 1732584193;
		state[1] = -271733879;
		state[2] = -1732584194;
		state[3] = 271733878;
		count[0] = count[1] = 0;
	}

	public Md5State(Md5State state) {
		// Each array is copied element by element, so padding a copy leaves the source untouched.
		this();
		for (int i = 0; i < buffer.length; i++)
			buffer[i] = state.buffer[i];
		for (int i = 0; i < this.state.length; i++)
			this.state[i] = state.state[i];
		for (int i = 0; i < this.count.length; i++)
			count[i] = state.count[i];
	}
}
