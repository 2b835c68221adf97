package com.ellarel.rapidwright.design;

import com.ellarel.rapidwright.device.BELPin;
import com.ellarel.rapidwright.device.Device;
import com.ellarel.rapidwright.device.Site;
import com.ellarel.rapidwright.device.SitePIP;
import com.ellarel.rapidwright.device.SitePIPStatus;
import com.ellarel.rapidwright.device.SitePin;
import com.ellarel.rapidwright.device.SiteTypeData;
import com.ellarel.rapidwright.device.SiteTypeEnum;
import com.ellarel.rapidwright.device.Tile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An instance of a site type in a design, placed on a site or not: its cells, used site PIPs and
 * the nets on its site wires.
 */
public class SiteInst {

	/**
	 * Shared zero-length array returned whenever the site type is unknown, so such calls allocate
	 * nothing.
	 */
	private static final SitePIP[] EMPTY_SITE_PIPS = new SitePIP[0];

	private String name;

	private Design design;

	private SiteTypeEnum siteTypeEnum;

	private Site site;

	private boolean siteLocked;

	/** Cells by the name of their BEL (or their own name when they have none) */
	private Map<String, Cell> cells = new LinkedHashMap<>();

	/** Status of each site PIP of the site type, by PIP index */
	private SitePIPStatus[] sitePIPStatus;

	/** Site wire (pin) name to net */
	private Map<String, Net> pinNetMap = new LinkedHashMap<>();

	private SiteInst moduleTemplateInst;

	private Module moduleTemplate;

	private ModuleInst moduleInst;

	public SiteInst() {
	}

