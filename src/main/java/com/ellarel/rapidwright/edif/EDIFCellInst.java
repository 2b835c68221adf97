package com.ellarel.rapidwright.edif;

/**
 * An instance of a cell inside another cell.
 */
public class EDIFCellInst extends EDIFName {

	private EDIFCell cellType;

	private EDIFCell parentCell;

	EDIFCellInst(String name, String edifName, EDIFCell cellType, EDIFCell parentCell) {
		super(name, edifName);
		this.cellType = cellType;
		this.parentCell = parentCell;
	}

	/** @return The cell this is an instance of. */
	public EDIFCell getCellType() {
		return cellType;
	}

	/** @return The cell holding this instance. */
	public EDIFCell getParentCell() {
		return parentCell;
	}
}
