package com.ellarel.rapidwright.device;

/**
 * The state of a site PIP in a site instance; its ordinal is stored in files.
 */
public enum SitePIPStatus {
	OFF,
	ON;

	/**
	 * Cached because values() builds a new array on every call. Since ordinals are stored in
	 * files, the order of the constants must not change.
	 */
	public static final SitePIPStatus[] values = values();

	/** @return True if the PIP is in use. */
	public boolean isUsed() {
		return this != OFF;
	}
}
