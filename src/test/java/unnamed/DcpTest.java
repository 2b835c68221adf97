/*
 * Checks that DcpIO writes a design as a zip checkpoint and reads it back. Designs are built in
 * memory from XdefTest's routed design and written under a per-test temporary directory. They are
 * then compared with the original through XdefTest's text renderings, and the bytes and entry
 * helpers pull single zip entries for raw checks. One test assembles a checkpoint by hand from
 * PhysDB protobuf streams and a dcp.xml that names each entry by type. Others cover finding the
 * EDIF outside the checkpoint, loading metadata only, replacing the EDIF in place, and building
 * serialization headers.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.IntStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ellarel.rapidwright.design.Cell;
import com.ellarel.rapidwright.design.ConstraintGroup;
import com.ellarel.rapidwright.design.Design;
import com.ellarel.rapidwright.design.Module;
import com.ellarel.rapidwright.design.ModuleImpls;
import com.ellarel.rapidwright.design.ModuleInst;
import com.ellarel.rapidwright.design.Net;
import com.ellarel.rapidwright.design.SerializationHeader;
import com.ellarel.rapidwright.design.SiteInst;
import com.ellarel.rapidwright.design.noc.NOCDesign;
import com.ellarel.rapidwright.device.Device;
import com.ellarel.rapidwright.device.SiteTypeEnum;
import com.ellarel.rapidwright.edif.EDIFNetlist;
import com.ellarel.rapidwright.edif.EDIFTools;
import com.ellarel.rapidwright.tests.CodePerfTracker;
import com.ellarel.rapidwright.util.FileTools;
import com.google.protobuf.ByteString;

class DcpTest {

	/**
	 * JUnit injects a fresh directory here, so every checkpoint, copy and EDIF a test makes lands
	 * there. The file count at the end of readsMetadataAndReplacesTheEdif depends on nothing else
	 * being in it.
	 */
	@TempDir
	Path dir;

	static EDIFNetlist netlist() {
		// The netlist is parsed from the sample.edf test resource on every call, so each caller
		// gets its own netlist object.
		return EDIFTools.loadEDIFStream(DcpTest.class.getResourceAsStream("/edif/sample.edf"), -1);
	}

	/** A placed and routed design with a netlist, constraints in two groups, a NoC design, raw databases and a module instance */
	static Design design() throws IOException {
		// Placement and routing come from XdefTest.routedDesign, and the name top fixes the entry
		// names the checks expect: top_stub.v, top_stub.vhdl, top.edf, top.xdef and top.nts.
		Design d = XdefTest.routedDesign(XdefTest.PART);
		d.setName("top");
		d.setNetlist(netlist());
		// Both constraint groups get one line each, so the per-group comparison after reading
		// checks non-empty lists.
		d.getXDCConstraints(ConstraintGroup.NORMAL).add("create_clock -period 10 [get_ports clk]");
		d.getXDCConstraints(ConstraintGroup.LATE).add("set_property KEEP true [get_cells u1]");
		NOCDesign noc = new NOCDesign(d);
		// The NTS and NCR bytes make the read NoC design report itself routed, and the NTS text is
		// later found again as the top.nts entry.
		noc.readNTS(new ByteArrayInputStream("nts".getBytes()));
		noc.readNCR(new ByteArrayInputStream("ncr".getBytes()));
		d.setNOCDesign(noc);
		// The values 1, 2 and 3 differ, so a raw database read back into the wrong slot fails its
		// own assertArrayEquals.
		d.setAIEProject(new byte[]{1});
		d.setMemImages(new byte[]{2});
		d.setBELAttributes(new byte[]{3});
		Device dev = d.getDevice();
		Module m = new Module();
		m.setName("sub");
		m.setDevice(dev);
		// The module's template site instance sits at SLICE_X2Y20 inside the module only; it is
		// added both as an instance and to the site map under its name.
		SiteInst t = new SiteInst();
		t.setName("SLICE_X2Y20");
		t.setSiteType(SiteTypeEnum.SLICEL);
		t.place(dev.getSite("SLICE_X2Y20"));
		m.addInst(t);
		m.getSiteInstMap().put(t.getName(), t);
		ModuleImpls impls = new ModuleImpls();
		impls.add(m);
		d.addModuleImpls(impls);
		ModuleInst mi = new ModuleInst("u1", d);
		mi.setModule(m);
		// The module instance's site instance takes the template's name with the u1/ prefix, but
		// it is placed ten rows up at SLICE_X2Y30. This gap is what the later replace in
		// writesAndReadsCheckpoints accounts for.
		SiteInst si = new SiteInst("u1/SLICE_X2Y20", d, SiteTypeEnum.SLICEL, dev.getSite("SLICE_X2Y30"));
		si.setModuleTemplateInst(t);
		mi.addInst(si);
		// The anchor must come back as this same site instance, which assertSame checks after
		// reading.
		mi.setAnchor(si);
		return d;
	}

	/**
	 * Reads the whole named entry into memory, or returns null when the zip has no such entry;
	 * callers use the null to assert that an entry was dropped.
	 */
	static byte[] bytes(Path dcp, String name) throws IOException {
		try (ZipFile zip = new ZipFile(dcp.toFile())) {
			ZipEntry e = zip.getEntry(name);
			return e == null ? null : zip.getInputStream(e).readAllBytes();
		}
	}

	static String entry(Path dcp, String name) throws IOException {
		byte[] b = bytes(dcp, name);
		// A missing entry stays null rather than becoming a string.
		return b == null ? null : new String(b, StandardCharsets.UTF_8);
	}

	@Test
	void writesAndReadsCheckpoints() throws IOException {
		Design d = design();
		Path dcp = dir.resolve("top.dcp");
		DcpIO.writeDcp(d, dcp, CodePerfTracker.SILENT);
		// Only the tail of the Verilog stub is pinned, for ports clk, din[1:0] and dout of the
		// sample netlist, so any header lines before the module are free to change.
		assertTrue(entry(dcp, "top_stub.v").endsWith("module top(\n  input clk,\n  input [1:0] din,\n  output dout\n);\nendmodule\n"));
		assertTrue(entry(dcp, "top_stub.vhdl").contains("entity top is\n  Port (\n    clk : in STD_LOGIC;\n"
				+ "    din : in STD_LOGIC_VECTOR ( 1 downto 0 );\n    dout : out STD_LOGIC\n  );\nend top;\n"));

		Design read = DcpIO.readDcp(dcp, null, false, false, CodePerfTracker.SILENT);
		assertEquals("top", read.getName());
		// Both netlists hold the LUT6_2's leaf cells, the written one too
		assertEquals(d.getNetlistInstMap().keySet(), read.getNetlistInstMap().keySet());
		assertEquals(d.getNetlistNetMap().keySet(), read.getNetlistNetMap().keySet());
		// The XDEF round trip of the original serves as the reference, because reading attaches
		// things the hand-built design lacks.
		Design xdef = XdefTest.roundTrip(d);
		// The module hierarchy names the module instance's site instance after its template
		String placement = XdefTest.describe(xdef).replace("SLICE_X2Y30 SLICEL", "u1/SLICE_X2Y20 SLICEL");
		assertEquals(placement, XdefTest.describe(read));
		assertEquals(XdefTest.describeRouting(xdef), XdefTest.describeRouting(read));
		// Read at the same time, each read has its own XDEF
		IntStream.range(0, 8).parallel().forEach(i -> assertEquals(placement,
				XdefTest.describe(DcpIO.readDcp(dcp, null, false, false, CodePerfTracker.SILENT))));
		// Every group is compared, including any group that was left empty on both sides.
		for (ConstraintGroup g : ConstraintGroup.values()) {
			assertEquals(d.getXDCConstraints(g), read.getXDCConstraints(g));
		}
		assertArrayEquals(new byte[]{1}, read.getAIEProject());
		assertArrayEquals(new byte[]{2}, read.getMemImages());
		assertArrayEquals(new byte[]{3}, read.getBELAttributes());
		assertTrue(read.getNOCDesign().isRouted());
		// The design has a single module instance, so the iterator's first element is it.
		ModuleInst mi = read.getModuleInsts().iterator().next();
		assertEquals("sub", mi.getModule().getName());
		assertSame(read.getSiteInst("u1/SLICE_X2Y20"), mi.getAnchor());

		// Renamed, it is written under the entry names it was read with, which dcp.xml lists
		read.setName("renamed");
		Path dcp2 = dir.resolve("renamed.dcp");
		DcpIO.writeDcp(read, dcp2, CodePerfTracker.SILENT);
		// The NoC entry keeps the top.nts name taken from the read checkpoint, not one built from
		// the new name.
		assertEquals("nts", entry(dcp2, "top.nts"));
		Design again = DcpIO.readDcp(dcp2, null, false, false, CodePerfTracker.SILENT);
		assertEquals(placement, XdefTest.describe(again));
		assertEquals("renamed", again.getName());
	}

	@Test
	void writesTheSameXdefFromAReadCheckpoint() throws IOException {
		// Reading expands the netlist's LUT6_2; each write collapses it before the EDIF and XDEF are written
		Design d = XdefTest.design();
		d.setNetlist(netlist());
		// One LUT6_2 cell, u1/lut[0], on A6LUT of SLICE_X2Y10.
		XdefTest.cell(new SiteInst("SLICE_X2Y10", d, SiteTypeEnum.SLICEL, d.getDevice().getSite("SLICE_X2Y10")), "u1/lut[0]", "LUT6_2", "A6LUT");
		Path dcp = dir.resolve("top.dcp");
		DcpIO.writeDcp(d, dcp, CodePerfTracker.SILENT);
		Design read = DcpIO.readDcp(dcp, null, false, false, CodePerfTracker.SILENT);
		// Two writes from the same read design show that the first write leaves nothing behind
		// that would change the second.
		for (int i = 0; i < 2; i++) {
			Path again = dir.resolve(i + ".dcp");
			DcpIO.writeDcp(read, again, CodePerfTracker.SILENT);
			// The XDEF entries are compared byte for byte against the checkpoint written from the
			// original design.
			assertArrayEquals(bytes(dcp, "top.xdef"), bytes(again, "top.xdef"));
			assertEquals(XdefTest.describe(d), XdefTest.describe(DcpIO.readDcp(again, null, false, false, CodePerfTracker.SILENT)));
		}
	}

	@Test
	void findsTheNetlistOutsideTheCheckpoint() throws IOException {
		Path dcp = dir.resolve("top.dcp");
		DcpIO.writeDcp(design(), dcp, CodePerfTracker.SILENT);
		// With the third argument true, the result holds no site instances, only the netlist,
		// whose top cell is still top.
		Design placed = DcpIO.readDcp(dcp, null, true, false, CodePerfTracker.SILENT);
		assertTrue(placed.getSiteInsts().isEmpty());
		assertEquals("top", placed.getNetlist().getTopCell().getName());

		// An unreadable EDIF inside, a readable one beside the checkpoint
		Path binary = dir.resolve("enc.bin");
		// Four bytes that are not EDIF text take the place of the EDIF entry in the copy.
		Files.write(binary, new byte[]{0, 1, 2, 3});
		Path copy = dir.resolve("copy.dcp");
		DcpIO.copyDcpReplacingEdif(dcp.toString(), binary.toString(), copy.toString());
		// The readable EDIF goes beside the copy as copy.edf, filled with the original
		// checkpoint's top.edf.
		Path beside = FileTools.replaceExtension(copy, ".edf");
		Files.writeString(beside, entry(dcp, "top.edf"));
		assertEquals("top", DcpIO.readDcp(copy, null, true, false, CodePerfTracker.SILENT).getNetlist().getTopCell().getName());
		Files.delete(beside);
		// Once the side file is gone and the fourth argument is false, reading fails with the
		// auto-generate message.
		RuntimeException e = assertThrows(RuntimeException.class, () -> DcpIO.readDcp(copy, null, true, false, CodePerfTracker.SILENT));
		assertTrue(e.getMessage().contains("No edf file found and auto-generate EDIF is disabled"), e.getMessage());
		// With no EDIF entry to copy, the vendor tool fails
		Path none = dir.resolve("none.dcp");
		// This checkpoint has only a dcp.xml naming the part, with no EDIF entry at all.
		try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(none))) {
			zip.putNextEntry(new ZipEntry("dcp.xml"));
			zip.write(("<Part Name=\"" + XdefTest.PART + "\"/>\n").getBytes());
		}
		// With the fourth argument true the read tries to generate the EDIF. The tool's non-zero
		// exit becomes the cause, wrapped in the outer failure, and the cause names none.edf as
		// the target.
		e = assertThrows(RuntimeException.class, () -> DcpIO.readDcp(none, null, true, true, CodePerfTracker.SILENT));
		assertTrue(e.getMessage().contains("Failed to auto-generate an EDIF file"), e.getMessage());
		assertTrue(e.getCause().getMessage().matches("ERROR: .*vendor_tool exited with code 1 writing .*none.edf"), e.getCause().getMessage());

		// A missing EDIF file given for the checkpoint is generated by the vendor tool
		Path generated = dir.resolve("generated.edf");
		// The second argument names an EDIF path that does not exist yet; the read creates the
		// file there and loads its netlist.
		Design gen = DcpIO.readDcp(dcp, generated, true, true, CodePerfTracker.SILENT);
		assertEquals("top", gen.getNetlist().getTopCell().getName());
		assertTrue(Files.exists(generated));
	}

	@Test
	void readsPhysDBEntries() throws IOException {
		// Name stores and a placement of one LUT, written as the PhysDB entries hold them
		ByteArrayOutputStream names = new ByteArrayOutputStream();
		// Each of the two name stores holds one entry with id 4: n1 in the first and u1/lut[0] in
		// the second. The net read as n1 and the cell read as u1/lut[0] come from these.
		ProtoReader.writeRawInt(names, 0xDEADAAAA);
		ProtoReader.writeRawInt(names, 1);
		ProtoReader.writeMessage(names, NetlistNameProto.NameIndexProto.newBuilder().setId(4).setObjName(ByteString.copyFromUtf8("n1")).build());
		ProtoReader.writeRawInt(names, 0xDEADBBBB);
		ProtoReader.writeRawInt(names, 1);
		ProtoReader.writeMessage(names, NetlistNameProto.NameIndexProto.newBuilder().setId(4).setObjName(ByteString.copyFromUtf8("u1/lut[0]")).build());
		ByteArrayOutputStream catalog = new ByteArrayOutputStream();
		ProtoReader.writeMessage(catalog, NetlistNameProto.DeviceCacheHeaderProto.newBuilder().setMagicTag(0xDEAD1111).setVersion(2).build());
		// Every StringCategory gets a list, in enum order. Only SiteType, LibCellType, Element and
		// ElementPin get one entry with id 1, which the placement records refer to; the rest are
		// written empty.
		for (StringCategory sc : StringCategory.values()) {
			String name = sc == StringCategory.SiteType ? "SLICEL" : sc == StringCategory.LibCellType ? "LUT6_2"
					: sc == StringCategory.Element ? "A6LUT" : sc == StringCategory.ElementPin ? "A1" : null;
			ProtoReader.writeMessage(catalog, NetlistNameProto.NameListProto.newBuilder().setWhat(ByteString.copyFromUtf8(sc.name())).setSize(name == null ? 0 : 1).build());
			if (name != null) ProtoReader.writeMessage(catalog, NetlistNameProto.NameEntryProto.newBuilder().setId(1).setName(ByteString.copyFromUtf8(name)).build());
		}
		ByteArrayOutputStream place = new ByteArrayOutputStream();
		// Value 1 is what makes isEnableFlags true on the read header.
		ProtoReader.writeMessage(place, FixedPairProto.EnableFlags.newBuilder().setValue(1).build());
		ProtoReader.writeMessage(place, PlaceDbProto.DBHeaderProto.newBuilder().setMagicTag(0xDEAD0000).setVersion(1).build());
		// A single site, SLICE_X2Y10, whose site type id 1 resolves to SLICEL through the catalog.
		ProtoReader.writeMessage(place, PlaceDbProto.SitesHeaderProto.newBuilder().setNumSitesWritten(1).build());
		ProtoReader.writeMessage(place, PlaceDbProto.SiteContentHeaderProto.newBuilder().setSignature(0xDEAD3333)
				.setSiteName(ByteString.copyFromUtf8("SLICE_X2Y10")).setSiteTypeCatId(1).build());
		for (int v : new int[]{0, 1, 0xDEAD4444}) ProtoReader.writeRawInt(place, v);
		ProtoReader.writeNumber(place, 1);
		ProtoReader.writeRawInt(place, 1);
		ProtoReader.writeNumber(place, 1);
		ProtoReader.writeRawInt(place, 0xDEAD5555);
		// The cell record points at name id 4 (u1/lut[0]) and lib cell id 1 (LUT6_2).
		ProtoReader.writeMessage(place, PlaceDbProto.SiteContentsInstProto.newBuilder().setInstNameId(4).setLibCellTypeCatId(1).build());
		ProtoReader.writeRawInt(place, 0xDEAD6666);
		ProtoReader.writeRawInt(place, 1);
		ProtoReader.writeRawInt(place, 1);
		ProtoReader.writeNumber(place, 1);
		// The pin record gives logical pin I0 for the same instance. The read mapping {A1=I0}
		// pairs it with the catalog's only element pin.
		ProtoReader.writeMessage(place, PlaceDbProto.SiteContentsInstTermProto.newBuilder().setInstNameId(4)
				.setLibCellTypeCatId(1).setInstTermName(ByteString.copyFromUtf8("I0")).build());
		for (int v : new int[]{0, 1, 0xDEAD7777, 0, 0xDEAD8888, 0, 0xDEAD9999}) ProtoReader.writeRawInt(place, v);
		ProtoReader.writeNumber(place, 0);
		ByteArrayOutputStream dfx = new ByteArrayOutputStream();
		// The DFX section carries one empty instruction, and the clock section has a latch count
		// of zero.
		ProtoReader.writeMessage(dfx, FixedPairProto.Config.newBuilder().setMagic(0xDEADCCCC).setVersion(1).build());
		ProtoReader.writeMessage(dfx, FixedPairProto.Instruction.newBuilder().build());
		ByteArrayOutputStream clock = new ByteArrayOutputStream();
		ProtoReader.writeMessage(clock, FixedPairProto.Settings.newBuilder().setLatchCount(0).build());
		// Routing of n1 from the slice through INT PIPs, in the protobuf form
		Design routed = XdefTest.routedDesign(XdefTest.PART);
		ByteArrayOutputStream route = new ByteArrayOutputStream();
		ProtoReader.writeMessage(route, RoutingProto.RouteTable.newBuilder().setEntries(5).build());
		for (int v : new int[]{0xDEADCCCC, 0, 0xDEADDDDD, 1}) ProtoReader.writeRawInt(route, v);
		// Only the first two of n1's PIPs are written, the east branch LOGIC_OUTS5.EE2BEG0 then
		// EE2END0.IMUX0, which the read net is expected to contain.
		XdefTest.writeRoute(route, RoutingProto.ProxyNetProto.newBuilder().setType(4), routed.getNet("n1").getPIPs().subList(0, 2));
		ProtoReader.writeRawInt(route, 0xDEADEEEE);
		ProtoReader.writeRawInt(route, 1);
		// The ground net's single PIP is written with proxy type 1 and global type 1, and is
		// expected back on the design's GND net.
		XdefTest.writeRoute(route, RoutingProto.ProxyNetProto.newBuilder().setType(1).setGlobalType(1), routed.getNet(Net.GND_NET).getPIPs());

		Path dcp = dir.resolve("physdb.dcp");
		// Entry names e0 to e6 say nothing about their content, so the reader can only find each
		// section through its File type in dcp.xml; types and contents are paired by index.
		String[] types = {"PHYSDB_NETLIST_NAME_STORE", "PHYSDB_DEVICE_NAME_STORE", "PHYSDB_PLACE", "PHYSDB_DFX_DATA", "PHYSDB_CLOCK_DATA", "PHYSDB_ROUTE", "EDIF"};
		// The EDIF text comes from a full checkpoint written by checkpoint(), so the placement's
		// instance name exists in the netlist.
		Object[] contents = {names, catalog, place, dfx, clock, route, entry(checkpoint(), "top.edf")};
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?>\n<Checkpoint Version=\"5\" Minor=\"0\">\n<Part Name=\"" + XdefTest.PART + "\"/>\n<Top Name=\"top\"/>\n");
		try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(dcp))) {
			for (int i = 0; i < types.length; i++) {
				xml.append("<File Type=\"" + types[i] + "\" Name=\"e" + i + "\" ModTime=\"1\"/>\n");
				zip.putNextEntry(new ZipEntry("e" + i));
				zip.write(contents[i] instanceof String ? ((String) contents[i]).getBytes() : ((ByteArrayOutputStream) contents[i]).toByteArray());
			}
			// dcp.xml goes in last, because its File lines are only complete once every entry has
			// been added.
			zip.putNextEntry(new ZipEntry("dcp.xml"));
			zip.write(xml.append("</Checkpoint>\n").toString().getBytes());
		}
		Design read = DcpIO.readDcp(dcp, null, false, false, CodePerfTracker.SILENT);
		Cell lut = read.getSiteInst("SLICE_X2Y10").getCell("A6LUT");
		assertEquals("u1/lut[0] LUT6_2 {A1=I0}", lut.getName() + " " + lut.getType() + " " + lut.getPinMappingsP2L());
		assertTrue(read.getSerializationHeader().isEnableFlags());
		assertEquals("[INT_R_X1Y10/LOGIC_OUTS5.EE2BEG0, INT_L_X2Y10/EE2END0.IMUX0]", XdefTest.names(read.getNet("n1").getPIPs(), XdefTest::name).toString());
		// The site pin SLICE_X2Y10.A1 is attached to n1 from the routed node, and is not written
		// as a pin record.
		assertEquals("[SLICE_X2Y10.A1]", XdefTest.names(read.getNet("n1").getPins(), XdefTest::name).toString());
		assertEquals("[INT_L_X2Y12/GND_WIRE.IMUX5]", XdefTest.names(read.getNet(Net.GND_NET).getPIPs(), XdefTest::name).toString());
	}

	/** The design's checkpoint, written once, for its entries */
	Path checkpoint() throws IOException {
		Path dcp = dir.resolve("top.dcp");
		// The checkpoint is written only if top.dcp is absent, so later calls within the same test
		// reuse the first file.
		if (!Files.exists(dcp)) DcpIO.writeDcp(design(), dcp, CodePerfTracker.SILENT);
		return dcp;
	}

	@Test
	void readsMetadataAndReplacesTheEdif() throws IOException {
		Path dcp = checkpoint();
		assertEquals(XdefTest.PART, DcpIO.readDcpPartName(dcp));
		Design meta = new Design();
		// A metadata load into an empty design fills in the name, the dcp.xml values such as the
		// EDIF entry name, and the placed site instances.
		DcpIO.loadDcpMetadata(meta, dcp);
		assertEquals("top", meta.getName());
		assertEquals("top.edf", meta.getDcpXmlValue("EDIF"));
		assertNotNull(meta.getSiteInst("SLICE_X1Y10"));
		// A checkpoint that can't be written fails the call
		assertThrows(UncheckedIOException.class, () -> DcpIO.writeDcp(design(), dir.resolve("no/top.dcp"), CodePerfTracker.SILENT));

		// An XN netlist entry and its dcp.xml line are dropped, the EDIF replaced, the rest copied
		Path withXn = dir.resolve("xn.dcp");
		try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(withXn))) {
			// dcp.xml lists an EDIF and an XN entry; top.xdc is present but not listed, and it
			// must still be copied.
			for (String[] e : new String[][]{{"dcp.xml", "<File Type=\"EDIF\" Name=\"top.edf\" ModTime=\"1\"/>\n<File Type=\"XN\" Name=\"top.xn\" ModTime=\"1\"/>\n"},
					{"top.edf", "old"}, {"top.xn", "xn"}, {"top.xdc", "xdc"}}) {
				zip.putNextEntry(new ZipEntry(e[0]));
				zip.write(e[1].getBytes());
			}
		}
		Path edif = dir.resolve("new.edf");
		Files.writeString(edif, "new");
		// The update rewrites the checkpoint in place and returns true.
		assertTrue(DcpIO.updateEdifInDcp(withXn.toString(), edif.toString()));
		assertEquals("new", entry(withXn, "top.edf"));
		assertEquals("xdc", entry(withXn, "top.xdc"));
		assertNull(entry(withXn, "top.xn"));
		String xml = entry(withXn, "dcp.xml");
		assertFalse(xml.contains("XN"));
		// The ModTime values are rewritten, so none keeps the value 1 from the original.
		assertFalse(xml.contains("ModTime=\"1\""));
		// Exactly one file starting with xn.dcp remains, so no working copy of the update is left
		// beside the checkpoint.
		assertEquals(1, Files.list(dir).filter(p -> p.getFileName().toString().startsWith("xn.dcp")).count());
	}

	@Test
	void buildsSerializationHeaders() {
		// The part xc7a35tcpg236-1 is split into device xc7a35t and package cpg236, and the
		// archive version is 14.
		SerializationHeader header = DcpIO.buildSerializationHeader(com.ellarel.rapidwright.device.PartNameTools.getPart(XdefTest.PART));
		assertEquals(14, header.getArchiveVersion());
		assertEquals("xc7a35t", header.getDeviceName());
		assertEquals("cpg236", header.getPackageName());
		assertEquals("SLICEL", header.getSiteTypeNames()[0]);
		// The Versal part gets archive version 15.
		assertEquals(15, DcpIO.buildSerializationHeader(com.ellarel.rapidwright.device.PartNameTools.getPart("xcvc1902-vsva2197-2MP-e-S")).getArchiveVersion());
	}
}
