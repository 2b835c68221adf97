/*
 * Tests lookups on a loaded device for a small 7-series part: device caching per part, tiles,
 * sites and site pins, wires, nodes and PIPs, the wire-node cache file, clock regions and SLRs,
 * package pins and site type data. Device.getDevice returns a shared instance until
 * releaseDeviceReferences drops it, so tests that change a device or its cache file release it
 * first. One test decodes a hand-built Kryo stream of tile wire data and a wire map, and another
 * splits an encoded wire word into index, PIP type and flags.
 */
package com.ellarel.rapidwright.device;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.ellarel.rapidwright.util.FileTools;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

class DeviceTest {

	static final String PART = "xc7a35tcpg236-1";

	@Test
	void loadsAndCachesDevices() {
		// A part name with package and speed grade and the bare device name resolve to the same
		// cached Device.
		Device d = Device.getDevice(PART);
		assertSame(d, Device.getDevice("xc7a35t"));
		assertEquals(Device.DEVICE_FILE_VERSION, Device.getDeviceVersion(PartNameTools.getPart(PART)));
		assertTrue(Device.getAvailableDevices().containsAll(List.of("xc7a35t", "xcvu3p")));
		// A part without a device file raises a RuntimeException whose message starts with the
		// part name.
		RuntimeException e = assertThrows(RuntimeException.class, () -> Device.getDevice("xc7k325tffg900-2"));
		assertTrue(e.getMessage().startsWith("ERROR: Device for part xc7k325tffg900-2 could not be found"));
		assertEquals(Series.Series7, d.getSeries());
		assertFalse(d.isFlagSet());
		Device u = Device.getDevice("xcvu3p-ffvc1517-2-e");
		assertEquals(FamilyType.VIRTEXUPLUS, u.getFamilyType());
		assertTrue(u.isFlagSet());
		// Dropping the cached references makes the next getDevice build a new Device object.
		Device.releaseDeviceReferences();
		assertNotSame(d, Device.getDevice(PART));
	}

	@Test
	void findsTiles() {
		Device d = Device.getDevice(PART);
		Tile t = d.getTile("CLBLL_L_X2Y10");
		// Tiles are stored row-major, so the flat index is row times column count plus column,
		// here 89 * getColumns() + 4.
		assertEquals(89, t.getRow());
		assertEquals(4, t.getColumn());
		assertSame(t, d.getTile(89, 4));
		assertSame(t, d.getTile(89 * d.getColumns() + 4));
		assertSame(t, d.getTiles()[89][4]);
		// Row 100 and flat index 800 lie outside the grid, and both give null rather than
		// throwing.
		assertNull(d.getTile(100, 0));
		assertNull(d.getTile(800));
		// The name root is the tile name without its _X2Y10 suffix, and the tile X and Y
		// coordinates come from that suffix.
		assertEquals("CLBLL_L", t.getNameRoot());
		assertEquals(2, t.getTileXCoordinate());
		assertEquals(10, t.getTileYCoordinate());
		assertSame(t, d.getTile("CLBLL_L", 2, 10));
		// No CLBLL_L tile has X3 and Y10, so the lookup by root and coordinates gives null.
		assertNull(d.getTile("CLBLL_L", 3, 10));
		assertEquals(100, d.getTilesByNameRoot("INT_L").length);
		assertEquals(800, d.getAllTiles().size());
		assertEquals(TileTypeEnum.BRAM_R, d.getArbitraryTileOfType(TileTypeEnum.BRAM_R).getTileTypeEnum());
		// A tile type the device lacks yields null, not an exception.
		assertNull(d.getArbitraryTileOfType(TileTypeEnum.CLEM));
		assertEquals(TileTypeEnum.NULL, d.getTile("NULL_X7Y11").getTileTypeEnum());
		assertEquals(7, d.getTileTypeCount());
		assertSame(d.getTileType(TileTypeEnum.CLBLL_L), t.getTileTypeData());
		assertTrue(Arrays.asList(d.getTileTypes()).contains(t.getTileTypeData()));
	}

