package com.ellarel.rapidwright.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class FileToolsTest {

	static boolean binary(byte[] data) throws Exception {
		InputStream in = new BufferedInputStream(new ByteArrayInputStream(data));
		boolean b = FileTools.isDataBinary(in);
		assertArrayEquals(data, in.readAllBytes(), "the peek must leave the stream where it was");
		return b;
	}

	@Test
	void tellsBinaryFromText() throws Exception {
		assertFalse(binary("(edif top\n\t(edifversion 2 0 0))\r\n".getBytes(StandardCharsets.UTF_8)));
		assertFalse(binary(new byte[0]));
		assertTrue(binary("(edif top\0)".getBytes(StandardCharsets.UTF_8)));
		byte[] high = new byte[30];
		Arrays.fill(high, (byte) 'a');
		Arrays.fill(high, 0, 11, (byte) 0xC3);
		assertTrue(binary(high));
		Arrays.fill(high, 0, 11, (byte) 'a');
		high[0] = 0x01;
		assertFalse(binary(high));
	}

	@Test
	void replacesOnlyTheLastExtension() {
		assertEquals(Paths.get("a.b/top.edf"), FileTools.replaceExtension(Paths.get("a.b/top.dcp"), ".edf"));
		assertEquals(Paths.get("a.b/top.x_load.tcl"), FileTools.replaceExtension(Paths.get("a.b/top.x.dcp"), "_load.tcl"));
		assertEquals(Paths.get("top_load.tcl"), FileTools.replaceExtension(Paths.get("top"), "_load.tcl"));
	}
}
