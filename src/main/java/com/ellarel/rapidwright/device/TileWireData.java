package com.ellarel.rapidwright.device;

/**
 * The node of each wire of a group of tiles: per wire, the row of the device's wire map that
 * describes its node (upper bits) and the wire's position in that row (low 11 bits).
 */
public class TileWireData {

	private int index;

	private TileTypeEnum tileTypeEnum;

	private int[] wires;

	/**
	 * @param index The index of this entry in the device.
	 * @param tileTypeEnum The tile type of the tiles using it.
	 * @param wires The packed node row and position of each wire (kept, not copied).
	 */
	public TileWireData(int index, TileTypeEnum tileTypeEnum, int[] wires) {
		this.index = index;
		this.tileTypeEnum = tileTypeEnum;
		this.wires = wires;
	}

	public TileTypeEnum getTileTypeEnum() {
		return tileTypeEnum;
	}

	public int[] getWires() {
		return wires;
	}

	public int getWireCount() {
		return wires.length;
	}

	/**
	 * @param wire The wire index.
	 * @return The wire map row of the wire's node, or 0 if this data maps the wire to none.
	 */
	public int getNodeIndex(int wire) {
		// The shift is unsigned, so the top bit counts as part of the row. A wire index at or past
		// the array's end gives 0 instead of throwing.
		return wire < wires.length ? wires[wire] >>> 11 : 0;
	}

	/**
	 * @param wire The wire index.
	 * @return The position of the wire in its node's wire map row.
	 */
	public int getWireOffset(int wire) {
		// The low 11 bits give a position of 0 to 2047. Unlike getNodeIndex, this accepts only
		// wires below getWireCount.
		return wires[wire] & 0x7FF;
	}
}
