package com.ellarel.rapidwright.device;

/**
 * A tile of the device grid: its position, name, type, sites and wires.
 */
public class Tile {

	private static final Site[] EMPTY_SITES = new Site[0];

	private Device device;

	private int row;

	private int column;

	private String name;

	private String nameRoot;

	private int tileXCoordinate;

	private int tileYCoordinate;

	/** Index of the tile's wire data in the device */
	private int typeIndex;

	private TileTypeData tileTypeData;

	private Site[] sites = EMPTY_SITES;

	/** Running total of wires over the tiles before this one in row-major order */
	private int uniqueAddress;

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public Device getDevice() {
		return device;
	}

	public void setDevice(Device device) {
		this.device = device;
	}

	/**
	 * Sets the name and name root of the tile; the X and Y coordinates are read from the name's
	 * suffix (root + "_X&lt;x&gt;Y&lt;y&gt;").
	 * @param name The full tile name.
	 * @param nameRoot The name without its coordinates.
	 */
	public void setNames(String name, String nameRoot) {
		this.name = name;
		this.nameRoot = nameRoot;
		// lastIndexOf, because the root itself may contain 'Y'. The name must be the root followed
		// by "_X<x>Y<y>", or parseInt throws. For example, "CLBLL_L_X2Y5" with root "CLBLL_L"
		// gives x 2 (after skipping "_X") and y 5.
		int y = name.lastIndexOf('Y');
		tileXCoordinate = Integer.parseInt(name.substring(nameRoot.length() + 2, y));
		tileYCoordinate = Integer.parseInt(name.substring(y + 1));
	}

	public String getName() {
		return name;
	}

	public String getNameRoot() {
		return nameRoot;
	}

	/** @return The X coordinate in the tile's name. */
	public int getTileXCoordinate() {
		return tileXCoordinate;
	}

	/** @return The Y coordinate in the tile's name. */
	public int getTileYCoordinate() {
		return tileYCoordinate;
	}

	public void setTypeIndex(int typeIndex) {
		this.typeIndex = typeIndex;
	}

	/**
	 * Gets the wire data of this tile, which maps its wires to nodes.
	 * @return The tile wire data, or null if the device holds none for this tile.
	 */
	public TileWireData getTileWireData() {
		TileWireData[] data = device.getTileWireData();
		// A typeIndex past the end of the device's array yields null rather than an exception.
		return typeIndex < data.length ? data[typeIndex] : null;
	}

	public TileTypeData getTileTypeData() {
		return tileTypeData;
	}

	public void setTileTypeData(TileTypeData tileTypeData) {
		this.tileTypeData = tileTypeData;
	}

	public TileTypeEnum getTileTypeEnum() {
		return tileTypeData.getTileTypeEnum();
	}

	/** @return The sites of this tile (empty if none). */
	public Site[] getSites() {
		return sites;
	}

	public void setSites(Site[] sites) {
		// Null becomes the shared empty array, so getSites never returns null.
		this.sites = sites == null ? EMPTY_SITES : sites;
	}

	/** @return The row-major index of the tile in its device's grid, as {@link Device#getTile(int)} takes it. */
	public int getTileIndex() {
		// For example, row 2 and column 3 in a 100-column device give 203. The device must be set
		// before this is called.
		return row * device.getColumns() + column;
	}

	public void setUniqueAddress(int uniqueAddress) {
		this.uniqueAddress = uniqueAddress;
	}

	/** @return The number of wires in this tile. */
	public int getWireCount() {
		return tileTypeData.getWireNames().length;
	}

	/**
	 * Gets the index of a wire of this tile by name.
	 * @param wireName The wire name.
	 * @return The wire index, or null if the tile has no such wire.
	 */
	public Integer getWireIndex(String wireName) {
		// Returns the boxed value, so a missing wire is null; unboxing it into an int would throw.
		return tileTypeData.getWireIndexMap().get(wireName);
	}

	/**
	 * Gets the name of a wire of this tile.
	 * @param wire The wire index.
	 * @return The wire name.
	 */
	public String getWireName(int wire) {
		return tileTypeData.getWireNames()[wire];
	}

	/**
	 * @param wire A wire index.
	 * @return The tile PIPs that end on the wire: their start wires.
	 */
	public EncodedWire[] getBackwardTilePIPs(int wire) {
		return tileTypeData.getSourceConnections()[wire];
	}

	/**
	 * @param wire A wire index.
	 * @return The site pin on the wire, or null.
	 */
	public SitePin getSitePinFromWire(int wire) {
		// The packed value holds the site index in its upper 16 bits and the pin index in its
		// lower 16. For example, 0x00010003 is pin 3 of site 1. A new SitePin is built on each
		// call.
		Integer sitePin = tileTypeData.getPinWireMap().get(wire);
		if (sitePin == null) return null;
		Site site = sites[sitePin >>> 16];
		return new SitePin(site, site.getSiteTypeData().getPinNames()[sitePin & 0xffff]);
	}

	/** @return The clock region this tile is in, or null. */
	public ClockRegion getClockRegion() {
		return device.getClockRegionFromTile(this);
	}

	/** @return The SLR this tile is in, or null. */
	public SLR getSLR() {
		return device.getSLRFromTile(this);
	}

	@Override
	public String toString() {
		return name;
	}
}
