package com.ellarel.rapidwright.bitstream;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A wrapper class to manage the Packet rule set defined by the .bit file specification for the 
 * major FPGA families.<br></br>
 * <br></br><p><b>A configuration packet in the bitstream contains:</b><br></br>
 * <ul>
 * <li>A header word that describes the packet destination, operation, and word count.</li>
 * <li>Optional data words.</li>
 * </ul>
 * <p><b>Basic Rules:</b><br></br>
 * <ul>
 * <li>A packet may have a word count of 0.</li>
 * </ul>
 */ 
public class Packet{
	
	private int header;
	private int[] data;
    
	/** Standard 0 word type 1 packet */
	public static Packet NOOP = new Packet(0x20000000);
	/** Dummy 0xFFFFFFFF packet */
    public static Packet DUMMY = new Packet(0xFFFFFFFF);
    /** Sync word packet */
    public static Packet SYNC = new Packet((0xFF&BitstreamHeader.SYNC_WORD[0])<<24 |
                                           (0xFF&BitstreamHeader.SYNC_WORD[1])<<16 |
                                           (0xFF&BitstreamHeader.SYNC_WORD[2])<<8  |
                                           0xFF&BitstreamHeader.SYNC_WORD[3]);
    /** Bus width detection bits */
    public static Packet BUS_WIDTH_AUTO_DETECT1 = new Packet((0xFF&BitstreamHeader.BUS_WIDTH_AUTO_DETECT1[0])<<24 |
    								                         (0xFF&BitstreamHeader.BUS_WIDTH_AUTO_DETECT1[1])<<16 |
    								                         (0xFF&BitstreamHeader.BUS_WIDTH_AUTO_DETECT1[2])<<8  |
    								                         0xFF&BitstreamHeader.BUS_WIDTH_AUTO_DETECT1[3]);
    /** Bus width detection bits */
    public static Packet BUS_WIDTH_AUTO_DETECT2 = new Packet((0xFF&BitstreamHeader.BUS_WIDTH_AUTO_DETECT2[0])<<24 |
    								                         (0xFF&BitstreamHeader.BUS_WIDTH_AUTO_DETECT2[1])<<16 |
    								                         (0xFF&BitstreamHeader.BUS_WIDTH_AUTO_DETECT2[2])<<8  |
    								                         0xFF&BitstreamHeader.BUS_WIDTH_AUTO_DETECT2[3]);
    
    /**
     * Constructs a packet construct with only a header and no data words.
     * @param header The header portion of the packet.
     */
	public Packet(int header){
		// data stays null here, and writeTo then emits only the header.
		this.header = header;
	}

	/**
	 * Constructs a packet construct with a header and a single data word.
	 * @param header The header portion of the packet.
	 * @param word The single data word of the packet.
	 */
	public Packet(int header, int word){
		this.header = header;
		data = new int[]{word};
	}

	/**
	 * Constructs a command register packet carrying the given command code.
	 * @param commandCode The command code to write to the command register.
	 */
	public Packet(CMDCode commandCode){
		this.header = newType1(OpCode.WRITE, RegisterType.CMD, 1).getHeader();
		data = new int[]{commandCode.getCode()};
	}

	/**
	 * Constructor that takes a header value and a list of data words.
	 * @param header The header value for this packet.
	 * @param data The data words for this packet.
	 */
	public Packet(int header, int[] data){
		this.header = header;
		// The array is kept by reference, so later changes by the caller show up in the packet.
		this.data = data;
	}
	
	/**
	 * Getter for the packet data words.
	 * @return The data words for this packet or null if none is available.
	 */
	public int[] getData(){
		return data;
	}
	
	/**
	 * Sets the data words of this packet.
	 * @param data The data to set.
	 */
	public void setData(int[] data){
		this.data = data;
	}

	
	/**
	 * Getter method for the packet header.
	 * @return The header value of this packet.
	 */
	public int getHeader(){
		return header;
	}
	
	/**
	 * Gets the header information to access how many words to increment forward in the stream to find the next packet.
	 * @return The number of words included with this Packet.
	 */
	public int getWordCount(){
		// For a RESERVED-type header the mask is 0, so the count is always 0.
		return header & getPacketType().getWordCountMask();
	}
	
