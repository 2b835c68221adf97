package com.ellarel.rapidwright.edif;

/**
 * A net's connection to a port: a port of a cell instance, or (with no instance) a port of the
 * cell holding the net. A bus port is joined one bit at a time, by its EDIF member index (0 is the
 * leftmost bit of the range).
 */
public class EDIFPortRef {

	private EDIFPort port;

	/**
	 * A negative index makes the writer emit a plain portRef instead of (member ...).
	 */
	private int memberIndex;

	/**
	 * null for a port of the cell holding the net.
	 */
	private EDIFCellInst cellInst;

	EDIFPortRef(EDIFPort port, int memberIndex, EDIFCellInst cellInst) {
		this.port = port;
		this.memberIndex = memberIndex;
		this.cellInst = cellInst;
	}

	/** @return The port. */
	public EDIFPort getPort() {
		return port;
	}

	/** @return The EDIF member index of the bus bit joined, or -1 for a single-bit port. */
	public int getMemberIndex() {
		return memberIndex;
	}

	/** @return The instance whose port is joined, or null for a port of the net's own cell. */
	public EDIFCellInst getCellInst() {
		return cellInst;
	}
}
