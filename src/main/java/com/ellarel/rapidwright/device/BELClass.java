package com.ellarel.rapidwright.device;

/**
 * The class of a {@link BEL}; its ordinal is stored in the device file.
 */
public enum BELClass {
	/** A logic element */
	BEL,
	/** A site pin's port */
	PORT,
	/** A routing mux */
	RBEL;
}
