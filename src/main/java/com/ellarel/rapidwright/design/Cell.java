package com.ellarel.rapidwright.design;

import com.ellarel.rapidwright.device.BEL;
import com.ellarel.rapidwright.device.SiteTypeEnum;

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

	/** Flag bit: the cell's BEL is fixed */
	private static final int BEL_FIXED = 0x2;

	/** Flag bit: the cell's site is fixed */
	private static final int SITE_FIXED = 0x4;

	/** Flag bit: the cell's location is locked */
	private static final int LOCKED = 0x8;

	/** Flag bit: the cell locks its site without a BEL */
	private static final int NULL_BEL = 0x10;

	/** The type of the cells that stand for a site's ports */
	public static final String PORT_TYPE = "<PORT>";

	/** The name of the cells that only hold a locked location */
	public static final String LOCKED_NAME = "<LOCKED>";

	private String name;

	private String type;

	/**
	 * Holds the flag bits above. setFlags replaces all of them at once.
	 */
	private int flags;

	private BEL bel;

	/**
	 * Insertion ordered, so mappings come back in the order they were added.
	 */
	private Map<String, String> pinMappingsP2L = new LinkedHashMap<>();

	/**
	 * Keyed by physical pin on its own. Fixing a pin does not need it to have a mapping.
	 */
	private Set<String> fixedPins = new HashSet<>();

	private Map<String, AltPinMapping> altPinMappings = new LinkedHashMap<>();

	private SiteInst siteInst;

	private SiteTypeEnum altBlockedSiteType;

	public Cell() {
	}

	/**
	 * @param name The cell name.
	 * @param bel The BEL the cell is placed on, or null.
	 */
	public Cell(String name, BEL bel) {
		// The type and site instance stay null until set.
		this.name = name;
		this.bel = bel;
	}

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

	private void setFlag(int flag, boolean value) {
		// Sets or clears one bit and leaves the others. For example, flags 0x5 with SITE_FIXED
		// cleared become 0x1.
		flags = value ? flags | flag : flags & ~flag;
	}

	/** @return True if the cell only routes a signal through its BEL. */
	public boolean isRoutethru() {
		return (flags & ROUTETHRU) != 0;
	}

	public void setRoutethru(boolean routethru) {
		setFlag(ROUTETHRU, routethru);
	}

	public boolean isBELFixed() {
		return (flags & BEL_FIXED) != 0;
	}

	public void setBELFixed(boolean belFixed) {
		setFlag(BEL_FIXED, belFixed);
	}

	public boolean isSiteFixed() {
		return (flags & SITE_FIXED) != 0;
	}

	public void setSiteFixed(boolean siteFixed) {
		setFlag(SITE_FIXED, siteFixed);
	}

	public boolean isLocked() {
		return (flags & LOCKED) != 0;
	}

	public void setLocked(boolean locked) {
		setFlag(LOCKED, locked);
	}

	/** @return True if the cell locks its site without a BEL. */
	public boolean isNullBEL() {
		return (flags & NULL_BEL) != 0;
	}

	public void setNullBEL(boolean nullBEL) {
		setFlag(NULL_BEL, nullBEL);
	}

	/** @return True if the cell stands for a port of its site. */
	public boolean isPort() {
		// This depends only on the type string, while isLockedPlaceholder depends only on the
		// name.
		return PORT_TYPE.equals(type);
	}

	/** @return True if the cell only holds a locked location. */
	public boolean isLockedPlaceholder() {
		return LOCKED_NAME.equals(name);
	}

	public SiteInst getSiteInst() {
		return siteInst;
	}

	public void setSiteInst(SiteInst siteInst) {
		this.siteInst = siteInst;
	}

	/** @return The site type the cell's locked location was blocked for, or null. */
	public SiteTypeEnum getAltBlockedSiteType() {
		return altBlockedSiteType;
	}

	public void setAltBlockedSiteType(SiteTypeEnum altBlockedSiteType) {
		this.altBlockedSiteType = altBlockedSiteType;
	}

	public BEL getBEL() {
		return bel;
	}

	/** @return The name of the cell's BEL, or null. */
	public String getBELName() {
		return bel == null ? null : bel.getName();
	}

	public void setBEL(BEL bel) {
		this.bel = bel;
	}

	/** @return The map of physical pin names to logical pin names. */
	public Map<String, String> getPinMappingsP2L() {
		// The live map: changes to it go straight into the cell.
		return pinMappingsP2L;
	}

	/**
	 * @param physPin The physical (BEL) pin name.
	 * @param logPin The logical (cell) pin name.
	 */
	public void addPinMapping(String physPin, String logPin) {
		// Adding a physical pin again replaces its logical pin.
		pinMappingsP2L.put(physPin, logPin);
	}

	/** @return The logical pin mapped to a physical pin, or null. */
	public String getLogicalPinMapping(String physPin) {
		return pinMappingsP2L.get(physPin);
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

	public boolean hasAltPinMappings() {
		return !altPinMappings.isEmpty();
	}

	public AltPinMapping getAltPinMapping(String physPin) {
		return altPinMappings.get(physPin);
	}

	public void addAltPinMapping(String physPin, AltPinMapping mapping) {
		// Adding a physical pin again replaces its mapping.
		altPinMappings.put(physPin, mapping);
	}

	/**
	 * Prepares the cell before its design's netlist is written; a cell of this model keeps nothing
	 * the netlist must be given first.
	 */
	public void prepareForNetlistWrite() {
	}
}
