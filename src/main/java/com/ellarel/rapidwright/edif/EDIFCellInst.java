package com.ellarel.rapidwright.edif;

/**
 * An instance of a cell inside another cell.
 */
public class EDIFCellInst extends EDIFName {

	private EDIFCell cellType;

	EDIFCellInst(String name, String edifName, EDIFCell cellType) {
		super(name, edifName);
		this.cellType = cellType;
	}

	/** @return The cell this is an instance of. */
	public EDIFCell getCellType() {
		return cellType;
	}
}
