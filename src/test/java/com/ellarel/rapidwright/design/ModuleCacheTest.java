/*
 * Tests the compact module file and the design-hierarchy stream of ModuleCache by building modules
 * in memory, writing them and comparing what is read back. A fixed module on one 7-series part
 * holds placed, unplaced and site-locked site instances, cells with pin and alternate pin
 * mappings, site PIPs, a routed net, a GND net, ports, an anchor, a pblock, a valid placement and
 * a clock. A text rendering of it is compared before and after the round trip. Other tests check
 * that empty input writes no file, that another module file version is refused, and that module
 * instances bind to a reading design's site instances and nets.
 */
package com.ellarel.rapidwright.design;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Comparator;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ellarel.rapidwright.device.Device;
import com.ellarel.rapidwright.device.Site;
import com.ellarel.rapidwright.device.SiteTypeEnum;
import com.ellarel.rapidwright.edif.EDIFNetlist;
import com.ellarel.rapidwright.edif.EDIFTools;
import com.ellarel.rapidwright.util.FileTools;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import unnamed.XdefTest;

class ModuleCacheTest {

	/**
	 * The part whose device backs every module here; both the module builder and the hierarchy
	 * test load it.
	 */
	static final String PART = "xc7a35tcpg236-1";

	@TempDir
	File dir;

	/**
	 * Loads the bundled sample netlist from the classpath. The hierarchy test needs its top cell
	 * to hold an instance u1, so that the module instance of that name finds a netlist cell.
	 */
	static EDIFNetlist netlist() {
		return EDIFTools.loadEDIFStream(ModuleCacheTest.class.getResourceAsStream("/edif/sample.edf"), -1);
	}

	/**
	 * Creates a SLICEL site instance named after its site and adds it to the module both as an
	 * instance and under its name in the site-instance map. When placed is false it stays without
	 * a site.
	 */
	static SiteInst siteInst(Module m, String site, boolean placed) {
		Device d = m.getDevice();
		SiteInst si = new SiteInst();
		si.setName(site);
		si.setSiteType(SiteTypeEnum.SLICEL);
		if (placed) si.place(d.getSite(site));
		m.addInst(si);
		m.getSiteInstMap().put(site, si);
		return si;
	}

	/**
	 * A null BEL name leaves the cell without a BEL. Otherwise the BEL is looked up on the site
	 * instance's site, so the site instance must already be placed.
	 */
	static Cell cell(SiteInst si, String name, String type, String bel) {
		Cell c = new Cell();
		c.setName(name);
		c.setType(type);
		c.setBEL(bel == null ? null : si.getSite().getBEL(bel));
		si.addCell(c);
		return c;
	}

	/** A module with placed, unplaced and locked site instances, cells, site PIPs, ports and nets */
	static Module module(String name) {
		// Device.getDevice hands back the same cached device for a part, so every module built
		// here shares one device object.
		Device d = Device.getDevice(PART);
		Module m = new Module();
		m.setName(name);
		m.setDevice(d);
		SiteInst a = siteInst(m, "SLICE_X2Y10", true);
		a.setSiteLocked(true);
		Cell lut = cell(a, "lut", "LUT2", "A6LUT");
		lut.addPinMapping("A1", "I0");
		lut.addPinMapping("A2", "I1");
		lut.fixPin("A2");
		// The ff cell has a null type, so the round trip also covers a missing cell type.
		cell(a, "ff", null, "AFF").addPinMapping("Q", "Q");
		a.addSitePIP("AFFMUX", "D6");
		SiteInst b = siteInst(m, "SLICE_X3Y10", true);
		Cell rt = cell(b, "rt", "LUT1", "A6LUT");
		rt.setFlags(1);
		rt.addPinMapping("A3", "I0");
		// The alternate mapping names the lut cell and its type, which describe prints as
		// A6->I0/lut/LUT2.
		rt.addAltPinMapping("A6", new AltPinMapping("I0", "lut", "LUT2"));
		// This site instance gets no site, so the round trip also covers an unplaced instance.
		siteInst(m, "unplaced", false);

		SitePinInst out = new SitePinInst(true, "AQ", a);
		SitePinInst in = new SitePinInst(false, "A3", b);
		Net n = new Net("n1");
		n.getPins().add(out);
		n.getPins().add(in);
		n.setSource(out);
		n.getPIPs().add(d.getPIP("INT_L_X2Y10/LOGIC_OUTS2.NN1BEG0"));
		n.getPIPs().add(d.getPIP("INT_L_X2Y11/NN1END0.IMUX2"));
		n.addSiteInst(a);
		a.addPinNameForNet(n, "AQ");
		n.addSiteInst(b);
		b.addPinNameForNet(n, "A3");
		m.getNetMap().put(n.getName(), n);
		Net gnd = new Net(Net.GND_NET);
		// The GND net's only pin has no site instance.
		gnd.getPins().add(new SitePinInst(false, "A6", null));
		m.getNetMap().put(gnd.getName(), gnd);

		Port p = new Port();
		p.setName("o");
		p.addSitePinInst(out);
		p.setWorstCasePortDelay(1.5f);
		p.setType(PortType.CLOCK);
		p.addPassThruPortName("i");
		Port q = new Port();
		q.setName("i");
		q.setOutputPort(true);
		// Port o carries the net's source pin, a delay, a CLOCK type and a pass-through link to i.
		// Port i is an output with no pins.
		m.setPorts(List.of(p, q));

		m.setAnchor(a.getSite());
		m.setMinClkPeriod(2.5f);
		m.setPBlock("SLICE_X2Y10:SLICE_X3Y19");
		m.addValidPlacement(d.getSite("SLICE_X2Y20"));
		m.addClock("clk", 4f);
		return m;
	}

