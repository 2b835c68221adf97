package com.ellarel.rapidwright.device;

import java.util.ArrayList;
import java.util.List;

/**
 * An IO bank of a package and the package pins in it.
 */
public class IOBank {

	private String name;

	private String type;

	private int index;

	/**
	 * Both lists start empty rather than null and keep insertion order. Duplicates are kept.
	 */
	private List<PackagePin> pins = new ArrayList<>();

	private List<String> notes = new ArrayList<>();

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void addPin(PackagePin pin) {
		pins.add(pin);
	}

	public void addNote(String note) {
		notes.add(note);
	}
}
