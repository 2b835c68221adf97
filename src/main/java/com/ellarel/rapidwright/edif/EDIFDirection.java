package com.ellarel.rapidwright.edif;

/**
 * The direction of a cell port, as EDIF names it.
 */
public enum EDIFDirection {
	INPUT,
	OUTPUT,
	INOUT;
}
