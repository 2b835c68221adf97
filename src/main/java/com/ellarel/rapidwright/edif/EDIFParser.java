/*
 * Parses EDIF text in two passes: read turns the characters into a tree of nested lists whose
 * atoms are strings, then netlist walks that tree and builds libraries, cells, ports, instances
 * and nets. As each library, cell and port is built, it is recorded by its EDIF name in the three
 * maps. Later cellRef, libraryRef and portRef forms resolve only through these maps, so anything
 * they name must appear earlier in the text, or parsing throws. Each parse call uses a new parser,
 * so the maps hold the names of one netlist only.
 */
package com.ellarel.rapidwright.edif;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads EDIF 2 0 0 text as the vendor tool writes it: the text is read into nested lists, which
 * are then turned into the netlist. Keywords match in any case; what the netlist does not hold
 * (status, comments, technology, ...) is skipped. References use EDIF names, so the parser keeps
 * maps by EDIF name while it reads.
 */
class EDIFParser {

	/**
	 * Libraries by EDIF name; cellRef reads this only when a libraryRef is given.
	 */
	private final Map<String, EDIFLibrary> libs = new HashMap<>();

	/**
	 * Cells of each library by EDIF name; library creates the inner map before it reads that
	 * library's cells.
	 */
	private final Map<EDIFLibrary, Map<String, EDIFCell>> cells = new HashMap<>();

	/**
	 * Ports of each cell by EDIF name; net looks up joined ports here, on either the instance's
	 * cell type or the net's own cell.
	 */
	private final Map<EDIFCell, Map<String, EDIFPort>> ports = new HashMap<>();

	static EDIFNetlist parse(Reader in) throws IOException {
		List<Object> root = read(in);
		// The root must hold exactly one list headed by edif; a second form or a stray trailing
		// atom gives a size of 2 and is rejected.
		if (root.size() != 1 || !is(root.get(0), "edif")) {
			throw new RuntimeException("ERROR: The text is not one EDIF netlist (edif ...)");
		}
		return new EDIFParser().netlist(list(root.get(0)));
	}

	/** Reads the text into lists of atoms (identifiers, numbers and decoded strings) and lists. */
	private static List<Object> read(Reader r) throws IOException {
		// The stack holds the enclosing lists: '(' pushes the current list and descends into a new
		// one, and ')' pops back to the enclosing list.
		Deque<List<Object>> stack = new ArrayDeque<>();
		List<Object> cur = new ArrayList<>();
		StringBuilder sb = new StringBuilder();
		int c = r.read();
		while (c != -1) {
			if (c == '(') {
				List<Object> l = new ArrayList<>();
				cur.add(l);
				stack.push(cur);
				cur = l;
				c = r.read();
			} else if (c == ')') {
				if (stack.isEmpty()) throw new RuntimeException("ERROR: Unbalanced ')' in EDIF text");
				cur = stack.pop();
				c = r.read();
			} else if (c == '"') {
				sb.setLength(0);
				// Plain characters are appended as they are; a '%' starts a run of decimal codes
				// that ends at the next '%'.
				while ((c = r.read()) != '"') {
					if (c == -1) throw new RuntimeException("ERROR: EDIF text ends inside a string");
					if (c != '%') {
						sb.append((char) c);
						continue;
					}
					// %n n ...% gives the characters of the codes n
					StringBuilder codes = new StringBuilder();
					while ((c = r.read()) != '%') {
						if (c == -1) throw new RuntimeException("ERROR: EDIF text ends inside a string");
						codes.append((char) c);
					}
					// Each code is appended as one char; trimming and skipping empty pieces make
					// an empty run such as "% %" add nothing.
					for (String n : codes.toString().trim().split("\\s+")) {
						if (!n.isEmpty()) sb.append((char) Integer.parseInt(n));
					}
				}
				cur.add(sb.toString());
				c = r.read();
			} else if (c <= ' ') {
				c = r.read();
			} else {
				sb.setLength(0);
				do {
					sb.append((char) c);
					c = r.read();
				} while (c > ' ' && c != '(' && c != ')' && c != '"');
				cur.add(sb.toString());
			}
		}
		if (!stack.isEmpty()) throw new RuntimeException("ERROR: EDIF text ends inside an open list");
		// The stack is empty, so cur is the root list again.
		return cur;
	}

