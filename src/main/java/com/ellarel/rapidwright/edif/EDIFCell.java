package com.ellarel.rapidwright.edif;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cell of a library: its ports and, unless it is a leaf (a primitive or black box), the cell
 * instances and nets of its contents. Each cell has one view.
 */
public class EDIFCell extends EDIFName {

	private EDIFLibrary library;

	private String view;

	private Map<String, EDIFPort> ports = new LinkedHashMap<>();

	private Map<String, EDIFCellInst> cellInsts = new LinkedHashMap<>();

	private Map<String, EDIFNet> nets = new LinkedHashMap<>();

	EDIFCell(String name, String edifName, EDIFLibrary library, String view) {
		super(name, edifName);
		this.library = library;
		this.view = view;
	}

	/** @return The library holding the cell. */
	public EDIFLibrary getLibrary() {
		return library;
	}

	/** @return The EDIF name of the cell's view. */
	public String getView() {
		return view;
	}

	/** @return The ports, in interface order. */
	public Collection<EDIFPort> getPorts() {
		return ports.values();
	}

	/**
	 * @param name The port name (for a bus, with its range: "din[3:0]").
	 * @return The port, or null if the cell has none of that name.
	 */
	public EDIFPort getPort(String name) {
		return ports.get(name);
	}

	/** @return The cell instances of the contents. */
	public Collection<EDIFCellInst> getCellInsts() {
		return cellInsts.values();
	}

	/**
	 * @param name The instance name within this cell.
	 * @return The instance, or null if the cell has none of that name.
	 */
	public EDIFCellInst getCellInst(String name) {
		return cellInsts.get(name);
	}

	/** @return The nets of the contents. */
	public Collection<EDIFNet> getNets() {
		return nets.values();
	}

	/** @return True if the cell has no contents (a primitive or black box). */
	public boolean isLeaf() {
		// A cell with ports but no instances and no nets counts as a leaf.
		return cellInsts.isEmpty() && nets.isEmpty();
	}

	void addPort(EDIFPort p) {
		// The maps keep first-insertion order. Adding a second item of the same name replaces the
		// first but keeps its place.
		ports.put(p.getName(), p);
	}

	void addCellInst(EDIFCellInst i) {
		cellInsts.put(i.getName(), i);
	}

	void addNet(EDIFNet n) {
		nets.put(n.getName(), n);
	}

	/**
	 * Ports and properties stay, so the cell becomes a leaf with the same interface.
	 */
	void clearContents() {
		cellInsts.clear();
		nets.clear();
	}

	/** Copies the cell's interface (its ports, with no contents) as a new cell of a library. */
	EDIFCell copyInterface(EDIFLibrary lib) {
		EDIFCell c = new EDIFCell(getName(), getEDIFName(), lib, view);
		// The copy shares the same property objects; only its ports are new.
		getProperties().values().forEach(c::addProperty);
		for (EDIFPort p : getPorts())
			c.addPort(new EDIFPort(p.getName(), p.getEDIFName(), p.getDirection(), p.getWidth(), p.isBus()));
		return c;
	}
}
