package com.ellarel.rapidwright.edif;

/**
 * A port of a cell: a single bit, or a bus (an EDIF array) named like "din[3:0]".
 */
public class EDIFPort extends EDIFName {

	private EDIFDirection direction;

	private int width;

	private boolean bus;

	EDIFPort(String name, String edifName, EDIFDirection direction, int width, boolean bus) {
		super(name, edifName);
		this.direction = direction;
		// 1 for a single-bit port.
		this.width = width;
		this.bus = bus;
	}

	/** @return The direction, or null if the EDIF text gives none. */
	public EDIFDirection getDirection() {
		return direction;
	}

	/** @return The number of bits (1 for a single-bit port). */
	public int getWidth() {
		return width;
	}

	/** @return True if the port is a bus (an EDIF array). */
	public boolean isBus() {
		return bus;
	}

	/** @return The name without its bus range ("din" for "din[3:0]"). */
	public String getBusName() {
		int i = getName().indexOf('[');
		// i > 0 keeps a name that starts with '['. A single-bit port keeps its brackets, so "a[0]"
		// stays whole.
		return bus && i > 0 ? getName().substring(0, i) : getName();
	}
}
