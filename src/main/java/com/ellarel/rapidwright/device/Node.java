package com.ellarel.rapidwright.device;

import java.util.Objects;

/**
 * A node: the wires of one or more tiles that are electrically one. It is named by its base
 * wire, the first wire of its row in the device's wire map.
 */
public class Node {

	/** Flag bits of the route node word */
	private static final int INVERTED = 1 << 29, FIXED = 1 << 28, LOGICAL_DRIVER = 1 << 27, NULL_END = 1 << 26,
			ROUTETHRU = 1 << 25;

	/** The tile index that stands for no tile */
	private static final int NO_TILE = 0x3FFFFF;

	private Tile tile;

	private int wire;

	private int flags;

	/** The 16-bit route node type: the index of the PIP driving the node, or a kind's code */
	private int type = RouteNodeKind.NULL.getCode();

	private boolean stub;

	private boolean logicalDriverStartStub;

	/**
	 * Creates the node of a tile wire, named by its base wire.
	 * @param tile The tile of the wire, or null for a marker node.
	 * @param wire The wire index.
	 */
	public Node(Tile tile, int wire) {
		// The node is named by its base wire, so nodes built from any two wires of one node are
		// equal. A wire in no node, or a null tile, is kept as given.
		Node base = tile == null ? null : getNode(tile, wire);
		this.tile = base == null ? tile : base.tile;
		this.wire = base == null ? wire : base.wire;
	}

	private Node(Wire base) {
		this.tile = base.getTile();
		this.wire = base.getWireIndex();
	}

	/**
	 * The node of a wire as its tile's wire data or the device's wire-node cache records it: the
	 * wire map row (upper bits) and the wire's position in it (low 11 bits), or 0 for none.
	 */
	private static int getNodeInfo(Tile tile, int wire) {
		TileWireData wireData = tile.getTileWireData();
		// Tile wire data is used only when it gives a positive node index for the wire. Otherwise
		// the device's cache decides, and a tile missing from the cache means no node.
		if (wireData != null && wireData.getNodeIndex(wire) > 0) return wireData.getWires()[wire];
		int[] nodeInfo = tile.getDevice().getWireNodeCache().get(tile);
		return nodeInfo == null ? 0 : nodeInfo[wire];
	}

	/**
	 * Gets the node that holds a wire.
	 * @param tile The tile of the wire.
	 * @param wire The wire index.
	 * @return The node, or null if the wire belongs to none.
	 */
	public static Node getNode(Tile tile, int wire) {
		int info = getNodeInfo(tile, wire);
		if (info == 0) return null;
		WireMap wireMap = tile.getDevice().getWireMap();
		// The unsigned shift keeps the row index non-negative even when bit 31 is set. For
		// example, info 0x1803 is row 3, position 3.
		return new Node(wireMap.getWireFrom(tile, wireMap.getTileWires(info >>> 11), info & 0x7FF));
	}

	/**
	 * Gets the wires of the node of this node's wire, its first wire first.
	 * @return The wires (just this one if the wire belongs to no node; none without a tile).
	 */
	public Wire[] getAllWiresInNode() {
		if (tile == null) return new Wire[0];
		int info = getNodeInfo(tile, wire);
		// A wire outside every node is its own one-wire node.
		if (info == 0) return new Wire[]{new Wire(tile, wire)};
		WireMap wireMap = tile.getDevice().getWireMap();
		int[] row = wireMap.getTileWires(info >>> 11);
		Tile base = wireMap.getWireFrom(tile, row, info & 0x7FF).getTile();
		// The map row fixes both the number and the order of the wires. getPIPIndex relies on that
		// order.
		Wire[] wires = new Wire[row.length];
		for (int i = 0; i < row.length; i++) {
			wires[i] = wireMap.makeWire(base, row, i);
		}
		return wires;
	}

	/** @return The site pin on a wire of this node, or null. */
	public SitePin getSitePin() {
		// Wires without a tile are skipped; the first pin found, in wire order, wins.
		for (Wire w : getAllWiresInNode()) {
			SitePin pin = w.getTile() == null ? null : w.getTile().getSitePinFromWire(w.getWireIndex());
			if (pin != null) return pin;
		}
		return null;
	}

	public Tile getTile() {
		return tile;
	}

	public int getWire() {
		return wire;
	}

	/** @return The name of the base wire, or null for a node without a tile. */
	public String getWireName() {
		return tile == null ? null : tile.getWireName(wire);
	}

	/**
	 * @param logicalDriver The logical driver bit of the marker.
	 * @return A new tile-less GAP marker node.
	 */
	public static Node createGapNode(boolean logicalDriver) {
		// A gap node has no tile, so it has no wires and its wire name is null.
		Node gap = new Node(null, 0);
		gap.markGap();
		gap.setBranchStart(logicalDriver);
		return gap;
	}

	private void setFlag(int flag, boolean value) {
		// Only the given bit changes; the other flag bits are kept.
		flags = value ? flags | flag : flags & ~flag;
	}

	/** Marks the node as the start of an inverted PIP */
	public void markInverted() {
		flags |= INVERTED;
	}

	/** @return True if the node starts an inverted PIP. */
	public boolean isInverted() {
		return (flags & INVERTED) != 0;
	}

	/** Sets whether the node's PIP is fixed */
	public void setFixed(boolean fixed) {
		setFlag(FIXED, fixed);
	}

	/** @return True if the node's PIP is fixed. */
	public boolean isFixed() {
		return (flags & FIXED) != 0;
	}

	/** Sets whether the node opens a branch (or is a logical driver) */
	public void setBranchStart(boolean open) {
		setFlag(LOGICAL_DRIVER, open);
	}

