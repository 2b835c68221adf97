/*
 * Holds the mapping for one physical pin of a route-thru cell: the logical pin name, plus the name
 * and type of the other cell it maps to. Cell keeps these mappings in a map keyed by physical pin
 * name, through addAltPinMapping.
 */
package com.ellarel.rapidwright.design;

/**
 * The logical pin a physical pin of a route-thru cell maps to on another cell.
 */
public class AltPinMapping {

	private String logicalName;

	private String altCellName;

	private String altCellType;

	/**
	 * All three fields stay null until the setters fill them.
	 */
	public AltPinMapping() {
	}

	public AltPinMapping(String logicalName, String altCellName, String altCellType) {
		this.logicalName = logicalName;
		this.altCellName = altCellName;
		this.altCellType = altCellType;
	}

	public String getLogicalName() {
		return logicalName;
	}

	public void setLogicalName(String logicalName) {
		this.logicalName = logicalName;
	}

	public String getAltCellName() {
		return altCellName;
	}

	public void setAltCellName(String altCellName) {
		this.altCellName = altCellName;
	}

	public String getAltCellType() {
		return altCellType;
	}

	public void setAltCellType(String altCellType) {
		this.altCellType = altCellType;
	}
}
