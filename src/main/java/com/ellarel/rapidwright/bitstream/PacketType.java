package com.ellarel.rapidwright.bitstream;

/**
 * An enum to hold the possible bitstream packet types and their associated codes.
 */
public enum PacketType {
	ONE(0x20000000),
	TWO(0x40000000),
	RESERVED(0);
	
	private int header;
	
	/**
	 * Type is bits 31..29, so headers with other values there, such as 0xFFFFFFFF, read as
	 * RESERVED.
	 */
	private static int HEADER_TYPE_MASK = 0xE0000000;
	
	public static int TYPE1_WORD_COUNT_MASK = 0x000007FF;
	public static int TYPE2_WORD_COUNT_MASK = 0x07FFFFFF;
	
	private PacketType(int header){
		this.header = header;
	}

	/**
	 * Returns the mask, the largest count the header's word count field holds, for example 2047
	 * for type 1; RESERVED returns 0.
	 */
	public final int getMaxNumWords(){
		return getWordCountMask();
	}
	
	public final int getWordCountMask(){
		if(this == ONE) return TYPE1_WORD_COUNT_MASK;
		if(this == TWO) return TYPE2_WORD_COUNT_MASK;
		else return 0;
	}
	
	/**
	 * RESERVED has header value 0, yet it is also returned for every unmatched type field.
	 */
	public static PacketType getPacketType(int header){
		int type = header & HEADER_TYPE_MASK;
		if(ONE.header == type) return ONE;
		if(TWO.header == type) return TWO;
		return RESERVED;
	}
	
	public final int getHeaderValue(){
		return header;
	}
	
	public static final PacketType[] values = PacketType.values();
}
