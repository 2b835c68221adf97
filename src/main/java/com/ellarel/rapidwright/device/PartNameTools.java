package com.ellarel.rapidwright.device;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses part names into {@link Part} objects. Full names come in two forms: a Series7 device
 * with its package joined to it (xc7a35tcpg236-1) and a later device, package, speed grade and
 * temperature joined by dashes (xcvu3p-ffvc1517-2-e). A bare device name gives a part with no
 * package.
 */
public class PartNameTools {

	/** Device name prefixes and their families, tried in order */
	private static final Map<Pattern, FamilyType> familyByPrefix = new LinkedHashMap<>();
	static {
		// First match wins in insertion order, and each pattern must match the whole first field.
		// The "+p" patterns must stay ahead of the plain ones, since "xcvu3p" also matches
		// "x[acq]vu\d.*".
		familyByPrefix.put(Pattern.compile("x[acq]7a\\d.*"), FamilyType.ARTIX7);
		familyByPrefix.put(Pattern.compile("x[acq]7k\\d.*"), FamilyType.KINTEX7);
		familyByPrefix.put(Pattern.compile("x[acq]7v.*"), FamilyType.VIRTEX7);
		familyByPrefix.put(Pattern.compile("x[acq]7s\\d.*"), FamilyType.SPARTAN7);
		familyByPrefix.put(Pattern.compile("x[acq]7z\\d.*"), FamilyType.ZYNQ);
		familyByPrefix.put(Pattern.compile("x[acq]ku\\d+p.*"), FamilyType.KINTEXUPLUS);
		familyByPrefix.put(Pattern.compile("x[acq]r?ku\\d.*"), FamilyType.KINTEXU);
		familyByPrefix.put(Pattern.compile("x[acq]vu\\d+p.*"), FamilyType.VIRTEXUPLUS);
		familyByPrefix.put(Pattern.compile("x[acq]vu\\d.*"), FamilyType.VIRTEXU);
		familyByPrefix.put(Pattern.compile("x[acq]zu\\d.*"), FamilyType.ZYNQUPLUS);
		familyByPrefix.put(Pattern.compile("x[acq]v[cemp]\\d.*"), FamilyType.VERSAL);
		// These broad patterns come last, so they apply only to names every pattern above rejects.
		familyByPrefix.put(Pattern.compile("x[acq]u\\d.*"), FamilyType.VIRTEXUPLUS);
		familyByPrefix.put(Pattern.compile("x[acq]k\\d.*"), FamilyType.ZYNQUPLUS);
	}

	/**
	 * A Series7 device name, with its suffix (t, ti, tl, s or i), followed by its package of three
	 * or four letters, e.g. xc7z020 and clg400, or xc7s50 and csga324
	 */
	private static final Pattern series7DeviceAndPackage = Pattern.compile("(x[acq]7[a-z]+\\d+(?:t[il]?|s|i)?)([a-z]{3,4}\\d+)");

	/**
	 * Parses a full part name or a bare device name.
	 * @param partName The name to parse (e.g. xc7a35tcpg236-1, xcvu3p-ffvc1517-2-e or xcvu3p).
	 * @return The part, or null if the name is not of a known family.
	 */
	public static Part getPart(String partName) {
		// The root locale keeps lower-casing the same under every default locale. The lower-cased
		// name is what the part keeps.
		String name = partName.toLowerCase(Locale.ROOT);
		// An empty name gives one empty field, which matches no family. A null name throws
		// NullPointerException.
		String[] fields = name.split("-");
		FamilyType family = getFamily(fields[0]);
		if (family == null) return null;
		String device = fields[0];
		String pkg = null;
		if (getSeriesFromFamilyType(family) == Series.Series7) {
			Matcher m = series7DeviceAndPackage.matcher(device);
			// "xc7a35tcpg236" splits into "xc7a35t" and "cpg236". A Series7 name ignores the
			// fields after the first dash, and without a match the whole field stays the device.
			if (m.matches()) {
				device = m.group(1);
				pkg = m.group(2);
			}
		} else if (fields.length > 1) {
			// "xcvu3p-ffvc1517-2-e" gives package "ffvc1517"; the speed grade and temperature are
			// dropped.
			pkg = fields[1];
		}
		return new Part(name, device, pkg, family);
	}

	private static FamilyType getFamily(String deviceName) {
		for (Map.Entry<Pattern, FamilyType> e : familyByPrefix.entrySet()) {
			if (e.getKey().matcher(deviceName).matches()) return e.getValue();
		}
		return null;
	}

	/**
	 * Gets the series of a family.
	 * @param family The family.
	 * @return The series the family belongs to.
	 */
	public static Series getSeriesFromFamilyType(FamilyType family) {
		// A null family throws NullPointerException.
		switch (family) {
			case ARTIX7: case KINTEX7: case VIRTEX7: case SPARTAN7: case ZYNQ:
				return Series.Series7;
			case KINTEXU: case VIRTEXU:
				return Series.UltraScale;
			case VERSAL:
				return Series.Versal;
			// Covers KINTEXUPLUS, VIRTEXUPLUS and ZYNQUPLUS, and any constant added later.
			default:
				return Series.UltraScalePlus;
		}
	}
}
