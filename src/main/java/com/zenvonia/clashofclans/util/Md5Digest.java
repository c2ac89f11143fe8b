/*
 * Computes an MD5 digest incrementally: update() feeds bytes into a running Md5State that buffers
 * partial 64-byte blocks and compresses each full block through transform(). digest() pads a copy
 * of that state, so more input can follow, and caches the result until the next update or reset.
 */
package com.zenvonia.clashofclans.util;

public class Md5Digest {
	/**
	 * Live hashing state, replaced wholesale by reset().
	 */
	private Md5State state;

	/**
	 * Padded copy from the last digest(); null means input arrived since, so the digest must be
	 * recomputed.
	 */
	private Md5State finalState;

	/**
	 * One 0x80 byte then zeros; digest() appends only its first 1 to 64 bytes.
	 */
	static byte padding[] = { (byte) 0x80, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0 };

	public synchronized void reset() {
		state = new Md5State();
		finalState = null;
	}

	public Md5Digest() {
		reset();
	}

	private int rotateLeft(int value, int bits) {
		return value << bits | value >>> 32 - bits;
	}

	/**
	 * Gives the same wraparound result as plain int addition, computed through masked longs.
	 */
	private int addUnsigned(int x, int y) {
		return (int) ((x & 0xffffffffL) + (y & 0xffffffffL) & 0xffffffffL);
	}

	private int addThree(int x, int y, int z) {
		return addUnsigned(addUnsigned(x, y), z);
	}

	private int addFour(int w, int x, int y, int z) {
		return addUnsigned(addThree(w, x, y), z);
	}

	/**
	 * Each step computes b + rotateLeft(a + f(b,c,d) + x + t, s); the four step methods differ
	 * only in f.
	 */
	private int stepF(int a, int b, int c, int d, int x, int s,
			int t) {
		return addUnsigned(rotateLeft(
				addFour(a, b & c | ~b & d, x, t), s),
				b);
	}

	private int stepG(int a, int b, int c, int d, int x,
			int s, int t) {
		return addUnsigned(rotateLeft(
				addFour(a, b & d | c & ~d, x, t), s),
				b);
	}

	private int stepH(int a, int b, int c, int d, int x,
			int s, int t) {
		return addUnsigned(rotateLeft(
				addFour(a, b ^ c ^ d, x, t), s), b);
	}

	private int stepI(int a, int b, int c, int d, int x,
			int s, int t) {
		return addUnsigned(rotateLeft(
				addFour(a, c ^ (b | ~d), x, t), s),
				b);
	}

	// Reads little-endian 32-bit words from the buffer
	private int[] bytesToWords(byte[] buf, int len, int start) {
		int[] X = new int[16];
		int I = 0;
		// len must be a multiple of 4 and at most 64, since X holds 16 words.
		for (int J = 0; J < len; J += 4) {
			X[I] = buf[J + start] & 0xFF | (buf[J + 1 + start] & 0xFF) << 8
					| (buf[J + 2 + start] & 0xFF) << 16
					| (buf[J + 3 + start] & 0xFF) << 24;
			I++;
		}
		return X;
	}

