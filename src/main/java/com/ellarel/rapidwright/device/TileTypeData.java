package com.ellarel.rapidwright.device;

import java.util.HashMap;
import java.util.Map;

/**
 * What all tiles of one type share: their site types, wire names, PIPs and the tile wires of
 * their site pins.
 */
public class TileTypeData {

	private TileTypeEnum tileTypeEnum;

	private int typeIndex;

	private SiteTypeData[] siteTypes;

	private String[] wireNames;

	private int[] wireCounts;

	/**
	 * Per wire, the PIPs that end on it (their start wires). A bidirectional PIP is listed on both
	 * its wires; the entry for its reverse direction has the first flag set.
	 */
	private EncodedWire[][] sourceConnections;

	/** Per wire, the PIPs that start on it (their end wires) */
	private EncodedWire[][] sinkConnections;

	/** Per site, the tile wire of each site pin */
	private int[][] sitePinWires;

	/** Tile wire to (site index &lt;&lt; 16 | site pin index) */
	private Map<Integer, Integer> pinWireMap;

	private Map<String, Integer> wireIndexMap;

	/**
	 * numWires only presizes the name map. Wire names, connections and site pin wires stay null
	 * until their setters run.
	 */
	public TileTypeData(TileTypeEnum tileTypeEnum, int numSites, int numWires) {
		this.tileTypeEnum = tileTypeEnum;
		siteTypes = new SiteTypeData[numSites];
		pinWireMap = new HashMap<>();
		wireIndexMap = new HashMap<>(numWires);
	}

	public TileTypeEnum getTileTypeEnum() {
		return tileTypeEnum;
	}

	public int getTypeIndex() {
		return typeIndex;
	}

	public void setTypeIndex(int typeIndex) {
		this.typeIndex = typeIndex;
	}

	/** @return The site type of each site of the tile type; null where a site has none. */
	public SiteTypeData[] getSiteTypes() {
		return siteTypes;
	}

	public void setSiteTypes(SiteTypeData[] siteTypes) {
		this.siteTypes = siteTypes;
	}

	public String[] getWireNames() {
		return wireNames;
	}

	public void setWireNames(String[] wireNames) {
		this.wireNames = wireNames;
	}

	public void setWireCounts(int[] wireCounts) {
		this.wireCounts = wireCounts;
	}

	public EncodedWire[][] getSourceConnections() {
		return sourceConnections;
	}

	public void setSourceConnections(EncodedWire[][] sourceConnections) {
		this.sourceConnections = sourceConnections;
	}

	public void setSinkConnections(EncodedWire[][] sinkConnections) {
		this.sinkConnections = sinkConnections;
	}

	public void setSitePinWires(int[][] sitePinWires) {
		this.sitePinWires = sitePinWires;
	}

	/** @return The map of tile wire to (site index &lt;&lt; 16 | site pin index). */
	public Map<Integer, Integer> getPinWireMap() {
		return pinWireMap;
	}

	/** @return The map of wire name to wire index. */
	public Map<String, Integer> getWireIndexMap() {
		return wireIndexMap;
	}
}
