package com.ellarel.rapidwright.design;

/**
 * A terminal record of an XDEF partition-pin section (version 6 and later).
 */
public class b {

	private String instanceName;

	private String cellType;

	private String name;

	private String value;

	private String extra;

	/** Instance name */
	public void a(String instanceName) { this.instanceName = instanceName; }
	public String a() { return instanceName; }

	/** Cell type of the instance */
	public void b(String cellType) { this.cellType = cellType; }
	public String b() { return cellType; }

	/** Terminal name */
	public void c(String name) { this.name = name; }
	public String c() { return name; }

	/** Value read with the record */
	public void d(String value) { this.value = value; }

	/** Extra text read with the record */
	public void e(String extra) { this.extra = extra; }
}
