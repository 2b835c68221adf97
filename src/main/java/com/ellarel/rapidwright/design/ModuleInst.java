package com.ellarel.rapidwright.design;

import com.ellarel.rapidwright.edif.EDIFCellInst;

import java.util.ArrayList;
import java.util.List;

/**
 * An instance of a module in a design: the design's site instances and nets that implement it.
 */
public class ModuleInst {

	private String name;

	private Module module;

	private SiteInst anchor;

	/**
	 * Lists, not sets: adding the same site instance or net twice keeps both entries.
	 */
	private List<SiteInst> siteInsts = new ArrayList<>();

	private List<Net> nets = new ArrayList<>();

	private EDIFCellInst cellInst;

	/**
	 * Creates a module instance and adds it to the design.
	 * @param name The instance name.
	 * @param design The design.
	 */
	public ModuleInst(String name, Design design) {
		this.name = name;
		// The design receives this instance before its module, anchor and cell instance are set,
		// so it can see them null.
		design.addModuleInst(this);
	}

	public String getName() {
		return name;
	}

	public Module getModule() {
		return module;
	}

	public void setModule(Module module) {
		this.module = module;
	}

	/** @return The site instance at the module's anchor, or null. */
	public SiteInst getAnchor() {
		return anchor;
	}

	public void setAnchor(SiteInst anchor) {
		this.anchor = anchor;
	}

	public List<SiteInst> getSiteInsts() {
		return siteInsts;
	}

	public void addInst(SiteInst siteInst) {
		siteInsts.add(siteInst);
	}

	public List<Net> getNets() {
		return nets;
	}

	public void addNet(Net net) {
		nets.add(net);
	}

	/** Sets the netlist cell instance this module instance implements. */
	public void setCellInst(EDIFCellInst cellInst) {
		this.cellInst = cellInst;
	}

	/** @return The netlist cell instance this module instance implements, or null. */
	public EDIFCellInst getCellInst() {
		return cellInst;
	}
}
