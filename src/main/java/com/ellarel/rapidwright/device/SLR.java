package com.ellarel.rapidwright.device;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A super logic region: one die of a device, a rectangle of tiles and its clock regions.
 */
public class SLR {

	private int index;

	private boolean master;

	private Tile lowerLeft;

	private Tile upperRight;

	private int configOrderIndex;

	/**
	 * Filled by addClockRegion in the order regions are added. getClockRegions returns this list
	 * itself, not a copy.
	 */
	private List<ClockRegion> clockRegions = new ArrayList<>();

	private int numOfClockRegionRows;

	private int numOfClockRegionColumns;

	public void setIndex(int index) {
		this.index = index;
	}

	public void setMaster(boolean master) {
		this.master = master;
	}

	public void setLowerLeft(Tile lowerLeft) {
		this.lowerLeft = lowerLeft;
	}

	public void setUpperRight(Tile upperRight) {
		this.upperRight = upperRight;
	}

	public void setConfigOrderIndex(int configOrderIndex) {
		this.configOrderIndex = configOrderIndex;
	}

	/**
	 * @param tile The tile to check.
	 * @return True if the tile lies within this SLR's corners (inclusive).
	 */
	public boolean containsTile(Tile tile) {
		// Rows count down the grid, so the upper-right corner holds the smaller row and the
		// lower-left the larger. Both corners must be set before this is called.
		return tile.getRow() >= upperRight.getRow() && tile.getRow() <= lowerLeft.getRow()
				&& tile.getColumn() >= lowerLeft.getColumn() && tile.getColumn() <= upperRight.getColumn();
	}

	public void addClockRegion(ClockRegion clockRegion) {
		clockRegions.add(clockRegion);
	}

	public Collection<ClockRegion> getClockRegions() {
		return clockRegions;
	}

	public int getNumOfClockRegionRows() {
		return numOfClockRegionRows;
	}

	public void setNumOfClockRegionRows(int numOfClockRegionRows) {
		this.numOfClockRegionRows = numOfClockRegionRows;
	}

	public void setNumOfClockRegionColumns(int numOfClockRegionColumns) {
		this.numOfClockRegionColumns = numOfClockRegionColumns;
	}
}
