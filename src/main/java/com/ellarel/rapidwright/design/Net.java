package com.ellarel.rapidwright.design;

import com.ellarel.rapidwright.device.PIP;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * A physical net: its site pins, source, PIPs and the site instances it passes through.
 */
public class Net {

	/** The name of the design's ground net */
	public static final String GND_NET = "GLOBAL_LOGIC0";

	/** The name of the design's power net */
	public static final String VCC_NET = "GLOBAL_LOGIC1";

	private String name;

	/**
	 * Starts as WIRE; only the name constructor turns it into GND or VCC.
	 */
	private NetType type = NetType.WIRE;

	private List<SitePinInst> pins = new ArrayList<>();

	private SitePinInst source;

	private List<PIP> pips = new ArrayList<>();

	private boolean hasGapRouting;

	/**
	 * A set, so adding the same site instance twice keeps one entry, at its first position.
	 */
	private Collection<SiteInst> siteInsts = new LinkedHashSet<>();

	private Module moduleTemplate;

	private Net moduleTemplateNet;

	private ModuleInst moduleInst;

	public Net() {
	}

	/**
	 * @param name The net name; the ground and power net names give static nets.
	 */
	public Net(String name) {
		// Only this constructor maps the reserved names to static types; a later setName leaves
		// the type unchanged.
		setName(name);
		if (GND_NET.equals(name)) type = NetType.GND;
		if (VCC_NET.equals(name)) type = NetType.VCC;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public NetType getType() {
		return type;
	}

	public void setType(NetType type) {
		this.type = type;
	}

	/** @return True for a ground or power net. */
	public boolean isStaticNet() {
		return type == NetType.GND || type == NetType.VCC;
	}

	public List<SitePinInst> getPins() {
		return pins;
	}

	public void setPins(List<SitePinInst> pins) {
		this.pins = pins;
	}

	public SitePinInst getSource() {
		return source;
	}

	public void setSource(SitePinInst source) {
		this.source = source;
	}

	public List<PIP> getPIPs() {
		// Returns the live list; addPIP and callers share it.
		return pips;
	}

	public void setPIPs(List<PIP> pips) {
		this.pips = pips;
	}

	public void addPIP(PIP pip) {
		pips.add(pip);
	}

	public boolean hasPIPs() {
		return !pips.isEmpty();
	}

	/** @return True if the net's routing has gaps (unrouted stretches) in it. */
	public boolean hasGapRouting() {
		return hasGapRouting;
	}

	public void setHasGapRouting(boolean hasGapRouting) {
		this.hasGapRouting = hasGapRouting;
	}

	/**
	 * Adds a site pin to the net.
	 * @param pin The pin.
	 * @param updateSiteRouting Unused: the site's routing is left as it is.
	 */
	public void addPin(SitePinInst pin, boolean updateSiteRouting) {
		// The source is not set here, even for an output pin, and duplicate pins are not checked.
		pins.add(pin);
	}

	/** @return The number of pins the net drives. */
	public int getFanOut() {
		int fanOut = 0;
		for (SitePinInst pin : pins) {
			// Every pin that is not an output counts: one source and three sinks give a fan-out of
			// 3.
			if (!pin.isOutPin()) fanOut++;
		}
		return fanOut;
	}

	/** @return The site instances the net is routed through, in the order added. */
	public Collection<SiteInst> getSiteInsts() {
		return siteInsts;
	}

	public void addSiteInst(SiteInst siteInst) {
		siteInsts.add(siteInst);
	}

	public void setModuleTemplate(Module moduleTemplate) {
		this.moduleTemplate = moduleTemplate;
	}

	/** @return The net of the module this net was instantiated from, or null. */
	public Net getModuleTemplateNet() {
		return moduleTemplateNet;
	}

	public void setModuleTemplateNet(Net moduleTemplateNet) {
		this.moduleTemplateNet = moduleTemplateNet;
	}

	public void setModuleInst(ModuleInst moduleInst) {
		this.moduleInst = moduleInst;
	}

	/** @return The module instance this net belongs to, or null. */
	public ModuleInst getModuleInst() {
		return moduleInst;
	}
}
