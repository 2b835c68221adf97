package com.ellarel.rapidwright.edif;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A library of cells (e.g. the design's own cells, or the primitives it instantiates).
 */
public class EDIFLibrary extends EDIFName {

	private Map<String, EDIFCell> cells = new LinkedHashMap<>();

	EDIFLibrary(String name, String edifName) {
		super(name, edifName);
	}

	/** @return The cells, in the order read. */
	public Collection<EDIFCell> getCells() {
		return cells.values();
	}

	/**
	 * @param name The cell name.
	 * @return The cell, or null if the library has none of that name.
	 */
	public EDIFCell getCell(String name) {
		return cells.get(name);
	}

	void addCell(EDIFCell c) {
		// A cell with the same name replaces the earlier one.
		cells.put(c.getName(), c);
	}

	void removeCell(EDIFCell c) {
		// Removes whatever cell currently holds this name, even if that is not c itself.
		cells.remove(c.getName());
	}
}
