package com.ellarel.rapidwright.device;

import com.esotericsoftware.kryo.io.Input;
import com.ellarel.rapidwright.util.FileTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads device data from a Kryo input into tile, wire and site type structures.
 * An instance holds a pair of nodes.
 */
public final class DeviceReader {

	/**
	 * Reads the tile wire data entries. An entry whose id has the top bit set is
	 * copied from an earlier entry and then patched; any other entry is read in
	 * full.
	 *
	 * @param input The kryo object input reader.
	 * @return An array of the decoded tile wire data.
	 */
	public static TileWireData[] readTileWireData(Input input) {
		// The first int sizes the array and the second counts the stored entries, so slots never
		// written stay null.
		TileWireData[] tileWireData = new TileWireData[input.readInt()];
		int numEntries = 0;
		int count = 0;
		int index = 0;
		int id = 0;
		
		numEntries = input.readInt();
		for (int i = 0; i < numEntries; i++) {
			// A set top bit marks an entry derived from an earlier one. The int read next must
			// index an entry already decoded in this loop, or twd is null.
			if (((id = input.readInt()) & 0x80000000) == 0x80000000) {
				index = id & 0x7fffffff;
				TileWireData twd = tileWireData[input.readInt()];
				
				// Only the first getWireCount() wires of the base are copied, so the new entry has
				// exactly that length.
				int[] intArr = Arrays.copyOf(twd.getWires(), twd.getWireCount());
				
				tileWireData[index] = new TileWireData(index, twd.getTileTypeEnum(), intArr);				
				// Patches follow as a count and then pairs of a short position and an int value.
				// They are written into intArr after the new entry has been built.
				count = input.readInt();
				for (int j = 0; j < count; j++) {
					intArr[input.readShort()] = input.readInt();
				}
			} else {
				tileWireData[id] = new TileWireData(id, TileTypeEnum.valueOf(input.readString()), FileTools.readIntArray(input));
			}
		}
	
		return tileWireData;
	}

	/**
	 * Reads a pool of int arrays. An entry is empty, read in full, or copied from
	 * an earlier entry and patched with 16-bit index/value pairs.
	 */
	private static int[][] readCompressedIntArrays(Input input) {
		int pool = input.readInt();
		int[][] xpool = new int[pool][];
		for (int i = 0; i < pool; i++) {
			int ptr;
			// A zero header means an empty entry. Any other non-negative header is the length of a
			// fully stored array.
			if ((ptr = input.readInt()) == 0) {
				xpool[i] = FileTools.emptyIntArray;
			} else if ((ptr & 0x80000000) == 0x80000000) {
				// Bits 16 to 30 of ptr say how many entries back the base lies, and the low 16
				// bits give the number of patches. For example, ptr 0x80030002 at i = 10 copies
				// entry 7 and applies 2 patches.
				int prevIndex = i - ((ptr & 0x7fffffff) >> 16);
				// The base entry is copied, not shared, so other entries may still derive from it
				// unchanged.
				xpool[i] = Arrays.copyOf(xpool[prevIndex], xpool[prevIndex].length);

				int deltas = ptr & 0xffff;
				// apply delta
				for (int j = 0; j < deltas; j++) {
					int delta = input.readInt();
					// Each patch packs the target position in its high 16 bits and the new value
					// in its low 16, so 0x00040007 sets position 4 to 7. Patched values are
					// limited to 0 to 65535.
					xpool[i][delta >>> 16] = delta & 0xffff;
				}
			} else {
				xpool[i] = input.readInts(ptr);
			}
		}

		return xpool;
	}
	
