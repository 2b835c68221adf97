/*
 * Tests the bitstream configuration-memory classes against two real devices, one 7 Series and one
 * UltraScale+. They cover Frame ECC and bit handling, FAR field decoding and encoding, a full walk
 * of frame addresses over a ConfigArray, mapping tiles to frames and blocks, and IDCode lookup.
 * The two Device constants are loaded once and shared by the tests, and the ecc and walk helpers
 * hold the checks that more than one case needs.
 */
package com.ellarel.rapidwright.bitstream;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.ellarel.rapidwright.device.Device;
import com.ellarel.rapidwright.device.Part;
import com.ellarel.rapidwright.device.PartNameTools;
import com.ellarel.rapidwright.device.Series;
import com.ellarel.rapidwright.device.Tile;

class ConfigMemoryTest {

	static final Device S7 = Device.getDevice("xc7a35tcpg236-1");
	static final Device USP = Device.getDevice("xcvu3p-ffvc1517-2-e");

	/** @return The frame's ECC bits, packed from its lowest ECC bit up. */
	static long ecc(Frame f) {
		// Result bit i is the i-th ECC bit met while scanning up from index 0, so on a 7 Series
		// frame bits 1600..1612 land in result bits 0..12.
		long v = 0;
		for (int b = 0, i = 0; b < f.getWords().length * 32; b++) {
			if (f.isBitIndexECC(b)) v |= (long) f.getBit(b) << i++;
		}
		return v;
	}

	@Test
	void updatesEccPerSeries() {
		Frame s7 = new Frame(Series.Series7, 0);
		// With a single data bit set, all 13 ECC bits of word 50 (bits 1600..1612) come out as
		// ones, which gives 0x1fff.
		s7.setBit(3231, 1);
		s7.updateECCBits();
		assertEquals(0x1fff, s7.getWords()[50]);
		List<Series> series = List.of(Series.Series7, Series.UltraScale, Series.UltraScalePlus);
		long[] expected = {0xc7aL, 0xf3344640c97cL, 0x65ffa87503faL};
		for (int k = 0; k < 3; k++) {
			Frame f = new Frame(series.get(k), 0);
			for (int i = 0; i < f.getWords().length; i += 7) f.getWords()[i] = 0x9E3779B9 * (i + 1);
			// A copy taken before the update lets the loop below check that updateECCBits changes
			// only ECC bits.
			Frame before = new Frame(series.get(k), 0);
			before.copyWords(f);
			f.updateECCBits();
			assertEquals(expected[k], ecc(f), series.get(k).toString());
			// Each data bit is left alone and has its own non-zero code; the frame's code is the XOR of its bits' codes
			Set<Long> codes = new HashSet<>();
			long xor = 0;
			for (int b = 0; b < f.getWords().length * 32; b++) {
				if (f.isBitIndexECC(b)) continue;
				assertEquals(before.getBit(b), f.getBit(b), series.get(k) + " bit " + b);
				Frame one = new Frame(series.get(k), 0);
				one.setBit(b, 1);
				one.updateECCBits();
				long code = ecc(one);
				// codes.add returns false on a repeat, so this also checks that no two data bits
				// share a code.
				assertTrue(code != 0 && codes.add(code), series.get(k) + " bit " + b);
				if (f.getBit(b) == 1) xor ^= code;
			}
			// The frame's code must equal the XOR of the single-bit codes of its set bits, so the
			// code is linear in the data.
			assertEquals(xor, ecc(f), series.get(k).toString());
			// Old ECC bits do not feed the new ones
			int[] ecc = f.getWords().clone();
			f.updateECCBits();
			assertArrayEquals(ecc, f.getWords(), series.get(k).toString());
		}
		// These bound the ECC range: on 7 Series it is exactly 1600..1612; on UltraScale+ 1487 is
		// an ECC bit while 1439 and 1488 are not.
		assertFalse(s7.isBitIndexECC(1599));
		assertTrue(s7.isBitIndexECC(1600));
		assertTrue(s7.isBitIndexECC(1612));
		assertFalse(s7.isBitIndexECC(1613));
		assertFalse(new Frame(Series.UltraScalePlus, 0).isBitIndexECC(1439));
		assertTrue(new Frame(Series.UltraScalePlus, 0).isBitIndexECC(1487));
		assertFalse(new Frame(Series.UltraScalePlus, 0).isBitIndexECC(1488));
		assertFalse(new Frame(Series.UltraScale, 0).isBitIndexECC(1968));
	}

