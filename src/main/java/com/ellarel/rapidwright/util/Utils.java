package com.ellarel.rapidwright.util;

import com.ellarel.rapidwright.device.SiteTypeEnum;

import java.util.EnumSet;
import java.util.Set;

/**
 * Site type groups.
 */
public class Utils {

	/** The IOB site types */
	public static final Set<SiteTypeEnum> iobTypes = EnumSet.of(SiteTypeEnum.IOB33, SiteTypeEnum.HPIOB);

	/**
	 * Tells whether a site type is a logic slice.
	 * @param type The site type.
	 * @return true for SLICEL and SLICEM.
	 */
	public static boolean isSLICE(SiteTypeEnum type) {
		// Only these two slice types count; every other site type, and null, gives false.
		return type == SiteTypeEnum.SLICEL || type == SiteTypeEnum.SLICEM;
	}
}
