/*
 * Checks how configuration packets decode a 32-bit header into packet type, opcode, register and
 * word count. It also checks how the type 1 and type 2 builders fill in a header and refuse word
 * counts past their masks, and how packets are written as big-endian words. The builders and
 * decoders share the word-count masks held on PacketType, and one test changes one of them and
 * then puts it back.
 */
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
		// toString prints the header fields and the hex header, then only the first data word,
		// followed by "..." when more words follow.
		assertEquals("PacketType=ONE, Reg=MASK, OpCode=WRITE, WordCount=3 0x3000c003\n\t0x7\n\t...", p.toString());
		// A command packet: one word written to CMD
		assertEquals("PacketType=ONE, Reg=CMD, OpCode=WRITE, WordCount=1 0x30008001\n\t0x7", new Packet(CMDCode.RCRC).toString());

		// A type 2 header carries no register, so getRegister is null. The 0x5FFFFFFF case shows
		// that the word count fills the low 27 bits, giving 0x07FFFFFF.
		Packet t2 = new Packet(0x48000005);
		assertTrue(t2.isTypeTwoPacket());
		assertEquals(OpCode.READ, t2.getOpCode());
		assertNull(t2.getRegister());
		assertEquals(5, t2.getWordCount());
		assertEquals(0x07FFFFFF, new Packet(0x5FFFFFFF).getWordCount());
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
		assertEquals(2047, PacketType.ONE.getMaxNumWords());
		assertEquals(0, PacketType.RESERVED.getMaxNumWords());
	}

	@Test
	void buildsPacketsWithinWordCountLimits() {
		// With WRITE, one zero-filled data word and FAR contributing 0x2000 at bit 13, the header
		// comes to 0x30002001.
		Packet p = Packet.newType1(OpCode.WRITE, RegisterType.FAR, 1);
		assertEquals(0x30002001, p.getHeader());
		assertArrayEquals(new int[]{0}, p.getData());
		assertEquals(PacketType.TYPE1_WORD_COUNT_MASK,
				Packet.newType1(OpCode.READ, RegisterType.FDRO, PacketType.TYPE1_WORD_COUNT_MASK).getWordCount());
		// 2048 is one past the type 1 mask of 2047, so the builder throws before making any array.
		RuntimeException e = assertThrows(RuntimeException.class, () -> Packet.newType1(OpCode.WRITE, RegisterType.FDRI, 2048));
		assertEquals("ERROR: Attempting to add more words than capacity for a type 1 packet: 2048, packet type 1 limit: 2047", e.getMessage());

		assertEquals(0x50000002, Packet.newType2(OpCode.WRITE, new int[]{1, 2}).getHeader());
		// The type 2 limit is its word-count mask, tried on a smaller mask so no 512 MiB array is made
		int mask = PacketType.TYPE2_WORD_COUNT_MASK;
		// The mask is a mutable static that every packet in the JVM reads, so the finally block
		// must restore it or later type 2 packets would be capped at 3 words.
		PacketType.TYPE2_WORD_COUNT_MASK = 3;
		try {
			assertEquals(0x50000003, Packet.newType2(OpCode.WRITE, 3).getHeader());
			e = assertThrows(RuntimeException.class, () -> Packet.newType2(OpCode.WRITE, 4));
			assertEquals("ERROR: Attempting to add more words than capacity for a type 2 packet: 4, packet type 2 limit: 3", e.getMessage());
		} finally {
			PacketType.TYPE2_WORD_COUNT_MASK = mask;
		}
	}

	@Test
	void writesBigEndian() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Packet.newType1(OpCode.WRITE, RegisterType.IDCODE, new int[]{0x0362D093}).writeTo(out);
		Packet.SYNC.writeTo(out);
		// Each 32-bit word goes out most significant byte first: header 0x30018001 becomes 30 01
		// 80 01, then the data word follows, then the four SYNC bytes.
		assertArrayEquals(new byte[]{0x30, 0x01, (byte) 0x80, 0x01, 0x03, 0x62, (byte) 0xD0, (byte) 0x93,
				(byte) 0xAA, (byte) 0x99, 0x55, 0x66}, out.toByteArray());
	}
}