	@Test
	void setsCopiesAndPrintsFrameBits() {
		// Bit 22 marks the bottom half, row 1 sits at bit 17, column 2 at bit 7 and minor 3 at bit
		// 0, with block type 0, which prints as CLB_IO_CLK/BOT.
		Frame f = new Frame(Series.Series7, (1 << 22) | (1 << 17) | (2 << 7) | 3);
		// setBit returns true only when the bit changes; bit 70 is word 2, bit 6 (70 = 2*32 + 6),
		// hence 1 << 6.
		assertTrue(f.setBit(70, 1));
		assertFalse(f.setBit(70, 1));
		assertEquals(1 << 6, f.getWords()[2]);
		f.toggleBit(31);
		assertEquals(1, f.getBit(31));
		f.toggleBit(70);
		assertEquals(0, f.getBit(70));
		assertEquals(Series.Series7, f.getSeries());
		assertEquals("CLB_IO_CLK/BOT(r=1,c=2,m=3)", f.toString());
		String[] lines = f.toString(true).split("\n");
		// Bit 31 is the top bit of word 0, so the first line after the header prints 80000000.
		assertEquals("80000000 ", lines[1]);
		assertEquals(12, lines.length);

		// UltraScale+ fields sit one bit higher: block type 1 at bit 24 and row 1 at bit 18,
		// giving BRAM_CONTENT.
		Frame g = new Frame(Series.UltraScalePlus, (1 << 24) | (1 << 18) | 5);
		assertEquals(Series.UltraScalePlus, g.getSeries());
		assertEquals("BRAM_CONTENT(r=1,c=0,m=5)", g.toString());
		// copyWords fails between a 7 Series frame and an UltraScale+ frame and leaves g's bits as
		// they were.
		assertFalse(g.copyWords(f));
		assertEquals(0, g.getBit(31));
		// The series follows the word array's length: 123 words reads as UltraScale, and a length
		// of 5 matches no series, so the series is null.
		g.setWords(new int[123]);
		assertEquals(Series.UltraScale, g.getSeries());
		g.setWords(new int[5]);
		assertNull(g.getSeries());
		assertTrue(f.copyWords(new Frame(Series.Series7, 0)));
		assertEquals(0, f.getBit(31));
	}

	@Test
	void decodesAndEncodesFrameAddresses() {
		// The fields are type 2 at bit 23, top/bottom at 22, row 31 at 17, column 1023 at 7 and
		// minor 127 at 0; the block address is raw with the 7 minor bits cleared.
		int raw = (2 << 23) | (1 << 22) | (31 << 17) | (1023 << 7) | 127;
		assertEquals(2, FAR.getBlockType(raw, Series.Series7));
		assertEquals(1, FAR.getTopBotBit(raw, Series.Series7));
		assertEquals(31, FAR.getRowAddress(raw, Series.Series7));
		assertEquals(1023, FAR.getColumnAddress(raw, Series.Series7));
		assertEquals(127, FAR.getMinorAddress(raw, Series.Series7));
		assertEquals(raw & ~0x7F, FAR.getBlockAddress(raw, Series.Series7));
		// Without a top/bottom bit, bit 22 belongs to the row
		assertEquals(0, FAR.getTopBotBit(raw, Series.UltraScale));
		// For UltraScale the row field spans bits 22..17, and with all six bits set it reads as
		// 63.
		assertEquals(63, FAR.getRowAddress(raw, Series.UltraScale));
		int usp = (3 << 24) | (63 << 18) | (1023 << 8) | 255;
		assertEquals(3, FAR.getBlockType(usp, Series.UltraScalePlus));
		assertEquals(63, FAR.getRowAddress(usp, Series.UltraScalePlus));
		assertEquals(1023, FAR.getColumnAddress(usp, Series.UltraScalePlus));
		assertEquals(255, FAR.getMinorAddress(usp, Series.UltraScalePlus));
		assertFalse(Series.UltraScalePlus.hasTopBotBit());

		FAR far = new FAR(new ConfigArray(S7));
		assertTrue(far.hasTopBotBit());
		// 0x00400105 decodes to top/bottom 1 (bit 22), column 2 (0x100 >> 7) and minor 5; clearing
		// the minor gives 0x00400100.
		far.setFAR(0x00400105);
		assertEquals(0x00400105, far.getCurrentFAR());
		assertEquals(0x00400100, far.getBlockAddress());
		assertEquals("BlockType=0, TopBot=1, Row=00, Column=002, Minor=005 00400105 INT_R_X1Y0:INT_R_X1Y49",
				far.toString());
		// A BRAM block's top tile is its column's topmost BRAM tile, not the NULL tiles above it
		far.setFAR(0x00000380);
		// 0x380 is column 7, minor 0, in row 0 of the top half.
		assertTrue(far.toString().endsWith(" BRAM_R_X3Y50:BRAM_R_X3Y95"), far.toString());

		FAR u = new FAR(new ConfigArray(USP));
		u.setTopBotBit(1);
		// 0x0004014B decodes to row 1 (bit 18), column 1 (0x100 >> 8) and minor 75 (0x4B).
		// Top/bottom reads back as 1 without changing the address word, so the FAR keeps it apart
		// from the address.
		u.setFAR(0x0004014B);
		assertEquals(1, u.getTopBotBit());
		assertEquals(0x0004014B, u.getCurrentFAR());
		u.setTopBotBit(0);
		assertEquals("BlockType=0, Row=01, Column=001, Minor=075 0004014b INT_X0Y60:INT_X0Y119", u.toString());
	}

