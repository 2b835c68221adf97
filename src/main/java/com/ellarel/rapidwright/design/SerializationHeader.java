package com.ellarel.rapidwright.design;

/**
 * The XDEF serialization header of a design: its text fields in file order, the per site type
 * table, the name-cache offset and total length, and the partition-pin section's version and
 * magic.
 */
public class SerializationHeader {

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
	public void setArchiveName(String archiveName) { this.archiveName = archiveName; }
	public String getArchiveName() { return archiveName; }

	/** Archive version (text field 2) */
	public void setArchiveVersion(int archiveVersion) { this.archiveVersion = archiveVersion; }
	public int getArchiveVersion() { return archiveVersion; }

	/** Text field 3 */
	public void setField3(int field3) { this.field3 = field3; }
	public int getField3() { return field3; }

	/** Text field 4 */
	public void setField4(int field4) { this.field4 = field4; }
	public int getField4() { return field4; }

	/** XDEF version (text field 5) */
	public void setXdefVersion(int xdefVersion) { this.xdefVersion = xdefVersion; }
	public int getXdefVersion() { return xdefVersion; }

	/** Product banner (text field 6) */
	public void setBanner(String banner) { this.banner = banner; }
	public String getBanner() { return banner; }

	/** Whether routing follows (text field 7) */
	public void setRouted(boolean routed) { this.routed = routed; }
	public boolean isRouted() { return routed; }

	/** Text field 8 (site type count) */
	public void setField8(int field8) { this.field8 = field8; }
	public int getField8() { return field8; }

	/** Text field 9 */
	public void setField9(String field9) { this.field9 = field9; }
	public String getField9() { return field9; }

	/** Device name (text field 10) */
	public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
	public String getDeviceName() { return deviceName; }

	/** Package name (text field 11) */
	public void setPackageName(String packageName) { this.packageName = packageName; }
	public String getPackageName() { return packageName; }

	/** Length of the per site type table */
	public void setTableSize(int tableSize) { this.tableSize = tableSize; }
	public int getTableSize() { return tableSize; }

	/** Per site type table columns */
	public void setTableKeys(int[] tableKeys) { this.tableKeys = tableKeys; }
	public int[] getTableKeys() { return tableKeys; }
	public void setTableValues(int[] tableValues) { this.tableValues = tableValues; }
	public int[] getTableValues() { return tableValues; }
	public void setTableSizes(int[] tableSizes) { this.tableSizes = tableSizes; }
	public int[] getTableSizes() { return tableSizes; }
	public void setTableNames(String[] tableNames) { this.tableNames = tableNames; }
	public String[] getTableNames() { return tableNames; }

	/** Timestamp, written unsigned */
	public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
	public long getTimestamp() { return timestamp; }

	/** Last text field */
	public void setLast(int last) { this.last = last; }
	public int getLast() { return last; }

	/** Offset of the name cache in the XDEF data */
	public void setNameCacheOffset(long nameCacheOffset) { this.nameCacheOffset = nameCacheOffset; }
	public long getNameCacheOffset() { return nameCacheOffset; }

	/** Total length of the XDEF data */
	public void setTotalLength(long totalLength) { this.totalLength = totalLength; }
	public long getTotalLength() { return totalLength; }

	/** Enable flags */
	public void setEnableFlags(boolean enableFlags) { this.enableFlags = enableFlags; }
	public boolean isEnableFlags() { return enableFlags; }

	/** Partition-pin section version */
	public void setPartitionVersion(Integer partitionVersion) { this.partitionVersion = partitionVersion; }
	public Integer getPartitionVersion() { return partitionVersion; }

	/** Partition-pin section magic */
	public void setPartitionMagic(Integer partitionMagic) { this.partitionMagic = partitionMagic; }
	public Integer getPartitionMagic() { return partitionMagic; }
}
