package com.ellarel.rapidwright.device;

import java.util.Collection;
import java.util.List;

/**
 * A pin of a {@link BEL}, attached to one site wire.
 */
public class BELPin {

	/** The direction of a BEL pin; its ordinal is stored in the device file */
	public enum Direction {
		/**
		 * Reordering or inserting constants changes the ordinals the device file is read with.
		 */
		INPUT,
		OUTPUT,
		BIDIR;
	}

	private String name;

	private Direction direction;

	private int flags;

	private int siteWireIndex;

	private BEL bel;

	private List<SitePIP> sitePIPs;

	private List<BELPin> connectedPins;

	private int index;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDirection(Direction direction) {
		this.direction = direction;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public void setSiteWireIndex(int siteWireIndex) {
		this.siteWireIndex = siteWireIndex;
	}

	public BEL getBEL() {
		return bel;
	}

	public void setBEL(BEL bel) {
		this.bel = bel;
	}

	/** @return The site PIPs this pin takes part in, in the order the device file lists them. */
	public Collection<SitePIP> getSitePIPs() {
		// Returns the stored list itself, so changes made through it change this pin. It is null
		// until setSitePIPs is called.
		return sitePIPs;
	}

	public void setSitePIPs(List<SitePIP> sitePIPs) {
		this.sitePIPs = sitePIPs;
	}

	public void setConnectedPins(List<BELPin> connectedPins) {
		this.connectedPins = connectedPins;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