	@SuppressWarnings("unchecked")
	private static List<Object> list(Object o) {
		return (List<Object>) o;
	}

	private static boolean is(Object o, String keyword) {
		// String.valueOf lets a list whose head is itself a list be tested without a
		// ClassCastException.
		return o instanceof List && !list(o).isEmpty() && keyword.equalsIgnoreCase(String.valueOf(list(o).get(0)));
	}

	private static List<Object> child(List<Object> l, String keyword) {
		for (Object o : l) {
			if (is(o, keyword)) return list(o);
		}
		return null;
	}

	/**
	 * @return {name, EDIF name} of an identifier or (rename edifName "name"). An identifier's
	 * leading '&amp;' (which lets a name start with a digit or '_') is not part of its name.
	 */
	private static String[] names(Object o) {
		// In (rename edifName "name"), element 1 is the EDIF name, so the order is swapped to
		// return {name, EDIF name}.
		if (is(o, "rename")) return new String[]{(String) list(o).get(2), (String) list(o).get(1)};
		String s = (String) o;
		// For example, "&1a" gives {"1a", "&1a"}.
		return new String[]{s.startsWith("&") ? s.substring(1) : s, s};
	}

	private EDIFNetlist netlist(List<Object> edif) {
		String[] n = names(edif.get(1));
		EDIFNetlist netlist = new EDIFNetlist(n[0], n[1]);
		for (Object o : edif) {
			if (is(o, "library") || is(o, "external")) {
				library(netlist, list(o));
			} else if (is(o, "design")) {
				List<Object> d = list(o);
				n = names(d.get(1));
				EDIFName design = new EDIFName(n[0], n[1]);
				properties(design, d);
				// No default library is passed here, so the design's cellRef must carry a
				// libraryRef, and its library must already have been read.
				netlist.setDesign(design, cellRef(child(d, "cellRef"), null, "design " + n[0]));
			}
		}
		return netlist;
	}

	private void library(EDIFNetlist netlist, List<Object> l) {
		String[] n = names(l.get(1));
		EDIFLibrary lib = new EDIFLibrary(n[0], n[1]);
		netlist.addLibrary(lib);
		libs.put(n[1], lib);
		cells.put(lib, new HashMap<>());
		for (Object o : l) {
			if (is(o, "cell")) cell(lib, list(o));
		}
	}

	private EDIFCell cellRef(List<Object> ref, EDIFLibrary lib, String user) {
		List<Object> libRef = ref == null ? null : child(ref, "libraryRef");
		if (libRef != null) lib = libs.get(libRef.get(1));
		// Without a libraryRef, lib stays the library being read, so an instance finds cells of
		// its own library by default.
		EDIFCell c = ref == null || lib == null ? null : cells.get(lib).get(ref.get(1));
		if (c == null) {
			throw new RuntimeException("ERROR: The " + user + " refers to an undefined cell "
					+ (ref == null ? "" : ref.get(1) + (libRef == null ? "" : " in library " + libRef.get(1))));
		}
		return c;
	}