	/**
	 * Reads the wire map information which indicates the compressed data structure
	 * that can be used load tile wire connection data.
	 *
	 * @param input The kryo object input reader.
	 * @return A result object that can be used to load wire map data for each tile.
	 */
	public static WireMap readTileWireMap(Input input) {
		int[][] sources = readCompressedIntArrays(input);
		int[][] sinks = readCompressedIntArrays(input);
		int ptrs = input.readInt();
		WireMap wm = new WireMap(ptrs);
		int[][] wires = wm.getWireTable();

		int ptr;
		for (int i = 0; i < ptrs; i++) {
			if ((ptr = input.readInt()) == 0) {
				wires[i] = FileTools.emptyIntArray;
			} else {
				// A zero ptr marks an empty row, so entry 0 of sources is never chosen here. Any
				// other ptr indexes sources, and the next int indexes sinks.
				int[] sources_i = sources[ptr];
				int[] sinks_i = sinks[input.readInt()];
				wires[i] = new int[sources_i.length];
				for (int j = 0; j < wires[i].length; j++)
					wires[i][j] = (sources_i[j] << 16) | (sinks_i[j] & 0x0000ffff);
			}
		}

		int count = input.readInt();
		ArrayList<Integer> indexList = new ArrayList<Integer>(count);
		HashMap<Integer, Integer> indexMap = new HashMap<Integer, Integer>(count);
		for (int i = 0; i < count; i++) {
			int j = input.readInt();
			// Position i in the list holds stored value j, and the map gives i back from j. If a
			// value repeats, the map keeps the last position.
			indexList.add(i, j);
			indexMap.put(j, i);
		}
		wm.setIndexMaps(indexList, indexMap);

		// With a count of zero the source set is never created in the WireMap, and the same holds
		// for sinks below.
		count = input.readInt();
		for (int i = 0; i < count; i++) {
			wm.addSourceWire(input.readInt());
		}

		count = input.readInt();
		for (int i = 0; i < count; i++) {
			wm.addSinkWire(input.readInt());
		}

		return wm;
	}
	
