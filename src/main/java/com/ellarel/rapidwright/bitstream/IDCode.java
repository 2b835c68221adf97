/*
 * Keeps two static tables, keyed by lowercase device name, that are filled once when the class
 * loads: one holds the primary IDCODE and the other an optional array of alternate IDCODEs. The
 * Device and String lookups read the primary table, and the indexed lookup reads the alternate
 * table. A name can resolve only if the static block added it, because no other method adds
 * entries. createIDCode builds a word from a separate ID and revision and does not use either
 * table.
 */
package com.ellarel.rapidwright.bitstream;

import com.ellarel.rapidwright.device.Device;
import com.ellarel.rapidwright.device.Part;
import com.ellarel.rapidwright.device.PartNameTools;

import java.util.HashMap;

/**
 * A helper class that maps device names to their IDCODE values. Some parts also have a
 * set of alternate IDCODEs that can be looked up by index.
 */
public class IDCode {
	
	/** A hash map of dev name to idCode value for the <b>primary</b> IDCODE of a part. */
	private static HashMap<String, Integer> partIdCodes = new HashMap<String, Integer>();
	/** A hash map of dev name to the alternate IDCODE values of a part. */
	private static HashMap<String, int[]> partAlternateIdCodes = new HashMap<String, int[]>();
	
