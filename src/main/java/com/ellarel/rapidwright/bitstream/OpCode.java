package com.ellarel.rapidwright.bitstream;

/**
 * An enum to hold the possible packet OpCodes and their associated codes 
 * and current methods to transform between codes/enums.
 */
public enum OpCode {
	NOP(0),
	READ(1),
	WRITE(2),
	RESERVED(3);
	
	private int code;
	
	/**
	 * Bits 28..27 of a header, read as a two-bit field shifted down by 27.
	 */
	private static int OPCODE_MASK = 0x18000000;
	private static int OPCODE_MASK_LSB = 27;		
	
	private OpCode(int code){
		this.code = code;
	}
	
	/**
	 * Example: a header of 0x30000001 masks to 0x10000000, which shifts to 2, giving WRITE.
	 */
	public static OpCode getOpCodeFromHeader(int value){
		return getOpCode((value & OPCODE_MASK) >>> OPCODE_MASK_LSB);
	}
	
	/**
	 * Enum order matches the codes 0..3, so the code doubles as an index into values.
	 */
	public static OpCode getOpCode(int code){
		if(code<NOP.getCode() || code>RESERVED.getCode())
			return null;
		return values[code];
	}
		
	public final int getCode(){
		return code;
	}
	
	public final int getHeaderValue(){
		return (code<<OPCODE_MASK_LSB);
	}
	
	public static final OpCode[] values = OpCode.values();
}
