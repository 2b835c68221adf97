package com.ellarel.rapidwright.design;

import com.ellarel.rapidwright.edif.EDIFCell;
import com.ellarel.rapidwright.edif.EDIFDirection;
import com.ellarel.rapidwright.edif.EDIFPort;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Writes black-box stubs of a design's top cell in Verilog and VHDL: its name and ports (name,
 * direction, bus range) with no contents.
 */
public class RTLStubGenerator {

	/**
	 * Matches a bus range at the end of a name, such as "[7:0]" or "[-1:4]", and captures both
	 * bounds with their signs.
	 */
	private static final Pattern RANGE = Pattern.compile("\\[\\s*(-?\\d+)\\s*:\\s*(-?\\d+)\\s*\\]$");

	/**
	 * Writes a Verilog module stub of the design's top cell; the stream is left open.
	 * @param design The design (with a netlist that has a top cell).
	 * @param out Where to write the stub.
	 */
	public static void createVerilogStub(Design design, OutputStream out) throws IOException {
		EDIFCell top = design.getNetlist().getTopCell();
		StringBuilder sb = new StringBuilder("// Black-box stub of " + top.getName() + "\n");
		sb.append("module ").append(top.getName()).append("(");
		// Each port is preceded by sep: a newline before the first, then a comma and newline, so
		// no comma follows the last port.
		String sep = "\n";
		for (EDIFPort p : top.getPorts()) {
			int[] r = range(p);
			// Any direction other than INPUT or OUTPUT, null included, is written as inout.
			String dir = p.getDirection() == EDIFDirection.INPUT ? "input"
					: p.getDirection() == EDIFDirection.OUTPUT ? "output" : "inout";
			sb.append(sep).append("  ").append(dir).append(" ");
			if (r != null) sb.append("[").append(r[0]).append(":").append(r[1]).append("] ");
			sb.append(p.getBusName());
			sep = ",\n";
		}
		sb.append("\n);\nendmodule\n");
		// Written as UTF-8 in one call; the stream is neither flushed nor closed.
		out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Writes a VHDL entity and empty architecture stub of the design's top cell; the stream is
	 * left open.
	 * @param design The design (with a netlist that has a top cell).
	 * @param out Where to write the stub.
	 */
	public static void createVHDLStub(Design design, OutputStream out) throws IOException {
		EDIFCell top = design.getNetlist().getTopCell();
		StringBuilder sb = new StringBuilder("-- Black-box stub of " + top.getName() + "\n");
		sb.append("library IEEE;\nuse IEEE.STD_LOGIC_1164.ALL;\n\nentity ").append(top.getName()).append(" is\n");
		String sep = "  Port (\n";
		for (EDIFPort p : top.getPorts()) {
			int[] r = range(p);
			String dir = p.getDirection() == EDIFDirection.INPUT ? "in"
					: p.getDirection() == EDIFDirection.OUTPUT ? "out" : "inout";
			sb.append(sep).append("    ").append(p.getBusName()).append(" : ").append(dir).append(" ");
			// downto when msb >= lsb, else to: "[7:0]" gives 7 downto 0, "[0:3]" gives 0 to 3, and
			// "[0:0]" gives 0 downto 0.
			sb.append(r == null ? "STD_LOGIC" : "STD_LOGIC_VECTOR ( " + r[0] + (r[0] >= r[1] ? " downto " : " to ") + r[1] + " )");
			sep = ";\n";
		}
		// With no ports, the "Port (" opener was never written, so its closing parenthesis is
		// skipped as well.
		if (!top.getPorts().isEmpty()) sb.append("\n  );\n");
		sb.append("end ").append(top.getName()).append(";\n\narchitecture stub of ").append(top.getName())
				.append(" is\nbegin\nend stub;\n");
		out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** @return A bus port's {msb, lsb} (from its name's range, else width-1 down to 0), or null for a bit. */
	private static int[] range(EDIFPort p) {
		if (!p.isBus()) return null;
		Matcher m = RANGE.matcher(p.getName());
		// Bounds beyond int range make parseInt throw NumberFormatException; with no range in the
		// name, an 8-bit bus gives {7, 0}.
		return m.find() ? new int[] {Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))}
				: new int[] {p.getWidth() - 1, 0};
	}
}