	/**
	 * Compresses one 64-byte block at offset into the given state's four words in place; the
	 * parameter shadows the field so copies can be transformed too.
	 */
	private void transform(Md5State state, byte[] bytes, int offset) {
		int a = state.state[0];
		int b = state.state[1];
		int c = state.state[2];
		int d = state.state[3];
		int[] s = bytesToWords(bytes, 64, offset);
		final int S11 = 7;
		final int S12 = 12;
		final int S13 = 17;
		final int S14 = 22;
		// Round one reads the words in order, and successive steps update a, d, c, b in turn.
		a = stepF(a, b, c, d, s[0], S11, -680876936);
		d = stepF(d, a, b, c, s[1], S12, -389564586);
		c = stepF(c, d, a, b, s[2], S13, 606105819);
		b = stepF(b, c, d, a, s[3], S14, -1044525330);
		a = stepF(a, b, c, d, s[4], S11, -176418897);
		d = stepF(d, a, b, c, s[5], S12, 1200080426);
		c = stepF(c, d, a, b, s[6], S13, -1473231341);
		b = stepF(b, c, d, a, s[7], S14, -45705983);
		a = stepF(a, b, c, d, s[8], S11, 1770035416);
		d = stepF(d, a, b, c, s[9], S12, -1958414417);
		c = stepF(c, d, a, b, s[10], S13, -42063);
		b = stepF(b, c, d, a, s[11], S14, -1990404162);
		a = stepF(a, b, c, d, s[12], S11, 1804603682);
		d = stepF(d, a, b, c, s[13], S12, -40341101);
		c = stepF(c, d, a, b, s[14], S13, -1502002290);
		b = stepF(b, c, d, a, s[15], S14, 1236535329);
		final int S21 = 5;
		final int S22 = 9;
		final int S23 = 14;
		final int S24 = 20;
		a = stepG(a, b, c, d, s[1], S21, -165796510);
		d = stepG(d, a, b, c, s[6], S22, -1069501632);
		c = stepG(c, d, a, b, s[11], S23, 643717713);
		b = stepG(b, c, d, a, s[0], S24, -373897302);
		a = stepG(a, b, c, d, s[5], S21, -701558691);
		d = stepG(d, a, b, c, s[10], S22, 38016083);
		c = stepG(c, d, a, b, s[15], S23, -660478335);
		b = stepG(b, c, d, a, s[4], S24, -405537848);
		a = stepG(a, b, c, d, s[9], S21, 568446438);
		d = stepG(d, a, b, c, s[14], S22, -1019803690);
		c = stepG(c, d, a, b, s[3], S23, -187363961);
		b = stepG(b, c, d, a, s[8], S24, 1163531501);
		a = stepG(a, b, c, d, s[13], S21, -1444681467);
		d = stepG(d, a, b, c, s[2], S22, -51403784);
		c = stepG(c, d, a, b, s[7], S23, 1735328473);
		b = stepG(b, c, d, a, s[12], S24, -1926607734);
		final int S31 = 4;
		final int S32 = 11;
		final int S33 = 16;
		final int S34 = 23;
		a = stepH(a, b, c, d, s[5], S31, -378558);
		d = stepH(d, a, b, c, s[8], S32, -2022574463);
		c = stepH(c, d, a, b, s[11], S33, 1839030562);
		b = stepH(b, c, d, a, s[14], S34, -35309556);
		a = stepH(a, b, c, d, s[1], S31, -1530992060);
		d = stepH(d, a, b, c, s[4], S32, 1272893353);
		c = stepH(c, d, a, b, s[7], S33, -155497632);
		b = stepH(b, c, d, a, s[10], S34, -1094730640);
		a = stepH(a, b, c, d, s[13], S31, 681279174);
		d = stepH(d, a, b, c, s[0], S32, -358537222);
		c = stepH(c, d, a, b, s[3], S33, -722521979);
		b = stepH(b, c, d, a, s[6], S34, 76029189);
		a = stepH(a, b, c, d, s[9], S31, -640364487);
		d = stepH(d, a, b, c, s[12], S32, -421815835);
		c = stepH(c, d, a, b, s[15], S33, 530742520);
		b = stepH(b, c, d, a, s[2], S34, -995338651);
		final int S41 = 6;
		final int S42 = 10;
		final int S43 = 15;
		final int S44 = 21;
		a = stepI(a, b, c, d, s[0], S41, -198630844);
		d = stepI(d, a, b, c, s[7], S42, 1126891415);
		c = stepI(c, d, a, b, s[14], S43, -1416354905);
		b = stepI(b, c, d, a, s[5], S44, -57434055);
		a = stepI(a, b, c, d, s[12], S41, 1700485571);
		d = stepI(d, a, b, c, s[3], S42, -1894986606);
		c = stepI(c, d, a, b, s[10], S43, -1051523);
		b = stepI(b, c, d, a, s[1], S44, -2054922799);
		a = stepI(a, b, c, d, s[8], S41, 1873313359);
		d = stepI(d, a, b, c, s[15], S42, -30611744);
		c = stepI(c, d, a, b, s[6], S43, -1560198380);
		b = stepI(b, c, d, a, s[13], S44, 1309151649);
		a = stepI(a, b, c, d, s[4], S41, -145523070);
		d = stepI(d, a, b, c, s[11], S42, -1120210379);
		c = stepI(c, d, a, b, s[2], S43, 718787259);
		b = stepI(b, c, d, a, s[9], S44, -343485551);
		// Adding the round output to the input words, wrapping mod 2^32, yields the new chaining
		// value.
		state.state[0] += a;
		state.state[1] += b;
		state.state[2] += c;
		state.state[3] += d;
	}

