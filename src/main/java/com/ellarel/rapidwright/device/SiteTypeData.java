package com.ellarel.rapidwright.device;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Provides information about a site like the index, size, site type
 * enumeration, {@link BEL}s and other data structures one can expect to find
 * inside of a site.
 */
public final class SiteTypeData {

	private String name;

	private SiteTypeEnum siteType;

	private String typeName;

	private SiteTypeEnum typeEnum;

	private String[] altSiteTypeNames;

	private SiteTypeEnum[] altSiteTypes;

	private String[] pinNames;

	private Map<String, String> pinAliases;

	private Map<String, String> reversePinAliases;

	private Map<String, Integer> pinIndexMap;

	private int maxIndex;

	private int siteIndex;

	private BEL[] bels;

	private Map<String, BEL> belMap;

	private String[] belNames;

	private Map<String, Integer> belIndexMap;

	private String[] wireNames;

	private Map<String, Integer> wireIndexMap;

	private BELPin[][] pinsByWire;
	
	private SitePIP[] pips;
	
	private Map<SitePIP, Integer> pipIndexMap;

	private int belCount;

	private int pinMask = 0;

	private int belMask = 0;

	private boolean initialized = false;

	private static HashMap<String, SiteTypeEnum> siteTypeByName;

	private static SiteTypeEnum[] emptySiteTypes = new SiteTypeEnum[0];
	
	/**
	 * Constructs the site with the given name as a site type. Also looks up the
	 * assigned enum from the given name if it exists and assigns its type enum as
	 * well.
	 *
	 * @param name The name of the site type to construct.
	 */
	protected SiteTypeData(String name) {
		// containsKey is checked first because SiteTypeEnum.valueOf throws for a name with no
		// matching constant. Unknown names leave the enum null.
		if (siteTypeLookup().containsKey(name)) {
			this.siteType = SiteTypeEnum.valueOf(name);
		} else {
			this.siteType = null;
		}
		this.name = name;
		// The lookup maps start empty and are filled by the reader after the names they index are
		// set.
		pinIndexMap = new HashMap<String, Integer>();
		belMap = new HashMap<String, BEL>();
		belIndexMap = new HashMap<String, Integer>();
		wireIndexMap = new HashMap<String, Integer>();
	}

	private SiteTypeData() {
		/* empty constructor */}

	private static Map<String, SiteTypeEnum> siteTypeLookup() {
		// The name table is built once on first use from every SiteTypeEnum constant and is shared
		// by all instances.
		if (siteTypeByName == null) {
			siteTypeByName = new HashMap<String, SiteTypeEnum>();
			for (SiteTypeEnum ste : SiteTypeEnum.values()) {
				siteTypeByName.put(ste.name(), ste);
			}
		}
		return siteTypeByName;
	}

	/**
	 * Gets the pin from the given full name of the form BEL/pin. If the name has no
	 * '/' separator, it is used as both the Bel name and the pin name.
	 *
	 * @param name The full name of the BelPin to recover.
	 * @return The pin belonging to this site, if it exists. Otherwise, null.
	 */
	public final BELPin getPinByPath(String name) {
		BEL bel;
		int index = name.indexOf('/');
		// Without a '/', the whole name is used as both the BEL name and the pin name, so "A"
		// looks up pin A on BEL A.
		if (index == -1) {
			if ((bel = belMap.get(name)) == null)
				return null;
			return bel.getPin(name);
		}
		return getPin(name.substring(0, index), name.substring(index + 1));
	}

	/**
	 * Gets the Bel pin belonging to this site given the Bel name and pin name.
	 *
	 * @param belName The name of the Bel associated with the pin.
	 * @param pinName The name of the Bel pin associated with the Bel name in this
	 *                site.
	 * @return The output Bel pin in this site.
	 */
	public final BELPin getPin(String belName, String pinName) {
		BEL bel = belMap.get(belName);
		if (bel == null)
			return null;
		return bel.getPin(pinName);
	}

	/**
	 * The name of the type of site this is.
	 *
	 * @return The name of this type of site as a string.
	 */
	public final String getName() {
		return name;
	}

