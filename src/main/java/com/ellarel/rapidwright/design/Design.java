package com.ellarel.rapidwright.design;

import com.ellarel.rapidwright.device.Device;
import com.ellarel.rapidwright.device.Part;
import com.ellarel.rapidwright.device.PartNameTools;
import com.ellarel.rapidwright.device.Site;
import com.ellarel.rapidwright.design.noc.NOCDesign;
import com.ellarel.rapidwright.edif.EDIFNetlist;
import com.ellarel.rapidwright.util.FileTools;

import java.io.InputStream;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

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

	/**
	 * Holds every site instance by name. siteInstsBySite only holds those with a site.
	 */
	private Map<String, SiteInst> siteInsts = new LinkedHashMap<>();

	private Map<Site, SiteInst> siteInstsBySite = new HashMap<>();

	private Map<String, Net> nets = new LinkedHashMap<>();

	/** Implementations by module name */
	private Map<String, ModuleImpls> modules = new LinkedHashMap<>();

	private List<ModuleInst> moduleInsts = new ArrayList<>();

	/** The XDEF serialization header, or null */
	private SerializationHeader header;

	/** Sites with manual site routing */
	private Set<String> manualSiteRoutes = new LinkedHashSet<>();

	private List<PartitionPin> partitionPins = new ArrayList<>();

	/** Instance names listed with the partition pins */
	private List<String> partitionInstNames = new ArrayList<>();

	/** Instance pin records of the partition pins */
	private List<PartitionInstPin> partitionInstPins = new ArrayList<>();

	/** Further instance pin records of the partition pins */
	private List<PartitionExtraPin> partitionExtraPins = new ArrayList<>();

	/** Terminal records of the partition pins */
	private List<PartitionTerminal> partitionTerminals = new ArrayList<>();

	/** Pulsed latch locations by group */
	private Map<PulsedLatchGroup, ? extends List<PulsedLatchSite>> pulsedLatches = new TreeMap<>();

	/** The checkpoint's dcp.xml values: entry names by File type, other values by element and attribute */
	private Map<String, String> dcpXml = new LinkedHashMap<>();

	/** Constraint lines by group */
	private Map<ConstraintGroup, List<String>> xdcConstraints = new EnumMap<>(ConstraintGroup.class);

	/** Raw checkpoint databases: the AI engine project, memory images and BEL attributes */
	private byte[] aieProject, memImages, belAttributes;

	private NOCDesign nocDesign;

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
		// Cleared so the next getDevice() loads the device of the new part.
		device = null;
	}

	public Part getPart() {
		return part;
	}

	/** @return The device of the design's part, loaded on first use. */
	public synchronized Device getDevice() {
		// Loaded lazily. Being synchronized, concurrent first calls load the device only once.
		if (device == null) device = Device.getDevice(part);
		return device;
	}

	public EDIFNetlist getNetlist() {
		return netlist;
	}

	public void setNetlist(EDIFNetlist netlist) {
		this.netlist = netlist;
	}

	public synchronized SiteInst getSiteInst(String name) {
		return siteInsts.get(name);
	}

	public synchronized Collection<SiteInst> getSiteInsts() {
		return siteInsts.values();
	}

	/**
	 * @param site A site.
	 * @return The site instance placed on the site, or null.
	 */
	public synchronized SiteInst getSiteInstFromSite(Site site) {
		return siteInstsBySite.get(site);
	}

	/**
	 * Adds a site instance to the design under its name (again, if it is already there).
	 * @param siteInst The site instance.
	 */
	public synchronized void addSiteInst(SiteInst siteInst) {
		siteInsts.put(siteInst.getName(), siteInst);
		// A site instance without a site is listed by name but cannot be found by site.
		if (siteInst.getSite() != null) placeSiteInst(siteInst);
	}

	synchronized void placeSiteInst(SiteInst siteInst) {
		siteInstsBySite.put(siteInst.getSite(), siteInst);
	}

	/**
	 * Renames a site instance of the design.
	 * @param siteInst The site instance.
	 * @param newName Its new name.
	 */
	public synchronized void registerSiteInstName(SiteInst siteInst, String newName) {
		// The old name must be removed before setName, or its key would be lost and the entry left
		// behind. The site map is keyed by Site, so renaming does not affect it.
		siteInsts.remove(siteInst.getName());
		siteInst.setName(newName);
		siteInsts.put(newName, siteInst);
	}

	public synchronized Net getNet(String name) {
		return nets.get(name);
	}

	public synchronized Collection<Net> getNets() {
		return nets.values();
	}

	/** @return The live map of net names to nets. */
	public Map<String, Net> getNetMap() {
		// Returned live and without synchronization, unlike getNet and getNets.
		return nets;
	}

	/** @return The design's cells by name. */
	public Map<String, Cell> getCellMap() {
		// Built anew on each call, in site instance order. Of two cells with the same name, the
		// later one wins.
		Map<String, Cell> cells = new LinkedHashMap<>();
		for (SiteInst si : getSiteInsts()) {
			for (Cell cell : si.getCells()) cells.put(cell.getName(), cell);
		}
		return cells;
	}

	/** @return The netlist's leaf cell instances by hierarchical name (empty without a netlist). */
	public Map<String, ?> getNetlistInstMap() {
		return netlist == null ? Collections.emptyMap() : netlist.getLeafCellInstMap();
	}

	/** @return The netlist's nets by hierarchical name (empty without a netlist). */
	public Map<String, ?> getNetlistNetMap() {
		return netlist == null ? Collections.emptyMap() : netlist.getNetMap();
	}

	/**
	 * Gets the net of the given name, creating it if the design has none.
	 * @param name The net name.
	 * @return The net.
	 */
	public synchronized Net getOrCreateNet(String name) {
		// The net is created with this name only when no net has it yet.
		return nets.computeIfAbsent(name, Net::new);
	}

	/** @return The implementations of each module of the design. */
	public Collection<ModuleImpls> getModules() {
		return modules.values();
	}

	/** Adds the implementations of a module, found later by the module's name. */
	public void addModuleImpls(ModuleImpls impls) {
		// Keyed by the name of implementation 0, so impls must not be empty.
		modules.put(impls.get(0).getName(), impls);
	}

	/**
	 * @param moduleName The module name.
	 * @param implIndex The implementation index.
	 * @return The implementation.
	 */
	public Module getModule(String moduleName, int implIndex) {
		// An unknown module name throws NullPointerException, since modules.get returns null.
		return modules.get(moduleName).get(implIndex);
	}

	public Collection<ModuleInst> getModuleInsts() {
		return moduleInsts;
	}

	void addModuleInst(ModuleInst moduleInst) {
		moduleInsts.add(moduleInst);
	}

	/**
	 * @param key A dcp.xml File type (e.g. EDIF) or element and attribute (e.g. "PRODUCT Name").
	 * @return The entry name or value, or null.
	 */
	public String getDcpXmlValue(String key) {
		return dcpXml.get(key);
	}

	/** Sets a dcp.xml value (see {@link #getDcpXmlValue(String)}) */
	public void setDcpXmlValue(String key, String value) {
		dcpXml.put(key, value);
	}

	/** @return The constraint lines of a group (a live list, never null). */
	public List<String> getXDCConstraints(ConstraintGroup group) {
		// Even a read creates the empty group list, and later additions to it stay in the design.
		return xdcConstraints.computeIfAbsent(group, k -> new ArrayList<>());
	}

	/**
	 * Adds the lines of a constraints file to a group.
	 * @param in The constraints file.
	 * @param group The group.
	 */
	public void addXDCConstraints(InputStream in, ConstraintGroup group) {
		// Appends the lines after any the group already has.
		getXDCConstraints(group).addAll(FileTools.getLinesFromInputStream(in));
	}

	/** @return The raw AI engine project database, or null. */
	public byte[] getAIEProject() {
		return aieProject;
	}

	public void setAIEProject(byte[] aieProject) {
		this.aieProject = aieProject;
	}

	/** @return The raw memory image database, or null. */
	public byte[] getMemImages() {
		return memImages;
	}

	public void setMemImages(byte[] memImages) {
		this.memImages = memImages;
	}

	/** @return The raw BEL attribute database, or null. */
	public byte[] getBELAttributes() {
		return belAttributes;
	}

	public void setBELAttributes(byte[] belAttributes) {
		this.belAttributes = belAttributes;
	}

	public NOCDesign getNOCDesign() {
		return nocDesign;
	}

	public void setNOCDesign(NOCDesign nocDesign) {
		this.nocDesign = nocDesign;
	}

	/** @return The cells of the design's site instances. */
	public Collection<Cell> getCells() {
		// Rebuilds the whole cell map on every call.
		return getCellMap().values();
	}

	/**
	 * Runs once a checkpoint's databases are read, before its module hierarchy; the design model
	 * needs nothing done at that point.
	 */
	public static void finishDatabaseLoad() {
	}

	/** @return The XDEF serialization header, or null. */
	public SerializationHeader getSerializationHeader() {
		return header;
	}

	public void setSerializationHeader(SerializationHeader header) {
		this.header = header;
	}

	/** Records a site with manual site routing. */
	public void addManualSiteRoute(String siteName) {
		manualSiteRoutes.add(siteName);
	}

	/** @return The sites with manual site routing. */
	public Collection<String> getManualSiteRoutes() {
		return manualSiteRoutes;
	}

	public List<PartitionPin> getPartitionPins() {
		return partitionPins;
	}

	/** Sets the partition pins (null for none). */
	public void setPartitionPins(List<PartitionPin> partitionPins) {
		// Null becomes an empty list, so getPartitionPins never returns null.
		this.partitionPins = partitionPins == null ? new ArrayList<>() : partitionPins;
	}

	/** @return The instance names listed with the partition pins. */
	public List<String> getPartitionInstNames() {
		return partitionInstNames;
	}

	public void setPartitionInstNames(ArrayList<String> partitionInstNames) {
		// Unlike the other partition setters, null is stored as given.
		this.partitionInstNames = partitionInstNames;
	}

	/** @return The instance pin records of the partition pins. */
	public List<PartitionInstPin> getPartitionInstPins() {
		return partitionInstPins;
	}

	/** Sets the instance pin records of the partition pins (null for none). */
	public void setPartitionInstPins(ArrayList<PartitionInstPin> partitionInstPins) {
		this.partitionInstPins = partitionInstPins == null ? new ArrayList<>() : partitionInstPins;
	}

	/** @return The further instance pin records of the partition pins. */
	public List<PartitionExtraPin> getPartitionExtraPins() {
		return partitionExtraPins;
	}

	/** Sets the further instance pin records of the partition pins (null for none). */
	public void setPartitionExtraPins(ArrayList<PartitionExtraPin> partitionExtraPins) {
		this.partitionExtraPins = partitionExtraPins == null ? new ArrayList<>() : partitionExtraPins;
	}

	/** @return The terminal records of the partition pins. */
	public List<PartitionTerminal> getPartitionTerminals() {
		return partitionTerminals;
	}

	/** Sets the terminal records of the partition pins (null for none). */
	public void setPartitionTerminals(ArrayList<PartitionTerminal> partitionTerminals) {
		this.partitionTerminals = partitionTerminals == null ? new ArrayList<>() : partitionTerminals;
	}

	/** @return The pulsed latch locations by group (a group's list may be null). */
	@SuppressWarnings("unchecked")
	public Map<PulsedLatchGroup, ArrayList<PulsedLatchSite>> getPulsedLatches() {
		// An unchecked cast with no copy: the map returned is the one held.
		return (Map<PulsedLatchGroup, ArrayList<PulsedLatchSite>>) pulsedLatches;
	}

	/** Sets the pulsed latch map; it is kept, so it may still be filled after this call. */
	public void setPulsedLatches(TreeMap<PulsedLatchGroup, List<PulsedLatchSite>> pulsedLatches) {
		this.pulsedLatches = pulsedLatches;
	}
}
