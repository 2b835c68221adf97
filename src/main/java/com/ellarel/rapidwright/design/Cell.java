package com.ellarel.rapidwright.design;

import com.ellarel.rapidwright.device.BEL;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A netlist leaf cell placed on a BEL of a site instance, with the mapping of the BEL's physical
 * pins to the cell's logical pins.
 */
public class Cell {

	/** Flag bit: the cell only routes a signal through its BEL */
	private static final int ROUTETHRU = 0x1;

	private String name;

	private String type;

	private int flags;

	private BEL bel;

	private Map<String, String> pinMappingsP2L = new LinkedHashMap<>();

	private Set<String> fixedPins = new HashSet<>();

	private Map<String, AltPinMapping> altPinMappings = new LinkedHashMap<>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/** @return The flag bits of the cell (route-thru, ...). */
	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	/** @return True if the cell only routes a signal through its BEL. */
	public boolean isRoutethru() {
		return (flags & ROUTETHRU) != 0;
	}

	public BEL getBEL() {
		return bel;
	}

	public void setBEL(BEL bel) {
		this.bel = bel;
	}

	/** @return The map of physical pin names to logical pin names. */
	public Map<String, String> getPinMappingsP2L() {
		return pinMappingsP2L;
	}

	/**
	 * @param physPin The physical (BEL) pin name.
	 * @param logPin The logical (cell) pin name.
	 */
	public void addPinMapping(String physPin, String logPin) {
		pinMappingsP2L.put(physPin, logPin);
	}

	public boolean isPinFixed(String physPin) {
		return fixedPins.contains(physPin);
	}

	/** Marks a physical pin's mapping as fixed. */
	public void fixPin(String physPin) {
		fixedPins.add(physPin);
	}

	/** @return The map of physical pin names to their mappings on other cells. */
	public Map<String, AltPinMapping> getAltPinMappings() {
		return altPinMappings;
	}

	public void addAltPinMapping(String physPin, AltPinMapping mapping) {
		altPinMappings.put(physPin, mapping);
	}

	@Override
	public String toString() {
		return name;
	}
}
