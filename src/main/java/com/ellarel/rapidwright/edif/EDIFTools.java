package com.ellarel.rapidwright.edif;

import com.ellarel.rapidwright.device.Series;
import com.ellarel.rapidwright.util.FileTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

/**
 * Reads and writes EDIF 2 0 0 netlists, and finds the per-series macro primitive definitions.
 */
public class EDIFTools {

	/** Name of the design property holding the part name */
	public static final String PART_PROPERTY = "part";

	/**
	 * Loaded once, on the first getMacroLibrary call under the class lock, and never reloaded.
	 */
	private static EDIFNetlist macros;

	/**
	 * Reads an EDIF netlist from a stream, to its end; the stream is left open.
	 * @param in The EDIF text.
	 * @param size The length of the text in bytes, or -1 if unknown (a hint only).
	 * @return The netlist.
	 */
	public static EDIFNetlist loadEDIFStream(InputStream in, long size) {
		try {
			// Decoded as UTF-8 through a 64 KiB buffer; size is not read here.
			return EDIFParser.parse(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8), 1 << 16));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Reads an EDIF netlist file.
	 * @param file The EDIF file.
	 * @param threads How many threads may parse; the parser uses one, so any count (also one
	 * below 1) is accepted.
	 * @return The netlist.
	 */
	public static EDIFNetlist readEdifFile(Path file, int threads) {
		// Closed here, although loadEDIFStream leaves the stream open.
		try (InputStream in = Files.newInputStream(file)) {
			// threads is not used.
			return loadEDIFStream(in, Files.size(file));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Writes a netlist as EDIF text, naming the part in the design's properties; the stream is
	 * flushed but not closed. When the netlist has encrypted cells and a checkpoint is named,
	 * the Tcl load script &lt;dcp&gt;_load.tcl is written beside the checkpoint: it reads the
	 * encrypted cells' netlist files, then the checkpoint, so the vendor tool opens the design
	 * whole, and {@link EDIFNetlist#addTclLoadEncryptedCells(Path)} records them again.
	 * @param out Where to write the EDIF text.
	 * @param dcp The checkpoint the netlist is written into, or null.
	 * @param netlist The netlist.
	 * @param partName The part name, or null.
	 */
	public static void writeEDIFFile(OutputStream out, Path dcp, EDIFNetlist netlist, String partName) {
		try {
			// The Writer is flushed, never closed, so out stays open. Without the flush, buffered
			// text would be lost.
			Writer w = new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8), 1 << 16);
			write(w, netlist, partName);
			w.flush();
			if (dcp != null && !netlist.getEncryptedCells().isEmpty()) {
				// For example, top.dcp gives top_load.tcl in the same folder.
				Path tcl = FileTools.replaceExtension(dcp, "_load.tcl");
				StringBuilder sb = new StringBuilder();
				// Braces quote each path as one Tcl word, so spaces and brackets in it survive.
				for (String cell : netlist.getEncryptedCells()) sb.append("read_edif {").append(cell).append("}\n");
				// The absolute path lets the script run from any working directory.
				sb.append("read_checkpoint {").append(dcp.toAbsolutePath()).append("}\n");
				sb.append("link_design").append(partName == null ? "" : " -part " + partName).append("\n");
				Files.writeString(tcl, sb);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Gets a series' macro primitive definitions: the library named after the series in the
	 * macro file under the data path ({@link FileTools#getMacroPrimitivesResourceName()}). Each
	 * macro is a cell whose contents are leaf cells of the file's other libraries.
	 * @param series The series.
	 * @return The library of macro cells, or null if the series has none.
	 */
	public static synchronized EDIFLibrary getMacroLibrary(Series series) {
		if (macros == null) {
			try (InputStream in = FileTools.getRapidWrightResourceInputStream(FileTools.getMacroPrimitivesResourceName())) {
				// A missing file caches an empty netlist, so every series gets null and the file
				// is not looked for again.
				macros = in == null ? new EDIFNetlist("macros", "macros") : loadEDIFStream(in, -1);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		// The library must be named exactly as the Series constant.
		return macros.getLibrary(series.name());
	}

	private static void write(Writer w, EDIFNetlist netlist, String partName) throws IOException {
		w.write("(edif " + name(netlist) + "\n  (edifversion 2 0 0)\n  (edifLevel 0)\n  (keywordmap (keywordlevel 0))\n");
		// Shared by all libraries, so a cell instantiated from several places is written only
		// once.
		Set<EDIFCell> written = new HashSet<>();
		for (EDIFLibrary lib : netlist.getLibraries()) {
			w.write("  (Library " + name(lib) + "\n    (edifLevel 0)\n    (technology (numberDefinition ))\n");
			// Only instances within the same library are written first. Cells of other libraries
			// must already be in earlier libraries.
			for (EDIFCell c : lib.getCells()) writeCell(w, c, written);
			w.write("  )\n");
		}
		EDIFCell top = netlist.getTopCell();
		if (top != null) {
			// Without a design, the top cell's names and properties stand in.
			EDIFName d = netlist.getDesign() == null ? top : netlist.getDesign();
			w.write("  (design " + name(d) + "\n    (cellref " + top.getEDIFName() + " (libraryref "
					+ top.getLibrary().getEDIFName() + "))\n");
			for (EDIFProperty p : d.getProperties().values()) {
				// When a part name is given, the existing part property is dropped so only one is
				// written.
				if (partName == null || !p.getName().equalsIgnoreCase(PART_PROPERTY)) w.write("    " + property(p) + "\n");
			}
			if (partName != null) w.write("    " + property(new EDIFProperty(PART_PROPERTY, PART_PROPERTY, "string", partName, null)) + "\n");
			w.write("  )\n");
		}
		w.write(")\n");
	}

	/** Writes a cell after the cells of its library that it instantiates (EDIF defines before use). */
	private static void writeCell(Writer w, EDIFCell c, Set<EDIFCell> written) throws IOException {
		// Marked before the recursion so that a cell instantiating itself, directly or through
		// others, stops here.
		if (!written.add(c)) return;
		for (EDIFCellInst i : c.getCellInsts()) {
			if (i.getCellType().getLibrary() == c.getLibrary()) writeCell(w, i.getCellType(), written);
		}
		w.write("   (cell " + name(c) + " (celltype GENERIC)\n     (view " + c.getView() + " (viewtype NETLIST)\n       (interface\n");
		for (EDIFPort p : c.getPorts()) {
			// A bus port is written as (array name width), as the parser reads it.
			w.write("        (port " + (p.isBus() ? "(array " + name(p) + " " + p.getWidth() + ")" : name(p))
					+ (p.getDirection() == null ? "" : " (direction " + p.getDirection() + ")"));
			for (EDIFProperty prop : p.getProperties().values()) w.write(" " + property(prop));
			w.write(")\n");
		}
		for (EDIFProperty p : c.getProperties().values()) w.write("        " + property(p) + "\n");
		w.write("       )\n");
		// Leaf cells get no contents section.
		if (!c.isLeaf()) {
			w.write("       (contents\n");
			for (EDIFCellInst i : c.getCellInsts()) {
				EDIFCell t = i.getCellType();
				w.write("         (instance " + name(i) + " (viewref " + t.getView() + " (cellref " + t.getEDIFName()
						+ " (libraryref " + t.getLibrary().getEDIFName() + ")))");
				for (EDIFProperty p : i.getProperties().values()) w.write("\n           " + property(p));
				w.write(")\n");
			}
			for (EDIFNet n : c.getNets()) {
				w.write("         (net " + name(n) + " (joined");
				for (EDIFPortRef r : n.getPortRefs()) {
					String port = r.getPort().getEDIFName();
					w.write("\n          (portref " + (r.getMemberIndex() < 0 ? port : "(member " + port + " " + r.getMemberIndex() + ")")
							+ (r.getCellInst() == null ? "" : " (instanceref " + r.getCellInst().getEDIFName() + ")") + ")");
				}
				w.write(")");
				for (EDIFProperty p : n.getProperties().values()) w.write("\n           " + property(p));
				w.write(")\n");
			}
			w.write("       )\n");
		}
		w.write("     )\n   )\n");
	}

	private static String property(EDIFProperty p) {
		String v = p.getType().equals("string") ? string(p.getValue())
				: p.getType().equals("boolean") ? "(" + p.getValue() + ")" : p.getValue();
		return "(property " + name(p) + " (" + p.getType() + " " + v + ")"
				+ (p.getOwner() == null ? "" : " (owner " + string(p.getOwner()) + ")") + ")";
	}

	private static String name(EDIFName o) {
		// rename is used only when the names differ. For example, "1abc" with EDIF name "&1abc"
		// gives (rename &1abc "1abc").
		return o.getName().equals(o.getEDIFName()) ? o.getEDIFName()
				: "(rename " + o.getEDIFName() + " " + string(o.getName()) + ")";
	}

	/** @return The string quoted, with '%' and '"' escaped as EDIF codes. */
	private static String string(String s) {
		// '%' is replaced first, so the '%' of an inserted %34% is not escaped again. For example,
		// a"b gives "a%34%b".
		return "\"" + s.replace("%", "%37%").replace("\"", "%34%") + "\"";
	}
}
