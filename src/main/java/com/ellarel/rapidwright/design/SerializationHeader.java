package com.ellarel.rapidwright.design;

/**
 * The XDEF serialization header of a design: its text fields in file order, the per site type
 * table, the name-cache offset and total length, and the partition-pin section's version and
 * magic.
 */
public class SerializationHeader {

	/**
	 * Every field holds null, 0 or false until its setter runs.
	 */
	private String archiveName;

	private int archiveVersion;

	private int field3;

	private int field4;

	private int xdefVersion;

	private String banner;

	private boolean routed;

	private int siteTypeCount;

	private String field9;

	private String deviceName;

	private String packageName;

	/**
	 * tableSize and siteTypeCount are set separately; nothing here ties them to each other.
	 */
	private int tableSize;

	/**
	 * The four column arrays are parallel: entry i of each describes the same site type. Nothing
	 * here checks that their lengths agree.
	 */
	private int[] siteTypeSecondaryPrimitives;

	private int[] siteTypeEntries;

	private int[] siteTypeConfigStarts;

	private String[] siteTypeNames;

	private long timestamp;

	private int last;

	/**
	 * Longs, so offsets and lengths above Integer.MAX_VALUE (2147483647) are representable.
	 */
	private long nameCacheOffset;

	private long totalLength;

	private boolean enableFlags;

	/**
	 * Boxed, so these stay null until set, unlike the int fields, which start at 0; unboxing a
	 * null result into an int throws NullPointerException.
	 */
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

	/** Site type count (text field 8) */
	public void setSiteTypeCount(int siteTypeCount) { this.siteTypeCount = siteTypeCount; }
	public int getSiteTypeCount() { return siteTypeCount; }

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

	/** Per site type table columns: secondary primitive counts, entry counts, config starts, names */
	public void setSiteTypeSecondaryPrimitives(int[] siteTypeSecondaryPrimitives) { this.siteTypeSecondaryPrimitives = siteTypeSecondaryPrimitives; }
	/**
	 * Arrays are stored and returned as given, not copied, so changing one a caller holds changes
	 * the header.
	 */
	public int[] getSiteTypeSecondaryPrimitives() { return siteTypeSecondaryPrimitives; }
	public void setSiteTypeEntries(int[] siteTypeEntries) { this.siteTypeEntries = siteTypeEntries; }
	public int[] getSiteTypeEntries() { return siteTypeEntries; }
	public void setSiteTypeConfigStarts(int[] siteTypeConfigStarts) { this.siteTypeConfigStarts = siteTypeConfigStarts; }
	public int[] getSiteTypeConfigStarts() { return siteTypeConfigStarts; }
	public void setSiteTypeNames(String[] siteTypeNames) { this.siteTypeNames = siteTypeNames; }
	public String[] getSiteTypeNames() { return siteTypeNames; }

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
