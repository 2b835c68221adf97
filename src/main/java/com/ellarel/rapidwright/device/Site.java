package com.ellarel.rapidwright.device;

import java.util.HashMap;
import java.util.Map;

/**
 * A site of a tile: a named instance of a site type.
 */
public class Site {

	/**
	 * One shared zero-length array, so callers can return "no pins" without allocating.
	 */
	public static final BELPin[] EMPTY_BEL_PINS = new BELPin[0];

	/**
	 * Per architecture ({@link FamilyType} ordinal), the other site types a site type's contents
	 * can be placed on.
	 */
	@SuppressWarnings("unchecked")
	public static Map<SiteTypeEnum, SiteTypeEnum[]>[] siteTypeAliases = new Map[FamilyType.values().length];
	static {
		// Every architecture slot gets its own map, so a look-up by any FamilyType ordinal never
		// meets a null map. Each map starts with the same single alias, SLICEL onto SLICEM.
		for (int i = 0; i < siteTypeAliases.length; i++) {
			siteTypeAliases[i] = new HashMap<>();
			siteTypeAliases[i].put(SiteTypeEnum.SLICEL, new SiteTypeEnum[]{SiteTypeEnum.SLICEM});
		}
	}

	private int siteCode;

	private String name;

	private SiteTypeData siteTypeData;

	private Tile tile;

	private int indexInTile;

	int flags;

	public void setSiteCode(int siteCode) {
		this.siteCode = siteCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public SiteTypeData getSiteTypeData() {
		return siteTypeData;
	}

	public void setSiteTypeData(SiteTypeData siteTypeData) {
		this.siteTypeData = siteTypeData;
	}

	public Tile getTile() {
		return tile;
	}

	public void setTile(Tile tile) {
		this.tile = tile;
	}

	public void setIndexInTile(int indexInTile) {
		this.indexInTile = indexInTile;
	}

	/** @return The site type of this site. */
	public SiteTypeEnum getSiteTypeEnum() {
		// getSiteTypeEnum, getBEL and getPinIndex all need site type data to be set first.
		return siteTypeData.getSiteType();
	}

	/**
	 * @param name The BEL name.
	 * @return The BEL of this site with the given name, or null.
	 */
	public BEL getBEL(String name) {
		return siteTypeData.getBel(name);
	}

	/**
	 * @param pinName The site pin name.
	 * @return The index of the site pin, or -1 if the site has no such pin.
	 */
	public int getPinIndex(String pinName) {
		return siteTypeData.getPinIndex(pinName);
	}
}
