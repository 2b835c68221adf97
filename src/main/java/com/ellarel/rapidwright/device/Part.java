package com.ellarel.rapidwright.device;

/**
 * A part: a device in a package, as named by a full part name such as xc7a35tcpg236-1.
 */
public class Part {

	private String name;

	private String device;

	private String pkg;

	private FamilyType family;

	public Part(String name, String device, String pkg, FamilyType family) {
		this.name = name;
		this.device = device;
		this.pkg = pkg;
		this.family = family;
	}

	/** @return The full part name. */
	public String getName() {
		return name;
	}

	/** @return The bare device name (e.g. xc7a35t). */
	public String getDevice() {
		return device;
	}

	/** @return The package name (e.g. cpg236), or null if the name gave none. */
	public String getPkg() {
		// Null for bare device names and for Series7 names that fail the device-and-package
		// pattern.
		return pkg;
	}

	/** @return The family of the device. */
	public FamilyType getFamily() {
		return family;
	}

	/** @return The architecture of the device, the family whose site types it uses. */
	public FamilyType getArchitecture() {
		// Always the same value as getFamily.
		return family;
	}

	/** @return The series of the device. */
	public Series getSeries() {
		// Worked out on each call from the family; it is not stored.
		return PartNameTools.getSeriesFromFamilyType(family);
	}

	/** @return True if the device is of the Versal series. */
	public boolean isVersal() {
		return getSeries() == Series.Versal;
	}
}
