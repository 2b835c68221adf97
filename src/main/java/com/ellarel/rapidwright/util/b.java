package com.ellarel.rapidwright.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * util.b: an output stream that raw-deflates what is written to it into memory and becomes a
 * {@link a}; finished {@link a} buffers can be appended between writes.
 */
public class b extends OutputStream {

	/** Something that writes its data to the stream it is given. */
	public interface W {
		void a(OutputStream out) throws IOException;
	}

	private Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);

	private final CRC32 runCrc = new CRC32();

	private long runSize;

	private long crc;

	private long size;

	private final byte[] tmp = new byte[8192];

	private final Buffer out = new Buffer();

	/** Gives access to the bytes without copying them. */
	private static class Buffer extends ByteArrayOutputStream {
		byte[] bytes() { return buf; }
	}

	/**
	 * Runs the body with a new stream and returns what it wrote, compressed.
	 * @param body Writes the data; it may close the stream. An IOException it throws is rethrown
	 * as UncheckedIOException.
	 * @return The finished buffer.
	 */
	public static a a(W body) {
		b s = new b();
		try {
			body.a(s);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} finally {
			s.close();
		}
		return new a(s.out.bytes(), s.crc, s.size, s.out.size());
	}

	/**
	 * Appends a finished buffer after the data written so far.
	 * @param chunk The buffer to append.
	 * @throws IOException Not thrown by this in-memory stream.
	 */
	public void a(a chunk) throws IOException {
		endRun();
		out.write(chunk.data, 0, (int) chunk.b - a.END.length);
		crc = a.crc32Combine(crc, chunk.a, chunk.c);
		size += chunk.c;
		// Later data must not refer back past the appended chunk.
		deflater.reset();
	}

	@Override
	public void write(int v) {
		write(new byte[] {(byte) v}, 0, 1);
	}

	@Override
	public void write(byte[] src, int off, int len) {
		runCrc.update(src, off, len);
		runSize += len;
		deflater.setInput(src, off, len);
		while (!deflater.needsInput()) {
			out.write(tmp, 0, deflater.deflate(tmp));
		}
	}

	/** Flushes the compressor to a byte boundary and adds the data since the last flush to the CRC. */
	private void endRun() {
		int n;
		do {
			n = deflater.deflate(tmp, 0, tmp.length, Deflater.SYNC_FLUSH);
			out.write(tmp, 0, n);
		} while (n == tmp.length);
		crc = a.crc32Combine(crc, runCrc.getValue(), runSize);
		size += runSize;
		runCrc.reset();
		runSize = 0;
	}

	/** Ends the compressed data; called again it does nothing. */
	@Override
	public void close() {
		if (deflater == null) return;
		endRun();
		out.write(a.END, 0, a.END.length);
		deflater.end();
		deflater = null;
	}
}
