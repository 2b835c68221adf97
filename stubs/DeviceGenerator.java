// Stand-in for the vendor's device database, which can't be had: this generator writes small
// device files (a Series7 xc7a35t, an UltraScalePlus xcvu3p and a Versal xcvc1902 on the same
// grid as the xcvu3p) in the layout Device.loadDevice and DeviceReader read, through FileTools'
// Kryo output. Run it with the project's classes and kryo on the class path, giving the root of
// the data path (stubs/) as the argument:
//   java -cp target/classes:<kryo jars> stubs/DeviceGenerator.java stubs
// The devices are small but regular: columns of IOB, INT, CLB and BRAM tiles, clock regions of
// one configuration block's height, one SLR and one package.

import com.ellarel.rapidwright.device.BELClass;
import com.ellarel.rapidwright.device.BELPin;
import com.ellarel.rapidwright.device.Device;
import com.ellarel.rapidwright.device.PIPType;
import com.ellarel.rapidwright.device.Part;
import com.ellarel.rapidwright.device.PartNameTools;
import com.ellarel.rapidwright.util.FileTools;
import com.esotericsoftware.kryo.io.Output;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DeviceGenerator {

	/** What a tile column holds */
	enum Kind { IOB, INT, CLB, BRAM }

	/** A column of the tile grid: its kind, tile type, name X and, for INT, the column of its logic tile */
	record Column(Kind kind, String type, int x, int logicColumn, String[] siteTypes) {}

	/** A site type's BEL: name, type, class and pins (name, direction, site wire) */
	record Bel(String name, String type, BELClass cls, String[][] pins) {}

	/** A site type: pins (inputs first), BELs, routing BEL site PIPs (bel, input, output), alternate types and pin aliases */
	record SiteType(String name, String[] inputs, String[] outputs, List<Bel> bels, String[][] pips, String[] alts, String[] aliases) {}

	/** What differs between the generated devices */
	record Spec(String part, boolean flag, int crRows, int crHeight, int crColumns, Column[] columns,
			Map<String, SiteType> siteTypes, String pkg, String bank, String bankType) {}

	static final int LOGIC_OUTS = 6, IMUX = 20;

	static final String[] INT_WIRES;
	static {
		List<String> w = new ArrayList<>();
		for (int i = 0; i < LOGIC_OUTS; i++) w.add("LOGIC_OUTS" + i);
		for (int i = 0; i < IMUX; i++) w.add("IMUX" + i);
		w.addAll(List.of("EE2BEG0", "EE2END0", "NN1BEG0", "NN1END0", "LH0", "LV0", "VCC_WIRE", "GND_WIRE"));
		INT_WIRES = w.toArray(new String[0]);
	}

	public static void main(String[] args) {
		String root = args.length > 0 ? args[0] : "stubs";
		System.setProperty(FileTools.RAPIDWRIGHT_PATH, root);
		Map<String, SiteType> s7 = new LinkedHashMap<>();
		put(s7, slice("SLICEL", "CE", "SR", "A", "AFFMUX", "AOUTMUX", new String[0]));
		put(s7, slice("SLICEM", "CE", "SR", "A", "AFFMUX", "AOUTMUX", new String[]{"SLICEL"}));
		put(s7, iob("IOB33"));
		// This xc7a35t is 100 tile rows by 8 tile columns: two clock-region rows of 50, two
		// clock-region columns, and one IOB column. The real part has far more tiles and sites.
		write(new Spec("xc7a35t", false, 2, 50, 2, new Column[]{
				new Column(Kind.IOB, "LIOB33", 0, -1, new String[]{"IOB33"}),
				new Column(Kind.INT, "INT_L", 0, 0, null),
				new Column(Kind.INT, "INT_R", 1, 3, null),
				new Column(Kind.CLB, "CLBLM_R", 1, -1, new String[]{"SLICEM", "SLICEL"}),
				new Column(Kind.CLB, "CLBLL_L", 2, -1, new String[]{"SLICEL", "SLICEL"}),
				new Column(Kind.INT, "INT_L", 2, 4, null),
				new Column(Kind.INT, "INT_R", 3, -1, null),
				new Column(Kind.BRAM, "BRAM_R", 3, -1, null)}, s7, "cpg236", "14", "HR"));

		Map<String, SiteType> usp = new LinkedHashMap<>();
		put(usp, slice("SLICEL", "CKEN1", "SRST1", "A_O", "FFMUXA1", "OUTMUXA", new String[0]));
		put(usp, slice("SLICEM", "CKEN1", "SRST1", "A_O", "FFMUXA1", "OUTMUXA", new String[]{"SLICEL"}));
		put(usp, iob("HPIOB"));
		Column[] uspColumns = new Column[]{
				new Column(Kind.IOB, "HPIO_L", 0, -1, new String[]{"HPIOB"}),
				new Column(Kind.INT, "INT", 0, 0, null),
				new Column(Kind.INT, "INT", 1, 3, null),
				new Column(Kind.CLB, "CLEM", 1, -1, new String[]{"SLICEM", "SLICEL"}),
				new Column(Kind.CLB, "CLEL_R", 2, -1, new String[]{"SLICEL", "SLICEL"}),
				new Column(Kind.INT, "INT", 2, 4, null),
				new Column(Kind.INT, "INT", 3, -1, null),
				new Column(Kind.BRAM, "BRAM", 3, -1, null)};
		write(new Spec("xcvu3p", true, 2, 60, 1, uspColumns, usp, "ffvc1517", "64", "HP"));
		// A Versal part on the same grid, for the routing words Versal parts use
		write(new Spec("xcvc1902", true, 2, 60, 1, uspColumns, usp, "vsva2197", "700", "XP"));
	}

	static void put(Map<String, SiteType> m, SiteType t) {
		m.put(t.name(), t);
	}

	/** A slice with one LUT, one flip-flop, a flip-flop input mux and an output mux */
	static SiteType slice(String name, String ce, String sr, String lutOut, String ffMux, String outMux, String[] alts) {
		String[] in = {"A1", "A2", "A3", "A4", "A5", "A6", "AX", ce, "CLK", sr};
		String[] out = {lutOut, "AMUX", "AQ"};
		List<Bel> bels = new ArrayList<>();
		String[][] lutPins = new String[7][];
		for (int i = 0; i < 6; i++) lutPins[i] = new String[]{"A" + (i + 1), "INPUT", "A" + (i + 1)};
		lutPins[6] = new String[]{"O6", "OUTPUT", lutOut};
		bels.add(new Bel("A6LUT", "LUT6", BELClass.BEL, lutPins));
		bels.add(new Bel("AFF", "REG_INIT", BELClass.BEL, new String[][]{{"D", "INPUT", ffMux + "_OUT"},
			{"CE", "INPUT", ce}, {"CK", "INPUT", "CLK"}, {"SR", "INPUT", sr}, {"Q", "OUTPUT", "AQ"}}));
		bels.add(new Bel(ffMux, "SELMUX2_1", BELClass.RBEL, new String[][]{{"AX", "INPUT", "AX"},
			{"D6", "INPUT", lutOut}, {"OUT", "OUTPUT", ffMux + "_OUT"}}));
		bels.add(new Bel(outMux, "SELMUX2_1", BELClass.RBEL, new String[][]{{"D6", "INPUT", lutOut},
			{"OUT", "OUTPUT", "AMUX"}}));
		String[][] pips = {{ffMux, "AX", "OUT"}, {ffMux, "D6", "OUT"}, {outMux, "D6", "OUT"}};
		return withPorts(new SiteType(name, in, out, bels, pips, alts, new String[]{lutOut, lutOut + "_ALIAS"}));
	}

	/** An IO block: a pad with an input and an output buffer */
	static SiteType iob(String name) {
		List<Bel> bels = new ArrayList<>();
		bels.add(new Bel("PAD", "PAD", BELClass.BEL, new String[][]{{"PAD", "BIDIR", "PAD"}}));
		bels.add(new Bel("OUTBUF", "OBUF", BELClass.BEL, new String[][]{{"IN", "INPUT", "O"}, {"OUT", "OUTPUT", "PAD"}}));
		bels.add(new Bel("INBUF", "IBUF", BELClass.BEL, new String[][]{{"PAD", "INPUT", "PAD"}, {"OUT", "OUTPUT", "I"}}));
		return withPorts(new SiteType(name, new String[]{"O"}, new String[]{"I"}, bels, new String[0][], new String[0], new String[0]));
	}

	/** Adds a port BEL for each site pin, on the site wire of the pin's name */
	static SiteType withPorts(SiteType t) {
		for (String p : t.inputs()) t.bels().add(new Bel(p, "PORT", BELClass.PORT, new String[][]{{p, "OUTPUT", p}}));
		for (String p : t.outputs()) t.bels().add(new Bel(p, "PORT", BELClass.PORT, new String[][]{{p, "INPUT", p}}));
		return t;
	}

	static String[] pins(SiteType t) {
		String[] all = Arrays.copyOf(t.inputs(), t.inputs().length + t.outputs().length);
		System.arraycopy(t.outputs(), 0, all, t.inputs().length, t.outputs().length);
		return all;
	}

	// ---------------------------------------------------------------------------------------

	/** Wire map node rows: per row, (offset index << 16 | wire) entries; row 0 stays empty */
	static List<int[]> nodeRows;
	static Map<String, Integer> nodeRowIndex;
	/** Packed (column << 16 | row) tile offsets */
	static List<Integer> offsets;
	static List<Integer> sourceNodes, sinkNodes;

	static int offsetIndex(int dc, int dr) {
		int packed = (dc << 16) | (dr & 0xffff);
		int i = offsets.indexOf(packed);
		if (i >= 0) return i;
		offsets.add(packed);
		return offsets.size() - 1;
	}

	/** The node row of the given wires: entry 0 on the anchor tile, then (column, row, wire) offsets */
	static int nodeRow(int wire0, int... rest) {
		int[] row = new int[1 + rest.length / 3];
		row[0] = (offsetIndex(0, 0) << 16) | wire0;
		for (int i = 0; i < rest.length; i += 3) {
			row[1 + i / 3] = (offsetIndex(rest[i], rest[i + 1]) << 16) | rest[i + 2];
		}
		String key = Arrays.toString(row);
		Integer idx = nodeRowIndex.get(key);
		if (idx == null) {
			nodeRows.add(row);
			idx = nodeRows.size() - 1;
			nodeRowIndex.put(key, idx);
		}
		return idx;
	}

	static int intWire(String name) {
		return Arrays.asList(INT_WIRES).indexOf(name);
	}

	static void write(Spec spec) {
		Part part = PartNameTools.getPart(spec.part());
		nodeRows = new ArrayList<>();
		nodeRows.add(new int[0]);
		nodeRowIndex = new HashMap<>();
		offsets = new ArrayList<>();
		sourceNodes = new ArrayList<>();
		sinkNodes = new ArrayList<>();
		Column[] cols = spec.columns();
		int rows = spec.crRows() * spec.crHeight();
		int columns = cols.length;

		// Site types in file order
		List<SiteType> siteTypes = new ArrayList<>(spec.siteTypes().values());
		Map<String, Integer> siteTypeIndex = new HashMap<>();
		for (SiteType t : siteTypes) siteTypeIndex.put(t.name(), siteTypeIndex.size());

		// Tile types in file order: NULL, then each column's type once
		List<String> tileTypes = new ArrayList<>(List.of("NULL"));
		for (Column c : cols) if (!tileTypes.contains(c.type())) tileTypes.add(c.type());
		Map<String, Column> columnOfType = new HashMap<>();
		for (Column c : cols) columnOfType.putIfAbsent(c.type(), c);

		// Per tile: its wire data (node row and position per wire)
		int[][][] wireData = new int[rows][columns][];
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < columns; c++) {
				Column col = cols[c];
				String[] wires = tileWires(col, spec);
				int[] data = new int[wires.length];
				wireData[r][c] = data;
				if (col.kind() == Kind.IOB || col.kind() == Kind.CLB) {
					int intCol = findIntColumn(cols, c);
					int dc = intCol - c;
					int out = 0, in = 0;
					for (int s = 0; s < col.siteTypes().length; s++) {
						SiteType t = spec.siteTypes().get(col.siteTypes()[s]);
						for (String p : t.inputs()) {
							int w = Arrays.asList(wires).indexOf(wireName(col, s, p));
							int node = nodeRow(w, dc, 0, intWire("IMUX" + in++));
							data[w] = node << 11;
							if (!sinkNodes.contains(node)) sinkNodes.add(node);
						}
						for (String p : t.outputs()) {
							int w = Arrays.asList(wires).indexOf(wireName(col, s, p));
							int node = nodeRow(w, dc, 0, intWire("LOGIC_OUTS" + out++));
							data[w] = node << 11;
							if (!sourceNodes.contains(node)) sourceNodes.add(node);
						}
					}
				} else if (col.kind() == Kind.INT) {
					int east = nextIntColumn(cols, c, 1);
					int west = nextIntColumn(cols, c, -1);
					if (east >= 0) data[intWire("EE2BEG0")] = nodeRow(intWire("EE2BEG0"), east - c, 0, intWire("EE2END0")) << 11;
					if (west >= 0) data[intWire("EE2END0")] = nodeRow(intWire("EE2BEG0"), c - west, 0, intWire("EE2END0")) << 11 | 1;
					if (r > 0) data[intWire("NN1BEG0")] = nodeRow(intWire("NN1BEG0"), 0, -1, intWire("NN1END0")) << 11;
					if (r < rows - 1) data[intWire("NN1END0")] = nodeRow(intWire("NN1BEG0"), 0, -1, intWire("NN1END0")) << 11 | 1;
					for (String w : new String[]{"LH0", "LV0", "VCC_WIRE", "GND_WIRE"}) {
						data[intWire(w)] = nodeRow(intWire(w)) << 11;
					}
				}
			}
		}

		// Distinct wire data, in order of first use; the first of each tile type is the base of the others
		List<int[]> wireDataList = new ArrayList<>();
		List<String> wireDataType = new ArrayList<>();
		Map<String, Integer> wireDataIndex = new HashMap<>();
		int[][] tileWireDataIndex = new int[rows][columns];
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < columns; c++) {
				if (isNullTile(cols[c], r, rows)) continue;
				String key = cols[c].type() + Arrays.toString(wireData[r][c]);
				Integer idx = wireDataIndex.get(key);
				if (idx == null) {
					idx = wireDataList.size();
					wireDataList.add(wireData[r][c]);
					wireDataType.add(cols[c].type());
					wireDataIndex.put(key, idx);
				}
				tileWireDataIndex[r][c] = idx;
			}
		}

		// The string pool: tile name roots, the NULL type name and site name roots
		List<String> strings = new ArrayList<>(List.of("NULL", "SLICE", "IOB"));
		for (Column c : cols) if (!strings.contains(c.type())) strings.add(c.type());

		String fileName = FileTools.getRapidWrightPath() + File.separator + FileTools.getDeviceResourceName(part);
		new File(fileName).getParentFile().mkdirs();
		try (Output out = FileTools.getKryoOutputStream(fileName)) {
			out.writeString(Device.DEVICE_FILE_VERSION);
			out.writeString(spec.part());
			out.writeInt(rows);
			out.writeInt(columns);
			out.writeBoolean(spec.flag());

			// Wire map: offset pool (per row entry) and wire pool, then the rows pointing into them
			List<int[]> offsetPool = new ArrayList<>();
			List<int[]> wirePool = new ArrayList<>();
			offsetPool.add(new int[0]);
			wirePool.add(new int[0]);
			int[][] rowPtrs = new int[nodeRows.size()][];
			for (int i = 1; i < nodeRows.size(); i++) {
				int[] row = nodeRows.get(i);
				int[] off = new int[row.length];
				int[] wires = new int[row.length];
				for (int j = 0; j < row.length; j++) {
					off[j] = row[j] >>> 16;
					wires[j] = row[j] & 0xffff;
				}
				rowPtrs[i] = new int[]{poolIndex(offsetPool, off), poolIndex(wirePool, wires)};
			}
			writePool(out, offsetPool);
			writePool(out, wirePool);
			out.writeInt(nodeRows.size());
			out.writeInt(0);
			for (int i = 1; i < nodeRows.size(); i++) {
				out.writeInt(rowPtrs[i][0]);
				out.writeInt(rowPtrs[i][1]);
			}
			writeInts(out, offsets);
			writeInts(out, sourceNodes);
			writeInts(out, sinkNodes);

			// Tile wire data: one spare null slot for NULL tiles
			out.writeInt(wireDataList.size() + 1);
			out.writeInt(wireDataList.size());
			for (int i = 0; i < wireDataList.size(); i++) {
				int base = wireDataType.indexOf(wireDataType.get(i));
				int[] data = wireDataList.get(i);
				if (base == i) {
					out.writeInt(i);
					out.writeString(wireDataType.get(i));
					out.writeInt(data.length);
					out.writeInts(data, 0, data.length);
				} else {
					int[] baseData = wireDataList.get(base);
					out.writeInt(i | 0x80000000);
					out.writeInt(base);
					List<Integer> patches = new ArrayList<>();
					for (int j = 0; j < data.length; j++) if (data[j] != baseData[j]) patches.add(j);
					out.writeInt(patches.size());
					for (int j : patches) {
						out.writeShort(j);
						out.writeInt(data[j]);
					}
				}
			}

			// Site types
			out.writeInt(siteTypes.size());
			for (SiteType t : siteTypes) writeSiteType(out, t);

			// Tile types
			out.writeInt(tileTypes.size());
			for (String type : tileTypes) {
				Column col = columnOfType.get(type);
				out.writeString(type);
				String[] sites = col == null || col.siteTypes() == null ? new String[0] : col.siteTypes();
				int[] siteIdx = new int[sites.length];
				for (int s = 0; s < sites.length; s++) siteIdx[s] = siteTypeIndex.get(sites[s]);
				out.writeInt(siteIdx.length);
				out.writeInts(siteIdx, 0, siteIdx.length);
				String[] wires = col == null ? new String[0] : tileWires(col, spec);
				FileTools.writeStringArray(out, wires);
				out.writeInt(0);
				List<List<Integer>> sources = new ArrayList<>(), sinks = new ArrayList<>();
				for (int w = 0; w < wires.length; w++) {
					sources.add(new ArrayList<>());
					sinks.add(new ArrayList<>());
				}
				if (col != null && col.kind() == Kind.INT) intPIPs(sources, sinks);
				writeConnections(out, sources);
				writeConnections(out, sinks);
				for (int s = 0; s < sites.length; s++) {
					String[] pins = pins(spec.siteTypes().get(sites[s]));
					out.writeInt(pins.length);
					for (String p : pins) out.writeInt(Arrays.asList(wires).indexOf(wireName(col, s, p)));
				}
			}

			FileTools.writeStringArray(out, strings.toArray(new String[0]));

			// Tile headers, row-major
			for (int r = 0; r < rows; r++) {
				for (int c = 0; c < columns; c++) {
					Column col = cols[c];
					int y = rows - 1 - r;
					boolean isNull = isNullTile(col, r, rows);
					int name = strings.indexOf(isNull ? "NULL" : col.type());
					if (isNull) {
						out.writeInt(0x80000000 | name << 20 | wireDataList.size());
						out.writeInt(strings.indexOf("NULL"));
					} else {
						out.writeInt(name << 20 | tileWireDataIndex[r][c]);
					}
					// NULL tiles have no clock region or SLR recorded: the device finds them by the corners
					if (isNull) {
						out.writeInt(c << 16 | y);
						continue;
					}
					out.writeInt(0x80000000 | col.x() << 16 | y);
					int crRow = y / spec.crHeight();
					int crCol = c * spec.crColumns() / columns;
					out.writeInt(0x40000000 | 0x20000000 | crRow << 8 | crCol);
				}
			}

			// Sites, row-major
			for (int r = 0; r < rows; r++) {
				for (int c = 0; c < columns; c++) {
					Column col = cols[c];
					if (isNullTile(col, r, rows) || col.siteTypes() == null) continue;
					for (int s = 0; s < col.siteTypes().length; s++) {
						out.writeInt(strings.indexOf(col.kind() == Kind.IOB ? "IOB" : "SLICE"));
						out.writeInt(siteX(cols, c, s) << 16 | (rows - 1 - r));
						out.writeInt(0);
					}
				}
			}

			// Clock regions: rows from the bottom up, columns split evenly
			out.writeInt(spec.crRows());
			out.writeInt(spec.crColumns());
			int colsPerCr = columns / spec.crColumns();
			for (int cr = 0; cr < spec.crRows(); cr++) {
				int topRow = rows - (cr + 1) * spec.crHeight();
				int bottomRow = rows - 1 - cr * spec.crHeight();
				for (int cc = 0; cc < spec.crColumns(); cc++) {
					out.writeInt(topRow * columns + cc * colsPerCr);
					out.writeInt(bottomRow * columns + (cc + 1) * colsPerCr - 1);
				}
			}

			// One SLR over the whole grid
			out.writeInt(1);
			out.writeInt((rows - 1) * columns);
			out.writeInt(columns - 1);
			out.writeInt(1);
			out.writeInt(0);

			writePackage(out, spec, rows);
		}
		System.out.println("Wrote " + fileName);
	}

	static boolean isNullTile(Column col, int r, int rows) {
		return col.kind() == Kind.BRAM && (rows - 1 - r) % 5 != 0;
	}

	static String[] tileWires(Column col, Spec spec) {
		if (col.kind() == Kind.INT) return INT_WIRES;
		if (col.kind() == Kind.BRAM) return new String[0];
		List<String> wires = new ArrayList<>();
		for (int s = 0; s < col.siteTypes().length; s++) {
			for (String p : pins(spec.siteTypes().get(col.siteTypes()[s]))) wires.add(wireName(col, s, p));
		}
		return wires.toArray(new String[0]);
	}

	static String wireName(Column col, int site, String pin) {
		return col.kind() + "_S" + site + "_" + pin;
	}

	/** The INT column whose logic tile is column c */
	static int findIntColumn(Column[] cols, int c) {
		for (int i = 0; i < cols.length; i++) if (cols[i].kind() == Kind.INT && cols[i].logicColumn() == c) return i;
		throw new IllegalStateException("No INT column for column " + c);
	}

	static int nextIntColumn(Column[] cols, int c, int step) {
		for (int i = c + step; i >= 0 && i < cols.length; i += step) if (cols[i].kind() == Kind.INT) return i;
		return -1;
	}

	/** Slice X coordinates count the sites of the CLB columns from the left; IOBs are in X0 */
	static int siteX(Column[] cols, int c, int s) {
		if (cols[c].kind() == Kind.IOB) return 0;
		int x = 0;
		for (int i = 0; i < c; i++) if (cols[i].kind() == Kind.CLB) x += cols[i].siteTypes().length;
		return x + s;
	}

	/** INT PIPs: outputs onto the routing wires, routing wires onto the inputs, one bidirectional pair */
	static void intPIPs(List<List<Integer>> sources, List<List<Integer>> sinks) {
		int dir = PIPType.DIRECTIONAL.ordinal() << 16, bidir = PIPType.BIDIRECTIONAL.ordinal() << 16;
		List<int[]> pips = new ArrayList<>();
		for (int i = 0; i < LOGIC_OUTS; i++) {
			for (String w : new String[]{"EE2BEG0", "NN1BEG0", "LH0"}) pips.add(new int[]{intWire("LOGIC_OUTS" + i), intWire(w)});
		}
		for (String w : new String[]{"EE2END0", "NN1END0", "LV0", "VCC_WIRE", "GND_WIRE"}) {
			for (int i = 0; i < IMUX; i++) pips.add(new int[]{intWire(w), intWire("IMUX" + i)});
		}
		pips.add(new int[]{intWire("EE2END0"), intWire("NN1BEG0")});
		pips.add(new int[]{intWire("NN1END0"), intWire("EE2BEG0")});
		for (int[] p : pips) {
			sinks.get(p[0]).add(dir | p[1]);
			sources.get(p[1]).add(dir | p[0]);
		}
		// The bidirectional PIP LH0 -> LV0 is listed on both wires; its reverse entries carry the first flag
		int lh = intWire("LH0"), lv = intWire("LV0"), reverse = bidir | 1 << 20;
		sinks.get(lh).add(bidir | lv);
		sources.get(lv).add(bidir | lh);
		sinks.get(lv).add(reverse | lh);
		sources.get(lh).add(reverse | lv);
	}

	static void writeConnections(Output out, List<List<Integer>> conns) {
		out.writeInt(conns.size());
		for (List<Integer> l : conns) writeInts(out, l);
	}

	static void writeInts(Output out, List<Integer> ints) {
		out.writeInt(ints.size());
		for (int i : ints) out.writeInt(i);
	}

	static int poolIndex(List<int[]> pool, int[] entry) {
		for (int i = 1; i < pool.size(); i++) if (Arrays.equals(pool.get(i), entry)) return i;
		pool.add(entry);
		return pool.size() - 1;
	}

	static void writePool(Output out, List<int[]> pool) {
		out.writeInt(pool.size());
		for (int[] entry : pool) {
			out.writeInt(entry.length);
			out.writeInts(entry, 0, entry.length);
		}
	}

	static void writeSiteType(Output out, SiteType t) {
		// Number the BEL pins in BEL order
		List<String[]> belPins = new ArrayList<>();
		List<Integer> belOfPin = new ArrayList<>();
		for (int b = 0; b < t.bels().size(); b++) {
			for (String[] p : t.bels().get(b).pins()) {
				belPins.add(p);
				belOfPin.add(b);
			}
		}
		List<String> wires = new ArrayList<>();
		for (String[] p : belPins) if (!wires.contains(p[2])) wires.add(p[2]);
		out.writeInt(belPins.size());
		out.writeInt(t.bels().size());
		out.writeInt(t.pips().length);
		for (String[] pip : t.pips()) {
			out.writeInt(pinIndex(t, belPins, belOfPin, pip[0], pip[1]));
			out.writeInt(pinIndex(t, belPins, belOfPin, pip[0], pip[2]));
		}
		for (int i = 0; i < belPins.size(); i++) {
			String[] p = belPins.get(i);
			out.writeString(p[0]);
			out.writeInt(BELPin.Direction.valueOf(p[1]).ordinal());
			out.writeInt(wires.indexOf(p[2]));
			out.writeInt(belOfPin.get(i));
			List<Integer> pips = new ArrayList<>();
			String belName = t.bels().get(belOfPin.get(i)).name();
			for (int j = 0; j < t.pips().length; j++) {
				String[] pip = t.pips()[j];
				if (pip[0].equals(belName) && (pip[1].equals(p[0]) || pip[2].equals(p[0]))) pips.add(j);
			}
			writeInts(out, pips);
			List<Integer> connected = new ArrayList<>();
			for (int j = 0; j < belPins.size(); j++) if (j != i && belPins.get(j)[2].equals(p[2])) connected.add(j);
			writeInts(out, connected);
		}
		out.writeString(t.name());
		out.writeString(t.name());
		FileTools.writeStringArray(out, t.alts());
		String[] pins = pins(t);
		FileTools.writeStringArray(out, pins);
		FileTools.writeStringArray(out, t.aliases());
		out.writeInt(t.inputs().length - 1);
		out.writeInt((1 << pins.length) - 1);
		String[] belNames = new String[t.bels().size()];
		for (int b = 0; b < t.bels().size(); b++) {
			Bel bel = t.bels().get(b);
			belNames[b] = bel.name();
			out.writeString(bel.name());
			out.writeString(bel.type());
			out.writeInt(bel.cls().ordinal());
			out.writeInt(b);
			List<Integer> own = new ArrayList<>();
			for (int i = 0; i < belPins.size(); i++) if (belOfPin.get(i) == b) own.add(i);
			writeInts(out, own);
		}
		FileTools.writeStringArray(out, belNames);
		FileTools.writeStringArray(out, wires.toArray(new String[0]));
		out.writeInt(wires.size());
		for (String w : wires) {
			List<Integer> on = new ArrayList<>();
			for (int i = 0; i < belPins.size(); i++) if (belPins.get(i)[2].equals(w)) on.add(i);
			writeInts(out, on);
		}
	}

	static int pinIndex(SiteType t, List<String[]> belPins, List<Integer> belOfPin, String bel, String pin) {
		for (int i = 0; i < belPins.size(); i++) {
			if (t.bels().get(belOfPin.get(i)).name().equals(bel) && belPins.get(i)[0].equals(pin)) return i;
		}
		throw new IllegalStateException(bel + "." + pin);
	}

	/** One package: four pins on the lowest IOBs, a ground pin without a site, an invalid pin and a bank */
	static void writePackage(Output out, Spec spec, int rows) {
		String[] names = {"A1", "B1", "C1", "D1"};
		// Each device gets one package here, with five named pins, one invalid pin and one bank.
		// The real parts come in several packages, with hundreds of pins each (the cpg236 name
		// alone counts 236).
		out.writeInt(1);
		out.writeString(spec.pkg());
		out.writeInt(1);
		FileTools.writeStringArray(out, new String[]{"IO", "GND"});
		out.writeInt(names.length + 1);
		for (int i = 0; i < names.length; i++) {
			String site = "IOB_X0Y" + i;
			out.writeString(names[i]);
			out.writeString(site);
			out.writeString("PAD");
			out.writeString("IO_L" + i + "_" + spec.bank());
			out.writeString(site);
			out.writeString(spec.bank());
			out.writeInt(i);
			out.writeInt(-1);
			out.writeInt(i / 2);
		}
		out.writeString("E1");
		out.writeString("0");
		out.writeString("GND");
		out.writeString("");
		out.writeString("");
		out.writeInt(names.length);
		out.writeInt(0);
		out.writeInt(-1);
		out.writeInt(1);
		out.writeString("F1");
		out.writeInt(1);
		out.writeString(spec.bank());
		out.writeString(spec.bankType());
		out.writeInt(Integer.parseInt(spec.bank()));
		out.writeInt(names.length);
		for (String n : names) out.writeString(n);
		out.writeInt(1);
		out.writeString("Stand-in bank");
	}
}
