package com.ellarel.rapidwright.design;

/**
 * A site pin of a site instance that a net uses.
 */
public class SitePinInst {

	private boolean isOutPin;

	private String name;

	private SiteInst siteInst;

	/**
	 * @param isOutPin True if the pin drives out of the site.
	 * @param name The site pin name.
	 * @param siteInst The site instance, or null.
	 */
	public SitePinInst(boolean isOutPin, String name, SiteInst siteInst) {
		this.isOutPin = isOutPin;
		this.name = name;
		this.siteInst = siteInst;
	}

	public String getName() {
		return name;
	}

	public SiteInst getSiteInst() {
		return siteInst;
	}

	public boolean isOutPin() {
		return isOutPin;
	}

	/**
	 * The direction can change after construction, so isOutPin() returns the latest value set, not
	 * necessarily the constructor's.
	 */
	public void setIsOutputPin(boolean isOutPin) {
		this.isOutPin = isOutPin;
	}
}
