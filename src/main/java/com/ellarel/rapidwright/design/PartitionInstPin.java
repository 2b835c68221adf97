package com.ellarel.rapidwright.design;

/**
 * A pin record of an XDEF partition-pin section (version 4 and later): a pin of an instance.
 */
public class PartitionInstPin {

	/**
	 * Each field is null or false until its setter runs, so a record read without a value keeps
	 * that default.
	 */
	private String name;

	private String instanceName;

	private String cellType;

	private boolean fixed;

	/** Pin name */
	public void setName(String name) { this.name = name; }
	public String getName() { return name; }

	/** Instance name */
	public void setInstanceName(String instanceName) { this.instanceName = instanceName; }
	public String getInstanceName() { return instanceName; }

	/** Cell type of the instance */
	public void setCellType(String cellType) { this.cellType = cellType; }
	public String getCellType() { return cellType; }

	/** Whether the pin is fixed */
	public void setFixed(boolean fixed) { this.fixed = fixed; }
	public boolean isFixed() { return fixed; }
}