	/**
	 * The enum assigned to this type of site or null if it is not known.
	 *
	 * @return The loaded common {@link SiteTypeEnum} if there is a known one or
	 *         null if it is not known.
	 */
	public final SiteTypeEnum getSiteType() {
		return siteType;
	}

	/**
	 * An array of all the possible pin names for this type of site.
	 *
	 * @return A listing of all the possible pins in this type of site.
	 */
	public final String[] getPinNames() {
		return pinNames;
	}

	/**
	 * Gets the map with keys representing the names of pins and their indicies in
	 * this site type data.
	 *
	 * @return A map of index values accessible by BelPin name string keys.
	 */
	public final Map<String, Integer> getPinIndexMap() {
		return pinIndexMap;
	}

	/**
	 * Gets the Bels of this type of site.
	 *
	 * @return All possible Bels that are contained within this type of site.
	 */
	public final BEL[] getBels() {
		return bels;
	}

	/**
	 * Gets the map of Bel names and their associated Bel objects.
	 *
	 * @return A map to lookup Bel objects by their name in this type of site.
	 */
	public final Map<String, BEL> getBelMap() {
		return belMap;
	}

	/**
	 * Gets the names of all the Bels this type of site contains.
	 *
	 * @return The name of all Bels contained in this site type.
	 */
	public final String[] getBelNames() {
		return belNames;
	}

	/**
	 * Gets the Bel name associated with an index or null if the index is -1.
	 *
	 * @param index The index of the Bel in this type of site.
	 * @return The name of the Bel at the provided index or null if the index is
	 *         -1.
	 */
	public final String getBelName(int index) {
		// -1 is the sentinel for no BEL. Any other out-of-range index fails at the array access.
		if (index == -1)
			return null;
		return belNames[index];
	}

	/**
	 * The name of the wire belonging to the wire map by the given index.
	 *
	 * @param wireIndex The index of the wire stored in the wire map.
	 * @return The string representation of the requested wire as a name.
	 */
	public final String getWireName(int wireIndex) {
		return wireNames[wireIndex];
	}

	/**
	 * Gets all the available wire names for this type of site.
	 *
	 * @return All the wire names of this type of site.
	 */
	public final String[] getWireNames() {
		return wireNames;
	}

	/**
	 * Assigns the wire names for this type of site. Should be called before a
	 * getWireName() request.
	 *
	 * @param wireNames The desired wire names in a string array.
	 */
	public final void setWireNames(String[] wireNames) {
		this.wireNames = wireNames;
	}

	/**
	 * Gets the map of wire names to their indexes for this type of site.
	 * 
	 * @return The wire index map for this type of site.
	 */
	public final Map<String, Integer> getWireIndexMap() {
		return wireIndexMap;
	}

	/**
	 * Gets all the SitePIPs associated with this type of site.
	 *
	 * @return An array of all possible SitePIPs for this type of site.
	 */
	public final SitePIP[] getPips() {
		return pips;
	}

	/**
	 * Gets the SitePIP at the requested index for this type of site.
	 * 
	 * @param index The index of the sought after SitePIP.
	 * @return The SitePIP assigned to this type of site.
	 */
	public final SitePIP getPip(int index) {
		return pips[index];
	}

	/**
	 * Gets the first site PIP of the given Bel pin.
	 * 
	 * @param pin The Bel pin belonging to this type of site to use to find its
	 *            first associated site pip.
	 * 
	 * @return The first site PIP of the pin, or null if it has none.
	 */
	public static SitePIP getFirstSitePIP(BELPin pin) {
		// The first PIP follows the order of the pin's list, which the reader fills in stream
		// order.
		Iterator<SitePIP> iter = pin.getSitePIPs().iterator();
		if (iter.hasNext())
			return iter.next();
		return null;
	}

	/**
	 * Gets the index of this type of site in the array of site types it was read
	 * into.
	 *
	 * @return The index of this site type.
	 */
	public final int getSiteIndex() {
		return siteIndex;
	}