	@Test
	void findsSites() {
		Device d = Device.getDevice(PART);
		Site s = d.getSite("SLICE_X3Y10");
		// SLICE_X3Y10 lies in tile CLBLL_L_X2Y10, so site coordinates and tile coordinates differ.
		assertEquals("CLBLL_L_X2Y10", s.getTile().getName());
		assertEquals(SiteTypeEnum.SLICEL, s.getSiteTypeEnum());
		assertEquals(300, d.getAllSitesOfType(SiteTypeEnum.SLICEL).length);
		assertEquals(0, d.getAllSitesOfType(SiteTypeEnum.HPIOB).length);
		// The compatible-site lookup returns 400 sites against 300 of type SLICEL, so it adds
		// sites of other types.
		assertEquals(400, d.getAllCompatibleSites(SiteTypeEnum.SLICEL).length);
		assertEquals(3, d.getSiteTypeCount());
		assertSame(s.getSiteTypeData(), d.getSiteType(SiteTypeEnum.SLICEL));
		assertFalse(d.getSitePin("SLICE_X3Y10/AQ").isInput());
		assertTrue(d.getSitePin("SLICE_X3Y10/A1").isInput());
		// A newly made SitePin for the same site and pin name equals the one the device returns.
		assertEquals(new SitePin(s, "AQ"), d.getSitePin("SLICE_X3Y10/AQ"));
		// An unknown pin name and an unknown site both give null.
		assertNull(d.getSitePin("SLICE_X3Y10/XX"));
		assertNull(d.getSitePin("SLICE_X9Y10/AQ"));
	}

	@Test
	void findsWiresNodesAndPIPs() {
		Device d = Device.getDevice(PART);
		Wire w = d.getWire("INT_L_X2Y10/EE2END0");
		assertEquals("EE2END0", w.getWireName());
		assertNull(d.getWire("INT_L_X2Y10/XX"));
		assertNull(d.getNode("XX_X0Y0/EE2END0"));
		// A node over two tiles is named by its first wire, from either end
		Node n = d.getNode("INT_L_X2Y10/EE2END0");
		assertEquals("INT_R_X1Y10/EE2BEG0", n.toString());
		assertEquals(n, d.getNode("INT_R_X1Y10/EE2BEG0"));
		assertEquals("INT_L_X2Y10/NN1BEG0", d.getNode("INT_L_X2Y11/NN1END0").toString());
		// At the edges a wire has no other end
		assertNull(d.getNode("INT_L_X0Y10/EE2END0"));
		assertNull(d.getNode("INT_L_X2Y0/NN1END0"));
		// The INT end of a site pin's node is only known through the wire-node cache
		assertEquals(d.getNode("CLBLL_L_X2Y10/CLB_S0_A1"), d.getNode("INT_L_X2Y10/IMUX0"));
		// A LOGIC_OUTS wire in an INT tile resolves to the node named by the CLB output pin wire
		// CLB_S1_AQ.
		assertEquals("CLBLM_R_X1Y10/CLB_S1_AQ", d.getNode("INT_R_X1Y10/LOGIC_OUTS5").toString());
		assertNull(d.getNode("INT_R_X3Y10/IMUX0"));

		// A PIP name is tile/startWire.endWire. Start and end come back as wire indices in that
		// tile, with LOGIC_OUTS0 at index 0.
		PIP p = d.getPIP("INT_L_X2Y10/LOGIC_OUTS0.EE2BEG0");
		assertEquals(d.getTile("INT_L_X2Y10"), p.getTile());
		assertEquals(0, p.getStartWire());
		assertEquals(p.getTile().getWireIndex("EE2BEG0"), p.getEndWire());

		Tile clb = d.getTile("CLBLL_L_X2Y10");
		// The node index of a site pin wire keys getWireNodeIndices, which lists that node's two
		// wires. An index below zero or at the table length gives null.
		int node = clb.getTileWireData().getNodeIndex(clb.getWireIndex("CLB_S0_A1"));
		assertEquals(2, d.getWireNodeIndices(node).length);
		assertNull(d.getWireNodeIndices(-1));
		assertNull(d.getWireNodeIndices(d.getWireMap().getWireTable().length));
		assertTrue(d.getWireMap().isSinkWire(node));
		assertFalse(d.getWireMap().isSourceWire(node));
	}

