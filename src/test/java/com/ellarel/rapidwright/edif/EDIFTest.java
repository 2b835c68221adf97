/*
 * Tests the EDIF reader and writer on a bundled sample netlist and small inline texts. It covers
 * hierarchy, bus ports, renamed and '&' names, properties, cell order, error messages for
 * malformed text, hierarchical name lookups, macro expansion and collapse per device series, and
 * encrypted cells listed in a Tcl load script. The write helper sends EDIF to memory and parse
 * reads text back, so most checks compare the text of one write against a write of the reparsed
 * netlist.
 */
package com.ellarel.rapidwright.edif;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ellarel.rapidwright.device.Series;

class EDIFTest {

	/**
	 * Path relative to the working directory, while the module tests read the same file from the
	 * classpath.
	 */
	static final Path SAMPLE = Paths.get("src/test/resources/edif/sample.edf");

	static EDIFNetlist sample() {
		return EDIFTools.readEdifFile(SAMPLE, -1);
	}

	/**
	 * Writes EDIF into memory and decodes it as UTF-8 so that whole texts can be compared.
	 */
	static String write(EDIFNetlist n, String part) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		EDIFTools.writeEDIFFile(out, null, n, part);
		return out.toString(StandardCharsets.UTF_8);
	}

	static EDIFNetlist parse(String text) {
		return EDIFTools.loadEDIFStream(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), -1);
	}

	@Test
	void readsHierarchyBusesAndRenamedNames() throws Exception {
		EDIFNetlist n = sample();
		EDIFCell top = n.getTopCell();
		assertEquals("top", top.getName());
		assertEquals("work", top.getLibrary().getName());
		assertEquals(List.of("clk", "din[1:0]", "dout"), top.getPorts().stream().map(EDIFPort::getName).collect(Collectors.toList()));
		EDIFPort din = top.getPort("din[1:0]");
		// The port's name keeps the renamed form din[1:0], while its EDIF name and bus name are
		// din and its width of 2 comes from the array.
		assertEquals("din", din.getEDIFName());
		assertEquals("din", din.getBusName());
		assertTrue(din.isBus());
		assertEquals(2, din.getWidth());
		assertEquals(EDIFDirection.INPUT, din.getDirection());
		assertEquals(EDIFDirection.OUTPUT, top.getPort("dout").getDirection());
		assertEquals(1, top.getPort("clk").getWidth());
		EDIFCellInst u1 = top.getCellInst("u1");
		assertEquals("sub", u1.getCellType().getName());
		EDIFPortRef bit = n.getNetMap().get("din[0]").getPortRefs().get(0);
		assertSame(din, bit.getPort());
		// With width 2, bit 0 of din is member index 1. The port ref sits on the top cell's own
		// port, so it has no cell instance.
		assertEquals(1, bit.getMemberIndex());
		assertNull(bit.getCellInst());
		EDIFProperty init = u1.getCellType().getCellInst("lut[0]").getProperties().get("INIT");
		// The stored INIT value keeps its inner quotes, and the owner is kept apart from the
		// value.
		assertEquals("64'h\"A\"", init.getValue());
		assertEquals("vendor", init.getOwner());
		EDIFProperty keep = u1.getProperties().get("KEEP");
		assertEquals("true boolean", keep.getValue() + " " + keep.getType());
		assertEquals("2", top.getProperties().get("WIDTH").getValue());
		try (InputStream in = Files.newInputStream(SAMPLE)) {
			// Reading from a stream with its known size gives the same written text as the file
			// reader.
			assertEquals(write(n, null), write(EDIFTools.loadEDIFStream(in, Files.size(SAMPLE)), null));
		}
		// A leading '&' is not part of a name; the EDIF written names the same objects
		EDIFNetlist amp = parse("(edif t (Library L (cell &_c (view v (interface (port &1p)))) (cell top (view v (interface)"
				+ " (contents (instance &_ff (viewRef v (cellRef &_c))) (net &_n (joined (portRef &1p (instanceRef &_ff))))))))"
				+ " (design t (cellRef top (libraryRef L))))");
		// Both the parsed netlist and its written-and-reparsed copy must show the names without
		// the '&'.
		for (EDIFNetlist a : List.of(amp, parse(write(amp, null)))) {
			EDIFPortRef r = a.getTopCell().getNets().iterator().next().getPortRefs().get(0);
			assertEquals("_ff _c 1p", r.getCellInst().getName() + " " + r.getCellInst().getCellType().getName() + " " + r.getPort().getName());
			assertSame(r.getCellInst(), a.getCellInstFromHierName("_ff"));
		}
	}

	@Test
	void writesAndReadsBackUnchanged() throws Exception {
		String once = write(sample(), "xc7a35tcpg236-1");
		assertEquals(once, write(parse(once), "xc7a35tcpg236-1"));
		// A bus port is written as an array renamed from din to its full text, and the INIT quotes
		// are written as %34% escapes.
		assertTrue(once.contains("(port (array (rename din \"din[1:0]\") 2) (direction INPUT))"));
		assertTrue(once.contains("(property INIT (string \"64'h%34%A%34%\") (owner \"vendor\"))"));
		// The part replaces the part property whatever its case
		EDIFNetlist upper = parse(Files.readString(SAMPLE).replace("(property part", "(property PART"));
		Map<String, EDIFProperty> props = parse(write(upper, "xcvu3p-ffvc1517-2-e")).getDesign().getProperties();
		// After writing with a part, only a lowercase part property remains, holding the new part
		// name.
		assertEquals(List.of("part"), List.copyOf(props.keySet()));
		assertEquals("xcvu3p-ffvc1517-2-e", props.get("part").getValue());
		// The writer leaves the stream open
		EDIFTools.writeEDIFFile(new FilterOutputStream(new ByteArrayOutputStream()) {
			@Override
			public void close() {
				fail("closed");
			}
		}, null, sample(), null);
	}

	@Test
	void writesCellsBeforeTheirUse() {
		EDIFNetlist n = parse("(edif t (Library L (cell a (view v (interface (port p (direction INOUT)))))"
				+ " (cell top (view v (interface) (contents (instance i (viewRef v (cellRef a)))"
				+ " (net n (joined (portRef p (instanceRef i))))))))"
				+ " (design t (cellRef top (libraryRef L))))");
		EDIFLibrary lib = n.getLibrary("L");
		EDIFCell a = lib.getCell("a");
		// Removing and re-adding cell a moves it after top in the library, yet the read-back order
		// shows a written before top, the cell that instantiates it.
		lib.removeCell(a);
		lib.addCell(a);
		EDIFNetlist back = parse(write(n, null));
		assertEquals(List.of("a", "top"), back.getLibrary("L").getCells().stream().map(EDIFCell::getName).collect(Collectors.toList()));
	}

	@Test
	void rejectsMalformedText() {
		// %s takes the contents of top. Each case below pairs a fragment with the exact message it
		// must raise.
		String top = "(edif t (Library L (cell top (view v (interface (port p)) (contents %s)))) (design t (cellRef top (libraryRef L))))";
		for (String[] c : new String[][]{
				{"(net n (joined (portRef q)))", "ERROR: Net n in cell top joins an unknown port q"},
				{"(net n (joined (portRef p (instanceRef x))))", "ERROR: Net n in cell top joins an unknown port p of instance x"},
				{"(instance i (viewRef v (cellRef top (libraryRef M))))", "ERROR: The instance i refers to an undefined cell top in library M"},
				{"))", "ERROR: Unbalanced ')' in EDIF text"},
				{"(", "ERROR: EDIF text ends inside an open list"},
				{"(net \"n)", "ERROR: EDIF text ends inside a string"}}) {
			RuntimeException e = assertThrows(RuntimeException.class, () -> parse(String.format(top, c[0])));
			assertEquals(c[1], e.getMessage());
		}
		// Text that is not an (edif ...) form is refused with its own message.
		assertEquals("ERROR: The text is not one EDIF netlist (edif ...)",
				assertThrows(RuntimeException.class, () -> parse("(library x)")).getMessage());
	}

	@Test
	void findsCellInstsAndNetsByHierName() {
		EDIFNetlist n = sample();
		EDIFCellInst lut = n.getCellInstFromHierName("u1/lut[0]");
		assertEquals("LUT6_2", lut.getCellType().getName());
		assertSame(n.getTopCell().getCellInst("u1"), n.getCellInstFromHierName("u1"));
		// Unknown instances, a path below a leaf, an empty string and a trailing slash all give
		// null.
		for (String missing : new String[]{"u2", "u1/lut[1]", "u1/lut[0]/x", "", "u1/"}) {
			assertNull(n.getCellInstFromHierName(missing), missing);
		}
		// Leaf instances and nets come out in a fixed order, which List.copyOf keeps for the
		// comparison.
		assertEquals(List.of("u1/lut[0]", "ibuf"), List.copyOf(n.getLeafCellInstMap().keySet()));
		assertSame(lut, n.getLeafCellInstMap().get("u1/lut[0]"));
		assertEquals(List.of("clk", "din[1]", "din[0]", "dout", "u1/d[0]", "u1/d[1]", "u1/q"), List.copyOf(n.getNetMap().keySet()));
		// An instance name holding '/' is found too
		n.getTopCell().getCellInst("u1").getCellType().addCellInst(new EDIFCellInst("a/b", "a_b", lut.getCellType()));
		// The instance a/b inside sub is found with the path u1/a/b.
		assertEquals("a_b", n.getCellInstFromHierName("u1/a/b").getEDIFName());
		// Beside u1, an instance named u1/ff2 is found too
		n.getTopCell().addCellInst(new EDIFCellInst("u1/ff2", "u1_ff2", lut.getCellType()));
		assertEquals("u1_ff2", n.getCellInstFromHierName("u1/ff2").getEDIFName());
	}

	@Test
	void expandsAndCollapsesMacros() {
		EDIFNetlist n = sample();
		String before = write(n, null);
		// Expanding for Series7 replaces the LUT6_2 leaf with its LUT6 and LUT5 parts. The inner
		// I5 net joins the LUT6_2 port to the LUT6 pin.
		n.expandMacroUnisims(Series.Series7);
		assertEquals(List.of("u1/lut[0]/LUT6", "u1/lut[0]/LUT5", "ibuf"), List.copyOf(n.getLeafCellInstMap().keySet()));
		EDIFCell lut62 = n.getLibrary("hdi_primitives").getCell("LUT6_2");
		List<EDIFPortRef> i5 = n.getNetMap().get("u1/lut[0]/I5").getPortRefs();
		assertSame(lut62.getPort("I5"), i5.get(0).getPort());
		assertSame(lut62.getCellInst("LUT6"), i5.get(1).getCellInst());
		assertSame(n.getLibrary("hdi_primitives").getCell("LUT6").getPort("I5"), i5.get(1).getPort());
		// The expanded netlist also round-trips to equal text, and collapsing for the same series
		// gives back the original text.
		assertEquals(write(n, null), write(parse(write(n, null)), null));
		n.collapseMacroUnisims(Series.Series7);
		assertEquals(before, write(n, null));

		// IBUF is a macro on UltraScalePlus only; Versal has no definitions
		n.expandMacroUnisims(Series.UltraScalePlus);
		assertEquals(List.of("u1/lut[0]", "ibuf/INBUF_INST", "ibuf/IBUFCTRL_INST"), List.copyOf(n.getLeafCellInstMap().keySet()));
		// Collapsing for Series7 leaves the IBUF parts expanded. Only collapsing for
		// UltraScalePlus restores the original text.
		n.collapseMacroUnisims(Series.Series7);
		assertNotEquals(before, write(n, null));
		n.collapseMacroUnisims(Series.UltraScalePlus);
		assertEquals(before, write(n, null));
		// Versal expands nothing, so the text stays the original.
		n.expandMacroUnisims(Series.Versal);
		assertEquals(before, write(n, null));
	}

	@Test
	void recordsEncryptedCellsFromTclLoadFile(@TempDir Path dir) throws Exception {
		Path tcl = dir.resolve("top_load.tcl");
		// The script holds a comment, a braced relative path with a space, an absolute path and a
		// read_checkpoint line. Only the two read_edif paths are recorded, with the relative one
		// resolved against the script's folder.
		Files.writeString(tcl, "# encrypted cells\nread_edif {ip/enc a.edf}\nread_edif /abs/b.edn\nread_checkpoint top.dcp\n");
		EDIFNetlist n = sample();
		n.addTclLoadEncryptedCells(tcl);
		List<String> cells = List.of(dir.resolve("ip/enc a.edf").toString(), "/abs/b.edn");
		assertEquals(cells, n.getEncryptedCells());

		// Writing into a checkpoint elsewhere writes its load script, which reads back the same
		Path dcp = Files.createDirectory(dir.resolve("out")).resolve("new.dcp");
		// Writing with a checkpoint path writes <name>_load.tcl beside it, ending with a braced
		// read_checkpoint of that path and link_design for the part.
		EDIFTools.writeEDIFFile(new ByteArrayOutputStream(), dcp, n, "xc7a35tcpg236-1");
		Path written = dir.resolve("out/new_load.tcl");
		assertTrue(Files.readString(written).endsWith("read_checkpoint {" + dcp + "}\nlink_design -part xc7a35tcpg236-1\n"));
		EDIFNetlist back = sample();
		back.addTclLoadEncryptedCells(written);
		assertEquals(cells, back.getEncryptedCells());
		// A netlist with no encrypted cells writes no load script, even when given a checkpoint
		// path.
		EDIFTools.writeEDIFFile(new ByteArrayOutputStream(), dir.resolve("plain.dcp"), sample(), null);
		assertFalse(Files.exists(dir.resolve("plain_load.tcl")));
	}
}
