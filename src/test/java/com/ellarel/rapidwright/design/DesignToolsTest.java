package com.ellarel.rapidwright.design;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DesignToolsTest {

	static final String EDIF = "(edif top (edifversion 2 0 0))\n";

	static Path dcp(Path file, String... entries) throws Exception {
		try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(file))) {
			for (int i = 0; i < entries.length; i += 2) {
				zip.putNextEntry(new ZipEntry(entries[i]));
				zip.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
			}
		}
		return file;
	}

	@Test
	void writesTheCheckpointsEdifThroughTheVendorTool(@TempDir Path dir) throws Exception {
		Path d = dcp(dir.resolve("my top.dcp"), "dcp.xml", "<File Type=\"EDIF\" Name=\"b.edf\" ModTime=\"1\"/>\n",
				"b.edf", EDIF);
		Path out = DesignTools.generateReadableEDIF(d, null);
		assertEquals(dir.resolve("my top.edf").toAbsolutePath(), out);
		assertEquals(EDIF, Files.readString(out));
		Path given = dir.resolve("given.edf");
		assertEquals(given.toAbsolutePath(), DesignTools.generateReadableEDIF(d, given));
		assertEquals(EDIF, Files.readString(given));
	}

	@Test
	void failsWithoutToolOrWhenTheToolFails(@TempDir Path dir) throws Exception {
		Path d = dcp(dir.resolve("none.dcp"), "dcp.xml", "<Checkpoint Version=\"5\" Minor=\"0\">\n");
		RuntimeException e = assertThrows(RuntimeException.class, () -> DesignTools.generateReadableEDIF(d, null));
		assertTrue(e.getMessage().startsWith("ERROR: "), e.getMessage());
		assertFalse(Files.exists(dir.resolve("none.edf")));
		String tool = System.clearProperty(DesignTools.VENDOR_TOOL);
		try {
			if (System.getenv(DesignTools.VENDOR_TOOL) == null) {
				e = assertThrows(RuntimeException.class, () -> DesignTools.generateReadableEDIF(d, null));
				assertTrue(e.getMessage().startsWith("ERROR: ") && e.getMessage().contains(DesignTools.VENDOR_TOOL));
			}
		} finally {
			if (tool != null) System.setProperty(DesignTools.VENDOR_TOOL, tool);
		}
	}
}
