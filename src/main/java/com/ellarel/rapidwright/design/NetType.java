package com.ellarel.rapidwright.design;

/**
 * The kind of a net; its ordinal is stored in module cache files.
 */
public enum NetType {
	/**
	 * Ordinals are stored in cache files: add new kinds only at the end and never reorder.
	 */
	WIRE,
	GND,
	VCC;
}
