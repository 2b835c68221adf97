package com.ellarel.rapidwright.design;

/**
 * A terminal record of an XDEF partition-pin section (version 6 and later).
 */
public class PartitionTerminal {

	/**
	 * Each field stays null until its setter runs, so a record read without a value keeps null.
	 */
	private String instanceName;

	private String cellType;

	private String name;

	private String value;

	private String extra;

	/** Instance name */
	public void setInstanceName(String instanceName) { this.instanceName = instanceName; }
	public String getInstanceName() { return instanceName; }

	/** Cell type of the instance */
	public void setCellType(String cellType) { this.cellType = cellType; }
	public String getCellType() { return cellType; }

	/** Terminal name */
	public void setName(String name) { this.name = name; }
	public String getName() { return name; }

	/** Value read with the record */
	public void setValue(String value) { this.value = value; }

	/** Extra text read with the record */
	public void setExtra(String extra) { this.extra = extra; }
}