	@Test
	void writesAndReadsWireNodeCache() {
		// The device is released and its cache file deleted, so the first getWireNodeCache call
		// has to build the cache and write the file.
		Device.releaseDeviceReferences();
		Part part = PartNameTools.getPart(PART);
		File cache = new File(FileTools.getRapidWrightPath(), FileTools.getDeviceResourceCache(part));
		cache.delete();
		Map<Tile, int[]> built = Device.getDevice(PART).getWireNodeCache();
		assertTrue(cache.exists());
		long written = cache.lastModified();
		Device.releaseDeviceReferences();
		Device d = Device.getDevice(PART);
		Map<Tile, int[]> read = d.getWireNodeCache();
		// The second device only reads the file, so the file's modification time stays the same.
		assertEquals(written, cache.lastModified());
		assertEquals(built.size(), read.size());
		// Tiles of the two devices are distinct objects, so entries are matched by tile name.
		for (Map.Entry<Tile, int[]> e : built.entrySet()) {
			assertArrayEquals(e.getValue(), read.get(d.getTile(e.getKey().getName())), e.getKey().getName());
		}
		Tile t = d.getTile("INT_L_X2Y10");
		// IMUX0, the INT end of a site pin's node, has a nonzero entry in the cache read back.
		assertNotEquals(0, read.get(t)[t.getWireIndex("IMUX0")]);
	}

	@Test
	void findsClockRegionsAndSLRs() {
		Device d = Device.getDevice(PART);
		assertEquals(2, d.getNumOfClockRegionRows());
		assertEquals(2, d.getNumOfClockRegionsColumns());
		// getClockRegion takes row then column, so (0, 1) is region X1Y0, which is also found by
		// name and in the two-dimensional array.
		ClockRegion cr = d.getClockRegion(0, 1);
		assertSame(cr, d.getClockRegion("X1Y0"));
		assertSame(cr, d.getClockRegions()[0][1]);
		// Row 2 is past the two clock region rows, so the lookup gives null.
		assertNull(d.getClockRegion(2, 0));
		assertSame(cr, d.getClockRegionFromTile("CLBLL_L_X2Y10"));
		assertSame(d.getClockRegion(1, 0), d.getTile("INT_L_X0Y60").getClockRegion());
		// A tile with no recorded region is found within the regions' corners
		assertSame(cr, d.getClockRegionFromTile("NULL_X7Y11"));

		// This part has one SLR. It is also the master and the first in configuration order, and
		// it holds all four clock regions.
		assertEquals(1, d.getNumOfSLRs());
		SLR slr = d.getSLR(0);
		assertSame(slr, d.getSLRs()[0]);
		assertSame(slr, d.getMasterSLR());
		assertSame(slr, d.getSLRByConfigOrderIndex(0));
		assertSame(slr, cr.getSLR());
		assertSame(slr, d.getTile("CLBLL_L_X2Y10").getSLR());
		assertEquals(4, slr.getClockRegions().size());
		assertEquals(2, slr.getNumOfClockRegionRows());
	}

	@Test
	void clockRegionWithOneCornerMissing() {
		// This test changes the shared device, so it releases references before and after, and no
		// other test sees the cleared corner.
		Device.releaseDeviceReferences();
		Device d = Device.getDevice(PART);
		// With one corner of region (0, 0) cleared, the corner search still settles NULL_X7Y11 on
		// region (0, 1).
		d.getClockRegion(0, 0).setUpperLeft(null);
		assertSame(d.getClockRegion(0, 1), d.getClockRegionFromTile("NULL_X7Y11"));
		Device.releaseDeviceReferences();
	}