	/** Walks every frame address, checking each against its frame; returns the rows in walk order. */
	static List<String> walk(Device device, int frames) {
		ConfigArray array = new ConfigArray(device);
		FAR far = new FAR(array);
		List<String> rows = new ArrayList<>();
		// The walk starts from the FAR's initial address and runs until incrementFAR returns -1;
		// last keeps the final valid address.
		int count = 0, last = 0, addr = far.getCurrentFAR();
		do {
			count++;
			last = addr;
			Block b = far.getConfigBlock();
			assertEquals(addr, b.getFrames()[far.getMinor()].getAddress());
			if (far.isFirstFrameInRow()) rows.add(far.getBlockType() + "/" + far.getTopBotBit() + "/" + far.getRow());
			// The expected last-in-row flag comes from the row's block count and the block's frame
			// count, independently of isLastFrameInRow.
			boolean lastInRow = far.getColumn() == array.getConfigRow(far.getBlockType(), far.getTopBotBit(),
					far.getRow()).numOfBlocks() - 1 && far.getMinor() == b.getFrameCount() - 1;
			assertEquals(lastInRow, far.isLastFrameInRow());
		} while ((addr = far.incrementFAR()) != -1);
		assertEquals(frames, count);
		// After incrementFAR returns -1, the FAR still holds the last valid address.
		assertEquals(last, far.getCurrentFAR());
		return rows;
	}

	@Test
	void walksEveryFrameAddress() {
		// 7 Series: top half, bottom half, then BRAM contents (BRAM columns only)
		assertEquals(List.of("0/0/0", "0/1/0", "1/0/0", "1/1/0"), walk(S7, 2 * (42 + 5 * 28 + 2 * 36) + 2 * 128));
		// UltraScale+ has no halves, so the top/bottom field stays 0 and rows differ only by row
		// index.
		assertEquals(List.of("0/0/0", "0/0/1", "1/0/0", "1/0/1"), walk(USP, 2 * (8 + 4 * 76 + 2 * 16 + 6) + 2 * 256));
		ConfigArray array = new ConfigArray(S7);
		assertEquals(1, array.getConfigRow(BlockType.BRAM_CONTENT.ordinal(), FAR.TOP_HALF, 0).numOfBlocks());
		// The bottom-half row of block type 1 is the fourth row walked, so its index is 3.
		assertEquals(3, array.getConfigRow(1, 1, 0).getRowIndex());
		assertSame(array.getConfigRow(0, 1, 0), array.getConfigRow(0, 1, 0, 0));
	}

