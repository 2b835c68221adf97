package com.ellarel.rapidwright.bitstream;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

class PacketTest {

	@Test
	void decodesHeader() {
		Packet p = new Packet(0x3000C003, new int[]{7, 8, 9});
		assertEquals(PacketType.ONE, p.getPacketType());
		assertEquals(OpCode.WRITE, p.getOpCode());
		assertEquals(RegisterType.MASK, p.getRegister());
		assertEquals(3, p.getWordCount());
		assertTrue(p.isTypeOnePacket());
		assertEquals("PacketType=ONE, Reg=MASK, OpCode=WRITE, WordCount=3 0x3000c003\n\t0x7\n\t...", p.toString());

		Packet t2 = new Packet(0x48000005);
		assertTrue(t2.isTypeTwoPacket());
		assertEquals(OpCode.READ, t2.getOpCode());
		assertNull(t2.getRegister());
		assertEquals(5, t2.getWordCount());
	}

	@Test
	void headerFieldRules() {
		// Unknown type bits read as RESERVED, which has no word count and no register
		assertEquals(PacketType.RESERVED, PacketType.getPacketType(0xE0000000));
		assertEquals(0, Packet.DUMMY.getWordCount());
		assertNull(RegisterType.getRegisterTypeFromHeader(0xFFFFFFFF));
		// A six-bit address above 31 has no register
		assertNull(RegisterType.getRegisterTypeFromHeader(0x20000000 | (32 << 13)));
		assertEquals(RegisterType.BSPI, RegisterType.getRegisterType(31));
		assertNull(OpCode.getOpCode(4));
		assertEquals(OpCode.RESERVED, OpCode.getOpCodeFromHeader(0x18000000));
		assertEquals(2048, PacketType.ONE.getMaxNumWords());
		assertEquals(0, PacketType.RESERVED.getMaxNumWords());
		assertFalse(RegisterType.FDRO.canWrite());
		assertFalse(RegisterType.FDRI.canRead());
	}

	@Test
	void buildsPacketsWithinWordCountLimits() {
		Packet p = Packet.newType1(OpCode.WRITE, RegisterType.FAR, 1);
		assertEquals(0x30002001, p.getHeader());
		assertArrayEquals(new int[]{0}, p.getData());
		assertEquals(PacketType.TYPE1_WORD_COUNT_MASK,
				Packet.newType1(OpCode.READ, RegisterType.FDRO, PacketType.TYPE1_WORD_COUNT_MASK).getWordCount());
		assertThrows(RuntimeException.class, () -> Packet.newType1(OpCode.WRITE, RegisterType.FDRI, 2048));

		Packet t2 = Packet.newType2(OpCode.WRITE, new int[]{1, 2});
		assertEquals(0x50000002, t2.getHeader());
		assertThrows(RuntimeException.class, () -> Packet.newType2(OpCode.WRITE, PacketType.TYPE2_WORD_COUNT_MASK + 1));
	}

	@Test
	void writesBigEndian() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Packet.newType1(OpCode.WRITE, RegisterType.IDCODE, new int[]{0x0362D093}).writeTo(out);
		Packet.SYNC.writeTo(out);
		assertArrayEquals(new byte[]{0x30, 0x01, (byte) 0x80, 0x01, 0x03, 0x62, (byte) 0xD0, (byte) 0x93,
				(byte) 0xAA, (byte) 0x99, 0x55, 0x66}, out.toByteArray());
	}

	@Test
	void constantAndCommandPackets() {
		assertEquals(0x20000000, Packet.NOOP.getHeader());
		assertEquals(OpCode.NOP, Packet.NOOP.getOpCode());
		assertEquals(0xFFFFFFFF, Packet.DUMMY.getHeader());
		assertEquals(0xAA995566, Packet.SYNC.getHeader());
		assertEquals(0x000000BB, Packet.BUS_WIDTH_AUTO_DETECT1.getHeader());
		assertEquals(0x11220044, Packet.BUS_WIDTH_AUTO_DETECT2.getHeader());
		for (CMDCode c : CMDCode.values()) {
			Packet p = new Packet(c);
			assertEquals(0x30008001, p.getHeader());
			assertEquals(RegisterType.CMD, p.getRegister());
			assertEquals(1, p.getWordCount());
			assertArrayEquals(new int[]{c.getCode()}, p.getData());
		}
	}
}
