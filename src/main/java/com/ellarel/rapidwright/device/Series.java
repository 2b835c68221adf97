package com.ellarel.rapidwright.device;

/**
 * The architecture generations of devices, each sharing one configuration layout.
 */
public enum Series {
	Series7,
	UltraScale,
	UltraScalePlus,
	Versal;
}
