package com.ellarel.rapidwright.edif;

/**
 * A property of a netlist object: its value with its EDIF type (string, integer or boolean)
 * and an optional owner.
 */
public class EDIFProperty extends EDIFName {

	/**
	 * Lower case. The writer quotes "string" values, wraps "boolean" values in parentheses and
	 * writes any other type as it is.
	 */
	private String type;

	/**
	 * Strings are held decoded; the value is "" when the text gives none.
	 */
	private String value;

	private String owner;

	EDIFProperty(String name, String edifName, String type, String value, String owner) {
		super(name, edifName);
		this.type = type;
		this.value = value;
		this.owner = owner;
	}

	/** @return The EDIF value type: "string", "integer" or "boolean". */
	public String getType() {
		return type;
	}

	/** @return The value as written (a boolean reads "true" or "false"). */
	public String getValue() {
		return value;
	}

	/** @return The owner, or null if none is given. */
	public String getOwner() {
		return owner;
	}
}
