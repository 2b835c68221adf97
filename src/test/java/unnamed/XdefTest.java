/*
 * Checks XDEF writing and reading. Helpers build a placed design, with locked and route-thru
 * cells, partition pins and pulsed latches, and a routed design, with branching, ground,
 * bidirectional and gap PIPs. roundTrip writes XDEF through XdefWriter, inflates it and reads it
 * into a fresh design. describe and describeRouting render designs as sorted text, so an original
 * and a read design compare as plain strings. writeRoute hand-encodes protobuf route sections for
 * DcpTest, and further tests cover the netlist name cache, errors on corrupt markers and the
 * special wire codes.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import org.junit.jupiter.api.Test;

import com.ellarel.rapidwright.design.AltPinMapping;
import com.ellarel.rapidwright.design.Cell;
import com.ellarel.rapidwright.design.Design;
import com.ellarel.rapidwright.design.Net;
import com.ellarel.rapidwright.design.PartitionExtraPin;
import com.ellarel.rapidwright.design.PartitionInstPin;
import com.ellarel.rapidwright.design.PartitionPin;
import com.ellarel.rapidwright.design.PartitionTerminal;
import com.ellarel.rapidwright.design.PulsedLatchGroup;
import com.ellarel.rapidwright.design.PulsedLatchSite;
import com.ellarel.rapidwright.design.SiteInst;
import com.ellarel.rapidwright.design.SitePinInst;
import com.ellarel.rapidwright.device.Device;
import com.ellarel.rapidwright.device.Node;
import com.ellarel.rapidwright.device.PIP;
import com.ellarel.rapidwright.device.RouteNodeKind;
import com.ellarel.rapidwright.device.Series;
import com.ellarel.rapidwright.device.Site;
import com.ellarel.rapidwright.device.SitePIP;
import com.ellarel.rapidwright.device.SiteTypeEnum;
import com.ellarel.rapidwright.device.Tile;
import com.ellarel.rapidwright.tests.CodePerfTracker;
import com.google.protobuf.ByteString;

public class XdefTest {

	static final String PART = "xc7a35tcpg236-1";

	static Design design() {
		Design d = new Design();
		d.setName("top");
		d.setPartName(PART);
		return d;
	}

	static Cell cell(SiteInst si, String name, String type, String bel) {
		// The BEL is looked up by name on the site instance's site; the type may be null, as for
		// the locked placeholders.
		Cell c = new Cell(name, si.getSite().getBEL(bel));
		c.setType(type);
		si.addCell(c);
		return c;
	}

	/** A PIP as tile/start.end (no end for a gap) */
	public static String name(PIP p) {
		Tile t = p.getTile();
		// For example INT_R_X1Y10/LOGIC_OUTS5.EE2BEG0; a gap whose end is null renders as
		// INT_R_X1Y30/EE2BEG0. with nothing after the dot.
		return t + "/" + t.getWireName(p.getStartWireIndex()) + "." + (p.isEndWireNull() ? "" : t.getWireName(p.getEndWireIndex()));
	}

	/** A site pin as site.pin */
	public static String name(SitePinInst p) {
		// A pin with no site instance renders as its pin name alone.
		return (p.getSiteInst() == null ? "" : p.getSiteInst().getName() + ".") + p.getName();
	}

	/** A site PIP as bel:input */
	public static String name(SitePIP p) {
		return p.getBELName() + ":" + p.getInputPinName();
	}

	/** The names of the objects, in order */
	public static <T> List<String> names(Collection<T> c, Function<T, String> name) {
		// The order follows the collection's own iteration order.
		return c.stream().map(name).collect(Collectors.toList());
	}

	/** Writes the design's XDEF and reads it into a new design */
	static Design roundTrip(Design d) throws IOException {
		// XdefWriter yields a raw deflate stream; Inflater(true) reads it without a zlib header,
		// and the whole XDEF is buffered before parsing.
		byte[] xdef = new InflaterInputStream(XdefWriter.writeXdef(d, CodePerfTracker.SILENT), new Inflater(true)).readAllBytes();
		Design read = new Design();
		// The fresh design gets the part so the reader can resolve the device's tiles and sites.
		read.setPartName(d.getPartName());
		return new XdefReader().readDesign(read, new ByteArrayInputStream(xdef), CodePerfTracker.SILENT);
	}

	static String describe(Design d) {
		StringBuilder sb = new StringBuilder();
		// Site instances are sorted by name and the pin-to-net map by pin through a TreeMap. Cells
		// are listed in cell-map order, so both designs must iterate their cells alike.
		d.getSiteInsts().stream().sorted(Comparator.comparing(SiteInst::getName)).forEach(si -> {
			sb.append(si.getName() + " " + si.getSiteTypeEnum() + " " + si.isSiteLocked() + " "
					+ names(si.getUsedSitePIPs(), XdefTest::name) + " "
					+ names(new TreeMap<>(si.getPinNetMap()).entrySet(), e -> e.getKey() + "=" + e.getValue().getName()) + "\n");
			for (Cell c : si.getCellMap().values()) {
				sb.append(" " + c.getName() + " " + c.getType() + " " + c.getBELName() + " " + c.getFlags() + " " + c.getPinMappingsP2L());
				// Each mapped physical pin is followed by its fixed flag, for example A1true
				// A2false.
				c.getPinMappingsP2L().keySet().forEach(p -> sb.append(" " + p + c.isPinFixed(p)));
				c.getAltPinMappings().forEach((p, alt) -> sb.append(" " + p + ">" + alt.getLogicalName() + "/"
						+ alt.getAltCellName() + "/" + alt.getAltCellType()));
				sb.append("\n");
			}
		});
		// Manual site routes, partition instance names, every partition record kind and then
		// pulsed latches are appended after the sites.
		sb.append(d.getManualSiteRoutes() + " " + d.getPartitionInstNames() + "\n");
		for (PartitionPin p : d.getPartitionPins()) {
			sb.append(p.getTileName() + " " + p.getWireName() + " " + p.isFixed() + " " + p.isWireFixed() + " "
					+ p.getInstanceName() + " " + p.getTerminalName() + " " + p.getLibCellName() + "\n");
		}
		d.getPartitionInstPins().forEach(p -> sb.append(p.getName() + " " + p.getInstanceName() + " " + p.getCellType() + " " + p.isFixed() + "\n"));
		d.getPartitionExtraPins().forEach(p -> sb.append(p.getName() + " " + p.getInstanceName() + " " + p.getCellType() + " " + p.isFixed() + "\n"));
		d.getPartitionTerminals().forEach(p -> sb.append(p.getInstanceName() + " " + p.getCellType() + " " + p.getName() + "\n"));
		d.getPulsedLatches().forEach((k, v) -> {
			// A group whose list is null adds no line, so such a group and one that is missing
			// read the same.
			if (v != null) v.forEach(l -> sb.append(k.getIndex() + " " + k.getTile() + " " + l.getSite().getName() + " " + l.getBEL().getName() + "\n"));
		});
		return sb.toString();
	}

	@Test
	void writesAndReadsPlacement() throws IOException {
		Design d = design();
		Device dev = d.getDevice();
		// Partition pin section version 6, so every record kind is written
		d.setSerializationHeader(DcpIO.buildSerializationHeader(d.getPart()));
		d.getSerializationHeader().setPartitionVersion(6);

		// Site locked, with a LUT2 whose pin A1 alone is fixed, plus a site-fixed FDRE, a site PIP
		// and two pin-to-net links.
		SiteInst a = new SiteInst("SLICE_X2Y10", d, SiteTypeEnum.SLICEL, dev.getSite("SLICE_X2Y10"));
		a.setSiteLocked(true);
		Cell lut = cell(a, "u1/lut", "LUT2", "A6LUT");
		lut.addPinMapping("A1", "I0");
		lut.addPinMapping("A2", "I1");
		lut.fixPin("A1");
		lut.setBELFixed(true);
		lut.setLocked(true);
		Cell ff = cell(a, "u1/ff", "FDRE", "AFF");
		ff.addPinMapping("D", "D");
		ff.addPinMapping("Q", "Q");
		ff.setSiteFixed(true);
		a.addSitePIP("AFFMUX", "D6");
		a.addPinNameForNet(d.getOrCreateNet("u1/q"), "AQ");
		a.addPinNameForNet(d.getOrCreateNet(Net.GND_NET), "A6");

		// A route-thru cell with an alternate mapping, and a locked cell on a site that is not locked
		SiteInst b = new SiteInst("SLICE_X3Y10", d, SiteTypeEnum.SLICEL, dev.getSite("SLICE_X3Y10"));
		Cell rt = cell(b, "u2/rt", "LUT1", "A6LUT");
		rt.setRoutethru(true);
		rt.addPinMapping("A3", "I0");
		// The alternate mapping sends A3 to I1 on cell u2/other of type LUT2.
		rt.addAltPinMapping("A3", new AltPinMapping("I1", "u2/other", "LUT2"));
		cell(b, "u2/ff", "FDRE", "AFF").setLocked(true);

		// An IOB33 site with a fixed port cell on PAD.
		SiteInst io = new SiteInst("IOB_X0Y5", d, SiteTypeEnum.IOB33, dev.getSite("IOB_X0Y5"));
		cell(io, "din", Cell.PORT_TYPE, "PAD").setBELFixed(true);
		// A locked site holding only a locked placeholder is written as a locked location alone
		SiteInst lk = new SiteInst("SLICE_X3Y20", d, SiteTypeEnum.SLICEL, dev.getSite("SLICE_X3Y20"));
		lk.setSiteLocked(true);
		cell(lk, Cell.LOCKED_NAME, null, "AFF").setLocked(true);
		// One with a site PIP too is written as placed
		SiteInst lkp = new SiteInst("SLICE_X3Y21", d, SiteTypeEnum.SLICEL, dev.getSite("SLICE_X3Y21"));
		lkp.setSiteLocked(true);
		cell(lkp, Cell.LOCKED_NAME, null, "AFF").setLocked(true);
		lkp.addSitePIP("AFFMUX", "D6");
		// A manual site route on SLICE_X2Y10.
		d.addManualSiteRoute("SLICE_X2Y10");

		Tile t = dev.getTile("INT_L_X2Y10");
		// A partition pin on wire IMUX3 of INT_L_X2Y10, with its instance, terminal and lib cell
		// set.
		PartitionPin pp = new PartitionPin(t, t.getWireIndex("IMUX3"), true, false);
		pp.setInstanceName("u1/lut");
		pp.setTerminalName("I0");
		pp.setLibCellName("LUT2");
		// A port partition pin has no tile and wire index -1, only its terminal name.
		PartitionPin port = new PartitionPin(null, -1, false, true);
		port.setTerminalName("dout");
		d.setPartitionPins(List.of(pp, port));
		d.setPartitionInstNames(new ArrayList<>(List.of("u1")));
		PartitionInstPin gp = new PartitionInstPin();
		gp.setName("I1");
		gp.setInstanceName("u1/lut");
		gp.setCellType("LUT2");
		gp.setFixed(true);
		d.setPartitionInstPins(new ArrayList<>(List.of(gp)));
		PartitionExtraPin ap = new PartitionExtraPin();
		ap.setName("D");
		ap.setInstanceName("u1/ff");
		ap.setCellType("FDRE");
		d.setPartitionExtraPins(new ArrayList<>(List.of(ap)));
		PartitionTerminal bp = new PartitionTerminal();
		bp.setInstanceName("u1/ff");
		bp.setCellType("FDRE");
		bp.setName("Q");
		d.setPartitionTerminals(new ArrayList<>(List.of(bp)));

		// Pulsed latches; a group without a list is left out
		TreeMap<PulsedLatchGroup, List<PulsedLatchSite>> latches = new TreeMap<>();
		d.setPulsedLatches(latches);
		for (int i = 1; i <= 2; i++) {
			PulsedLatchGroup key = new PulsedLatchGroup();
			key.setIndex(i);
			// For i = 1 and 2 the group uses tile CLBLL_L_X2Y11 or X2Y12, and its latch sits on
			// AFF of SLICE_X2Y11 or X2Y12.
			key.setTile(dev.getTile("CLBLL_L_X2Y1" + i));
			PulsedLatchSite latch = new PulsedLatchSite();
			Site s = dev.getSite("SLICE_X2Y1" + i);
			latch.setSite(s);
			latch.setBEL(s.getBEL("AFF"));
			// The second group maps to null, so only the first group's latch takes part.
			latches.put(key, i == 1 ? new ArrayList<>(List.of(latch)) : null);
		}

		Design read = roundTrip(d);
		assertEquals(describe(d), describe(read));
		// A locked cell does not lock its site, so SLICE_X3Y10 reads back unlocked, and its LUT
		// keeps the route-thru flag.
		assertFalse(read.getSiteInst("SLICE_X3Y10").isSiteLocked());
		assertTrue(read.getSiteInst("SLICE_X3Y10").getCell("A6LUT").isRoutethru());
		// The partition version set before writing comes back in the read header.
		assertEquals(6, read.getSerializationHeader().getPartitionVersion());
		// A design read from XDEF is written again unchanged
		assertEquals(describe(d), describe(roundTrip(read)));
		// A design without a header gets one built
		Design plain = design();
		// An empty SLICEM is enough to exercise a design whose serialization header was never set.
		new SiteInst("SLICE_X0Y0", plain, SiteTypeEnum.SLICEM, dev.getSite("SLICE_X0Y0"));
		assertEquals(describe(plain), describe(roundTrip(plain)));
	}

	/** INT tile X of the stand-in devices: INT_R_X1/INT_L_X2 on Series7, INT_X1/INT_X2 otherwise */
	static String intTile(Device dev, int x, int y) {
		// For example Series7 with x 1 and y 10 gives INT_R_X1Y10/, x 2 gives INT_L_X2Y10/, and
		// other series give INT_X1Y10/. The trailing slash lets callers append a wire pair, and
		// tile lookups strip it again.
		String root = dev.getSeries() != Series.Series7 ? "INT" : x == 1 ? "INT_R" : "INT_L";
		return root + "_X" + x + "Y" + y + "/";
	}

	static PIP gap(Tile tile, String wire) {
		// End wire 0xffff is the code specialWireKind maps to NULL.
		PIP gap = new PIP(tile, tile.getWireIndex(wire), 0xffff);
		gap.setGap(true);
		return gap;
	}

	/**
	 * A routed design: a branching signal net from a slice output through INT PIPs to two slice
	 * inputs, a ground net, a net through a bidirectional PIP and two nets with gaps
	 */
	static Design routedDesign(String part) {
		Design d = new Design();
		d.setPartName(part);
		Device dev = d.getDevice();
		// Each site instance takes its site type from the device.
		for (String s : new String[]{"SLICE_X1Y10", "SLICE_X2Y10", "SLICE_X1Y11", "SLICE_X2Y12", "SLICE_X0Y14"}) {
			new SiteInst(s, d, dev.getSite(s).getSiteTypeEnum(), dev.getSite(s));
		}
		Net n = d.getOrCreateNet("n1");
		// n1 branches at LOGIC_OUTS5 of X1Y10: east to IMUX0 in X2Y10 and north to IMUX10 in
		// X1Y11.
		for (String p : new String[]{intTile(dev, 1, 10) + "LOGIC_OUTS5.EE2BEG0", intTile(dev, 2, 10) + "EE2END0.IMUX0",
				intTile(dev, 1, 10) + "LOGIC_OUTS5.NN1BEG0", intTile(dev, 1, 11) + "NN1END0.IMUX10"}) {
			n.addPIP(dev.getPIP(p));
		}
		// One fixed and one inverted PIP make both flags visible in describeRouting.
		n.getPIPs().get(0).setIsPIPFixed(true);
		n.getPIPs().get(1).setInverted(true);
		d.getOrCreateNet(Net.GND_NET).addPIP(dev.getPIP(intTile(dev, 2, 12) + "GND_WIRE.IMUX5"));
		Net bi = d.getOrCreateNet("bi");
		// bi runs LOGIC_OUTS0 to LH0 to LV0 to IMUX1 within X1Y14.
		for (String p : new String[]{"LOGIC_OUTS0.LH0", "LH0.LV0", "LV0.IMUX1"}) {
			bi.addPIP(dev.getPIP(intTile(dev, 1, 14) + p));
		}
		// Gaps bound an unrouted stretch at the nodes where routing stops and resumes
		Net gapA = d.getOrCreateNet("gapA");
		gapA.setHasGapRouting(true);
		// gapA starts with gaps at LV0 in X1Y20 and NN1BEG0 in X1Y21, then resumes with a real PIP
		// in X1Y22.
		gapA.addPIP(gap(dev.getTile(intTile(dev, 1, 20).replace("/", "")), "LV0"));
		gapA.addPIP(gap(dev.getTile(intTile(dev, 1, 21).replace("/", "")), "NN1BEG0"));
		gapA.addPIP(dev.getPIP(intTile(dev, 1, 22) + "NN1END0.IMUX10"));
		Net gapB = d.getOrCreateNet("gapB");
		gapB.setHasGapRouting(true);
		// gapB starts with a fixed real PIP in X1Y30, then stops at EE2BEG0 with a gap whose end
		// is marked null.
		gapB.addPIP(dev.getPIP(intTile(dev, 1, 30) + "LOGIC_OUTS5.EE2BEG0"));
		gapB.getPIPs().get(0).setIsPIPFixed(true);
		PIP stop = gap(dev.getTile(intTile(dev, 1, 30).replace("/", "")), "EE2BEG0");
		stop.markGapNullEnd();
		gapB.addPIP(stop);
		// Routing resumes through a bidirectional PIP
		gapB.addPIP(gap(dev.getTile(intTile(dev, 2, 39).replace("/", "")), "LH0"));
		gapB.addPIP(dev.getPIP(intTile(dev, 2, 39) + "LH0.LV0"));
		gapB.addPIP(dev.getPIP(intTile(dev, 2, 39) + "LV0.IMUX0"));
		return d;
	}

	/** Each net with its site pins and its PIPs with their flags, in name order */
	static String describeRouting(Design d) {
		// Each net renders as its name and its sorted site pins with the out flag. Then come its
		// sorted PIP lines, each followed by six flags: fixed, inverted, bidirectional, gap,
		// logical driver and null end. The nets themselves are sorted too, so the order in which
		// things were added never matters.
		return d.getNets().stream().map(n -> n.getName() + n.getPins().stream().map(p -> " " + name(p) + p.isOutPin()).sorted()
				.reduce("", String::concat) + n.getPIPs().stream().map(p -> "\n " + name(p) + " " + p.isPIPFixed() + p.isInverted()
				+ p.isBidirectional() + p.isGap() + p.isGapLogicalDriver() + p.isGapNullEnd()).sorted().reduce("", String::concat) + "\n")
				.sorted().reduce("", String::concat);
	}

	@Test
	void writesAndReadsRouting() throws IOException {
		// Runs once on a Series7 part and once on a Versal part, whose INT tiles are named
		// differently.
		for (String part : new String[]{PART, "xcvc1902-vsva2197-2MP-e-S"}) {
			Design d = routedDesign(part);
			// A second round trip starts from what the reader made
			Design read = roundTrip(roundTrip(d));
			String expected = describeRouting(d)
					// The routed nodes' site pins are attached to the nets
					.replace("n1\n", "n1 SLICE_X1Y10.AQtrue SLICE_X1Y11.A1false SLICE_X2Y10.A1false\n")
					.replace("GLOBAL_LOGIC0\n", "GLOBAL_LOGIC0 SLICE_X2Y12.A6false\n")
					.replace("bi\n", "bi SLICE_X0Y14.A2false SLICE_X0Y14." + (part == PART ? "A" : "A_O") + "true\n")
					// A gap that starts a net is read as one from the logical driver
					.replace("LV0. falsefalsefalsetruefalsefalse", "LV0. falsefalsefalsetruetruefalse");
			assertEquals(expected, describeRouting(read));
		}
	}

	/** Writes a net's route in the protobuf form: a chain of the PIPs' nodes, each naming the PIP into it */
	static void writeRoute(ByteArrayOutputStream out, RoutingProto.ProxyNetProto.Builder net, List<PIP> pips) {
		// The chain starts at the first PIP's start node and adds each PIP's end node. Each end
		// node takes the PIP's index within that node as its type, plus the PIP's fixed and
		// inverted flags; a node reached twice is listed once.
		List<Node> nodes = new ArrayList<>(List.of(pips.get(0).getStartNode()));
		for (PIP pip : pips) {
			Node end = pip.getEndNode();
			end.setType(end.getPIPIndex(pip));
			end.setFixed(pip.isPIPFixed());
			if (pip.isInverted()) end.markInverted();
			if (!nodes.contains(end)) nodes.add(end);
		}
		NetlistNameProto.Unsigned32 routes = NetlistNameProto.Unsigned32.newBuilder().setValue(1).build();
		// The net message records the serialized size of a route count of 1, and those raw bytes
		// follow it directly.
		ProtoReader.writeMessage(out, net.setRouteCountSize(routes.getSerializedSize()).build());
		out.writeBytes(routes.toByteArray());
		// A node count, then one message per node with tile, wire index and the node's first flag
		// word.
		ProtoReader.writeMessage(out, RoutingProto.RouteNodeCountProto.newBuilder().setCount(nodes.size()).build());
		for (Node n : nodes) {
			ProtoReader.writeMessage(out, RoutingProto.RouteNodeProto.newBuilder().setTileIndex(n.getTileIndex())
					.setWireIndex(n.getWire()).setFlags(n.getFirstWord(1)).build());
		}
	}

	@Test
	void readsSectionsAndRefusesCorruptMarkers() {
		// A new-netlist name store: names are composed from their parent's name and a local name
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The header, then the local names u1, lut and q under ids 1 to 3.
		ProtoReader.writeMessage(out, NetlistCacheProto.NetlistNameCacheHeader.newBuilder().setMarker(0xBADF00D5).setVersion(1).build());
		ProtoReader.writeMessage(out, NetlistNameProto.NameListProto.newBuilder().setWhat(ByteString.copyFromUtf8("netlist")).setSize(3).build());
		String[] names = {"u1", "lut", "q"};
		for (int i = 0; i < names.length; i++) {
			ProtoReader.writeMessage(out, NetlistNameProto.NameEntryProto.newBuilder().setId(i + 1).setName(ByteString.copyFromUtf8(names[i])).build());
		}
		// The reserved table declares room for 4 entries but holds 1, mapping fake pointer 0 to
		// name id 7.
		ProtoReader.writeMessage(out, NetlistCacheProto.ReservedTable.newBuilder().setMarker(0xBABEAB1E)
				.setMaxSizeOfReservedPtrTable(4).setActualSizeOfReservedPtrTable(1).build());
		ProtoReader.writeMessage(out, NetlistCacheProto.ReservedTableEntry.newBuilder().setFakePtr(0).setNameRepoId(7).build());
		// Each triple is cache id, parent id and name id.
		long[][] ids = {{4, 0, 3}, {4, 0, 1}, {5, 4, 2}};
		// The first block holds one entry and the second holds two. Id 4 maps to q in the first
		// block and to u1 in the second, which become its alt name and its name. Id 5, parent 4,
		// name lut, composes to u1/lut.
		for (long[][] block : new long[][][]{{ids[0]}, {ids[1], ids[2]}}) {
			ProtoReader.writeMessage(out, NetlistCacheProto.NetListObject.newBuilder().setMarker(0x1257A2CE).setCount(block.length).build());
			for (long[] id : block) {
				ProtoReader.writeMessage(out, NetlistCacheProto.NetlistNameData.newBuilder().setNetlistCacheId(id[0])
						.setNetlistCacheParentId(id[1]).setNameRepoId(id[2]).build());
			}
		}
		NetlistNameCache cache = new NetlistNameCache();
		XdefReader.readNetlistNameCache(new BufferedInputStream(new ByteArrayInputStream(out.toByteArray())), new ProtoReader(), cache);
		assertEquals("u1", cache.getName(4));
		assertEquals("u1/lut", cache.getName(5));
		assertEquals("q", cache.getAltName(4));
		assertEquals("GLOBAL_LOGIC1", cache.getAltName(2));

		out.reset();
		// A lone raw int where the XDEFCache header belongs triggers the header error.
		ProtoReader.writeRawInt(out, 0xDEADBEEF);
		RuntimeException e = assertThrows(RuntimeException.class, () -> XdefReader.readStringTables(
				new BufferedInputStream(new ByteArrayInputStream(out.toByteArray())), new ProtoReader(), new NetlistNameCache()));
		assertEquals("ERROR: Corrupted file when reading XDEFCache Header", e.getMessage());
		out.reset();
		// A device cache header whose tag the catalog reader rejects.
		ProtoReader.writeMessage(out, NetlistNameProto.DeviceCacheHeaderProto.newBuilder().setMagicTag(0xDEAD2222).setVersion(2).build());
		e = assertThrows(RuntimeException.class, () -> XdefReader.readDeviceCatalog(
				new BufferedInputStream(new ByteArrayInputStream(out.toByteArray())), new ProtoReader(), new NetlistNameCache()));
		assertEquals("ERROR Reading XDEF file, appears corrupt.", e.getMessage());
		// A stream that fails while it is read fails the read
		InputStream failing = new InputStream() {
			public int read() throws IOException {
				throw new IOException("read failed");
			}
		};
		assertThrows(UncheckedIOException.class, () -> new XdefReader().readDesign(new Design(), failing, CodePerfTracker.SILENT));
	}

	@Test
	void namesSpecialWireKinds() {
		// The codes 0xffff down to 0xfffb map to NULL, GAP, LOGICAL_DRIVER, DELAY and STUB in
		// turn; an ordinary wire index such as 12 is GENERAL.
		assertEquals(RouteNodeKind.NULL, XdefReader.specialWireKind(0xffff));
		assertEquals(RouteNodeKind.GAP, XdefReader.specialWireKind(0xfffe));
		assertEquals(RouteNodeKind.LOGICAL_DRIVER, XdefReader.specialWireKind(0xfffd));
		assertEquals(RouteNodeKind.DELAY, XdefReader.specialWireKind(0xfffc));
		assertEquals(RouteNodeKind.STUB, XdefReader.specialWireKind(0xfffb));
		assertEquals(RouteNodeKind.GENERAL, XdefReader.specialWireKind(12));
	}
}
