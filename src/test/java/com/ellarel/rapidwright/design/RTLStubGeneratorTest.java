package com.ellarel.rapidwright.design;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

import com.ellarel.rapidwright.edif.EDIFTools;

class RTLStubGeneratorTest {

	@Test
	void writesTopCellPortsAsVerilogAndVhdl() throws Exception {
		Design d = new Design();
		d.setNetlist(EDIFTools.readEdifFile(Paths.get("src/test/resources/edif/sample.edf"), 1));
		ByteArrayOutputStream v = new ByteArrayOutputStream(), h = new ByteArrayOutputStream();
		RTLStubGenerator.createVerilogStub(d, v);
		RTLStubGenerator.createVHDLStub(d, h);
		assertTrue(v.toString(StandardCharsets.UTF_8).endsWith(
				"module top(\n  input clk,\n  input [1:0] din,\n  output dout\n);\nendmodule\n"));
		assertTrue(h.toString(StandardCharsets.UTF_8).contains("entity top is\n  Port (\n    clk : in STD_LOGIC;\n"
				+ "    din : in STD_LOGIC_VECTOR ( 1 downto 0 );\n    dout : out STD_LOGIC\n  );\nend top;\n"));
	}
}