	@Test
	void findsPackagePins() {
		Device d = Device.getDevice(PART);
		// Loading with a package in the part name makes it the active package, while the bare
		// device name below has none.
		Package p = d.getActivePackage();
		assertEquals("cpg236", p.getName());
		assertEquals(Set.of("cpg236"), d.getPackages());
		assertSame(p, d.getPackage("cpg236"));
		assertEquals("IOB_X0Y1", d.getSiteFromPackagePin("B1").getName());
		assertNull(d.getSiteFromPackagePin("E1"));
		assertNull(d.getSiteFromPackagePin("F1"));
		assertNull(Device.getDevice("xc7a35t").getActivePackage());
		assertThrows(NullPointerException.class, () -> d.getSiteFromPackagePin("A1"));
	}

	@Test
	void answersSiteTypeQueries() {
		SiteTypeData t = Device.getDevice(PART).getSiteType(SiteTypeEnum.SLICEL);
		// SLICEL has no alternate site types, while SLICEM lists SLICEL as its one alternate.
		assertEquals(0, t.getAltSiteTypes().length);
		assertArrayEquals(new SiteTypeEnum[]{SiteTypeEnum.SLICEL},
				Device.getDevice(PART).getSiteType(SiteTypeEnum.SLICEM).getAltSiteTypes());
		assertEquals(BELClass.BEL, t.getBel("AFF").getBELClass());
		// AFFMUX is an RBEL, while AFF is a plain BEL.
		assertEquals(BELClass.RBEL, t.getBelMap().get("AFFMUX").getBELClass());
		assertEquals("AFF", t.getBelName(t.getBelIndex("AFF")));
		// Index -1 has no BEL name and gives null rather than throwing.
		assertNull(t.getBelName(-1));
		assertEquals("Q", t.getPin("AFF", "Q").getName());
		assertSame(t.getPin("AFF", "D"), t.getPinByPath("AFF/D"));
		// A path with no '/' finds the pin of that name on the BEL of the same name, as with A1.
		assertSame(t.getPin("A1", "A1"), t.getPinByPath("A1"));
		assertNull(t.getPinByPath("XX"));
		assertEquals(12, t.getPinIndex("AQ"));
		assertEquals(-1, t.getPinIndex("XX"));
		assertTrue(t.isPinInRange("SR"));
		assertTrue(t.isPinOutOfRange("AQ"));
		// A name that is no pin and no alias is out of range
		assertFalse(t.isPinInRange("XX"));
		assertTrue(t.isPinOutOfRange("XX"));
		// Aliases map both ways, and a name without an alias, such as A1, maps to itself.
		assertEquals("A_ALIAS", t.getPinAlias("A"));
		assertEquals("A", t.getReversePinAlias("A_ALIAS"));
		assertEquals("A1", t.getPinAlias("A1"));
		int aq = t.getWireIndexMap().get("AQ");
		assertEquals("AQ", t.getWireName(aq));
		assertTrue(Arrays.asList(t.getPinsForWire(aq)).contains(t.getPin("AFF", "Q")));
		// Wire index -1 gives the shared empty array Site.EMPTY_BEL_PINS rather than null.
		assertSame(Site.EMPTY_BEL_PINS, t.getPinsForWire(-1));
		assertEquals(3, t.getPips().length);
		assertEquals(1, t.getPipIndex(t.getPip(1)));
		// On the AX input of AFFMUX, getFirstSitePIP returns the site PIP from AX to OUT. An
		// output BEL pin such as AFF/Q has none.
		SitePIP first = SiteTypeData.getFirstSitePIP(t.getPin("AFFMUX", "AX"));
		assertEquals("AFFMUX AX OUT", first.getBELName() + " " + first.getInputPinName() + " " + first.getOutputPinName());
		assertNull(SiteTypeData.getFirstSitePIP(t.getPin("AFF", "Q")));
		// The same site type read again, its name a new string, is equal
		Device.releaseDeviceReferences();
		assertEquals(t, Device.getDevice(PART).getSiteType(SiteTypeEnum.SLICEL));
	}

