package com.ellarel.rapidwright.device;

import java.util.Objects;

/**
 * A pin of a site, where the site meets a tile wire.
 */
public class SitePin {

	private Site site;

	private String pinName;

	public SitePin(Site site, String pinName) {
		this.site = site;
		this.pinName = pinName;
	}

	public Site getSite() {
		return site;
	}

	public String getPinName() {
		return pinName;
	}

	public void setPinName(String pinName) {
		this.pinName = pinName;
	}

	/**
	 * Input pins come first in a site type's pins, up to its maximum input index.
	 * @return True if the pin drives into the site.
	 */
	public boolean isInput() {
		return site.getSiteTypeData().isPinInRange(pinName);
	}

	@Override
	public int hashCode() {
		// Changing pinName later changes the hash, so a pin must not be renamed while it sits in a
		// hash set or map.
		return Objects.hash(site, pinName);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof SitePin)) return false;
		SitePin other = (SitePin) obj;
		// The site is compared by identity and the pin name by value.
		return site == other.site && Objects.equals(pinName, other.pinName);
	}
}
