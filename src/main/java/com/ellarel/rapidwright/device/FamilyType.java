package com.ellarel.rapidwright.device;

/**
 * The device families, as named by the prefix of a device name.
 */
public enum FamilyType {
	/**
	 * Any constant not named in PartNameTools.getSeriesFromFamilyType maps to UltraScalePlus
	 * there.
	 */
	ARTIX7,
	KINTEX7,
	VIRTEX7,
	SPARTAN7,
	ZYNQ,
	KINTEXU,
	VIRTEXU,
	KINTEXUPLUS,
	VIRTEXUPLUS,
	ZYNQUPLUS,
	VERSAL;
}