	/**
	 * Sets the index of this type of site in the array of site types.
	 *
	 * @param siteIndex The index of this site type.
	 */
	protected final void setSiteIndex(int siteIndex) {
		this.siteIndex = siteIndex;
	}

	/**
	 * Sets the known pin names of this type of site.
	 *
	 * @param pinNames The array of all of a type of sites possible pin names.
	 */
	protected final void setPinNames(String[] pinNames) {
		this.pinNames = pinNames;
	}

	/**
	 * Assigns the {@link BEL}s to this site type.
	 *
	 * @param bels The Bels associated with this type of site.
	 */
	protected final void setBels(BEL[] bels) {
		this.bels = bels;
	}

	/**
	 * Sets the Bel names of this type of site and allocates the pins-by-wire
	 * array with one entry per Bel name.
	 *
	 * @param belNames The array of all Bel names in this type of site.
	 */
	protected final void setBelNames(String[] belNames) {
		this.belNames = belNames;
		// This replaces any pins-by-wire array set before with one sized by the number of BEL
		// names. setPinsByWire must be called after this to keep a table read from input.
		pinsByWire = new BELPin[belNames.length][];
	}

	/**
	 * Set instance map for available PIPs.
	 *
	 * @param pips An array of all possible SitePIPs inside this type of site.
	 */
	protected final void setPips(SitePIP[] pips) {
		this.pips = pips;
	}

	/**
	 * Gets the maximum index of pins in this type of site.
	 * 
	 * @return The highest pin index contained in this type of site.
	 */
	public final int getMaxIndex() {
		return maxIndex;
	}

	/**
	 * Assigns the greatest index of the pins used in this type of site.
	 * 
	 * @param maxIndex The highest pin index contained in this type of site.
	 */
	protected final void setMaxIndex(int maxIndex) {
		this.maxIndex = maxIndex;
	}

	/**
	 * Checks if the pin of the given name is in range of the indices in this type
	 * of site.
	 * 
	 * @param pinName The name of the pin to use in the check.
	 * @return True if the sought after pin name is within current index bounds.
	 */
	public final boolean isPinInRange(String pinName) {
		// If the name is not a pin, it is looked up again under the pin name its alias maps back
		// to.
		Integer pinIndex = (pinIndexMap.get(pinName));
		if (pinIndex == null) {
			pinIndex = (pinIndexMap.get(getReversePinAlias(pinName)));
		}
		return pinIndex != null && isAtOrBelowMax(pinIndex);
	}

	/**
	 * Checks if the given index is in range of the indices in this type of site.
	 * 
	 * @param index The integer search for given a known pin index.
	 * @return True if the index is in bounds.
	 */
	public final boolean isAtOrBelowMax(int index) {
		// maxIndex itself counts as in range.
		if (index <= maxIndex)
			return true;
		return false;
	}

	/**
	 * Checks if the given index is out of range of the indices in this type of
	 * site.
	 * 
	 * @param pinName The name of the pin to use in the check.
	 * @return True if the name is out of bounds.
	 */
	public final boolean isPinOutOfRange(String pinName) {
		Integer pinIndex = (pinIndexMap.get(pinName));
		if (pinIndex == null) {
			pinIndex = (pinIndexMap.get(getReversePinAlias(pinName)));
		}
		return pinIndex == null || isAboveMax(pinIndex);
	}

	/**
	 * Checks if the given index is greater than the maximum allowable index for
	 * this site.
	 * 
	 * @param index The integer search for given a known pin index.
	 * @return True if the index is out of bounds.
	 */
	public final boolean isAboveMax(int index) {
		if (index > maxIndex)
			return true;
		return false;
	}

	/**
	 * Gets the bel index map in order to allow lookup of indices by name.
	 *
	 * @return The map of all bel names to int equivalent of their indices in this
	 *         type of site.
	 */
	public final Map<String, Integer> getBelIndexMap() {
		return belIndexMap;
	}

	/**
	 * Gets the Bel index from the provided name of the Bel.
	 * 
	 * @param name The Bel name to locate an index for.
	 * @return The constant index for the Bel from this type of site.
	 */
	public final Integer getBelIndex(String name) {
		return belIndexMap.get(name);
	}