	/**
	 * Reads the site types and constructs the necessary data structures. These
	 * include Bels, BelPins and SitePips.
	 *
	 * @param input The kryo object input reader.
	 * @return An array of all possible site types for this device data.
	 */
	public static SiteTypeData[] readSiteTypes(Input input) {
		int numSiteTypes = input.readInt();
		SiteTypeData[] siteTypes = new SiteTypeData[numSiteTypes];
		int bits = 0;
		for (int i = 0; i < numSiteTypes; i++) {
			// Integer.MIN_VALUE marks a missing site type and leaves its slot null. Any other
			// value is the BEL pin count.
			if ((bits = input.readInt()) == Integer.MIN_VALUE) {
				siteTypes[i] = null;
				continue;
			}

			// Pins, BELs and PIPs are created empty first because the records that follow refer to
			// each other by index before each one's own data is read.
			BELPin[] allBelPins = new BELPin[bits];
			for (int j = 0; j < allBelPins.length; j++)
				allBelPins[j] = new BELPin();

			BEL[] allBels = new BEL[input.readInt()];
			for (int j = 0; j < allBels.length; j++)
				allBels[j] = new BEL();

			SitePIP[] allPips = new SitePIP[input.readInt()];
			for (int j = 0; j < allPips.length; j++)
				allPips[j] = new SitePIP(allBelPins[input.readInt()], allBelPins[input.readInt()]);

			for (int j = 0; j < allBelPins.length; j++) {
				allBelPins[j].setName(input.readString());
				bits = input.readInt();
				// The low 3 bits are the direction ordinal and the remaining bits are flags, so
				// 0x1A gives direction 2 and flags 3.
				allBelPins[j].setDirection(BELPin.Direction.values()[bits & 0x7]);
				allBelPins[j].setFlags(bits >>> 3);
				allBelPins[j].setSiteWireIndex(input.readInt());
				allBelPins[j].setBEL(allBels[input.readInt()]);
				int pips = input.readInt();
				ArrayList<SitePIP> pipList = new ArrayList<SitePIP>(pips);
				for (int k = 0; k < pips; k++) {
					pipList.add(allPips[input.readInt()]);
				}
				allBelPins[j].setSitePIPs(pipList);
				int pins = input.readInt();
				ArrayList<BELPin> pinList = new ArrayList<BELPin>(pins);
				for (int k = 0; k < pins; k++) {
					pinList.add(allBelPins[input.readInt()]);
				}
				allBelPins[j].setConnectedPins(pinList);
			}

			siteTypes[i] = new SiteTypeData(input.readString());
			siteTypes[i].setBels(allBels);
			siteTypes[i].setPips(allPips);

			siteTypes[i].setTypeName(input.readString());
			String[] arr = FileTools.readStringArray(input);
			if (arr.length > 0) {
				String[] newAltTypes = new String[arr.length];
				for (int j = 0; j < newAltTypes.length; j++)
					newAltTypes[j] = arr[j];
				siteTypes[i].setAltSiteTypeNames(newAltTypes);
			}

			siteTypes[i].setPinNames(FileTools.readStringArray(input));

			arr = FileTools.readStringArray(input);
			if (arr.length > 0) {
				Map<String, String> pinAliases = new HashMap<String, String>();
				// The array holds name and alias pairs one after another, so its length must be
				// even.
				for (int j = 0; j < arr.length; j += 2) {
					pinAliases.put(arr[j], arr[j + 1]);
				}
				siteTypes[i].setPinAliases(pinAliases);
			}

			siteTypes[i].setMaxIndex(input.readInt());
			siteTypes[i].setPinMask(input.readInt());

			// The site index is the slot this site type occupies in the returned array.
			siteTypes[i].setSiteIndex(i);

			int bels = 0;
			for (int j = 0; j < allBels.length; j++) {
				allBels[j].setName(input.readString());
				allBels[j].setType(input.readString());
				bits = input.readInt();
				allBels[j].setBELClass(BELClass.values()[bits & 0x7]);
				// Only BELs of class BEL are counted, and that count is stored as the total pins.
				bels = allBels[j].getBELClass() == BELClass.BEL ? bels + 1 : bels;
				allBels[j].setFlags(bits >>> 3);
				allBels[j].setId(input.readInt());
				allBels[j].setIndex(j);
				int pins = input.readInt();
				BELPin[] belPins = new BELPin[pins];
				for (int k = 0; k < pins; k++) {
					belPins[k] = allBelPins[input.readInt()];
					// A pin's index is its position in the BEL's pin list. A pin listed under
					// several BELs keeps the position from the last one read.
					belPins[k].setIndex(k);
				}
				allBels[j].setPins(belPins);
				HashMap<String, BELPin> belPinMap = new HashMap<String, BELPin>(belPins.length);
				for (BELPin belPin : belPins)
					belPinMap.put(belPin.getName(), belPin);

				allBels[j].setPinMap(belPinMap);

				allBels[j].setSiteTypeData(siteTypes[i]);
			}
			siteTypes[i].setBELCount(bels);

			// setBelNames allocates a fresh pins-by-wire array, so it has to run before
			// setPinsByWire below or the table read there is replaced.
			siteTypes[i].setBelNames(FileTools.readStringArray(input));
			siteTypes[i].setWireNames(FileTools.readStringArray(input));
			
			int pins = input.readInt();
			BELPin[][] pinsPerWire = new BELPin[pins][];
			for (int j = 0; j < pinsPerWire.length; j++) {
				int len = input.readInt();
				BELPin[] pinsForWire = new BELPin[len];
				for (int k = 0; k < len; k++) {
					pinsForWire[k] = allBelPins[input.readInt()];
				}
				pinsPerWire[j] = pinsForWire;
			}
			siteTypes[i].setPinsByWire(pinsPerWire);

			Map<String, Integer> pinIndexes = siteTypes[i].getPinIndexMap();
			String[] pinNames = siteTypes[i].getPinNames();
			for (int j = 0; j < pinNames.length; j++) {
				pinIndexes.put(pinNames[j], j);
			}

			Map<String, BEL> belMap = siteTypes[i].getBelMap();
			for (int j = 0; j < allBels.length; j++) {
				belMap.put(allBels[j].getName(), allBels[j]);
			}

			Map<String, Integer> belIndexes = siteTypes[i].getBelIndexMap();
			String[] belNames = siteTypes[i].getBelNames();
			for (int j = 0; j < belNames.length; j++) {
				belIndexes.put(belNames[j], j);
			}

			Map<String, Integer> wireIndexes = siteTypes[i].getWireIndexMap();
			String[] wireNames = siteTypes[i].getWireNames();
			for (int j = 0; j < wireNames.length; j++) {
				wireIndexes.put(wireNames[j], j);
			}

			Map<SitePIP, Integer> pipIndexes = new HashMap<SitePIP, Integer>();
			SitePIP[] sitePips = siteTypes[i].getPips();
			for (int j = 0; j < sitePips.length; j++) {
				pipIndexes.put(sitePips[j], j);
			}
			siteTypes[i].setPipIndexMap(pipIndexes);
		}

		return siteTypes;
	}