	/** @return True if the node opens a branch (or is a logical driver). */
	public boolean isBranchStart() {
		return (flags & LOGICAL_DRIVER) != 0;
	}

	/** Sets whether the node closes a branch (or ends null) */
	public void setBranchEnd(boolean close) {
		setFlag(NULL_END, close);
	}

	/** @return True if the node closes a branch (or ends null). */
	public boolean isBranchEnd() {
		return (flags & NULL_END) != 0;
	}

	/** Sets whether the node is the head or tail of its route tree */
	public void setTreeEnd(boolean endOfTree) {
		setFlag(ROUTETHRU, endOfTree);
	}

	/** @return True if the node is the head or tail of its route tree. */
	public boolean isTreeEnd() {
		return (flags & ROUTETHRU) != 0;
	}

	/** Sets the raw type (only its low 16 bits are kept) */
	public void setType(int type) {
		// Masking keeps the type in 0 to 0xffff. This lets it share the narrow second word with
		// the wire without spilling into it.
		this.type = type & 0xffff;
	}

	/** @return The 16-bit type. */
	public int getType() {
		return type;
	}

	/** Sets the type to the code of a special kind */
	public void setType(RouteNodeKind kind) {
		setType(kind.getCode());
	}

	/** @return The kind of the node's type. */
	public RouteNodeKind getKind() {
		// Only codes 0xfffb to 0xffff can match here. Every other type, such as a PIP position,
		// yields GENERAL.
		for (RouteNodeKind kind : RouteNodeKind.values()) {
			if (kind.getCode() == type) return kind;
		}
		return RouteNodeKind.GENERAL;
	}

	/** @return True if the node is a logical driver marker. */
	public boolean isLogicalDriver() {
		return type == RouteNodeKind.LOGICAL_DRIVER.getCode();
	}

	/** Marks the node as a gap */
	public void markGap() {
		setType(RouteNodeKind.GAP);
	}

	/** @return True if the node is marked as a gap. */
	public boolean isGap() {
		return type == RouteNodeKind.GAP.getCode();
	}

	/** Marks the node as a delay marker */
	public void markDelay() {
		setType(RouteNodeKind.DELAY);
	}

	/** Sets the delay index a delay marker carries in its wire */
	public void setDelayIndex(int delayIndex) {
		// A delay marker reuses the wire field, so equals and hashCode compare its delay index.
		wire = delayIndex;
	}

	/** @return The delay index of a delay marker. */
	public int getDelayIndex() {
		return wire;
	}

	/** Sets whether the node ends a stub */
	public void setStub(boolean stub) {
		this.stub = stub;
	}

	/** @return True if the node ends a stub. */
	public boolean isStub() {
		return stub;
	}

	/** Marks the node as the start stub of a logical driver */
	public void markLogicalDriverStartStub() {
		logicalDriverStartStub = true;
	}

	/** @return True if the node is the start stub of a logical driver. */
	public boolean isLogicalDriverStartStub() {
		return logicalDriverStartStub;
	}

	/**
	 * Gets the type that names a PIP into this node: the PIP's position among the backward PIPs
	 * of the node's wires, in wire order, leaving out the reverse entries of bidirectional PIPs.
	 * @param pip A PIP.
	 * @return The position, or -1 if no such PIP drives this node.
	 */
	public int getPIPIndex(PIP pip) {
		int index = -1;
		for (Wire w : getAllWiresInNode()) {
			if (w.getTile() == null) continue;
			for (EncodedWire backward : w.getTile().getBackwardTilePIPs(w.getWireIndex())) {
				// The index runs across all wires of the node, so it depends on the order of
				// getAllWiresInNode. Reverse entries are skipped without being counted.
				if (backward.isFirstFlagSet()) continue;
				index++;
				if (w.getTile() == pip.getTile() && w.getWireIndex() == pip.getEndWireIndex()
						&& backward.getWireIndex() == pip.getStartWireIndex()) return index;
			}
		}
		return -1;
	}

	/**
	 * @return The tile index of the node word: the row-major tile index, or 0x3FFFFF for none.
	 */
	public int getTileIndex() {
		// 0x3FFFFF fills the 22-bit tile field, clear of the flag bits 25 to 29.
		return tile == null ? NO_TILE : tile.getTileIndex();
	}

	/**
	 * @param wide 1 for the wide (Versal) form, 0 for the narrow form.
	 * @return The first word: the flags and the tile index (narrow) or the type (wide).
	 */
	public int getFirstWord(int wide) {
		// Narrow form: flags OR'd over a 22-bit tile index. Wide form: flags OR'd over the 16-bit
		// type. Neither overlaps the flags.
		return flags | (wide == 0 ? getTileIndex() : type);
	}

	/**
	 * @param wide 1 for the wide (Versal) form, 0 for the narrow form.
	 * @return The second word: the wire and the type (narrow) or the wire (wide).
	 */
	public int getSecondWord(int wide) {
		// Narrow form: wire 5 with type 0xfffe gives 0x0005FFFE. Wire bits above 15 are shifted
		// out of the int.
		return wide == 0 ? wire << 16 | type : wire;
	}

	@Override
	public int hashCode() {
		// Hashes only tile and wire, matching equals. The flags, type and stub state are left out.
		return Objects.hash(tile, wire);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof Node)) return false;
		Node other = (Node) obj;
		// Tiles are compared by identity, not with equals.
		return tile == other.tile && wire == other.wire;
	}

	@Override
	public String toString() {
		// A node without a tile prints as "null/null".
		return tile + "/" + getWireName();
	}
}
