package com.ellarel.rapidwright.design;

/**
 * The XDEF serialization header of a design: its text fields in file order, the per site type
 * table, the name-cache offset and total length, and the partition-pin section's version and
 * magic.
 */
public class c {

	private String archiveName;

	private int archiveVersion;

	private int field3;

	private int field4;

	private int xdefVersion;

	private String banner;

	private boolean routed;

	private int field8;

	private String field9;

	private String deviceName;

	private String packageName;

	private int tableSize;

	private int[] tableKeys;

	private int[] tableValues;

	private int[] tableSizes;

	private String[] tableNames;

	private long timestamp;

	private int last;

	private long nameCacheOffset;

	private long totalLength;

	private boolean enableFlags;

	private Integer partitionVersion;

	private Integer partitionMagic;

	/** Archive name (text field 1) */
	public void a(String archiveName) { this.archiveName = archiveName; }
	public String a_5() { return archiveName; }

	/** Archive version (text field 2) */
	public void a(int archiveVersion) { this.archiveVersion = archiveVersion; }
	public int a_6() { return archiveVersion; }

	/** Text field 3 */
	public void b(int field3) { this.field3 = field3; }
	public int b_4() { return field3; }

	/** Text field 4 */
	public void c(int field4) { this.field4 = field4; }
	public int c() { return field4; }

	/** XDEF version (text field 5) */
	public void d(int xdefVersion) { this.xdefVersion = xdefVersion; }
	public int d() { return xdefVersion; }

	/** Product banner (text field 6) */
	public void b(String banner) { this.banner = banner; }
	public String b_5() { return banner; }

	/** Whether routing follows (text field 7) */
	public void a(boolean routed) { this.routed = routed; }
	public boolean a_7() { return routed; }

	/** Text field 8 (site type count) */
	public void e(int field8) { this.field8 = field8; }
	public int e() { return field8; }

	/** Text field 9 */
	public void c(String field9) { this.field9 = field9; }
	public String c_4() { return field9; }

	/** Device name (text field 10) */
	public void d(String deviceName) { this.deviceName = deviceName; }
	public String d_3() { return deviceName; }

	/** Package name (text field 11) */
	public void e(String packageName) { this.packageName = packageName; }
	public String e_3() { return packageName; }

	/** Length of the per site type table */
	public void f(int tableSize) { this.tableSize = tableSize; }
	public int f() { return tableSize; }

	/** Per site type table columns */
	public void a(int[] tableKeys) { this.tableKeys = tableKeys; }
	public int[] a_8() { return tableKeys; }
	public void b(int[] tableValues) { this.tableValues = tableValues; }
	public int[] b_6() { return tableValues; }
	public void c(int[] tableSizes) { this.tableSizes = tableSizes; }
	public int[] c_5() { return tableSizes; }
	public void a(String[] tableNames) { this.tableNames = tableNames; }
	public String[] a_9() { return tableNames; }

	/** Timestamp, written unsigned */
	public void c(long timestamp) { this.timestamp = timestamp; }
	public long c_6() { return timestamp; }

	/** Last text field */
	public void g(int last) { this.last = last; }
	public int g() { return last; }

	/** Offset of the name cache in the XDEF data */
	public void a(long nameCacheOffset) { this.nameCacheOffset = nameCacheOffset; }
	public long a_4() { return nameCacheOffset; }

	/** Total length of the XDEF data */
	public void b(long totalLength) { this.totalLength = totalLength; }
	public long b_2() { return totalLength; }

	/** Enable flags */
	public void b(boolean enableFlags) { this.enableFlags = enableFlags; }
	public boolean b_7() { return enableFlags; }

	/** Partition-pin section version */
	public void a(Integer partitionVersion) { this.partitionVersion = partitionVersion; }
	public Integer a() { return partitionVersion; }

	/** Partition-pin section magic */
	public void b(Integer partitionMagic) { this.partitionMagic = partitionMagic; }
	public Integer b() { return partitionMagic; }
}
