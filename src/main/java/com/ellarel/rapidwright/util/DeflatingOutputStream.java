package com.ellarel.rapidwright.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * An output stream that raw-deflates what is written to it into memory and becomes a
 * {@link DeflatedBuffer}; finished {@link DeflatedBuffer} buffers can be appended between writes.
 */
public class DeflatingOutputStream extends OutputStream {

	/** Something that writes its data to the stream it is given. */
	public interface Body {
		void writeTo(OutputStream out) throws IOException;
	}

	/**
	 * nowrap gives raw deflate with no zlib header or checksum, as a zip entry holds it.
	 */
	private Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);

	/**
	 * runCrc and runSize cover the data since the last endRun; crc and size cover everything
	 * before it.
	 */
	private final CRC32 runCrc = new CRC32();

	private long runSize;

	private long crc;

	private long size;

	private final byte[] tmp = new byte[8192];

	private final Buffer out = new Buffer();

	/** Gives access to the bytes without copying them. */
	private static class Buffer extends ByteArrayOutputStream {
		/**
		 * buf may be longer than size(), so the buffer is always paired with out.size() as its
		 * compressed size.
		 */
		byte[] bytes() { return buf; }
	}

	/**
	 * Runs the body with a new stream and returns what it wrote, compressed.
	 * @param body Writes the data; it may close the stream. An IOException it throws is rethrown
	 * as UncheckedIOException.
	 * @return The finished buffer.
	 */
	public static DeflatedBuffer deflate(Body body) {
		DeflatingOutputStream s = new DeflatingOutputStream();
		try {
			body.writeTo(s);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} finally {
			// Closed even when the body throws. Since close is idempotent, the body may also close
			// the stream.
			s.close();
		}
		// crc and size are complete only after close has ended the last run.
		return new DeflatedBuffer(s.out.bytes(), s.crc, s.size, s.out.size());
	}

	/**
	 * Appends a finished buffer after the data written so far.
	 * @param chunk The buffer to append.
	 * @throws IOException Not thrown by this in-memory stream.
	 */
	public void append(DeflatedBuffer chunk) throws IOException {
		// The compressed data must end on a byte boundary before the chunk's bytes can follow
		// directly.
		endRun();
		// The chunk's empty final block is left out; this stream writes its own at close.
		out.write(chunk.data, 0, (int) chunk.compressedSize - DeflatedBuffer.END.length);
		crc = DeflatedBuffer.crc32Combine(crc, chunk.crc, chunk.uncompressedSize);
		size += chunk.uncompressedSize;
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
		// Drains until all input is taken. The Deflater refers to src, and the caller may reuse
		// the array once write returns.
		while (!deflater.needsInput()) {
			out.write(tmp, 0, deflater.deflate(tmp));
		}
	}

	/** Flushes the compressor to a byte boundary and adds the data since the last flush to the CRC. */
	private void endRun() {
		int n;
		do {
			// SYNC_FLUSH ends on a byte boundary. A full tmp may mean more output is waiting, so
			// the loop goes on.
			n = deflater.deflate(tmp, 0, tmp.length, Deflater.SYNC_FLUSH);
			out.write(tmp, 0, n);
		} while (n == tmp.length);
		// The run's CRC is folded in using its length, as for an appended chunk.
		crc = DeflatedBuffer.crc32Combine(crc, runCrc.getValue(), runSize);
		size += runSize;
		runCrc.reset();
		runSize = 0;
	}

	/** Ends the compressed data; called again it does nothing. */
	@Override
	public void close() {
		// A second close does nothing.
		if (deflater == null) return;
		endRun();
		// Without a final block, an inflater would treat the data as cut short.
		out.write(DeflatedBuffer.END, 0, DeflatedBuffer.END.length);
		// end frees the Deflater's native memory; the stream is closed from here on.
		deflater.end();
		deflater = null;
	}
}
