package com.ellarel.rapidwright.bitstream;

/**
 * The block types of configuration memory; a type's ordinal is its code in the frame address
 * (FAR) block type field.
 */
public enum BlockType {
	/** Interconnect and block configuration frames (CLB, I/O, clocking) */
	CLB_IO_CLK,
	/** Block RAM contents; the last type a frame address walk visits */
	BRAM_CONTENT,
	/** The third block type code of the frame address */
	CFG_CLB;
}