	/**
	 * Reads the tile types, mapping each tile type's sites to their types via the
	 * provided array of SiteTypeData read in via the readSiteTypes(Input) method.
	 * Also reads each tile type's wire names and their encoded wire connections
	 * and makes the necessary references and mappings within the data.
	 *
	 * @param input     The kryo object input reader.
	 * @param siteTypes The made array of SiteTypeData.
	 * @return An array of TileTypeData reconstructed from the input.
	 */
	public static TileTypeData[] readTileTypeData(Input input, SiteTypeData[] siteTypes) {
		int numTileTypes = input.readInt();
		TileTypeData[] tileTypes = new TileTypeData[numTileTypes];

		EncodedWire[] emptyEncodedWires = new EncodedWire[0];

		for (int j = 0; j < numTileTypes; j++) {
			TileTypeEnum tileTypeEnum = TileTypeEnum.valueOf(input.readString());
			int[] siteTypes_j = FileTools.readIntArray(input);
			SiteTypeData[] tileSiteTypes = new SiteTypeData[siteTypes_j.length];
			for (int k = 0; k < siteTypes_j.length; k++) {
				// -1 marks a site with no type and yields a null entry.
				tileSiteTypes[k] = siteTypes_j[k] == -1 ? null : siteTypes[siteTypes_j[k]];
			}

			String[] wireNames_j = FileTools.readStringArray(input);
			int[] tileWireCount_j = FileTools.readIntArray(input);

			// Read in collected tile connections
			int pool = input.readInt();
			EncodedWire[][] connSrc_j = new EncodedWire[pool][];
			int[] ints;
			for (int k = 0; k < connSrc_j.length; k++) {
				// pool first holds the number of entries and is then reused as each entry's
				// length. Zero-length entries in every tile type share one empty array.
				if ((pool = input.readInt()) == 0) {
					connSrc_j[k] = emptyEncodedWires;
				} else {
					connSrc_j[k] = new EncodedWire[pool];
					ints = input.readInts(pool);
					for (int l = 0; l < pool; l++)
						connSrc_j[k][l] = new EncodedWire(ints[l]);
				}
			}

			pool = input.readInt();
			EncodedWire[][] connSnk_j = new EncodedWire[pool][];
			for (int k = 0; k < connSnk_j.length; k++) {
				if ((pool = input.readInt()) == 0) {
					connSnk_j[k] = emptyEncodedWires;
				} else {
					connSnk_j[k] = new EncodedWire[pool];
					ints = input.readInts(pool);
					for (int l = 0; l < pool; l++)
						connSnk_j[k][l] = new EncodedWire(ints[l]);
				}
			}

			tileTypes[j] = new TileTypeData(tileTypeEnum, tileSiteTypes.length, wireNames_j.length);
			tileTypes[j].setTypeIndex(j);
			tileTypes[j].setSiteTypes(tileSiteTypes);
			tileTypes[j].setWireNames(wireNames_j);
			tileTypes[j].setWireCounts(tileWireCount_j);
			tileTypes[j].setSourceConnections(connSrc_j);
			tileTypes[j].setSinkConnections(connSnk_j);

			int[][] pinWires = new int[tileSiteTypes.length][];
			tileTypes[j].setSitePinWires(pinWires);
			for (int k = 0; k < pinWires.length; k++) {
				pinWires[k] = FileTools.readIntArray(input);
				for (int l = 0; l < pinWires[k].length; l++) {
					int encodedWire = pinWires[k][l];
					// The value packs the site position in the high 16 bits and the pin position
					// in the low 16, so site 2, pin 5 gives 0x00020005. If an encoded wire appears
					// twice, the last site and pin win.
					int locationAndPinIndex = (k << 16) | (l & 0x0000ffff);
					tileTypes[j].getPinWireMap().put(encodedWire, locationAndPinIndex);
				}
			}

			Map<String, Integer> wireIndexMap = tileTypes[j].getWireIndexMap();
			for (int k = 0; k < wireNames_j.length; k++)
				wireIndexMap.put(wireNames_j[k], k);
		}
		return tileTypes;
	}

