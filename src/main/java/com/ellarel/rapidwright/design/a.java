package com.ellarel.rapidwright.design;

/**
 * A pin record of an XDEF partition-pin section (version 5 and later): a pin of an instance.
 */
public class a {

	private String name;

	private String instanceName;

	private String cellType;

	private boolean fixed;

	/** Pin name */
	public void a(String name) { this.name = name; }
	public String a() { return name; }

	/** Instance name */
	public void b(String instanceName) { this.instanceName = instanceName; }
	public String b() { return instanceName; }

	/** Cell type of the instance */
	public void c(String cellType) { this.cellType = cellType; }
	public String c() { return cellType; }

	/** Whether the pin is fixed */
	public void a(boolean fixed) { this.fixed = fixed; }
	public boolean a_4() { return fixed; }
}
