package com.ellarel.rapidwright.edif;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named netlist object with its properties. A name that is not a legal EDIF identifier is
 * written as (rename edifName "name"), so both names are kept: the name for look-ups and
 * hierarchical names, the EDIF name for references inside the EDIF text.
 */
public class EDIFName {

	private String name;

	private String edifName;

	private Map<String, EDIFProperty> properties;

	EDIFName(String name, String edifName) {
		this.name = name;
		this.edifName = edifName;
	}

	/** @return The name (the renamed original where the EDIF text renames it). */
	public String getName() {
		return name;
	}

	/** @return The EDIF identifier the EDIF text refers to the object by. */
	public String getEDIFName() {
		return edifName;
	}

	/** @return The properties by name, in the order read (empty if none). */
	public Map<String, EDIFProperty> getProperties() {
		// The empty map is immutable, so properties must be added through addProperty, not through
		// the returned map.
		return properties == null ? Collections.emptyMap() : properties;
	}

	void addProperty(EDIFProperty p) {
		if (properties == null) properties = new LinkedHashMap<>();
		properties.put(p.getName(), p);
	}
}