	/**
	 * Gets the Bel object assigned with the provided name from this type of site.
	 * 
	 * @param name The name of the Bel to look up.
	 * @return The Bel object associated with the provided name from this type of
	 *         site.
	 */
	public final BEL getBel(String name) {
		return belMap.get(name);
	}

	/**
	 * Gets the index of the given pin name for this type of site.
	 *
	 * @param pinName The name of the pin to get the index of.
	 * @return A negative 1 value if it does not exist in this type of site. The
	 *         pin's index value if it found in this type of site.
	 */
	public final int getPinIndex(String pinName) {
		Integer index = pinIndexMap.get(pinName);
		if (index == null)
			return -1;
		// Only the low 16 bits of the stored index are returned, so indexes must stay below 65536
		// to come back intact.
		return index & 0xffff;
	}

	/**
	 * Gets the size of pin names found in this type of site. This method is
	 * dependent on {@link #setPinNames(String[]) setPinNames}.
	 *
	 * @return The number of pin names found in this type of site.
	 */
	public final int getPinNameCount() {
		// This throws NullPointerException until setPinNames has been called.
		return pinNames.length;
	}

	/**
	 * Ensures the given pin is found in this type of site.
	 *
	 * @param pin The pin to inquire about.
	 * @return True if the pin is contained in this site. False, if this site does
	 *         not contain it.
	 */
	private boolean containsPin(String pin) {
		return pinIndexMap.containsKey(pin);
	}

	/**
	 * Assigns the BelPins of each wire for this site type.
	 * 
	 * @param pinsByWire The BelPins of each wire.
	 */
	public final void setPinsByWire(BELPin[][] pinsByWire) {
		this.pinsByWire = pinsByWire;
	}

	/**
	 * Returns the BelPins on the given wire index for this site type.
	 *
	 * @param index The associated index which reflects the wire names indexed in
	 *              {@link #getWireNames()}.
	 * @return The BelPins on the wire at index, or an empty array if the index is
	 *         out of range.
	 */
	public final BELPin[] getPinsForWire(int index) {
		BELPin[] pins = Site.EMPTY_BEL_PINS;
		// Indexes outside the array give the shared empty pin array. A slot inside the range is
		// returned as stored.
		if (index >= 0 && index < pinsByWire.length) {
			pins = pinsByWire[index];
		}
		return pins;
	}

	/**
	 * Gets the number of Bels of class {@link BELClass#BEL} in this type of site.
	 * 
	 * @return The number of Bels of class BEL in this type of site.
	 */
	public final int getBELCount() {
		return belCount;
	}

	/**
	 * Sets the number of Bels of class {@link BELClass#BEL} in this type of site.
	 * 
	 * @param belCount The number of Bels of class BEL in this type of site.
	 */
	public final void setBELCount(int belCount) {
		this.belCount = belCount;
	}

	/**
	 * Gets the pin mask for this type of site.
	 * 
	 * @return The pinMask associated with this type of site.
	 */
	public final int getPinMask() {
		return pinMask;
	}

	/**
	 * Sets the pin mask for this type of site.
	 * 
	 * @param pinMask The pinMask associated with this type of site.
	 */
	protected final void setPinMask(int pinMask) {
		this.pinMask = pinMask;
	}

	/**
	 * Gets the enum of the type name set on this site type, or null if the name
	 * has no known enum.
	 *
	 * @return The site type enum of the type name.
	 */
	public final SiteTypeEnum getTypeEnum() {
		return typeEnum;
	}

	/**
	 * Sets the type name of this site type. This will also look up the enum
	 * associated with it and assign it if it exists, otherwise null will result.
	 *
	 * @param typeName The type name of this site type.
	 */
	public final void setTypeName(String typeName) {
		// This is the same guard as in the constructor: unknown names leave typeEnum null rather
		// than letting valueOf throw.
		if (siteTypeLookup().containsKey(typeName)) {
			this.typeEnum = SiteTypeEnum.valueOf(typeName);
		} else {
			this.typeEnum = null;
		}

		this.typeName = typeName;
	}

