package com.ellarel.rapidwright.device;

/**
 * The kind of a route node in XDEF routing: a wire (GENERAL) or one of the special markers, each
 * with the 16-bit type code that stands for it in a route node word.
 */
public enum RouteNodeKind {
	/**
	 * -1 lies outside the 16-bit type range, so no stored type ever equals it.
	 */
	GENERAL(-1),
	NULL(0xffff),
	GAP(0xfffe),
	LOGICAL_DRIVER(0xfffd),
	DELAY(0xfffc),
	STUB(0xfffb),
	START_STUB(-1);

	private final int code;

	private RouteNodeKind(int code) {
		this.code = code;
	}

	/** @return The type code of the kind (-1 for kinds that have none). */
	public int getCode() {
		return code;
	}
}