	@Test
	void decodesSharedAndPatchedEntries() {
		// Bytes are written in the order DeviceReader consumes them: tile wire data first, then
		// the wire map. Both reads take the same Input, so they must run in that order.
		Output out = new Output(512);
		// Tile wire data: entry 0 in full, entry 1 a copy of it with one patch
		out.writeInt(2);
		out.writeInt(2);
		out.writeInt(0);
		out.writeString("INT_L");
		out.writeInt(3);
		out.writeInts(new int[]{1 << 11, 2 << 11, 0}, 0, 3);
		out.writeInt(1 | 0x80000000);
		out.writeInt(0);
		out.writeInt(1);
		out.writeShort(2);
		// This patch word, 3 << 11 | 1, reads back below as node index 3 and wire offset 1 at
		// index 2 of entry 1.
		out.writeInt(3 << 11 | 1);
		// Wire map: an offset pool with an empty, a full and a patched entry; one wire pool entry
		out.writeInt(3);
		out.writeInt(0);
		out.writeInt(2);
		out.writeInts(new int[]{0, 1}, 0, 2);
		out.writeInt(0x80010001);
		out.writeInt(1 << 16 | 2);
		out.writeInt(2);
		out.writeInt(0);
		out.writeInt(2);
		out.writeInts(new int[]{5, 6}, 0, 2);
		out.writeInt(3);
		out.writeInt(0);
		out.writeInt(1);
		out.writeInt(1);
		out.writeInt(2);
		out.writeInt(1);
		out.writeInt(3);
		out.writeInts(new int[]{0, 1 << 16, 0xffff}, 0, 3);
		out.writeInt(1);
		out.writeInt(7);
		out.writeInt(0);
		Input in = new Input(out.toBytes());

		TileWireData[] data = DeviceReader.readTileWireData(in);
		// Entry 0 keeps its wires as written. Entry 1 takes its tile type from entry 0 and differs
		// only at the patched index.
		assertArrayEquals(new int[]{1 << 11, 2 << 11, 0}, data[0].getWires());
		assertEquals(TileTypeEnum.INT_L, data[1].getTileTypeEnum());
		assertEquals(3, data[1].getNodeIndex(2));
		assertEquals(1, data[1].getWireOffset(2));

		WireMap wm = DeviceReader.readTileWireMap(in);
		int[][] table = wm.getWireTable();
		assertEquals(0, table[0].length);
		// The full and the patched offset entries share the wire pool values 5 and 6 and differ
		// only in the upper 16 bits of the second word, 1 << 16 against 2 << 16. Those bits yield
		// the column and row offsets asserted next.
		assertArrayEquals(new int[]{5, 1 << 16 | 6}, table[1]);
		assertArrayEquals(new int[]{5, 2 << 16 | 6}, table[2]);
		assertEquals(1, wm.getColumnOffset(table[1], 1));
		assertEquals(0, wm.getRowOffset(table[1], 1));
		assertEquals(0, wm.getColumnOffset(table[2], 1));
		assertEquals(-1, wm.getRowOffset(table[2], 1));
		assertTrue(wm.isSourceWire(7));
		// No sink wire was read, so none is one
		assertFalse(wm.isSinkWire(7));
		// A new WireMap with nothing read reports no source wires.
		assertFalse(new WireMap(1).isSourceWire(7));
	}

	@Test
	void decodesEncodedWires() {
		// The low bits give wire index 5, and the upper bits hold the PIP type and four flags. In
		// an INT_L tile, index 5 names LOGIC_OUTS5.
		EncodedWire w = new EncodedWire(0x01530005);
		assertEquals(5, w.getWireIndex());
		assertEquals(PIPType.BIDIRECTIONAL, w.getPipType());
		assertTrue(w.isFirstFlagSet());
		assertFalse(w.isSecondFlagSet());
		assertTrue(w.isThirdFlagSet());
		assertTrue(w.isFourthFlagSet());
		Tile t = Device.getDevice(PART).getTile("INT_L_X2Y10");
		assertEquals("LOGIC_OUTS5", w.toWire(t).getWireName());
	}
}