	private void cell(EDIFLibrary lib, List<Object> l) {
		String[] n = names(l.get(1));
		List<Object> view = child(l, "view");
		EDIFCell cell = new EDIFCell(n[0], n[1], lib, names(view.get(1))[1]);
		lib.addCell(cell);
		// The cell is registered before its contents are read, so later cells and instances can
		// refer to it.
		cells.get(lib).put(n[1], cell);
		Map<String, EDIFPort> byEdifName = new HashMap<>();
		ports.put(cell, byEdifName);
		properties(cell, l);
		properties(cell, view);
		List<Object> intf = child(view, "interface");
		if (intf != null) {
			properties(cell, intf);
			for (Object o : intf) {
				if (!is(o, "port")) continue;
				List<Object> p = list(o);
				Object name = p.get(1);
				boolean bus = is(name, "array");
				// For example, (array din 4) gives width 4 and bus true; a plain name gives width
				// 1.
				int width = bus ? Integer.parseInt((String) list(name).get(2)) : 1;
				String[] pn = names(bus ? list(name).get(1) : name);
				List<Object> dir = child(p, "direction");
				EDIFPort port = new EDIFPort(pn[0], pn[1],
						dir == null ? null : EDIFDirection.valueOf(((String) dir.get(1)).toUpperCase()), width, bus);
				properties(port, p);
				cell.addPort(port);
				byEdifName.put(pn[1], port);
			}
		}
		List<Object> contents = child(view, "contents");
		if (contents == null) return;
		// Instances are known by EDIF name only within this cell, so a net's instanceRef must
		// follow that instance's definition in contents.
		Map<String, EDIFCellInst> insts = new HashMap<>();
		for (Object o : contents) {
			if (is(o, "instance")) {
				List<Object> i = list(o);
				String[] in = names(i.get(1));
				List<Object> viewRef = child(i, "viewRef");
				EDIFCell type = cellRef(viewRef == null ? null : child(viewRef, "cellRef"), lib, "instance " + in[0]);
				EDIFCellInst inst = new EDIFCellInst(in[0], in[1], type);
				properties(inst, i);
				cell.addCellInst(inst);
				insts.put(in[1], inst);
			} else if (is(o, "net")) {
				net(cell, list(o), insts);
			}
		}
	}

	private void net(EDIFCell cell, List<Object> l, Map<String, EDIFCellInst> insts) {
		String[] n = names(l.get(1));
		EDIFNet net = new EDIFNet(n[0], n[1]);
		properties(net, l);
		List<Object> joined = child(l, "joined");
		for (Object o : joined == null ? List.of() : joined) {
			if (!is(o, "portRef")) continue;
			List<Object> ref = list(o);
			Object port = ref.get(1);
			// -1 means the whole single-bit port; (member din 2) sets member 2 and port din.
			int member = -1;
			if (is(port, "member")) {
				member = Integer.parseInt((String) list(port).get(2));
				port = list(port).get(1);
			}
			List<Object> instRef = child(ref, "instanceRef");
			EDIFCellInst inst = instRef == null ? null : insts.get(instRef.get(1));
			// With no instanceRef, the port belongs to the net's own cell; an instanceRef naming
			// an unknown instance leaves owner null, which ends in the error below.
			EDIFCell owner = instRef == null ? cell : inst == null ? null : inst.getCellType();
			EDIFPort p = owner == null ? null : ports.get(owner).get(port);
			if (p == null) {
				throw new RuntimeException("ERROR: Net " + n[0] + " in cell " + cell.getName() + " joins an unknown port "
						+ port + (instRef == null ? "" : " of instance " + instRef.get(1)));
			}
			net.getPortRefs().add(new EDIFPortRef(p, member, inst));
		}
		cell.addNet(net);
	}

	/** Adds the (property name (type value) (owner "o")) lists of l to the object. */
	private static void properties(EDIFName obj, List<Object> l) {
		for (Object o : l) {
			if (!is(o, "property")) continue;
			List<Object> p = list(o);
			String[] n = names(p.get(1));
			List<Object> v = list(p.get(2));
			// A value list with no value, such as (string), gives "".
			Object value = v.size() > 1 ? v.get(1) : "";
			// A boolean's value is nested, so the head of the inner list, such as true, is taken.
			if (value instanceof List) value = list(value).get(0); // (boolean (true))
			List<Object> owner = child(p, "owner");
			obj.addProperty(new EDIFProperty(n[0], n[1], ((String) v.get(0)).toLowerCase(), (String) value,
					owner == null ? null : (String) owner.get(1)));
		}
	}
}
