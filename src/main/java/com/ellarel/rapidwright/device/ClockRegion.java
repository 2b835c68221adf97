package com.ellarel.rapidwright.device;

/**
 * A clock region: a rectangle of tiles named X&lt;column&gt;Y&lt;row&gt;.
 */
public class ClockRegion {

	private int row;

	private int column;

	private String name;

	private Tile upperLeft;

	private Tile lowerRight;

	private SLR slr;

	/** @return The clock region row in the device (counted over all SLRs). */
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

	public void setName(String name) {
		this.name = name;
	}

	public Tile getUpperLeft() {
		return upperLeft;
	}

	public void setUpperLeft(Tile upperLeft) {
		this.upperLeft = upperLeft;
	}

	public Tile getLowerRight() {
		return lowerRight;
	}

	public void setLowerRight(Tile lowerRight) {
		this.lowerRight = lowerRight;
	}

	public SLR getSLR() {
		return slr;
	}

	public void setSLR(SLR slr) {
		this.slr = slr;
	}

	/** @return The tile in the middle of the region's corners, or null if a corner is missing. */
	public Tile getApproximateCenter() {
		if (upperLeft == null || lowerRight == null) return null;
		// Rows and columns are averaged separately with integer division, which rounds down.
		// Corner rows 0 and 59 give row 29; columns 10 and 45 give column 27.
		return upperLeft.getDevice().getTile((upperLeft.getRow() + lowerRight.getRow()) / 2,
				(upperLeft.getColumn() + lowerRight.getColumn()) / 2);
	}
}