	/**
	 * If there are alternative site types for this type, they are listed here.
	 *
	 * @return The alternative site types, or an empty array if there are none.
	 */
	public final SiteTypeEnum[] getAltSiteTypes() {
		// Site types read without alternative names never get this array set, hence the shared
		// empty array.
		if (altSiteTypes == null)
			return emptySiteTypes;
		return altSiteTypes;
	}

	/**
	 * An array of potential altSiteTypes which this site name can resemble.
	 * 
	 * @param altSiteTypeNames Optional site type names for this site.
	 */
	protected final void setAltSiteTypeNames(String[] altSiteTypeNames) {
		// Names with no matching enum become null entries, so positions stay aligned with the
		// names.
		SiteTypeEnum[] altSiteTypes = new SiteTypeEnum[altSiteTypeNames.length];
		for (int i = 0; i < altSiteTypeNames.length; i++) {
			if (siteTypeLookup().containsKey(altSiteTypeNames[i])) {
				altSiteTypes[i] = SiteTypeEnum.valueOf(altSiteTypeNames[i]);
			} else {
				altSiteTypes[i] = null;
			}
		}
		this.altSiteTypes = altSiteTypes;
		this.altSiteTypeNames = altSiteTypeNames;
	}

	/**
	 * Sets the map of pin aliases of this type of site.
	 * 
	 * @param pinAliases Map from pin names to their aliases.
	 */
	protected final void setPinAliases(Map<String, String> pinAliases) {
		this.pinAliases = pinAliases;
	}

	/**
	 * Attempts to get the alias name of a pin in this site. If no aliases are set,
	 * the pin name is returned when it is found in this type of site, otherwise
	 * null. If aliases are set, a pin without an alias returns its own name.
	 *
	 * @param pinName The pin name to look up the associated alias with.
	 * @return The alias of the pin, the pin name, or null.
	 */
	public final String getPinAlias(String pinName) {
		if (pinAliases == null) {
			if (containsPin(pinName)) {
				return pinName;
			} else {
				return null;
			}
		}
		// With aliases present, a name with no alias is returned unchanged, whether or not it is a
		// pin of this site type.
		String alias = pinAliases.get(pinName);
		if (alias == null)
			return pinName;

		return alias;
	}

	/**
	 * Finds the pin that has the given alias from this type of site.
	 *
	 * @param pinName The alias to use to find the internal actual pin name in this
	 *                type of site.
	 * @return The corresponding pin name that has the alias provided, the given
	 *         name if no pin has that alias, or null if no aliases are set and the
	 *         pin is not in this type of site.
	 */
	public final String getReversePinAlias(String pinName) {
		if (pinAliases == null) {
			if (containsPin(pinName)) {
				return pinName;
			} else {
				return null;
			}
		}
		// The reverse map is built once, from the aliases present at the first call, and
		// setPinAliases does not clear it. If two pins share an alias, the entry iterated last
		// wins.
		if (reversePinAliases == null) {
			reversePinAliases = new HashMap<String, String>();
			for (Map.Entry<String, String> entry : pinAliases.entrySet()) {
				reversePinAliases.put(entry.getValue(), entry.getKey());
			}
		}
		String alias = reversePinAliases.get(pinName);
		if (alias == null)
			return pinName;

		return alias;
	}

	/**
	 * Gets the index of the site PIP from a site PIP of this type of site.
	 * 
	 * @param pip The sought after site PIP to find in this type of site.
	 * @return The index corresponding to the provided site PIP or null if it is not
	 *         found.
	 */
	public final Integer getPipIndex(SitePIP pip) {
		return pipIndexMap.get(pip);
	}

	/**
	 * Assigns the value map for this type of site to turn pips into indexes.
	 * 
	 * @param map The site PIP to index map associated with this type of site.
	 */
	protected final void setPipIndexMap(Map<SitePIP, Integer> map) {
		pipIndexMap = map;
	}

	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		// The hash uses only the name.
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SiteTypeData other = (SiteTypeData) obj;
		if (!name.equals(other.name))
			return false;
		return true;
	}

	@Override
	public final String toString() {
		return name;
	}
}
