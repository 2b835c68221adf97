package com.ellarel.rapidwright.util;

import java.io.InputStream;
import java.util.Arrays;

/**
 * A finished in-memory raw-deflate stream (no zlib wrapper), read as its compressed bytes, with the
 * CRC-32 and sizes a pre-deflated zip entry needs. Made by {@link DeflatingOutputStream}.
 */
public class DeflatedBuffer extends InputStream {

	/** CRC-32 of the uncompressed data */
	public long crc;

	/** Compressed size: the number of bytes this stream yields */
	public long compressedSize;

	/** Uncompressed size */
	public long uncompressedSize;

	/** An empty final block with fixed codes, byte-aligned; every buffer ends in it */
	static final byte[] END = {3, 0};

	/**
	 * May be longer than compressedSize; bytes past compressedSize are not part of the stream.
	 */
	byte[] data;

	private int pos;

	/** Polynomial of CRC-32, bit-reversed */
	private static final int POLY = 0xedb88320;

	/** x^(2^k) modulo the CRC-32 polynomial, for k = 0..31 */
	private static final int[] X2N = new int[32];
	static {
		// Bit 31 stands for x^0, so 1 << 30 is x^1, which is x^(2^0).
		X2N[0] = 1 << 30;
		// Squaring x^(2^(k-1)) gives x^(2^k).
		for (int k = 1; k < 32; k++) X2N[k] = multModP(X2N[k - 1], X2N[k - 1]);
	}

	DeflatedBuffer(byte[] data, long crc, long uncompressedSize, long compressedSize) {
		this.data = data;
		this.crc = crc;
		this.compressedSize = compressedSize;
		this.uncompressedSize = uncompressedSize;
	}

	/**
	 * Concatenates two buffers into one deflate stream of this buffer's data followed by the
	 * other's. Both are left unchanged.
	 * @param next The buffer to append.
	 * @return A new buffer with the combined CRC and summed sizes.
	 */
	public DeflatedBuffer concat(DeflatedBuffer next) {
		// Every buffer ends in a byte-aligned empty final block; drop this one's.
		int n = (int) compressedSize - END.length;
		// For example, 100 and 50 compressed bytes give n = 98 and a 148-byte result, which ends
		// in next's final block.
		byte[] d = Arrays.copyOf(data, n + (int) next.compressedSize);
		System.arraycopy(next.data, 0, d, n, (int) next.compressedSize);
		return new DeflatedBuffer(d, crc32Combine(crc, next.crc, next.uncompressedSize),
				uncompressedSize + next.uncompressedSize, n + next.compressedSize);
	}

	/**
	 * Gets the CRC-32 of two pieces of data joined, from the CRC-32 of each.
	 * @param crc1 CRC-32 of the first piece.
	 * @param crc2 CRC-32 of the second piece.
	 * @param len2 Length of the second piece.
	 * @return CRC-32 of the first piece followed by the second.
	 */
	static long crc32Combine(long crc1, long crc2, long len2) {
		// Shift crc1 over len2 zero bytes: multiply by x^(8*len2) modulo the polynomial.
		int p = 1 << 31;
		// A byte is 8 = 2^3 bits, so bit i of len2 multiplies by x^(2^(i+3)); hence k starts at 3.
		for (int k = 3; len2 != 0; len2 >>>= 1, k++) {
			if ((len2 & 1) != 0) p = multModP(X2N[k & 31], p);
		}
		// With len2 = 0, p stays 1 and the result is crc1 ^ crc2.
		return (multModP(p, (int) crc1) ^ crc2) & 0xffffffffL;
	}

	/** Multiplies two bit-reversed polynomials modulo the CRC-32 polynomial. */
	private static int multModP(int x, int y) {
		int m = 1 << 31, p = 0;
		while (true) {
			if ((x & m) != 0) {
				p ^= y;
				// Returns as soon as x has no lower bits left to multiply.
				if ((x & (m - 1)) == 0) return p;
			}
			m >>>= 1;
			y = (y & 1) != 0 ? (y >>> 1) ^ POLY : y >>> 1;
		}
	}

	@Override
	public int read() {
		return pos < compressedSize ? data[pos++] & 0xff : -1;
	}

	@Override
	public int read(byte[] dst, int off, int len) {
		if (len == 0) return 0;
		// Reads stop at compressedSize, not at the end of the array.
		int n = Math.min(len, (int) compressedSize - pos);
		if (n <= 0) return -1;
		System.arraycopy(data, pos, dst, off, n);
		pos += n;
		return n;
	}

	@Override
	public int available() {
		return (int) compressedSize - pos;
	}

	/** Frees the buffer. */
	@Override
	public void close() {
		// The buffer cannot be read or concatenated after this.
		data = null;
	}
}