	/**
	 * Gets the register target for this packet. Note: packet type must be type 1 for this to be valid.
	 * @return The register for which this packet intends, or null if this is not a type 1 packet.
	 */
	public RegisterType getRegister(){
		// The same check is repeated in getRegisterTypeFromHeader, so this line only returns null
		// earlier.
		if(PacketType.getPacketType(header) != PacketType.ONE) return null;
		return RegisterType.getRegisterTypeFromHeader(header);
	}
	
	/**
	 * Gets the operation code for this packet.
	 * @return The OpCode (NOP, READ, WRITE, or RESERVED) that signifies the operation this packet invokes.
	 */
	public OpCode getOpCode(){
		return OpCode.getOpCodeFromHeader(header);
	}
	
	public boolean isTypeOnePacket(){
		return getPacketType() == PacketType.ONE;
	}
	
	public boolean isTypeTwoPacket(){
		return getPacketType() == PacketType.TWO;
	}
	
	public PacketType getPacketType(){
		return PacketType.getPacketType(header);
	}
	
	@Override
	public String toString(){
		PacketType pt = getPacketType();
		String s = "PacketType="+pt + 
				(pt == PacketType.ONE?(", Reg=" + getRegister()):"")+
				", OpCode=" + getOpCode()+ ", WordCount=" + getWordCount()+
				" 0x" + Integer.toHexString(header);
		// This relies on the header's word count matching data; a nonzero count with null or
		// shorter data throws here.
		if(getWordCount() > 0){
			s += "\n\t0x" + Integer.toHexString(data[0]);
		}
		if(getWordCount() > 1){
			s += "\n\t...";
		}
		return s;
	}
	
	/**
	 * Writes big-endian. The first byte needs no mask because the unsigned shift leaves only 8
	 * bits.
	 */
	private static void writeWord(OutputStream os, int word) throws IOException{
		os.write(word>>>24);
		os.write((word>>>16) & 0xff);
		os.write((word>>>8) & 0xff);
		os.write(word & 0xff);
	}
	
	/**
	 * The header's word count is not checked against data.length; the words actually written
	 * follow the data array.
	 */
	protected final void writeTo(OutputStream os) throws IOException {
		writeWord(os, header);
		
		if(data != null){
			for(int i=0; i < data.length; i++){
				writeWord(os, data[i]);			
			}
		}
	}
	
	/**
	 * The words are zero-filled. A negative wordCount fails in the array allocation with
	 * NegativeArraySizeException and never reaches the check below.
	 */
	public static Packet newType1(OpCode op, RegisterType reg, int wordCount) {
		// Create packet and pad out empty data
		return newType1(op, reg, new int[wordCount]);
	}
	
	public static Packet newType1(OpCode op, RegisterType reg, int[] data) {
		int wordCount = data.length;
		// An array length is never negative, so this branch cannot be taken.
		if(wordCount < 0){ 
			throw new RuntimeException("ERROR: Cannot have a negative ("+
					wordCount+") word count when creating a new type 1 packet.");
		}
		
		// The limit is the mask value, 2047 for type 1, as getMaxNumWords reports.
		if(wordCount > PacketType.TYPE1_WORD_COUNT_MASK){
			throw new RuntimeException("ERROR: Attempting to add more words than capacity for a "+
					"type 1 packet: " + wordCount + ", packet type 1 limit: " + PacketType.TYPE1_WORD_COUNT_MASK);
		}
		// wordCount is ORed into the header unmasked; the check above keeps it inside the 11-bit
		// field.
		int header = PacketType.ONE.getHeaderValue() | op.getHeaderValue() | reg.getHeaderValue() | wordCount;
		return new Packet(header, data);
	}
	
	public static Packet newType2(OpCode op, int wordCount) {
		// Create packet and pad out empty data
		return newType2(op, new int[wordCount]);
	}
	
	public static Packet newType2(OpCode op, int[] data) {
		int wordCount = data.length;
		if(wordCount < 0){
			throw new RuntimeException("ERROR: Cannot have a negative ("+
					wordCount+") word count when creating a new type 2 packet.");
		}
		if(wordCount > PacketType.TYPE2_WORD_COUNT_MASK){
			throw new RuntimeException("ERROR: Attempting to add more words than capacity for a "+
					"type 2 packet: " + wordCount + ", packet type 2 limit: " + PacketType.TYPE2_WORD_COUNT_MASK);
		}
		// Type 2 headers carry no register address; they continue writing to the register set by
		// the type 1 packet before them.
		int header = PacketType.TWO.getHeaderValue() | op.getHeaderValue() | wordCount;
		return new Packet(header, data);
	}
}
