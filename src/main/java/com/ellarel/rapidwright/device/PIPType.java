package com.ellarel.rapidwright.device;

/**
 * The kind of a tile PIP; its ordinal is stored in bits 16-18 of an {@link EncodedWire}.
 */
public enum PIPType {
	/** Not a PIP */
	NONE,
	/** A PIP that drives from its start wire to its end wire only */
	DIRECTIONAL,
	/** A directional PIP with a buffer */
	DIRECTIONAL_BUFFERED,
	/** A PIP that can drive in either direction */
	BIDIRECTIONAL;

	/**
	 * values() builds a new array on each call; this one is built once and shared, so callers must
	 * not write to it.
	 */
	public static final PIPType[] values = values();
}
