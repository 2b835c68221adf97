package com.ellarel.rapidwright.device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Makes WireName <-> index mapping possible and a with encoded wire table and
 * row and column offset information to support wire connection population and
 * construction into {@link Wire} objects.
 */
public final class WireMap {

	private int size = 0;

	private ArrayList<Integer> indexList;

	private HashMap<Integer, Integer> indexMap;

	private int[][] wireTable;

	private HashSet<Integer> sinkWires;

	private HashSet<Integer> sourceWires;

	/**
	 * Creates a map of tiles and their wires.
	 *
	 * @param tileTypeMax The maximum index to accommodate for this wire map to
	 *                    store and lookup with.
	 */
	public WireMap(int tileTypeMax) {
		// Rows start as null and are filled by the reader, one per index up to tileTypeMax.
		wireTable = new int[tileTypeMax][];
	}

	/**
	 * Creates the mappings between indexes/offsets and coordinates, so that
	 * wire/offset - coordinate and coordinate - wire/offset lookup is possible.
	 *
	 * @param indexList A set indexes that are eventually used to lookup base
	 *                  integer codes from the compressed files.
	 * @param indexMap  Provides a way to get an index value stored in the compressed
	 *                  values of the encoded wire/offsets.
	 */
	protected final void setIndexMaps(ArrayList<Integer> indexList, HashMap<Integer, Integer> indexMap) {
		// size records how many packed offsets are available to lookupIndex.
		size = indexList.size();
		this.indexList = indexList;
		this.indexMap = indexMap;
	}

	/**
	 * Provides the knowledge to recognize this wire index as a sink wire.
	 *
	 * @param wireIdx The index to add.
	 */
	public final void addSinkWire(int wireIdx) {
		// The set is created on the first add, so it stays null while no sink wire has been added.
		if (sinkWires == null)
			sinkWires = new HashSet<Integer>();
		sinkWires.add(wireIdx);
	}

	/**
	 * Provides the knowledge to recognize this wire index as a source wire.
	 *
	 * @param wireIdx The index to add.
	 */
	public final void addSourceWire(int wireIdx) {
		if (sourceWires == null)
			sourceWires = new HashSet<Integer>();
		sourceWires.add(wireIdx);
	}

	/**
	 * Checks if the provided wire index is known as a sink wire.
	 *
	 * @param wireIdx The index to check.
	 * @return True if the wire provided is known to be a sink wire.
	 */
	public final boolean isSinkWire(int wireIdx) {
		return sinkWires != null && sinkWires.contains(wireIdx);
	}

	/**
	 * Checks if the provided wire index is known as a source wire.
	 *
	 * @param wireIdx The index to check.
	 * @return True if the wire provided is known to be a source wire.
	 */
	public final boolean isSourceWire(int wireIdx) {
		return sourceWires != null && sourceWires.contains(wireIdx);
	}

	/**
	 * The compressed file looks up mappings of wires/offsets via index mapping. The
	 * function allows the retrieval of these base ints compressed into the file.
	 *
	 * @param index The value to lookup in the mapping gathered after having read in
	 *              the compressed data from the device file.
	 * @return The packed integer column and row offsets of tiles that are
	 *         compressed in the connections of wires.
	 */
	private int lookupIndex(int index) {
		return indexList.get(index);
	}

	/**
	 * Gets the internal encoded wire table. First array is indexed by the tiles
	 * type index offset. Second array lists the encoded wire indexes and their
	 * relative column and row offsets.
	 *
	 * @return The encoded wire integer table stored in a row/column dimension
	 *         format.
	 */
	public final int[][] getWireTable() {
		return wireTable;
	}

	/**
	 * Gets the int encoded wire names with their tile row-column relative
	 * coordinate offsets.
	 *
	 * @param idx The index of the associated tile to look up its indexed connection
	 *            wires.
	 * @return The relative encoded names with their associated rows and column
	 *         offsets, or null if the index is out of range.
	 */
	public final int[] getTileWires(int idx) {
		// An out-of-range index gives null instead of throwing.
		if (idx >= 0 && idx < wireTable.length)
			return wireTable[idx];
		return null;
	}

