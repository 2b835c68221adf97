package com.ellarel.rapidwright.util;

import java.io.OutputStream;

/**
 * Discards everything written to it.
 */
public class NullOutputStream extends OutputStream {

	@Override
	public void write(int b) {
	}

	/**
	 * Overridden so bulk writes skip the byte-by-byte loop that OutputStream would otherwise run.
	 */
	@Override
	public void write(byte[] b, int off, int len) {
	}
}
