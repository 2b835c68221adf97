package com.ellarel.rapidwright.device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A package of a device: its pins, the sites they reach and its IO banks.
 */
public class Package {

	private Device device;

	private String name;

	private int version;

	private String[] strings;

	private Map<String, PackagePin> pins = new HashMap<>();

	private Set<String> invalidPins = new HashSet<>();

	private List<IOBank> banks = new ArrayList<>();

	public Package(Device device, String name) {
		this.device = device;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setStrings(String[] strings) {
		this.strings = strings;
	}

	/**
	 * Creates and adds a package pin.
	 * @param pinName The pin name (e.g. A1).
	 * @param site The site the pin reaches, or null.
	 * @param bel The BEL of that site the pin reaches, or null.
	 * @param pinFunction The function name of the pin.
	 * @return The new pin.
	 */
	public PackagePin createPin(String pinName, Site site, BEL bel, String pinFunction) {
		PackagePin pin = new PackagePin(pinName, site, bel, pinFunction);
		// A second pin with the same name replaces the first.
		pins.put(pinName, pin);
		return pin;
	}

	/**
	 * @param pinName The pin name.
	 * @return The pin, or null if the package has no such pin.
	 */
	public PackagePin getPackagePin(String pinName) {
		return pins.get(pinName);
	}

	public void addInvalidPin(String pinName) {
		// A pin marked invalid stays in pins, so getPackagePin still returns it.
		invalidPins.add(pinName);
	}

	public void addBank(IOBank bank) {
		banks.add(bank);
	}

	/**
	 * @param pinName The package pin name.
	 * @return The site the pin reaches, or null if there is none.
	 */
	public Site getSiteFromPackagePin(String pinName) {
		PackagePin pin = pins.get(pinName);
		// An unknown pin name and a pin with no site both give null.
		return pin == null ? null : pin.getSite();
	}
}