	/**
	 * Renders a module as text so two modules compare with one assertEquals. Site instances are
	 * sorted by name, but cells, ports and nets print in the order the module returns them, so
	 * equal text also needs the reader to keep that order.
	 */
	static String describe(Module m) {
		StringBuilder sb = new StringBuilder(m.getName() + " " + m.getImplementationIndex() + " " + m.getAnchor().getName() + " "
				+ m.getMinClkPeriod() + " " + m.getPBlockString() + " " + XdefTest.names(m.getAllValidPlacements(), Site::getName)
				+ " " + m.getClocks() + "\n");
		m.getSiteInsts().stream().sorted(Comparator.comparing(SiteInst::getName)).forEach(si -> {
			sb.append(si.getName() + " " + si.getSiteTypeEnum() + " " + si.getSiteName() + " " + si.isSiteLocked() + " "
					+ XdefTest.names(si.getUsedSitePIPs(), XdefTest::name) + " "
					+ XdefTest.names(si.getPinNetMap().entrySet(), e -> e.getKey() + "=" + e.getValue().getName()) + "\n");
			for (Cell c : si.getCells()) {
				sb.append(" " + c.getName() + " " + c.getType() + " " + c.getBELName() + " " + c.isRoutethru() + " " + c.getPinMappingsP2L());
				// Each mapped physical pin is followed by its fixed flag, so the fixed A2 pin on
				// lut shows up as A2true.
				c.getPinMappingsP2L().keySet().forEach(pin -> sb.append(" " + pin + c.isPinFixed(pin)));
				c.getAltPinMappings().forEach((pin, alt) -> sb.append(" " + pin + "->" + alt.getLogicalName() + "/"
						+ alt.getAltCellName() + "/" + alt.getAltCellType()));
				sb.append("\n");
			}
		});
		for (Port p : m.getPorts()) {
			sb.append(p.getName() + " " + XdefTest.names(p.getSitePinInsts(), XdefTest::name) + " " + p.isOutPort() + " " + p.getWorstCasePortDelay() + " "
					+ p.getType() + " " + p.getPassThruPortNames() + "\n");
		}
		for (Net n : m.getNets()) {
			sb.append(n.getName() + " " + n.getType() + " " + XdefTest.names(n.getPins(), XdefTest::name) + " " + (n.getSource() == null ? null : XdefTest.name(n.getSource()))
					+ " " + XdefTest.names(n.getPIPs(), XdefTest::name) + " " + XdefTest.names(n.getSiteInsts(), SiteInst::getName) + "\n");
		}
		return sb.toString();
	}

	@Test
	void savesAndReadsModules() {
		ModuleImpls impls = new ModuleImpls();
		// Both implementations come from the same builder, so each must match its own read-back
		// copy.
		impls.add(module("mod"));
		impls.add(module("mod"));
		String file = new File(dir, "mod.dat").getPath();
		ModuleCache.saveToCompactFile(impls, file);
		ModuleImpls read = ModuleCache.readFromCompactFile(file, null);
		assertEquals(2, read.size());
		for (int i = 0; i < 2; i++) {
			assertEquals(describe(impls.get(i)), describe(read.get(i)));
		}
		// The second implementation reads back with implementation index 1.
		assertEquals(1, read.get(1).getImplementationIndex());
		Module m = read.get(0);
		// The anchor site leads to the same SiteInst object as the name lookup, so the
		// site-to-instance lookup is rebuilt on read.
		assertSame(m.getSiteInst("SLICE_X2Y10"), m.getSiteInstAtSite(m.getAnchor()));
		// GND reads back as a static net, and n1's source keeps its output direction.
		assertTrue(m.getNet(Net.GND_NET).isStaticNet());
		assertTrue(m.getNet("n1").getSource().isOutPin());
	}

