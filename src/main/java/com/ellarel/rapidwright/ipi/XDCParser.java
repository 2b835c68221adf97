package com.ellarel.rapidwright.ipi;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Reads and writes XDC (Tcl) design constraints.
 */
public class XDCParser {

	/**
	 * Writes constraints as XDC text, each line followed by a newline; the stream is left open.
	 * @param constraints The constraint lines.
	 * @param out Where to write them.
	 */
	public static void writeXDC(List<String> constraints, OutputStream out) throws IOException {
		// The text is built whole and written in one call as UTF-8. An empty list writes nothing,
		// and out is not flushed.
		StringBuilder sb = new StringBuilder();
		for (String line : constraints) {
			sb.append(line).append('\n');
		}
		out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
	}
}