	@Test
	void mapsTilesToFrameAddresses() {
		ConfigArray array = new ConfigArray(S7);
		for (String[] c : new String[][] {{"CLBLM_R_X1Y10", "1", "0", "80"}, {"INT_L_X2Y85", "0", "0", "284"},
				{"CLBLL_L_X2Y99", "0", "0", "396"}}) {
			Tile t = S7.getTile(c[0]);
			assertEquals(Integer.parseInt(c[1]), FAR.getTopBot(t), c[0]);
			assertEquals(Integer.parseInt(c[2]), FAR.getFARConfigRowIndex(t), c[0]);
			assertEquals(Integer.parseInt(c[3]), Frame.getTileFrameIndex(t), c[0]);
			Block b = array.getConfigRow(0, FAR.getTopBot(t), FAR.getFARConfigRowIndex(t)).getBlockFromTileColumn(t.getColumn());
			// Each tile must fall within the Y range spanned by its block's bottom and top tiles.
			assertTrue(b.getBottomTile().getTileYCoordinate() <= t.getTileYCoordinate()
					&& t.getTileYCoordinate() <= b.getTopTile().getTileYCoordinate(), c[0]);
		}
		Tile u = USP.getTile("CLEM_X1Y100");
		assertEquals(0, FAR.getTopBot(u));
		assertEquals(1, FAR.getFARConfigRowIndex(u));
		assertEquals(40 * 6 + 12, Frame.getTileFrameIndex(u));
		assertEquals(10 * 6, Frame.getTileFrameIndex(USP.getTile("CLEM_X1Y70")));

		assertEquals(1, ConfigRow.getTopRowCRIndex(S7));
		assertEquals(0, ConfigRow.getTopRowCRIndex(USP));
		ConfigRow row = new ConfigRow();
		Block a = new Block(4, null, null, new Frame[0]);
		Block b = new Block(4, null, null, new Frame[0]);
		// A null block may be added and still counts toward numOfBlocks.
		row.add(null);
		row.add(a);
		assertSame(a, row.getBlock(1));
		assertSame(a, row.getBlockFromTileColumn(4));
		row.add(b);
		// Two blocks share tile column 4, and the later one wins the column lookup; column 0 finds
		// nothing, even though slot 0 holds the null.
		assertSame(b, row.getBlockFromTileColumn(4));
		assertNull(row.getBlockFromTileColumn(0));
		assertEquals(3, row.numOfBlocks());
	}

	@Test
	void looksUpIdCodes() {
		assertEquals(0x0362D093, IDCode.getIDCode(S7));
		assertEquals(0x0362D093, IDCode.getIDCode("xc7a35tcpg236-1"));
		// Four-letter packages; device prefixes xcu, xck and xqrku
		assertEquals(0x0362F093, IDCode.getIDCode("xc7s50csga324-1"));
		for (String[] p : new String[][]{{"xcu200-fsgd2104-2-e", "xcu200", "UltraScalePlus"}, {"xck26-sfvc784-2LV-c", "xck26", "UltraScalePlus"},
				{"xqrku060-rblb1517-1-m", "xqrku060", "UltraScale"}}) {
			Part part = PartNameTools.getPart(p[0]);
			assertEquals(p[1] + " " + p[2], part.getDevice() + " " + part.getSeries());
			assertNotNull(IDCode.getIDCode(p[0]), p[0]);
		}
		// Unknown part names give null rather than an exception.
		assertNull(IDCode.getIDCode("xc7a35tfoo"));
		assertNull(IDCode.getIDCode("nonsense"));
		// The anonymous Device overrides only getName, which is enough for the ID code lookup to
		// find xcku115.
		Device ku115 = new Device() {
			@Override
			public String getName() {
				return "xcku115";
			}
		};
		assertEquals(59777171, IDCode.getIDCode(ku115, 1));
		assertEquals(IDCode.getIDCode(ku115), IDCode.getIDCode(ku115, 0));
		assertThrows(NullPointerException.class, () -> IDCode.getIDCode(S7, 0));
		// createIDCode puts the value in bits 28..31 and keeps only its low 4 bits: 1 replaces the
		// top nibble F, and 16 becomes 0.
		assertEquals(0x1B62D093, IDCode.createIDCode(0xFB62D093, 1));
		assertEquals(0x0362D093, IDCode.createIDCode(0x0362D093, 16));
	}
}
