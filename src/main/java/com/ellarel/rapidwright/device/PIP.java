package com.ellarel.rapidwright.device;

/**
 * A programmable connection between two wires of a tile, with the state routing gives it.
 */
public class PIP {

	/** The end wire index that stands for no end wire */
	private static final int NULL_END_WIRE = 0xffff;

	private Tile tile;

	private int startWire;

	private int endWire;

	private boolean bidirectional;

	private boolean reversed;

	private boolean fixed;

	private boolean gap;

	private boolean inverted;

	private boolean stub;

	private boolean startStub;

	private boolean nullPIP;

	private boolean logicalDriver;

	private boolean gapNullEnd;

	private boolean gapLogicalDriver;

	private boolean wideFlag;

	private boolean delayArc;

	private int delayIndex;

	public PIP(Tile tile, int startWire, int endWire) {
		this.tile = tile;
		this.startWire = startWire;
		this.endWire = endWire;
		bidirectional = isBidirectional(tile, startWire, endWire);
	}

	/**
	 * @param name The PIP as &lt;tile name&gt;/&lt;start wire name&gt;.&lt;end wire name&gt;.
	 * @param device The device of the tile.
	 */
	public PIP(String name, Device device) {
		int slash = name.indexOf('/');
		// The dot is searched from the slash, so a dot in the tile name cannot split the wires.
		// The start wire name must hold no dot.
		int dot = name.indexOf('.', slash);
		// A name without a slash or dot throws StringIndexOutOfBoundsException. An unknown tile
		// name gives null, and the next line then throws NullPointerException.
		tile = device.getTile(name.substring(0, slash));
		startWire = tile.getWireIndex(name.substring(slash + 1, dot));
		endWire = tile.getWireIndex(name.substring(dot + 1));
		bidirectional = isBidirectional(tile, startWire, endWire);
	}

	/**
	 * @param end The end wire.
	 * @param start The tile PIP entry of the start wire, from the end wire's backward PIPs.
	 * @param reversed True if the PIP is used from its end to its start.
	 */
	public PIP(Wire end, EncodedWire start, boolean reversed) {
		tile = end.getTile();
		startWire = start.getWireIndex();
		endWire = end.getWireIndex();
		// Taken straight from the backward-PIP entry, so no search of the tile is needed.
		bidirectional = start.getPipType() == PIPType.BIDIRECTIONAL;
		// The other constructors leave reversed false.
		this.reversed = reversed;
	}

	private static boolean isBidirectional(Tile tile, int startWire, int endWire) {
		// No tile or no end wire means not bidirectional, without searching. Otherwise the first
		// entry with this start wire decides.
		if (tile == null || endWire == NULL_END_WIRE) return false;
		for (EncodedWire e : tile.getBackwardTilePIPs(endWire)) {
			if (e.getWireIndex() == startWire) return e.getPipType() == PIPType.BIDIRECTIONAL;
		}
		return false;
	}

	public Tile getTile() {
		return tile;
	}

	public int getStartWire() {
		return startWire;
	}

	public int getEndWire() {
		return endWire;
	}

	public int getStartWireIndex() {
		return startWire;
	}

	public int getEndWireIndex() {
		return endWire;
	}

	/** @return The node of the start wire. */
	public Node getStartNode() {
		return Node.getNode(tile, startWire);
	}

	/** @return The node of the end wire, or null for a PIP without an end wire. */
	public Node getEndNode() {
		// Avoids looking up a node for the marker wire 0xffff.
		return isEndWireNull() ? null : Node.getNode(tile, endWire);
	}

	public boolean isBidirectional() {
		return bidirectional;
	}

	/** @return True if a bidirectional PIP is used from its end wire to its start wire. */
	public boolean isReversed() {
		return reversed;
	}

	/** @return True if the PIP has no end wire (it marks where routing stops). */
	public boolean isEndWireNull() {
		return endWire == NULL_END_WIRE;
	}

	public boolean isPIPFixed() {
		return fixed;
	}

	public void setIsPIPFixed(boolean fixed) {
		this.fixed = fixed;
	}

	/** Sets whether the PIP is a gap in the routing */
	public void setGap(boolean gap) {
		this.gap = gap;
	}

	/** @return True if the PIP is a gap in the routing. */
	public boolean isGap() {
		return gap;
	}

	/** Sets whether the PIP inverts its signal */
	public void setInverted(boolean inverted) {
		this.inverted = inverted;
	}

	/** @return True if the PIP inverts its signal. */
	public boolean isInverted() {
		return inverted;
	}

	/** Sets the flag of a wide route node word (bit 24) */
	public void setWideFlag(boolean wideFlag) {
		this.wideFlag = wideFlag;
	}

	/** Applies a special route node kind that preceded the PIP */
	public void applyKind(RouteNodeKind kind) {
		// Flags are only ever set, never cleared, so several kinds can build up on one PIP.
		// GENERAL and DELAY leave the flags unchanged.
		switch (kind) {
			case STUB: stub = true; break;
			case START_STUB: startStub = true; break;
			case NULL: nullPIP = true; break;
			case GAP: gap = true; break;
			case LOGICAL_DRIVER: logicalDriver = true; break;
			default: break;
		}
	}

	/** @return True if the PIP ends a stub. */
	public boolean isStub() {
		return stub;
	}

	/** @return True if the PIP starts a stub of a logical driver. */
	public boolean isStartStub() {
		return startStub;
	}

	/** @return True if the PIP follows a null node. */
	public boolean isNullPIP() {
		return nullPIP;
	}

	/** Marks the PIP as starting before a gap that follows a null node */
	public void markNullPIP() {
		// Sets the same flag as applyKind(RouteNodeKind.NULL).
		nullPIP = true;
	}

	/** @return True if the PIP is driven by a logical driver. */
	public boolean isLogicalDriver() {
		return logicalDriver;
	}

	/** Marks a gap PIP whose gap node ends null */
	public void markGapNullEnd() {
		gapNullEnd = true;
	}

	/** @return True if the gap PIP's gap node ends null. */
	public boolean isGapNullEnd() {
		return gapNullEnd;
	}

	/** Marks a gap PIP whose gap node is a logical driver */
	public void markGapLogicalDriver() {
		gapLogicalDriver = true;
	}

	/** @return True if the gap PIP's gap node is a logical driver. */
	public boolean isGapLogicalDriver() {
		return gapLogicalDriver;
	}

	/** Sets the delay index of a delay arc */
	public void setDelayIndex(int delayIndex) {
		this.delayIndex = delayIndex;
	}

	/** @return The delay index of a delay arc. */
	public int getDelayIndex() {
		return delayIndex;
	}

	/** Marks the PIP as a delay arc */
	public void markDelayArc() {
		delayArc = true;
	}

	/** @return True if the PIP is a delay arc. */
	public boolean isDelayArc() {
		return delayArc;
	}
}
