package com.ellarel.rapidwright.design;

import com.ellarel.rapidwright.device.Device;
import com.ellarel.rapidwright.device.Part;
import com.ellarel.rapidwright.device.PartNameTools;
import com.ellarel.rapidwright.device.Site;
import com.ellarel.rapidwright.edif.EDIFNetlist;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A design: a netlist implemented on a device, with its site instances, nets, modules and module
 * instances.
 */
public class Design {

	private String name;

	private String partName;

	private Part part;

	private Device device;

	private EDIFNetlist netlist;

	private Map<String, SiteInst> siteInsts = new LinkedHashMap<>();

	private Map<Site, SiteInst> siteInstsBySite = new HashMap<>();

	private Map<String, Net> nets = new LinkedHashMap<>();

	/** Implementations by module name */
	private Map<String, ModuleImpls> modules = new LinkedHashMap<>();

	private List<ModuleInst> moduleInsts = new ArrayList<>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPartName() {
		return partName;
	}

	/**
	 * Sets the part the design is implemented on.
	 * @param partName The full part name.
	 */
	public void setPartName(String partName) {
		this.partName = partName;
		part = PartNameTools.getPart(partName);
		device = null;
	}

	public Part getPart() {
		return part;
	}

	/** @return The device of the design's part, loaded on first use. */
	public synchronized Device getDevice() {
		if (device == null) device = Device.getDevice(part);
		return device;
	}

	public EDIFNetlist getNetlist() {
		return netlist;
	}

	public void setNetlist(EDIFNetlist netlist) {
		this.netlist = netlist;
	}

	public SiteInst getSiteInst(String name) {
		return siteInsts.get(name);
	}

	/**
	 * @param site A site.
	 * @return The site instance placed on the site, or null.
	 */
	public SiteInst getSiteInstFromSite(Site site) {
		return siteInstsBySite.get(site);
	}

	void addSiteInst(SiteInst siteInst) {
		siteInsts.put(siteInst.getName(), siteInst);
	}

	void placeSiteInst(SiteInst siteInst) {
		siteInstsBySite.put(siteInst.getSite(), siteInst);
	}

	/**
	 * Renames a site instance of the design.
	 * @param siteInst The site instance.
	 * @param newName Its new name.
	 */
	public void registerSiteInstName(SiteInst siteInst, String newName) {
		siteInsts.remove(siteInst.getName());
		siteInst.setName(newName);
		siteInsts.put(newName, siteInst);
	}

	public Net getNet(String name) {
		return nets.get(name);
	}

	/**
	 * Gets the net of the given name, creating it if the design has none.
	 * @param name The net name.
	 * @return The net.
	 */
	public Net a(String name) {
		return nets.computeIfAbsent(name, Net::new);
	}

	/** @return The implementations of each module of the design. */
	public Collection<ModuleImpls> getModules() {
		return modules.values();
	}

	/** Adds the implementations of a module, found later by the module's name. */
	public void addModuleImpls(ModuleImpls impls) {
		modules.put(impls.get(0).getName(), impls);
	}

	/**
	 * @param moduleName The module name.
	 * @param implIndex The implementation index.
	 * @return The implementation.
	 */
	public Module getModule(String moduleName, int implIndex) {
		return modules.get(moduleName).get(implIndex);
	}

	public Collection<ModuleInst> getModuleInsts() {
		return moduleInsts;
	}

	void addModuleInst(ModuleInst moduleInst) {
		moduleInsts.add(moduleInst);
	}

	@Override
	public String toString() {
		return name;
	}
}