	@Test
	void emptyImplsWriteNothingAndOtherVersionsAreRefused() {
		File empty = new File(dir, "empty.dat");
		// An empty ModuleImpls produces no file at all, not an empty one.
		ModuleCache.saveToCompactFile(new ModuleImpls(), empty.getPath());
		assertFalse(empty.exists());

		String file = new File(dir, "old.dat").getPath();
		// A hand-made header: a module file version string followed by the device file version,
		// where only the module version differs from the current one.
		try (Output out = FileTools.getKryoOutputStream(file)) {
			out.writeString("0.96");
			out.writeString(Device.DEVICE_FILE_VERSION);
		}
		// The mismatch surfaces as a RuntimeException whose message names the version found in the
		// file.
		RuntimeException e = assertThrows(RuntimeException.class, () -> ModuleCache.readFromCompactFile(file, null));
		assertTrue(e.getMessage().contains("existing module file version: 0.96"));
	}

	@Test
	void writesAndReadsDesignHierarchy() {
		// Builds a design holding two implementations of mod. Instance u1 uses the second and is
		// placed on Y30 copies of the template sites, while inst1 uses the first and gets no site
		// instances, nets or anchor.
		Design d = new Design();
		d.setPartName(PART);
		d.setNetlist(netlist());
		ModuleImpls impls = new ModuleImpls();
		impls.add(module("mod"));
		Module m = module("mod");
		impls.add(m);
		d.addModuleImpls(impls);
		Device dev = d.getDevice();
		ModuleInst mi = new ModuleInst("u1", d);
		mi.setModule(m);
		for (String[] s : new String[][]{{"SLICE_X2Y10", "SLICE_X2Y30"}, {"SLICE_X3Y10", "SLICE_X3Y30"}}) {
			SiteInst si = new SiteInst("u1/" + s[0], d, SiteTypeEnum.SLICEL, dev.getSite(s[1]));
			// Each placed site instance points back to the template site instance it was copied
			// from.
			si.setModuleTemplateInst(m.getSiteInst(s[0]));
			mi.addInst(si);
		}
		mi.setAnchor(d.getSiteInst("u1/SLICE_X2Y10"));
		Net n = d.getOrCreateNet("u1/n1");
		n.setModuleTemplateNet(m.getNet("n1"));
		mi.addNet(n);
		// u1/other has no template net, yet the reader must still attach it to u1.
		mi.addNet(d.getOrCreateNet("u1/other"));
		new ModuleInst("inst1", d).setModule(impls.get(0));

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Closing the Output through try-with-resources flushes its buffer into bytes before they
		// are read.
		try (Output out = new Output(bytes)) {
			ModuleCache.writeDesignHierarchy(d, out);
		}

		// The reading design holds the placed site instances and nets under other names
		Design d2 = new Design();
		d2.setPartName(PART);
		d2.setNetlist(netlist());
		// x and y sit on the same sites as u1's instances but under other names. After reading,
		// they are the objects found under the u1/ names.
		SiteInst x = new SiteInst("a", d2, SiteTypeEnum.SLICEL, dev.getSite("SLICE_X2Y30"));
		SiteInst y = new SiteInst("b", d2, SiteTypeEnum.SLICEL, dev.getSite("SLICE_X3Y30"));
		// n2 already exists under the written net name, so the reader reuses it and sets its
		// template net.
		Net n2 = d2.getOrCreateNet("u1/n1");
		ModuleCache.readDesignHierarchy(d2, new Input(bytes.toByteArray()));

		// Both implementations share the name mod, so the design lists one module. The instances
		// keep their implementation indices, 1 for u1 and 0 for inst1.
		assertEquals(1, d2.getModules().size());
		ModuleInst[] insts = d2.getModuleInsts().toArray(new ModuleInst[0]);
		assertEquals(2, insts.length);
		Module m2 = d2.getModule("mod", 1);
		assertSame(m2, insts[0].getModule());
		assertSame(d2.getModule("mod", 0), insts[1].getModule());
		assertEquals(List.of(x, y), insts[0].getSiteInsts());
		assertSame(x, d2.getSiteInst("u1/SLICE_X2Y10"));
		assertSame(y, d2.getSiteInst("u1/SLICE_X3Y10"));
		assertSame(m2.getSiteInst("SLICE_X3Y10"), y.getModuleTemplateInst());
		assertSame(x, insts[0].getAnchor());
		// inst1 had no anchor set, so none is read back.
		assertNull(insts[1].getAnchor());
		assertSame(n2, insts[0].getNets().get(0));
		assertSame(m2.getNet("n1"), n2.getModuleTemplateNet());
		assertEquals("u1/other", insts[0].getNets().get(1).getName());
		// Each net knows its module instance; each module instance its netlist cell, if the netlist has one
		assertSame(insts[0], insts[0].getNets().get(1).getModuleInst());
		assertSame(insts[0], n2.getModuleInst());
		assertSame(d2.getNetlist().getTopCell().getCellInst("u1"), insts[0].getCellInst());
		assertNull(insts[1].getCellInst());
		// u1/other comes back without a template net, just as it was written.
		assertNull(insts[0].getNets().get(1).getModuleTemplateNet());
	}
}
