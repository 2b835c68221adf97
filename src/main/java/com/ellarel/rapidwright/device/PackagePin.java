/*
 * Holds one package pin: its name, function, and the site and BEL it reaches, fixed at
 * construction, plus site name, bank name and indices that setters fill in later.
 */
package com.ellarel.rapidwright.device;

/**
 * A pin of a package.
 */
public class PackagePin {

	private String name;

	private Site site;

	private BEL bel;

	private String pinFunction;

	private String siteName;

	private String bankName;

	private int index;

	/**
	 * Stays -1 until setVccIndex is called, as groupIndex does until setGroupIndex.
	 */
	private int vccIndex = -1;

	private int groupIndex = -1;

	public PackagePin(String name, Site site, BEL bel, String pinFunction) {
		this.name = name;
		this.site = site;
		this.bel = bel;
		this.pinFunction = pinFunction;
	}

	/**
	 * Null when the pin reaches no site; Package.getSiteFromPackagePin returns this as is.
	 */
	public Site getSite() {
		return site;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setVccIndex(int vccIndex) {
		this.vccIndex = vccIndex;
	}

	public void setGroupIndex(int groupIndex) {
		this.groupIndex = groupIndex;
	}
}
