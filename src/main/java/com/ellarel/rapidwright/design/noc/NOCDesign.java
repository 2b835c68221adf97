package com.ellarel.rapidwright.design.noc;

import com.ellarel.rapidwright.design.Design;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The network-on-chip (NoC) data of a design, as a checkpoint stores it in its NTS entry and,
 * once the NoC is routed, its NCR entry. Nothing describes the contents of these entries, so
 * they are kept as read and written back unchanged.
 */
public class NOCDesign {

	/** The design the NoC data belongs to */
	private Design design;

	/** The NTS entry's bytes, or null if none was read */
	private byte[] nts;

	/** The NCR entry's bytes, or null if none was read */
	private byte[] ncr;

	/** @param design The design the NoC data belongs to. */
	public NOCDesign(Design design) {
		this.design = design;
	}

	/** Reads the NTS entry to its end; the stream is left open. */
	public void readNTS(InputStream in) throws IOException {
		// readAllBytes consumes the stream to its end, so the stream must hold only this entry. An
		// empty entry gives an empty array, not null.
		nts = in.readAllBytes();
	}

	/** Reads the NCR entry (the NoC's routing) to its end; the stream is left open. */
	public void readNCR(InputStream in) throws IOException {
		ncr = in.readAllBytes();
	}

	/** Writes the NTS entry as it was read; the stream is left open. */
	public void writeNTS(OutputStream out) throws IOException {
		// When no NTS entry was read, nothing is written, so the entry comes out empty.
		if (nts != null) out.write(nts);
	}

	/** Writes the NCR entry as it was read; the stream is left open. */
	public void writeNCR(OutputStream out) throws IOException {
		if (ncr != null) out.write(ncr);
	}

	/** @return True if NCR (NoC routing) data was read. */
	public boolean isRouted() {
		// An empty NCR entry still counts as routed, because only null means none was read.
		return ncr != null;
	}
}