	/**
	 * Sets the name and type index of a tile from its packed info and, if the tile
	 * has no tile type data yet, looks it up from the device by the tile type.
	 *
	 * @param tileInfo      The packed tile information holding the name index in
	 *                      bits 20 to 30 and the type index in the low 20 bits.
	 * @param tileToLoad    The target tile which will have its name, type index
	 *                      and, if missing, {@link TileTypeData} set.
	 * @param tileNameArray The array of tile names.
	 * @param rowCol        The int encoded coordinates of this tile.
	 */
	public static void loadTileInfo(int tileInfo, Tile tileToLoad, String[] tileNameArray, int rowCol) {
		// Bits 20 to 30 hold an 11-bit name index, bits 0 to 19 hold the type index, and bit 31 is
		// ignored. For example, 0x00300007 gives name 3 and type 7.
		int nameIndex = (tileInfo >>> 20) & 0x7ff;
		int typeIndex = tileInfo & 0xfffff;
		tileToLoad.setNames(formatTileName(tileNameArray, nameIndex, rowCol), tileNameArray[nameIndex]);
		tileToLoad.setTypeIndex(typeIndex);
		// Existing tile type data is kept. Otherwise it comes from the wire data's tile type, or
		// from TileTypeEnum.NULL when the tile has no wire data.
		if (tileToLoad.getTileTypeData() == null) {
			TileWireData twd = tileToLoad.getTileWireData();
			tileToLoad.setTileTypeData(tileToLoad.getDevice().getTileType(twd == null ? TileTypeEnum.NULL : twd.getTileTypeEnum()));
		}
	}
	
	/**
	 * Takes the tiles base name and appends its column and row coordinates.
	 *
	 * @param tileNameArray The array of tile names.
	 * @param nameIndex     The index of the tiles name inside the array.
	 * @param rowCol        The int encoded coordinates of this tile.
	 * @return The constructed tile name string representation.
	 */
	public static String formatTileName(String[] tileNameArray, int nameIndex, int rowCol) {
		// The high 16 bits of rowCol are the X value and the low 16 the Y value, so base "INT"
		// with 0x0005000A gives "INT_X5Y10".
		return tileNameArray[nameIndex] + "_X" + (rowCol >>> 16) + "Y" + (rowCol & 0xffff);
	}

	

	private Node startNode;

	private Node endNode;

	/**
	 * Constructs an instance holding the given pair of nodes.
	 *
	 * @param startNode The start node.
	 * @param endNode   The end node.
	 */
	public DeviceReader(Node startNode, Node endNode) {
		this.startNode = startNode;
		this.endNode = endNode;
	}

	/**
	 * Basic constructor
	 */
	public DeviceReader() {
		super();
	}

	/**
	 * Gets the start node.
	 *
	 * @return The starting node.
	 */
	public final Node getStartNode() {
		return startNode;
	}

	/**
	 * Gets the end node.
	 *
	 * @return The ending node.
	 */
	public final Node getEndNode() {
		return endNode;
	}

	/**
	 * Sets the start node.
	 *
	 * @param startNode The starting node.
	 */
	public final void setStartNode(Node startNode) {
		this.startNode = startNode;
	}

	/**
	 * Sets the end node.
	 *
	 * @param endNode The ending node.
	 */
	public final void setEndNode(Node endNode) {
		this.endNode = endNode;
	}

	@Override
	public final int hashCode() {
		int prime = 31;
		int result = 1;
		// The hash combines both nodes and treats null as 0, matching equals, which treats two
		// null nodes as equal.
		result = prime * result + ((startNode == null) ? 0 : startNode.hashCode());
		return prime * result + ((endNode == null) ? 0 : endNode.hashCode());
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DeviceReader other = (DeviceReader) obj;
		if (startNode == null) {
			if (other.startNode != null)
				return false;
		} else if (!startNode.equals(other.startNode))
			return false;
		if (endNode == null) {
			if (other.endNode != null)
				return false;
		} else if (!endNode.equals(other.endNode))
			return false;
		return true;
	}
}
