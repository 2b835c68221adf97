package com.ellarel.rapidwright.device;

import java.util.Map;

/**
 * A basic element of a site type: a logic element, a routing mux or a site port.
 */
public class BEL {

	private String name;

	private String type;

	private BELClass belClass;

	private int flags;

	private int id;

	private int index;

	private BELPin[] pins;

	private Map<String, BELPin> pinMap;

	private SiteTypeData siteTypeData;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public BELClass getBELClass() {
		return belClass;
	}

	public void setBELClass(BELClass belClass) {
		this.belClass = belClass;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public BELPin[] getPins() {
		return pins;
	}

	public void setPins(BELPin[] pins) {
		this.pins = pins;
	}

	/**
	 * @param index The position of the pin in this BEL's pins.
	 * @return The pin.
	 */
	public BELPin getPin(int index) {
		// Needs setPins first; an index outside the array throws ArrayIndexOutOfBoundsException.
		return pins[index];
	}

	/**
	 * @param name The pin name.
	 * @return The pin of this BEL with the given name, or null.
	 */
	public BELPin getPin(String name) {
		// Needs setPinMap first, or this throws NullPointerException. This looks up the map, not
		// the pins array, so the two can disagree if set from different data.
		return pinMap.get(name);
	}

	public void setPinMap(Map<String, BELPin> pinMap) {
		this.pinMap = pinMap;
	}

	public void setSiteTypeData(SiteTypeData siteTypeData) {
		this.siteTypeData = siteTypeData;
	}
}
