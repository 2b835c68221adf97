package com.ellarel.rapidwright.bitstream;

/**
 * The fixed words that open a configuration bitstream: the sync word and the bus width
 * auto detection pattern, each as its four bytes in stream order.
 */
public class BitstreamHeader {

	/** Sync word (0xAA995566) marking the start of configuration packets */
	public static final byte[] SYNC_WORD = {(byte) 0xAA, (byte) 0x99, (byte) 0x55, (byte) 0x66};
	/** First bus width auto detection word (0x000000BB) */
	public static final byte[] BUS_WIDTH_AUTO_DETECT1 = {(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0xBB};
	/** Second bus width auto detection word (0x11220044) */
	public static final byte[] BUS_WIDTH_AUTO_DETECT2 = {(byte) 0x11, (byte) 0x22, (byte) 0x00, (byte) 0x44};
}
