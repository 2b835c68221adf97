package com.ellarel.rapidwright.device;

/**
 * The architecture generations of devices, each sharing one configuration layout.
 */
public enum Series {
	/**
	 * Masks sit in place, so a field is (far & mask) >>> LSB. Here the row field gives LSB 17 and
	 * the column field LSB 7; UltraScale has no top/bottom bit.
	 */
	Series7(0x03800000, 0x00400000, 0x003E0000, 0x0001FF80, 0x7F),
	UltraScale(0x03800000, 0, 0x007E0000, 0x0001FF80, 0x7F),
	/**
	 * The block type and column fields sit one bit higher than in the other two series: block type
	 * LSB 24, column LSB 8, minor address 8 bits wide.
	 */
	UltraScalePlus(0x07000000, 0, 0x00FC0000, 0x0003FF00, 0xFF),
	/** Its frame address layout is not modelled: every field mask is 0. */
	Versal(0, 0, 0, 0, 0);

	/** Frame address (FAR) field masks, in place (not shifted down) */
	private final int blockTypeMask, topBotBitMask, rowMask, columnMask, minorAddrMask;

	Series(int blockTypeMask, int topBotBitMask, int rowMask, int columnMask, int minorAddrMask) {
		this.blockTypeMask = blockTypeMask;
		this.topBotBitMask = topBotBitMask;
		this.rowMask = rowMask;
		this.columnMask = columnMask;
		this.minorAddrMask = minorAddrMask;
	}

	/** @return The bit position of a mask's lowest set bit (0 for an empty mask). */
	private static int lsb(int mask) {
		// An empty mask gives 0 rather than numberOfTrailingZeros' 32, so shifting by the result
		// never exceeds the int width. It also means 0 cannot tell an empty mask from a field at
		// bit 0.
		return mask == 0 ? 0 : Integer.numberOfTrailingZeros(mask);
	}

	/** @return The mask of the FAR block type field. */
	public int getBlockTypeMask() {
		return blockTypeMask;
	}

	/** @return The lowest bit of the FAR block type field. */
	public int getBlockTypeLSB() {
		return lsb(blockTypeMask);
	}

	/** @return The mask of the FAR top/bottom bit (0 when the series has none). */
	public int getTopBotBitMask() {
		return topBotBitMask;
	}

	/** @return The position of the FAR top/bottom bit. */
	public int getTopBotBitLSB() {
		return lsb(topBotBitMask);
	}

	/** @return True if the FAR splits clock-region rows into top and bottom halves (7 Series). */
	public boolean hasTopBotBit() {
		// UltraScale and UltraScalePlus have a zero mask here, so only Series7 reports true.
		return topBotBitMask != 0;
	}

	/** @return The mask of the FAR row field. */
	public int getRowMask() {
		return rowMask;
	}

	/** @return The lowest bit of the FAR row field. */
	public int getRowLSB() {
		return lsb(rowMask);
	}

	/** @return The mask of the FAR column field. */
	public int getColumnMask() {
		return columnMask;
	}

	/** @return The lowest bit of the FAR column field. */
	public int getColumnLSB() {
		return lsb(columnMask);
	}

	/** @return The mask of the FAR minor address field. */
	public int getMinorAddrMask() {
		return minorAddrMask;
	}

	/** @return The lowest bit of the FAR minor address field. */
	public int getMinorAddrLSB() {
		return lsb(minorAddrMask);
	}
}
