package com.ellarel.rapidwright.design;

import com.ellarel.rapidwright.device.BEL;
import com.ellarel.rapidwright.device.Site;

/**
 * A pulsed latch location: a site and the BEL of the latch in it.
 */
public class d {

	private Site site;

	private BEL bel;

	/** The latch's site */
	public void a(Site site) { this.site = site; }
	public Site a() { return site; }

	/** The latch's BEL */
	public void a(BEL bel) { this.bel = bel; }
	public BEL a_4() { return bel; }
}