	static {
		// Keys must match the exact device name string, since both tables are plain HashMaps. Many
		// names share one value: xc7a100t, xa7a100t, xq7a100t, xc7a100tl and xc7a100ti all map to
		// 56823955, so a reverse lookup from code to name would not give a single answer.
		partIdCodes.put("xc7a100t", 56823955);
		partIdCodes.put("xc7a25tl", 58466451);
		partIdCodes.put("xa7a50t", 56803475);
		partIdCodes.put("xa7a75t", 56828051);
		partIdCodes.put("xa7a25t", 58466451);
		partIdCodes.put("xa7a100t", 56823955);
		partIdCodes.put("xa7a35t", 56807571);
		partIdCodes.put("xa7a15t", 56811667);
		partIdCodes.put("xc7a75tl", 56828051);
		partIdCodes.put("xa7a12t", 58470547);
		partIdCodes.put("xc7a15tl", 56811667);
		partIdCodes.put("xc7a50tl", 56803475);
		partIdCodes.put("xc7a12t", 58470547);
		partIdCodes.put("xc7a50t", 56803475);
		partIdCodes.put("xc7a100tl", 56823955);
		partIdCodes.put("xc7a12ti", 58470547);
		partIdCodes.put("xc7a200ti", 56844435);
		partIdCodes.put("xc7a100ti", 56823955);
		partIdCodes.put("xc7a12tl", 58470547);
		partIdCodes.put("xc7a50ti", 56803475);
		partIdCodes.put("xc7a15t", 56811667);
		partIdCodes.put("xc7a15ti", 56811667);
		partIdCodes.put("xq7a200t", 56844435);
		partIdCodes.put("xc7a25t", 58466451);
		partIdCodes.put("xc7a75ti", 56828051);
		partIdCodes.put("xc7a200tl", 56844435);
		partIdCodes.put("xc7a75t", 56828051);
		partIdCodes.put("xc7a200t", 56844435);
		partIdCodes.put("xq7a100t", 56823955);
		partIdCodes.put("xq7a50t", 56803475);
		partIdCodes.put("xc7a25ti", 58466451);
		partIdCodes.put("xc7a35tl", 56807571);
		partIdCodes.put("xc7a35t", 56807571);
		partIdCodes.put("xc7a35ti", 56807571);
		partIdCodes.put("xc7s6", 56762515);
		partIdCodes.put("xa7s75", 58491027);
		partIdCodes.put("xc7s50", 56815763);
		partIdCodes.put("xc7s15", 56754323);
		partIdCodes.put("xc7s25", 58474643);
		partIdCodes.put("xa7s15", 56754323);
		partIdCodes.put("xa7s25", 58474643);
		partIdCodes.put("xa7s6", 56762515);
		partIdCodes.put("xa7s100", 58486931);
		partIdCodes.put("xa7s50", 56815763);
		partIdCodes.put("xc7s100", 58486931);
		partIdCodes.put("xc7s75", 58491027);
		partIdCodes.put("xc7k160tl", 56934547);
		partIdCodes.put("xa7k160t", 56934547);
		partIdCodes.put("xc7k160ti", 56934547);
		partIdCodes.put("xc7k355ti", 57962643);
		partIdCodes.put("xc7k70t", 56914067);
		partIdCodes.put("xc7k160t", 56934547);
		partIdCodes.put("xc7k410ti", 56975507);
		partIdCodes.put("xc7k325tl", 56955027);
		partIdCodes.put("xc7k480ti", 58003603);
		partIdCodes.put("xq7k410tl", 56975507);
		partIdCodes.put("xc7k410t", 56975507);
		partIdCodes.put("xq7k325tl", 56955027);
		partIdCodes.put("xq7k325t", 56955027);
		partIdCodes.put("xq7k410t", 56975507);
		partIdCodes.put("xc7k70tl", 56914067);
		partIdCodes.put("xc7k325t", 56955027);
		partIdCodes.put("xc7k325ti", 56955027);
		partIdCodes.put("xc7k355t", 57962643);
		partIdCodes.put("xc7k420t", 58007699);
		partIdCodes.put("xc7k420tl", 58007699);
		partIdCodes.put("xc7k480tl", 58003603);
		partIdCodes.put("xc7k355tl", 57962643);
		partIdCodes.put("xc7k480t", 58003603);
		partIdCodes.put("xc7k420ti", 58007699);
		partIdCodes.put("xc7k410tl", 56975507);
		partIdCodes.put("xc7z035i", 57876627);
		partIdCodes.put("xc7z010i", 57811091);
		partIdCodes.put("xa7z010", 57811091);
		partIdCodes.put("xc7z030", 57852051);
		partIdCodes.put("xa7z020", 57831571);
		partIdCodes.put("xa7z030", 57852051);
		partIdCodes.put("xc7z045i", 57872531);
		partIdCodes.put("xc7z100", 57893011);
		partIdCodes.put("xc7z045", 57872531);
		partIdCodes.put("xq7z045", 57872531);
		partIdCodes.put("xq7z020", 57831571);
		partIdCodes.put("xq7z030", 57852051);
		partIdCodes.put("xc7z010", 57811091);
		partIdCodes.put("xc7z007s", 57815187);
		partIdCodes.put("xc7z014s", 57835667);
		partIdCodes.put("xc7z012s", 57917587);
		partIdCodes.put("xc7z015", 57913491);
		partIdCodes.put("xc7z020i", 57831571);
		partIdCodes.put("xc7z020", 57831571);
		partIdCodes.put("xc7z030i", 57852051);
		partIdCodes.put("xc7z015i", 57913491);
		partIdCodes.put("xc7z100i", 57893011);
		partIdCodes.put("xc7z035", 57876627);
		partIdCodes.put("xq7z100", 57893011);
		partIdCodes.put("xazu4ev", 77885587);
		partIdCodes.put("xczu15eg", 77930643);
		partIdCodes.put("xazu2eg", 77869203);
		partIdCodes.put("xazu3eg", 77865107);
		partIdCodes.put("xazu7ev", 77963411);
		partIdCodes.put("xazu11eg", 77914259);
		partIdCodes.put("xazu7eg", 77963411);
		partIdCodes.put("xczu4eg", 77885587);
		partIdCodes.put("xczu3cg", 77865107);
		partIdCodes.put("xqzu15eg", 77930643);
		partIdCodes.put("xczu3eg", 77865107);
		partIdCodes.put("xczu4ev", 77885587);
		partIdCodes.put("xczu4cg", 77885587);
		partIdCodes.put("xczu5cg", 77881491);
		partIdCodes.put("xczu5ev", 77881491);
		partIdCodes.put("xczu5eg", 77881491);
		partIdCodes.put("xqzu3eg", 77865107);
		partIdCodes.put("xqzu11eg", 77914259);
		partIdCodes.put("xczu11eg", 77914259);
		partIdCodes.put("xczu6cg", 75804819);
		partIdCodes.put("xczu7eg", 77963411);
		partIdCodes.put("xczu7ev", 77963411);
		partIdCodes.put("xqzu9eg", 75800723);
		partIdCodes.put("xczu19eg", 77947027);
		partIdCodes.put("xazu5ev", 77881491);
		partIdCodes.put("xczu9cg", 75800723);
		partIdCodes.put("xczu6eg", 75804819);
		partIdCodes.put("xczu7cg", 77963411);
		partIdCodes.put("xczu9eg", 75800723);
		partIdCodes.put("xczu2eg", 77869203);
		partIdCodes.put("xczu2cg", 77869203);
		partIdCodes.put("xczu17eg", 77951123);
		partIdCodes.put("xqzu5ev", 77881491);
		partIdCodes.put("xqzu19eg", 77947027);
		partIdCodes.put("xqzu7ev", 77963411);
		partIdCodes.put("xc7v2000t", 57356435);
		// The first value passed for each device in this block equals its primary code, so
		// getIDCode(device, 0) returns the same number as getIDCode(device) for every device that
		// has alternates.
		addAlternateIdCodes("xc7v2000t", 57356435, 57286803, 57294995, 57303187);
		partIdCodes.put("xq7vx485t", 57176211);
		partIdCodes.put("xc7vx330t", 57045139);
		partIdCodes.put("xq7v585t", 57086099);
		partIdCodes.put("xq7vx330t", 57045139);
		partIdCodes.put("xq7vx690t", 57217171);
		partIdCodes.put("xc7vx485t", 57176211);
		partIdCodes.put("xc7vx415t", 57155731);
		partIdCodes.put("xc7v585t", 57086099);
		partIdCodes.put("xc7vx550t", 57221267);
		partIdCodes.put("xc7vx690t", 57217171);
		partIdCodes.put("xc7vx980t", 57237651);
		partIdCodes.put("xc7vx1140t", 57495699);
		addAlternateIdCodes("xc7vx1140t", 57495699, 57417875, 57426067, 57434259);
		partIdCodes.put("xq7vx980t", 57237651);
		partIdCodes.put("xqrku060", 59871379);
		partIdCodes.put("xcku025", 58867859);
		partIdCodes.put("xcku040", 58859667);
		partIdCodes.put("xcku035", 58863763);
		partIdCodes.put("xcku060", 59871379);
		partIdCodes.put("xcku095", 58998931);
		partIdCodes.put("xcku085", 58781843);
		addAlternateIdCodes("xcku085", 58781843, 58728595);
		partIdCodes.put("xcku115", 59822227);
		addAlternateIdCodes("xcku115", 59822227, 59777171);
		partIdCodes.put("xqku040", 58859667);
		partIdCodes.put("xqku095", 58998931);
		partIdCodes.put("xqku060", 59871379);
		partIdCodes.put("xqku115", 59822227);
		addAlternateIdCodes("xqku115", 59822227, 59777171);
		partIdCodes.put("xcku5p", 77996179);
		partIdCodes.put("xcku9p", 75800723);
		partIdCodes.put("xcku3p", 78000275);
		partIdCodes.put("xcku13p", 77930643);
		partIdCodes.put("xcku11p", 77914259);
		partIdCodes.put("xcku15p", 77947027);
		partIdCodes.put("xqku5p", 77996179);
		partIdCodes.put("xqku15p", 77947027);
		partIdCodes.put("xcu250", 78999699);
		addAlternateIdCodes("xcu250", 78999699, 78913683, 78921875, 78930067);
		partIdCodes.put("xcvu13p", 78975123);
		addAlternateIdCodes("xcvu13p", 78975123, 78913683, 78921875, 78930067);
		partIdCodes.put("xcu200", 78868627);
		addAlternateIdCodes("xcu200", 78868627, 78782611, 78790803);
		partIdCodes.put("xcvu11p", 78942355);
		addAlternateIdCodes("xcvu11p", 78942355, 78913683, 78921875);
		partIdCodes.put("xcvu3p", 78876819);
		partIdCodes.put("xcvu9p", 78844051);
		addAlternateIdCodes("xcvu9p", 78844051, 78782611, 78790803);
		partIdCodes.put("xcvu5p", 78819475);
		addAlternateIdCodes("xcvu5p", 78819475, 78782611);
		partIdCodes.put("xqvu11p", 78942355);
		addAlternateIdCodes("xqvu11p", 78942355, 78913683, 78921875);
		partIdCodes.put("xqvu3p", 78876819);
		partIdCodes.put("xcvu7p", 78811283);
		addAlternateIdCodes("xcvu7p", 78811283, 78782611);
		partIdCodes.put("xqvu7p", 78811283);
		addAlternateIdCodes("xqvu7p", 78811283, 78782611);
		partIdCodes.put("xcu280", 79155347);
		addAlternateIdCodes("xcu280", 79155347, 78913683, 78921875);
		partIdCodes.put("xcu50", 79130771);
		addAlternateIdCodes("xcu50", 79130771, 78913683);
		partIdCodes.put("xcvu33p", 79073427);
		partIdCodes.put("xcvu37p", 79138963);
		addAlternateIdCodes("xcvu37p", 79138963, 78913683, 78921875);
		partIdCodes.put("xcvu31p", 79081619);
		partIdCodes.put("xcvu35p", 79106195);
		addAlternateIdCodes("xcvu35p", 79106195, 78913683);
		// The maps are matched on the full string, so each name ending in -es1 needs its own pair
		// of entries. These entries copy the codes and alternates of the name without the suffix,
		// for example xcu280-es1 and xcu280 both map to 79155347.
		partIdCodes.put("xcu280-es1", 79155347);
		addAlternateIdCodes("xcu280-es1", 79155347, 78913683, 78921875);
		partIdCodes.put("xcvu33p-es1", 79073427);
		partIdCodes.put("xcvu37p-es1", 79138963);
		addAlternateIdCodes("xcvu37p-es1", 79138963, 78913683, 78921875);
		partIdCodes.put("xcvu31p-es1", 79081619);
		partIdCodes.put("xcvu35p-es1", 79106195);
		addAlternateIdCodes("xcvu35p-es1", 79106195, 78913683);
		partIdCodes.put("xcvu190", 59969683);
		addAlternateIdCodes("xcvu190", 59969683, 59908243, 59916435);
		partIdCodes.put("xcvu095", 58990739);
		partIdCodes.put("xcvu065", 60002451);
		partIdCodes.put("xcvu125", 59953299);
		addAlternateIdCodes("xcvu125", 59953299, 59908243);
		partIdCodes.put("xcvu080", 58994835);
		partIdCodes.put("xcvu160", 59977875);
		addAlternateIdCodes("xcvu160", 59977875, 59908243, 59916435);
		partIdCodes.put("xcvu440", 60215443);
		addAlternateIdCodes("xcvu440", 60215443, 60170387, 60178579);
		
		// RFSoC
		partIdCodes.put("xczu25dr", 78147731);
		partIdCodes.put("xczu27dr", 78143635);
		partIdCodes.put("xczu28dr", 78127251);
		partIdCodes.put("xczu21dr", 78131347);
		partIdCodes.put("xczu29dr", 78135443);
		partIdCodes.put("xczu39dr", 78151827);
		// The xq names in this group reuse the code of the matching xc name, for example xqzu28dr
		// and xczu28dr both map to 78127251.
		partIdCodes.put("xqzu28dr", 78127251);
		partIdCodes.put("xqzu29dr", 78135443);
		partIdCodes.put("xqzu21dr", 78131347);

		// Only the -es1 names of xcvu27p and xcvu29p appear in the table, so a lookup of "xcvu27p"
		// or "xcvu29p" returns null.
		partIdCodes.put("xcvu27p-es1", 78917779);
		addAlternateIdCodes("xcvu27p-es1", 78917779, 79175827, 79184019, 79192211);
		partIdCodes.put("xcvu29p-es1", 78909587);
		addAlternateIdCodes("xcvu29p-es1", 78909587, 79175827, 79184019, 79192211);
		partIdCodes.put("xck26", 77893779);
		partIdCodes.put("xcvu19p", 79302803);
		addAlternateIdCodes("xcvu19p", 79302803, 79306899, 79315091, 79323283);
	}
	
