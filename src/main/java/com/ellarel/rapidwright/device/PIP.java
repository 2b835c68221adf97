package com.ellarel.rapidwright.device;

/**
 * A programmable connection between two wires of a tile.
 */
public class PIP {

	private Tile tile;

	private int startWire;

	private int endWire;

	public PIP(Tile tile, int startWire, int endWire) {
		this.tile = tile;
		this.startWire = startWire;
		this.endWire = endWire;
	}

	/**
	 * @param name The PIP as &lt;tile name&gt;/&lt;start wire name&gt;.&lt;end wire name&gt;.
	 * @param device The device of the tile.
	 */
	public PIP(String name, Device device) {
		int slash = name.indexOf('/');
		int dot = name.indexOf('.', slash);
		tile = device.getTile(name.substring(0, slash));
		startWire = tile.getWireIndex(name.substring(slash + 1, dot));
		endWire = tile.getWireIndex(name.substring(dot + 1));
	}

	public Tile getTile() {
		return tile;
	}

	public int getStartWire() {
		return startWire;
	}

	public void setStartWire(int startWire) {
		this.startWire = startWire;
	}

	public int getEndWire() {
		return endWire;
	}

	public void setEndWire(int endWire) {
		this.endWire = endWire;
	}

	@Override
	public String toString() {
		return tile + "/" + tile.getWireName(startWire) + "." + tile.getWireName(endWire);
	}
}
