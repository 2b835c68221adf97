package com.ellarel.rapidwright.design;

import com.ellarel.rapidwright.device.BEL;
import com.ellarel.rapidwright.device.Site;

/**
 * A pulsed latch location: a site and the BEL of the latch in it.
 */
public class PulsedLatchSite {

	/**
	 * Site and BEL are set separately; nothing here checks that the BEL belongs to the site.
	 */
	private Site site;

	private BEL bel;

	/** The latch's site */
	public void setSite(Site site) { this.site = site; }
	public Site getSite() { return site; }

	/** The latch's BEL */
	public void setBEL(BEL bel) { this.bel = bel; }
	public BEL getBEL() { return bel; }
}