	/**
	 * Stores the varargs array itself under the name, and a second call for the same name replaces
	 * the earlier array. It does not touch partIdCodes, so the primary code must still be added
	 * with its own put, as each call site does.
	 */
	private static void addAlternateIdCodes(String name, int ... idcodes) {
	    partAlternateIdCodes.put(name, idcodes);	    
	}
	
	/**
	 * For example, id 0x1234567 and rev 3 give 0x31234567. The mask drops bits 28 to 31 of id, so
	 * 0xF0000001 counts as 0x0000001. A rev above 15 loses its upper bits in the shift, and a rev
	 * of 8 to 15 makes the result a negative int.
	 */
	public static int createIDCode(int id, int rev) {
		// The revision occupies the top 4 bits, the ID the lower 28 bits
		return (rev<<28) | (id&0x0FFFFFFF);
	}
	
	/**
	 * Returns null when the device name is not in the table, so callers must check for null before
	 * unboxing to int.
	 */
	public static Integer getIDCode(Device device) {
		return partIdCodes.get(device.getName());
	}
	
	/**
	 * id is a position in the alternates array, not an IDCODE. For xcvu9p the array holds three
	 * codes, so valid ids are 0 to 2, and 0 gives the primary 78844051. Only names passed to
	 * addAlternateIdCodes have an array, so the index is valid only for those devices and only
	 * below the array's length.
	 */
	public static Integer getIDCode(Device device, int id) {
	    return partAlternateIdCodes.get(device.getName())[id];
	}
	
	/**
	 * Takes a full part name rather than a device name and resolves it through PartNameTools to
	 * the device name used as the key.
	 */
	public static Integer getIDCode(String partName) {
		Part p = PartNameTools.getPart(partName);
		// An unknown part returns null here, before any table lookup. A known part whose device is
		// not in the table also gives null, from the map get below.
		if(p == null) return null;
		String devName = p.getDevice();
		return partIdCodes.get(devName);
	}
}