	/**
	 * Finds the neighboring row-column relative tile from the wire information
	 * provided based on the current tile's coordinates.
	 *
	 * @param currentTile The tile whose index and coordinates are used to locate
	 *                    the offset tile's coordinates.
	 * @param wires       The encoded relative info of the target wire.
	 * @param n           The wire index to extract the offset tile information
	 *                    from.
	 * @return The actual neighbor receiver/driver tile. Can be null if the
	 *         wire/offset points to a position off the bounds of the device.
	 */
	public final Tile getNeighborTile(Tile currentTile, int[] wires, int n) {
		int relMinCol = getColumnOffset(wires, n);
		int relMinRow = getRowOffset(wires, n);
		return currentTile.getDevice().getTile(currentTile.getRow() + relMinRow, currentTile.getColumn() + relMinCol);
	}

	/**
	 * Gets the column offset from the encoded/compressed wire information. This is
	 * useful if the tile's coordinates need to be changed and the source/sink
	 * tile's coordinates are needed as well.
	 *
	 * @param wires The encoded relative info of the target wire.
	 * @param n     The wire index to extract the offset tile information from.
	 * @return The column offset that can be combined with a known column coordinate
	 *         on a tile to get a relative column.
	 */
	public final int getColumnOffset(int[] wires, int n) {
		// The high 16 bits of the wire select a packed offset from the index list. The offset's
		// high 16 bits are the column, kept signed by the arithmetic shift, so 0xFFFF0002 gives
		// column -1.
		return lookupIndex(wires[n] >>> 16) >> 16;
	}

	/**
	 * Gets the row offset from the encoded/compressed wire information. This is
	 * useful if the tile's coordinates need to be changed and the source/sink
	 * tile's coordinates are needed as well.
	 *
	 * @param wires The encoded relative info of the target wire.
	 * @param n     The wire index to extract the offset tile information from.
	 * @return The row offset that can be combined with a known row coordinate on a
	 *         tile to get a relative row.
	 */
	public final int getRowOffset(int[] wires, int n) {
		// The cast to short keeps the low 16 bits as a signed row, so 0xFFFF0002 gives row 2 and
		// 0x0001FFFE gives row -2.
		return (short) (lookupIndex(wires[n] >>> 16));
	}

	/**
	 * Creates a {@link Wire} from the target wire index and its associated offsets
	 * and a provided Tile. Translates the offsets and connects with a known target
	 * tile the index is associated with.
	 *
	 * @param tile  The tile the wire is associated with.
	 * @param wires The encoded relative info of the target wire.
	 * @param n     The wire index to extract the offset tile information from.
	 * @return The formed wire with concrete row and column coordinates.
	 */
	public final Wire makeWire(Tile tile, int[] wires, int n) {
		// The low 16 bits of the entry are the wire index within the neighbor tile.
		return new Wire(getNeighborTile(tile, wires, n), wires[n] & 0xffff, PIPType.NONE);
	}

	/**
	 * Used to translate an indexed/offsetted/encoded wire to a wire attached to a
	 * tile with concrete row/col coordinates. The offset of entry n is applied in
	 * reverse, and the wire at entry 0 is then made from that tile.
	 *
	 * @param tile  The tile the wire is associated with.
	 * @param wires The encoded relative info of the target wire.
	 * @param n     The wire index to extract the offset tile information from.
	 * @return The formed wire with concrete row and column coordinates at
	 *         connection value 0, or a wire on the given tile if the offset tile
	 *         does not exist.
	 */
	public final Wire getWireFrom(Tile tile, int[] wires, int n) {
		Tile newTile = tile;
		if (n != 0) {
			// Get receiver wire's tile coordinates
			int relMinCol = getColumnOffset(wires, n);
			int relMinRow = getRowOffset(wires, n);
			// The offset of entry n is subtracted to step back to the tile that entry 0 is
			// relative to. For n equal to 0 the given tile is used as is.
			newTile = newTile.getDevice().getTile(newTile.getRow() - relMinRow, newTile.getColumn() - relMinCol);
		}
		if (newTile == null) {
			// When no tile exists at the stepped-back position, the wire stays on the given tile,
			// with entry n's wire index taken from the low 16 bits.
			int wireIdx = wires[n] & 0xffff;
			return new Wire(tile, wireIdx);
		}
		// Entry 0's offset is then applied forward from the stepped-back tile.
		return makeWire(newTile, wires, 0);
	}

}
