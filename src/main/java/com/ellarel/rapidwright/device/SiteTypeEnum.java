package com.ellarel.rapidwright.device;

/**
 * The site types, named as in the device files.
 */
public enum SiteTypeEnum {
	/**
	 * The names must match the site type names in the device files; siteTypeAliases keys on SLICEL
	 * and SLICEM.
	 */
	SLICEL,
	SLICEM,
	IOB33,
	HPIOB;
}
