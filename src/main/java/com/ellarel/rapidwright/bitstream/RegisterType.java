/*
 * Lists the configuration registers in address order, 0 through 31, so each constant's ordinal
 * equals its address. getRegisterTypeFromHeader pulls the address field out of a type 1 packet
 * header and uses it as an index into values. getHeaderValue does the reverse and shifts an
 * address into the header field, as Packet.newType1 does when it builds a header.
 */
package com.ellarel.rapidwright.bitstream;

/**
 * An enum of the configuration registers, each with its read/write capability, 
 * register address and a descriptive string.
 */
public enum RegisterType{
	CRC(true, true, 0, "CRC Register"),
	FAR(true, true, 1, "Frame Address Register"),
	FDRI(false, true, 2, "Frame Data Register, Input Register (write configuration data)"),
	FDRO(true, false, 3, "Frame Data Register, Output Register (read configuration data)"),
	CMD(true, true, 4, "Command Register"),
	CTL0(true, true, 5, "Control Register 0"),
	MASK(true, true, 6, "Masking Register for CTL0 and CTL1"),
	STAT(true, false, 7, "Status Register"),
	LOUT(false, true, 8, "Legacy Output Register for daisy chain"),
	COR0(true, true, 9,	"Configuration Option Register 0"),
	MFWR(false, true, 10, "Multiple Frame Write Register"),
	CBC(false, true, 11, "Initial CBC Value Register"),
	IDCODE(true, true, 12, "Device ID Register"),
	AXSS(true, true, 13, "User Access Register"),
	COR1(true, true, 14, "Configuration Option Register 1"),
	RSVD15(true, true, 15, "Reserved 15"),
	WBSTAR(true, true, 16, "Warm Boot Start Address Register"),
	TIMER(true, true, 17, "Watchdog Timer Register"),
	RSVD18(true, true, 18, "Reserved 18"),
	RSVD19(true, true, 19, "Reserved 19"),
	RSVD20(true, true, 20, "Reserved 20"),
	RSVD21(true, true, 21, "Reserved 21"),
	BOOTSTS(true, false, 22, "Boot History Status Register"),
	RSVD23(true, true, 23, "Reserved 23"),
	CTL1(true, true, 24, "Control Register 1"),
	RSVD25(true, true, 25, "Reserved 25"),
	RSVD26(true, true, 26, "Reserved 26"),
	RSVD27(true, true, 27, "Reserved 27"),
	RSVD28(true, true, 28, "Reserved 28"),
	RSVD29(true, true, 29, "Reserved 29"),
	RSVD30(true, true, 30, "Reserved 30"),
	BSPI(true, true, 31, "BPI/SPI Configuration Options Register");
	
	private boolean canRead;
	private boolean canWrite;
	private int address;
	private String description;
	
	/**
	 * The mask covers bits 13 to 18, so the extracted field can range from 0 to 63. Values above
	 * 31 give null from getRegisterType.
	 */
	private static int REG_ADDR_MASK = 0x0007E000;
	private static int REG_ADDR_MASK_LSB = 13;
	public static int REG_ADDR_WIDTH = 5;

	private RegisterType(boolean canRead, boolean canWrite, int address,String description){
		this.canRead = canRead;
		this.canWrite = canWrite;
		this.address = address;
		this.description = description;
	}
	
	public final boolean canRead(){
		return canRead;
	}

	public final boolean canWrite(){
		return canWrite;
	}

	public final int getAddress(){
		return address;
	}
	
	public final String getDescription(){
		return description;
	}
	
	public static RegisterType getRegisterTypeFromHeader(int header){
		if(PacketType.getPacketType(header) != PacketType.ONE) {
			// Only type 1 packets carry a register address
			return null;
		}
		// For example, header 0x30008001 has type bits 0x20000000, so it is type 1. Masking gives
		// 0x8000, and shifting right by 13 gives 4, which is CMD.
		return getRegisterType( (header & REG_ADDR_MASK) >>> REG_ADDR_MASK_LSB );
	}

	public static RegisterType getRegisterType(int address){
		// The bounds come from the first and last constants. Indexing values by address is correct
		// only while the declaration order stays the same as the address order.
		if(address < CRC.getAddress() || address > BSPI.getAddress()) return null;
		return values[address];
	}
	
	/**
	 * For example, FAR has address 1, so it gives 0x2000, which is ORed into a header together
	 * with the packet type, opcode and word count.
	 */
	public final int getHeaderValue(){
		return (address<<REG_ADDR_MASK_LSB);
	}

	public static final RegisterType[] values = RegisterType.values();
}
