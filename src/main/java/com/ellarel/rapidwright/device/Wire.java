package com.ellarel.rapidwright.device;

/**
 * A wire of a tile.
 */
public class Wire {

	private Tile tile;

	private int wire;

	private PIPType pipType;

	public Wire(Tile tile, int wire) {
		// A wire made without a PIP type gets PIPType.NONE.
		this(tile, wire, PIPType.NONE);
	}

	public Wire(Tile tile, int wire, PIPType pipType) {
		this.tile = tile;
		this.wire = wire;
		this.pipType = pipType;
	}

	/**
	 * @param tile The tile of the wire.
	 * @param encodedWire The wire index and PIP type.
	 */
	public Wire(Tile tile, EncodedWire encodedWire) {
		this(tile, encodedWire.getWireIndex(), encodedWire.getPipType());
	}

	public Tile getTile() {
		return tile;
	}

	public int getWireIndex() {
		return wire;
	}

	/** @return The wire's name, or null if it has no tile. */
	public String getWireName() {
		// A wire with no tile has no name, and this returns null instead of throwing.
		return tile == null ? null : tile.getWireName(wire);
	}
}