	/**
	 * Creates a site instance in a design, registered under its name and placed on the site.
	 * @param name The instance name.
	 * @param design The design.
	 * @param type The site type.
	 * @param site The site, or null for an unplaced instance.
	 */
	public SiteInst(String name, Design design, SiteTypeEnum type, Site site) {
		this.name = name;
		this.design = design;
		this.siteTypeEnum = type;
		design.addSiteInst(this);
		// design is assigned before place runs, so the placement is reported to it; a null site
		// leaves the instance registered but unplaced.
		if (site != null) place(site);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** @return The name of the site this instance is placed on, or null if unplaced. */
	public String getSiteName() {
		return site == null ? null : site.getName();
	}

	public Site getSite() {
		return site;
	}

	/**
	 * Places this instance on a site.
	 * @param site The site.
	 */
	public void place(Site site) {
		this.site = site;
		// Instances built with the no-argument constructor have no design and only record the
		// site; place(null) unplaces and still calls placeSiteInst.
		if (design != null) design.placeSiteInst(this);
	}

	public SiteTypeEnum getSiteTypeEnum() {
		return siteTypeEnum;
	}

	public void setSiteType(SiteTypeEnum siteTypeEnum) {
		this.siteTypeEnum = siteTypeEnum;
	}

	public boolean isSiteLocked() {
		return siteLocked;
	}

	public void setSiteLocked(boolean siteLocked) {
		this.siteLocked = siteLocked;
	}

	public Collection<Cell> getCells() {
		return cells.values();
	}

	/** Adds a cell, keyed by its BEL's name (or its own name when it has no BEL). */
	public void addCell(Cell cell) {
		// A second cell on the same BEL replaces the first; a cell without a BEL is keyed by its
		// own name, in the same map as BEL names.
		cells.put(cell.getBEL() == null ? cell.getName() : cell.getBEL().getName(), cell);
		cell.setSiteInst(this);
	}

	/** @return The live map of BEL names to cells. */
	public Map<String, Cell> getCellMap() {
		return cells;
	}

	/**
	 * @param belName A BEL name.
	 * @return The cell on that BEL, or null.
	 */
	public Cell getCell(String belName) {
		return cells.get(belName);
	}

	public boolean isPlaced() {
		return site != null;
	}

	/** @return The tile of the site, or null if unplaced. */
	public Tile getTile() {
		return site == null ? null : site.getTile();
	}

	/** @return The site type data of this instance's type, from its site's device or its design's, or null. */
	public SiteTypeData getSiteTypeData() {
		// The placed site's device wins over the design's; an unplaced instance with no design
		// gets null.
		Device device = site != null ? site.getTile().getDevice() : design != null ? design.getDevice() : null;
		return device == null || siteTypeEnum == null ? null : device.getSiteType(siteTypeEnum);
	}

	/** @return The site PIPs of the instance's site type (empty if it is unknown). */
	public SitePIP[] getSitePIPs() {
		SiteTypeData data = getSiteTypeData();
		return data == null ? EMPTY_SITE_PIPS : data.getPips();
	}

	public SitePIP getSitePIP(int index) {
		// An index past the type's PIP count throws ArrayIndexOutOfBoundsException; with an
		// unknown type every index does.
		return getSitePIPs()[index];
	}

	/**
	 * @param belName The routing BEL's name.
	 * @param inputPinName The PIP's input pin name.
	 * @return The site PIP of this instance's site type, or null.
	 */
	public SitePIP getSitePIP(String belName, String inputPinName) {
		SiteTypeData data = getSiteTypeData();
		BELPin pin = data == null ? null : data.getPin(belName, inputPinName);
		// Only the first site PIP on that input pin is returned; null when the type data or the
		// pin is missing.
		return pin == null ? null : SiteTypeData.getFirstSitePIP(pin);
	}

	/**
	 * @param index The PIP's index in its site type.
	 * @return The status of the site PIP.
	 */
	public SitePIPStatus getSitePIPStatus(int index) {
		// A null array means no status was ever set, so every PIP reads OFF; once the array
		// exists, an out-of-range index throws.
		return sitePIPStatus == null ? SitePIPStatus.OFF : sitePIPStatus[index];
	}

	/** @return The site PIPs in use. */
	public List<SitePIP> getUsedSitePIPs() {
		List<SitePIP> used = new ArrayList<>();
		SitePIP[] pips = getSitePIPs();
		for (int i = 0; i < pips.length; i++) {
			// Walks every PIP of the type, so the cost grows with its PIP count; hasUsedSitePIPs
			// pays the same.
			if (getSitePIPStatus(i).isUsed()) used.add(pips[i]);
		}
		return used;
	}

	/**
	 * Marks a site PIP as used.
	 * @param belName The routing BEL's name.
	 * @param inputPinName The PIP's input pin name.
	 */
	public void addSitePIP(String belName, String inputPinName) {
		// When no PIP matches, null is passed on to setSitePIPStatus.
		setSitePIPStatus(SitePIPStatus.ON, getSitePIP(belName, inputPinName));
	}

	/**
	 * Sets the status of a site PIP.
	 * @param status The status.
	 * @param pip A site PIP of this instance's site type.
	 */
	public void setSitePIPStatus(SitePIPStatus status, SitePIP pip) {
		SitePIP[] pips = getSitePIPs();
		if (sitePIPStatus == null) {
			// Allocated on first write and sized to the current type's PIP count; filled with OFF
			// so unset entries never read null. Changing the site type later keeps this array.
			sitePIPStatus = new SitePIPStatus[pips.length];
			Arrays.fill(sitePIPStatus, SitePIPStatus.OFF);
		}
		// Needs known site type data: when getSiteTypeData returns null, this line throws
		// NullPointerException.
		sitePIPStatus[getSiteTypeData().getPipIndex(pip)] = status;
	}

	/** @return True if any site PIP is in use. */
	public boolean hasUsedSitePIPs() {
		return !getUsedSitePIPs().isEmpty();
	}

	/** @return The map of site wire (pin) names to the nets on them. */
	public Map<String, Net> getPinNetMap() {
		return pinNetMap;
	}

	/**
	 * @param net The net.
	 * @return The site wire (pin) names the net uses in this instance.
	 */
	public List<String> getPinNamesForNet(Net net) {
		List<String> names = new ArrayList<>();
		for (Map.Entry<String, Net> e : pinNetMap.entrySet()) {
			// Nets are compared by identity, and names come back in the order their wires were
			// first mapped.
			if (e.getValue() == net) names.add(e.getKey());
		}
		return names;
	}

	/** Records that a net uses a site wire (pin) of this instance. */
	public void addPinNameForNet(Net net, String pinName) {
		// Replaces any net already on that wire; routeSitePin checks first, this does not.
		pinNetMap.put(pinName, net);
	}

	/**
	 * Routes a site pin's wire to a net, unless another net already uses it.
	 * @param pin A site pin of this instance's site.
	 * @param net The net.
	 * @return True if the wire now carries the net.
	 */
	public boolean routeSitePin(SitePin pin, Net net) {
		Net existing = pinNetMap.get(pin.getPinName());
		// Routing a wire again to the net it already carries succeeds.
		if (existing != null && existing != net) return false;
		addPinNameForNet(net, pin.getPinName());
		return true;
	}

	/** @return The site instance of the module this instance was instantiated from, or null. */
	public SiteInst getModuleTemplateInst() {
		return moduleTemplateInst;
	}

	public void setModuleTemplateInst(SiteInst moduleTemplateInst) {
		this.moduleTemplateInst = moduleTemplateInst;
	}

	public void setModuleTemplate(Module moduleTemplate) {
		this.moduleTemplate = moduleTemplate;
	}

	public void setModuleInst(ModuleInst moduleInst) {
		this.moduleInst = moduleInst;
	}

	/** @return The name of the module instance this instance belongs to. */
	public String getModuleInstName() {
		// Throws NullPointerException when this instance belongs to no module instance.
		return moduleInst.getName();
	}
}
