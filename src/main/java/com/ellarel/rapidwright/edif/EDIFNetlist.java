package com.ellarel.rapidwright.edif;

import com.ellarel.rapidwright.device.Device;
import com.ellarel.rapidwright.device.Series;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A netlist as an EDIF file holds it: libraries of cells, and the design, naming the top cell.
 */
public class EDIFNetlist extends EDIFName {

	private Map<String, EDIFLibrary> libraries = new LinkedHashMap<>();

	/** The design: its name and properties */
	private EDIFName design;

	private EDIFCell topCell;

	private Device device;

	private List<String> encryptedCells = new ArrayList<>();

	/** Macro cells given contents by expandMacroUnisims */
	private List<EDIFCell> expandedMacros = new ArrayList<>();

	/** Leaf cells expandMacroUnisims added to the libraries */
	private List<EDIFCell> addedLeafCells = new ArrayList<>();

	EDIFNetlist(String name, String edifName) {
		super(name, edifName);
	}

	/** @return The libraries, in the order read. */
	public Collection<EDIFLibrary> getLibraries() {
		return libraries.values();
	}

	/**
	 * @param name The library name.
	 * @return The library, or null if the netlist has none of that name.
	 */
	public EDIFLibrary getLibrary(String name) {
		return libraries.get(name);
	}

	void addLibrary(EDIFLibrary lib) {
		libraries.put(lib.getName(), lib);
	}

	EDIFName getDesign() {
		return design;
	}

	void setDesign(EDIFName design, EDIFCell topCell) {
		this.design = design;
		this.topCell = topCell;
	}

	/** @return The top cell the design names, or null if the netlist has no design. */
	public EDIFCell getTopCell() {
		return topCell;
	}

	/** @param device The device the netlist is implemented on. */
	public void setDevice(Device device) {
		this.device = device;
	}

	/**
	 * Finds a cell instance by its hierarchical name: the instance names from the top cell down,
	 * joined by '/' ("u1/u2/lut"). An instance name that itself holds '/' is matched too.
	 * @param hierName The hierarchical name.
	 * @return The instance, or null if there is none of that name.
	 */
	public EDIFCellInst getCellInstFromHierName(String hierName) {
		return topCell == null ? null : getCellInst(topCell, hierName);
	}

	/** Tries each '/' of the name as the end of an instance of the cell, then the whole name. */
	private static EDIFCellInst getCellInst(EDIFCell cell, String name) {
		// Each '/' is tried as a boundary in turn, and the rest is searched inside that instance's
		// cell. For "u1/u2/lut" this tries "u1" then "u2/lut", then "u1/u2" then "lut", and last
		// the whole string as one name.
		for (int i = name.indexOf('/'); i >= 0; i = name.indexOf('/', i + 1)) {
			EDIFCellInst parent = cell.getCellInst(name.substring(0, i));
			EDIFCellInst inst = parent == null ? null : getCellInst(parent.getCellType(), name.substring(i + 1));
			if (inst != null) return inst;
		}
		return cell.getCellInst(name);
	}

	/**
	 * @return Every leaf cell instance (instance of a cell with no contents) under the top cell,
	 * by hierarchical name, depth first in netlist order.
	 */
	public Map<String, EDIFCellInst> getLeafCellInstMap() {
		Map<String, EDIFCellInst> map = new LinkedHashMap<>();
		if (topCell != null) collect(topCell, "", map, null);
		return map;
	}

	/**
	 * @return Every net of the top cell and of the cells instantiated under it, by hierarchical
	 * name (the net name prefixed by the hierarchical name of the instance holding it and '/'),
	 * depth first in netlist order.
	 */
	public Map<String, EDIFNet> getNetMap() {
		Map<String, EDIFNet> map = new LinkedHashMap<>();
		if (topCell != null) collect(topCell, "", null, map);
		return map;
	}

	private static void collect(EDIFCell cell, String prefix, Map<String, EDIFCellInst> insts,
			Map<String, EDIFNet> nets) {
		if (nets != null) {
			// Top-cell nets get no prefix. A cell instantiated twice is visited twice, once under
			// each instance's prefix.
			for (EDIFNet n : cell.getNets()) nets.put(prefix + n.getName(), n);
		}
		for (EDIFCellInst i : cell.getCellInsts()) {
			// Only instances of non-leaf cells are descended into; each leaf instance is recorded
			// under its full path.
			if (!i.getCellType().isLeaf()) {
				collect(i.getCellType(), prefix + i.getName() + "/", insts, nets);
			} else if (insts != null) {
				insts.put(prefix + i.getName(), i);
			}
		}
	}

