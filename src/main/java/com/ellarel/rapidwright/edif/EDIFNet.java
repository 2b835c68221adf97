package com.ellarel.rapidwright.edif;

import java.util.ArrayList;
import java.util.List;

/**
 * A net inside a cell, joining ports of the cell and of its instances.
 */
public class EDIFNet extends EDIFName {

	private List<EDIFPortRef> portRefs = new ArrayList<>();

	EDIFNet(String name, String edifName) {
		super(name, edifName);
	}

	/** @return The ports the net joins. */
	public List<EDIFPortRef> getPortRefs() {
		// This is the net's own list; expandMacroUnisims adds references to it directly.
		return portRefs;
	}
}