	/**
	 * Appends len bytes to state; a len that reaches past the array end is cut to what remains.
	 */
	public void updateState(Md5State state, byte[] bytes, int offset, int len) {
		// Any new input invalidates the cached digest.
		finalState = null;
		if (len + offset > bytes.length)
			len = bytes.length - offset;
		// Bytes already buffered: the bit count divided by 8, mod 64.
		int i = state.count[0] >>> 3 & 0x3f;
		// count is a 64-bit bit length split into low then high word; an unsigned sum smaller than
		// the addend means the low word wrapped, so one is carried.
		if (((state.count[0] += len << 3) & 0xffffffffL) < ((len << 3) & 0xffffffffL))
			state.count[1]++;
		// Adds the bits of len*8 that don't fit in the low word.
		state.count[1] += len >>> 29;
		int partLen = 64 - i;
		int pos;
		// With 10 bytes buffered and len 100, 54 bytes complete the buffer, it is transformed, no
		// further full block fits, and the last 46 bytes go to the buffer start.
		if (len >= partLen) {
			for (pos = 0; pos < partLen; pos++)
				state.buffer[pos + i] = bytes[pos + offset];
			transform(state, state.buffer, 0);
			// Full blocks are hashed straight from the input without copying.
			for (; pos + 63 < len; pos += 64)
				transform(state, bytes, pos + offset);
			i = 0;
		} else
			pos = 0;
		// Leftover bytes wait in the buffer after any already there.
		if (pos < len) {
			for (int j = pos; j < len; j++)
				state.buffer[i + j - pos] = bytes[j + offset];
		}
	}

	public void update(byte[] buf, int offset, int len) {
		updateState(state, buf, offset, len);
	}

	// Writes the words as little-endian bytes
	private byte[] wordsToBytes(int[] B, int len) {
		byte[] bytes = new byte[len];
		int i = 0;
		for (int j = 0; j < len; j += 4) {
			bytes[j] = (byte) (B[i] & 0xFF);
			bytes[j + 1] = (byte) (B[i] >>> 8 & 0xFF);
			bytes[j + 2] = (byte) (B[i] >>> 16 & 0xFF);
			bytes[j + 3] = (byte) (B[i] >>> 24 & 0xFF);
			i++;
		}
		return bytes;
	}

	/**
	 * Pads a copy so further updates to the live state stay unaffected.
	 */
	public synchronized byte[] digest() {
		if (finalState == null) {
			Md5State tstate = new Md5State(state);
			// The length is captured before padding, since padding changes count.
			byte[] bits = wordsToBytes(tstate.count, 8);
			int i = tstate.count[0] >>> 3 & 0x3f;
			// Pads to 56 mod 64 so the 8 length bytes end a block: i=50 pads 6, and i=60 pads 60
			// to reach 120.
			int paddingLen = i < 56 ? 56 - i : 120 - i;
			updateState(tstate, padding, 0, paddingLen);
			updateState(tstate, bits, 0, 8);
			// updateState cleared finalState above, so it is set only after padding finishes.
			finalState = tstate;
		}
		// The state words written little-endian form the 16-byte result.
		return wordsToBytes(finalState.state, 16);
	}

}
