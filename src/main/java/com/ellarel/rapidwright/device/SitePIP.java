package com.ellarel.rapidwright.device;

import java.util.Objects;

/**
 * A programmable connection inside a site, from an input pin to the output pin of a routing
 * BEL.
 */
public class SitePIP {

	private BELPin input;

	private BELPin output;

	public SitePIP(BELPin input, BELPin output) {
		this.input = input;
		this.output = output;
	}

	/** @return The name of the BEL this PIP belongs to. */
	public String getBELName() {
		// The BEL is taken from the input pin.
		return input.getBEL().getName();
	}

	public String getInputPinName() {
		return input.getName();
	}

	public String getOutputPinName() {
		return output.getName();
	}

	@Override
	public int hashCode() {
		// The hash uses the same two pins that equals compares, so equal PIPs hash alike.
		return Objects.hash(input, output);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof SitePIP)) return false;
		SitePIP other = (SitePIP) obj;
		// Equal only when both hold the very same BELPin objects; pins that merely share names do
		// not match.
		return input == other.input && output == other.output;
	}
}
