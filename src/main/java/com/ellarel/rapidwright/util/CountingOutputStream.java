package com.ellarel.rapidwright.util;

import java.io.OutputStream;

/**
 * Passes writes on to another stream and counts the bytes.
 */
public class CountingOutputStream extends org.apache.commons.io.output.CountingOutputStream {

	/** @param out The stream written to. */
	public CountingOutputStream(OutputStream out) {
		super(out);
	}

	/**
	 * @return The number of bytes written so far.
	 */
	public long getBytesWritten() {
		// A long count, so streams past 2 GiB do not overflow.
		return getByteCount();
	}
}
