package com.ellarel.rapidwright.util;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.io.output.ProxyOutputStream;

/**
 * Passes writes on to another stream and leaves it open: close() only flushes.
 */
public class NoCloseOutputStream extends ProxyOutputStream {

	/** @param out The stream written to. */
	public NoCloseOutputStream(OutputStream out) {
		super(out);
	}

	@Override
	public void close() throws IOException {
		// Flushing pushes buffered bytes through while the wrapped stream stays open for whoever
		// owns it.
		flush();
	}
}
