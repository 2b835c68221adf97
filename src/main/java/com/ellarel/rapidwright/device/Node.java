package com.ellarel.rapidwright.device;

import java.util.Objects;

/**
 * A node: the wires of one or more tiles that are electrically one. It is named by its base
 * wire, the first wire of its row in the device's wire map.
 */
public class Node {

	private Tile tile;

	private int wire;

	public Node(Tile tile, int wire) {
		this.tile = tile;
		this.wire = wire;
	}

	/**
	 * Gets the node that holds a wire.
	 * @param tile The tile of the wire.
	 * @param wire The wire index.
	 * @return The node, or null if the wire belongs to none.
	 */
	public static Node getNode(Tile tile, int wire) {
		TileWireData wireData = tile.getTileWireData();
		int nodeIndex = wireData == null ? 0 : wireData.getNodeIndex(wire);
		int offset;
		if (nodeIndex > 0) {
			offset = wireData.getWireOffset(wire);
		} else {
			int[] nodeInfo = tile.getDevice().getWireNodeCache().get(tile);
			if (nodeInfo == null || nodeInfo[wire] == 0) return null;
			nodeIndex = nodeInfo[wire] >>> 11;
			offset = nodeInfo[wire] & 0x7FF;
		}
		WireMap wireMap = tile.getDevice().getWireMap();
		Wire base = wireMap.getWireFrom(tile, wireMap.getTileWires(nodeIndex), offset);
		return new Node(base.getTile(), base.getWireIndex());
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

	@Override
	public int hashCode() {
		return Objects.hash(tile, wire);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof Node)) return false;
		Node other = (Node) obj;
		return tile == other.tile && wire == other.wire;
	}

	@Override
	public String toString() {
		return tile + "/" + getWireName();
	}
}