	/**
	 * Expands the macro primitives of a series: each leaf cell named like a macro the series
	 * defines (see {@link EDIFTools#getMacroLibrary(Series)}) gets the definition's contents, so
	 * each instance of it holds the macro's leaf cells, wired as the definition says. Leaf cells
	 * the definitions use and the netlist lacks are added to the macro cell's library. With no
	 * definitions for the series nothing changes.
	 * @param series The series of the device the netlist is for.
	 */
	public void expandMacroUnisims(Series series) {
		EDIFLibrary macros = EDIFTools.getMacroLibrary(series);
		if (macros == null) return;
		// The lists are copied because addCell below changes the library being iterated.
		for (EDIFLibrary lib : new ArrayList<>(libraries.values())) {
			for (EDIFCell cell : new ArrayList<>(lib.getCells())) {
				EDIFCell def = macros.getCell(cell.getName());
				// A cell that already has contents is skipped, so running this twice does not
				// expand a macro twice.
				if (def == null || !cell.isLeaf() || def.isLeaf()) continue;
				for (EDIFCellInst i : def.getCellInsts()) {
					// Each leaf cell is looked up by name in the macro cell's own library. When it
					// is missing, its interface is copied from the definition, so instances point
					// at cells of this netlist.
					EDIFCell leaf = lib.getCell(i.getCellType().getName());
					if (leaf == null) {
						leaf = i.getCellType().copyInterface(lib);
						lib.addCell(leaf);
						addedLeafCells.add(leaf);
					}
					EDIFCellInst copy = new EDIFCellInst(i.getName(), i.getEDIFName(), leaf);
					i.getProperties().values().forEach(copy::addProperty);
					cell.addCellInst(copy);
				}
				// Instances are added before nets, so the port references below find the copied
				// instances by name.
				for (EDIFNet n : def.getNets()) {
					EDIFNet copy = new EDIFNet(n.getName(), n.getEDIFName());
					for (EDIFPortRef r : n.getPortRefs()) {
						// A reference with no instance is a port of the macro cell itself. Ports
						// are matched by name against this netlist's cells, not the definition's.
						EDIFCellInst ci = r.getCellInst() == null ? null : cell.getCellInst(r.getCellInst().getName());
						EDIFPort p = (ci == null ? cell : ci.getCellType()).getPort(r.getPort().getName());
						if (p == null) {
							throw new RuntimeException("ERROR: Macro " + cell.getName() + " of " + series
									+ " joins port " + r.getPort().getName() + " the netlist's cell lacks");
						}
						copy.getPortRefs().add(new EDIFPortRef(p, r.getMemberIndex(), ci));
					}
					cell.addNet(copy);
				}
				expandedMacros.add(cell);
			}
		}
	}

	/**
	 * Undoes {@link #expandMacroUnisims(Series)} for the macros the series defines: their cells
	 * become leaf cells again, and once no macro is left expanded, the leaf cells the expansion
	 * added are removed. With no definitions for the series nothing changes.
	 * @param series The series of the device the netlist is for.
	 */
	public void collapseMacroUnisims(Series series) {
		EDIFLibrary macros = EDIFTools.getMacroLibrary(series);
		if (macros == null) return;
		// Only macros the series defines are collapsed; expanded macros of other series stay in
		// the list.
		expandedMacros.removeIf(c -> {
			if (macros.getCell(c.getName()) == null) return false;
			c.clearContents();
			return true;
		});
		// The added leaf cells may be used by any expanded macro, so they are removed only once no
		// expanded macro is left.
		if (expandedMacros.isEmpty()) {
			addedLeafCells.forEach(c -> c.getLibrary().removeCell(c));
			addedLeafCells.clear();
		}
	}

	/**
	 * Records the encrypted cells a checkpoint's Tcl load script names: each read_edif line
	 * gives the netlist file of an encrypted cell (a path relative to the script's folder, or
	 * absolute), which is recorded as an absolute path.
	 * @param tclLoadFile The script (&lt;dcp&gt;_load.tcl beside the checkpoint).
	 */
	public void addTclLoadEncryptedCells(Path tclLoadFile) {
		try {
			for (String line : Files.readAllLines(tclLoadFile)) {
				// The line is split into a command and the rest, so a line holding only
				// "read_edif" or another command is ignored.
				String[] t = line.trim().split("\\s+", 2);
				if (t.length == 2 && t[0].equals("read_edif")) {
					// One leading and one trailing brace or quote are stripped independently.
					String f = t[1].trim().replaceAll("^[{\"]|[}\"]$", "");
					// A relative path resolves against the script's folder; an absolute path is
					// kept. For example, "read_edif {sub/x.edf}" in /a/top_load.tcl gives
					// /a/sub/x.edf.
					encryptedCells.add(tclLoadFile.toAbsolutePath().resolveSibling(f).normalize().toString());
				}
			}
		} catch (IOException e) {
			// A read failure is rethrown unchecked. Paths recorded from earlier lines stay
			// recorded.
			throw new UncheckedIOException(e);
		}
	}

	/** @return The netlist files of the encrypted cells recorded, as absolute paths. */
	public List<String> getEncryptedCells() {
		return encryptedCells;
	}
}
