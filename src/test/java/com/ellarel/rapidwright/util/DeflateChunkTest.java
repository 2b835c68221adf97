package com.ellarel.rapidwright.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Random;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.Inflater;

import org.junit.jupiter.api.Test;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import unnamed.NetlistNameProto.NameEntryProto;
import unnamed.NetlistNameProto.Unsigned32;
import unnamed.ProtoReader;

class DeflateChunkTest {

	@Test
	void chunksJoinIntoOneDeflateStream() throws Exception {
		byte[] x = new byte[50000];
		Random r = new Random(1);
		for (int i = 0; i < x.length; i++) x[i] = (byte) ('a' + r.nextInt(4));
		// x is written before and after an appended chunk, so back references must not cross it
		a nested = b.a(o -> {
			o.write(x);
			((b) o).a(b.a(c -> c.write(x, 7, 3000)));
			o.write(x);
			o.close();
		});
		a all = Stream.of(b.a(o -> {}), nested, b.a(o -> o.write(x, 0, 10))).reduce(a::a).get();

		ByteArrayOutputStream expected = new ByteArrayOutputStream();
		expected.write(x);
		expected.write(x, 7, 3000);
		expected.write(x);
		expected.write(x, 0, 10);
		CRC32 crc = new CRC32();
		crc.update(expected.toByteArray());
		assertEquals(crc.getValue(), all.a);
		assertEquals(expected.size(), all.c);

		byte[] comp = all.readAllBytes();
		assertEquals(all.b, comp.length);
		Inflater inf = new Inflater(true);
		inf.setInput(comp);
		byte[] out = new byte[expected.size() + 1];
		int n = 0;
		while (!inf.finished() && n < out.length) n += inf.inflate(out, n, out.length - n);
		assertTrue(inf.finished());
		assertEquals(0, inf.getRemaining());
		assertArrayEquals(expected.toByteArray(), Arrays.copyOf(out, n));
	}

	@Test
	void protoItemsShareOneStream() throws Exception {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		NameEntryProto m = NameEntryProto.newBuilder().setId(7).setName(ByteString.copyFromUtf8("A6LUT")).build();
		ProtoReader.writeRawInt(bo, -559087616);
		ProtoReader.writeMessage(bo, m);
		ProtoReader.writeNumber(bo, 1L << 40);
		CodedOutputStream cos = CodedOutputStream.newInstance(bo);
		cos.writeInt32NoTag(-559035188); // the 10-byte form
		cos.flush();
		Unsigned32 v = Unsigned32.newBuilder().setValue(42).build();
		v.writeTo(bo);
		bo.write('!');

		InputStream in = new ByteArrayInputStream(bo.toByteArray());
		ProtoReader pr = new ProtoReader();
		assertEquals(-559087616, pr.readVarint(in));
		assertEquals(m, pr.readMessage(in, NameEntryProto.getDefaultInstance()));
		assertEquals(1L << 40, pr.readVarLong(in));
		assertEquals(-559035188, pr.readVarint(in));
		assertEquals(42, pr.readSized(in, v.getSerializedSize()).getValue());
		assertEquals('!', in.read());
	}
}
