package com.ellarel.rapidwright.design;

/**
 * The kind of signal a module port carries; its ordinal is stored in module cache files.
 */
public enum PortType {
	/**
	 * Ordinals are stored in cache files: add new kinds only at the end and never reorder.
	 */
	SIGNAL,
	CLOCK;
}
