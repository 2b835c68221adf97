package com.ellarel.rapidwright.design;

import com.ellarel.rapidwright.device.Tile;

/**
 * A partition pin: where a signal crosses the boundary of a reconfigurable partition, at a tile
 * wire, on an instance pin or a port.
 */
public class PartitionPin {

	private Tile tile;

	/**
	 * -1 marks no wire; getWireName tests for it before asking the tile for a name.
	 */
	private int wire;

	private boolean fixed;

	private boolean wireFixed;

	private String instanceName;

	private String libCellName;

	private String terminalName;

	/**
	 * @param tile The tile of the pin's wire, or null.
	 * @param wire The wire index, or -1 for none.
	 * @param fixed Whether the pin is fixed.
	 * @param wireFixed Whether the pin's wire is fixed.
	 */
	public PartitionPin(Tile tile, int wire, boolean fixed, boolean wireFixed) {
		this.tile = tile;
		this.wire = wire;
		this.fixed = fixed;
		this.wireFixed = wireFixed;
	}

	/** Sets the name of the instance whose pin this is */
	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

	/** Sets the name of the instance pin, or of the port for a port pin */
	public void setTerminalName(String terminalName) {
		this.terminalName = terminalName;
	}

	/** Sets the cell type of the instance */
	public void setLibCellName(String libCellName) {
		this.libCellName = libCellName;
	}

	/** @return The instance name, or null for a port pin. */
	public String getInstanceName() {
		return instanceName;
	}

	/** @return True if the pin is on a port rather than an instance. */
	public boolean isPort() {
		// A port is recognised only by a null instance name; any call to setInstanceName with a
		// non-null name makes this an instance pin.
		return instanceName == null;
	}

	public String getTerminalName() {
		return terminalName;
	}

	public Tile getTile() {
		return tile;
	}

	public String getTileName() {
		return tile == null ? null : tile.getName();
	}

	/** @return The wire name, or null if the pin has no wire. */
	public String getWireName() {
		// A null tile or a wire of -1 gives null, so neither case reaches the tile lookup.
		return tile == null || wire == -1 ? null : tile.getWireName(wire);
	}

	public String getLibCellName() {
		return libCellName;
	}

	public boolean isFixed() {
		return fixed;
	}

	public boolean isWireFixed() {
		return wireFixed;
	}
}
