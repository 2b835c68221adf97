package com.ellarel.rapidwright.design.noc;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

class NOCDesignTest {

	@Test
	void writesBackWhatItReadAndIsRoutedOnlyWithNcr() throws Exception {
		byte[] nts = {1, 0, (byte) 0xFF, 'n'}, ncr = {7, 8, 9};
		NOCDesign noc = new NOCDesign(null);
		noc.a(new ByteArrayInputStream(nts));
		assertFalse(noc.isRouted());
		noc.b(new ByteArrayInputStream(ncr));
		assertTrue(noc.isRouted());
		ByteArrayOutputStream a = new ByteArrayOutputStream(), b = new ByteArrayOutputStream();
		noc.a(a);
		noc.b(b);
		assertArrayEquals(nts, a.toByteArray());
		assertArrayEquals(ncr, b.toByteArray());
	}
}
