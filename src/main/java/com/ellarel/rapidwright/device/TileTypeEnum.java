package com.ellarel.rapidwright.device;

/**
 * The tile types, named as in the device files.
 */
public enum TileTypeEnum {
	/**
	 * The names must match the tile type names in the device files.
	 */
	NULL,
	INT_L,
	INT_R,
	CLBLL_L,
	CLBLM_R,
	LIOB33,
	BRAM_R,
	INT,
	CLEL_R,
	CLEM,
	HPIO_L,
	BRAM;
}
