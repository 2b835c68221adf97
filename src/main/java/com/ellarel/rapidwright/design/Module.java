package com.ellarel.rapidwright.design;

import com.ellarel.rapidwright.device.Device;
import com.ellarel.rapidwright.device.Site;
import com.ellarel.rapidwright.edif.EDIFNetlist;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A placed and routed implementation of a piece of a design, kept to be placed again as module
 * instances: its site instances, nets, ports, anchor and valid placements.
 */
public class Module {

	private String name;

	private Device device;

	private EDIFNetlist netlist;

	private List<Port> ports = new ArrayList<>();

	/**
	 * Insertion-ordered, so getNets lists nets in the order they were first put into the map.
	 */
	private Map<String, Net> netMap = new LinkedHashMap<>();

	private List<SiteInst> siteInsts = new ArrayList<>();

	/**
	 * Separate from siteInsts: addInst fills only the list, so getSiteInst finds only instances
	 * put into this map directly.
	 */
	private Map<String, SiteInst> siteInstMap = new HashMap<>();

	private Site anchor;

	private float minClkPeriod;

	private String pBlock;

	private List<Site> validPlacements = new ArrayList<>();

	/**
	 * Insertion-ordered; adding a clock name again replaces its period but keeps its first
	 * position.
	 */
	private Map<String, Float> clocks = new LinkedHashMap<>();

	private int slrCount;

	private int implementationIndex;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Device getDevice() {
		return device;
	}

	public void setDevice(Device device) {
		this.device = device;
	}

	public void setNetlist(EDIFNetlist netlist) {
		this.netlist = netlist;
	}

	/**
	 * Returns the live list, so callers' changes change the module's ports.
	 */
	public Collection<Port> getPorts() {
		return ports;
	}

	public void setPorts(List<Port> ports) {
		this.ports = ports;
	}

	/** @return The nets of the module (the values of its net map). */
	public Collection<Net> getNets() {
		return netMap.values();
	}

	/** @return The live map of net names to nets. */
	public Map<String, Net> getNetMap() {
		return netMap;
	}

	public Net getNet(String name) {
		return netMap.get(name);
	}

	public Collection<SiteInst> getSiteInsts() {
		return siteInsts;
	}

	/** Adds a site instance to the module's instance list. */
	public void addInst(SiteInst siteInst) {
		siteInsts.add(siteInst);
	}

	/** @return The live map of site instance names to site instances. */
	public Map<String, SiteInst> getSiteInstMap() {
		return siteInstMap;
	}

	public SiteInst getSiteInst(String name) {
		return siteInstMap.get(name);
	}

	/** @return The site that module instances are placed by, or null. */
	public Site getAnchor() {
		return anchor;
	}

	public void setAnchor(Site anchor) {
		this.anchor = anchor;
	}

	/**
	 * @param site A site.
	 * @return The module's site instance placed on that site, or null.
	 */
	public SiteInst getSiteInstAtSite(Site site) {
		// Sites are compared by identity, and the first match wins; a null site matches the first
		// unplaced instance.
		for (SiteInst si : siteInsts) {
			if (si.getSite() == site) return si;
		}
		return null;
	}

	public float getMinClkPeriod() {
		return minClkPeriod;
	}

	public void setMinClkPeriod(float minClkPeriod) {
		this.minClkPeriod = minClkPeriod;
	}

	public String getPBlockString() {
		return pBlock;
	}

	public void setPBlock(String pBlock) {
		this.pBlock = pBlock;
	}

	/** @return The anchor sites the module can be placed at. */
	public List<Site> getAllValidPlacements() {
		return validPlacements;
	}

	public void addValidPlacement(Site site) {
		validPlacements.add(site);
	}

	/** @return The clock net names and their periods. */
	public Map<String, Float> getClocks() {
		return clocks;
	}

	public void addClock(String clockNetName, float period) {
		clocks.put(clockNetName, period);
	}

	/** Sets the number of SLRs the module's routing spans. */
	public void setSLRCount(int slrCount) {
		this.slrCount = slrCount;
	}

	/** @return The position of this module among its module's implementations. */
	public int getImplementationIndex() {
		return implementationIndex;
	}

	/**
	 * Package-private; ModuleImpls.add sets it to the module's position in its list.
	 */
	void setImplementationIndex(int implementationIndex) {
		this.implementationIndex = implementationIndex;
	}
}
