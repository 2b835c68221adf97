package com.ellarel.rapidwright.device;

/**
 * Stores a wire index, a PIP type and flags packed into one int. A full
 * {@link Wire} is made by supplying the tile the wire is on.
 */
public final class EncodedWire {

	private int encoded;

	/**
	 * Constructs a wire.
	 *
	 * @param encodedWire The wire index, PIP type and flags encoded into an
	 *                    integer.
	 */
	protected EncodedWire(int encodedWire) {
		encoded = encodedWire;
	}

	@SuppressWarnings("unused")
	private EncodedWire() {
		/* empty constructor */}

	/**
	 * Gets the wire index from the low 16 bits.
	 *
	 * @return the wireIndex
	 */
	public final int getWireIndex() {
		// Bits 0 to 15 hold the wire index, bits 16 to 18 the PIP type, and bits 20, 21, 22 and 24
		// the four flags. For example, 0x00130005 gives wire 5, PIP type 3 and the first flag set.
		return encoded & 0xffff;
	}

	/**
	 * Gets the PIP type stored in bits 16 to 18.
	 * 
	 * @return the pipType
	 */
	public final PIPType getPipType() {
		return PIPType.values[(encoded >> 16) & 7];
	}

	/**
	 * Gets the state of the first flag for this wire where 0 will return false and
	 * 1 will return true.
	 *
	 * @return True if the first flag is set on this wire.
	 */
	public final boolean isFirstFlagSet() {
		// The mask keeps a single bit, so the sign-extending shift does not change the result even
		// when bit 31 is set.
		if (((encoded >> 20) & 1) == 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The state of the second flag of this wire where a 0 will return false and a 1
	 * will return true.
	 * 
	 * @return True if the second flag is set to true on this wire.
	 */
	public final boolean isSecondFlagSet() {
		if (((encoded >> 21) & 1) == 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The state of the third flag of this wire where a 0 will return false and a 1
	 * will return true.
	 * 
	 * @return True if the third flag is set to true on this wire.
	 */
	public final boolean isThirdFlagSet() {
		if (((encoded >> 22) & 1) == 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The state of the fourth flag of this wire where a 0 will return false and a 1
	 * will return true.
	 * 
	 * @return True if the fourth flag is set to true on this wire.
	 */
	public final boolean isFourthFlagSet() {
		if (((encoded >> 24) & 1) == 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @return the encoded
	 */
	protected final int getEncoded() {
		return encoded;
	}

	/**
	 * Converts this EncodedWire to a {@link Wire} object instance with the provided
	 * Tile tile instance and the internal encoded wire.
	 * 
	 * @param tile The saved location as a tile object of which the wire resides on.
	 * @return The Wire object made from the external and internal representation.
	 */
	public final Wire toWire(Tile tile) {
		return new Wire(tile, this);
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other)
			return true;
		if (other == null || getClass() != other.getClass())
			return false;
		EncodedWire wire = (EncodedWire) other;
		if (encoded != wire.encoded)
			return false;
		return true;
	}

	@Override
	public final int hashCode() {
		// Equality and hash use the whole int, so wires that differ in any bit, including bits no
		// getter reads, are unequal.
		return encoded;
	}
}
