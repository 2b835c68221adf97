package com.ellarel.rapidwright.bitstream;

import java.util.Map;

import com.ellarel.rapidwright.device.ClockRegion;
import com.ellarel.rapidwright.device.Device;
import com.ellarel.rapidwright.device.Series;
import com.ellarel.rapidwright.device.Tile;
import com.ellarel.rapidwright.device.TileTypeEnum;

/**
 * The configuration memory of a device: for each SLR, block type (up to BRAM_CONTENT), half
 * (7 Series top/bottom) and FAR row, a {@link ConfigRow} holding one {@link Block} per
 * configuration column of that clock region row, left to right.
 */
public class ConfigArray {

	/**
	 * Frames per column by the tile type at the bottom of the column, indexed by block type; a
	 * type missing here (such as NULL) has no frames. INT columns are kept apart from CLB columns.
	 */
	private static final Map<TileTypeEnum, int[]> framesByTileType = Map.ofEntries(
			Map.entry(TileTypeEnum.INT_L, new int[] {28}), Map.entry(TileTypeEnum.INT_R, new int[] {28}),
			Map.entry(TileTypeEnum.CLBLL_L, new int[] {36}), Map.entry(TileTypeEnum.CLBLM_R, new int[] {36}),
			Map.entry(TileTypeEnum.LIOB33, new int[] {42}), Map.entry(TileTypeEnum.BRAM_R, new int[] {28, 128}),
			Map.entry(TileTypeEnum.INT, new int[] {76}), Map.entry(TileTypeEnum.CLEL_R, new int[] {16}),
			Map.entry(TileTypeEnum.CLEM, new int[] {16}), Map.entry(TileTypeEnum.HPIO_L, new int[] {8}),
			Map.entry(TileTypeEnum.BRAM, new int[] {6, 256}));

	private Device device;

	/** Rows by SLR index, block type, half and FAR row */
	private ConfigRow[][][][] rows;

	/**
	 * Builds the configuration memory of the device, each frame carrying its FAR address. A row's
	 * index is its position in the order a frame address walk visits the rows.
	 * @param device The device of interest.
	 */
	public ConfigArray(Device device) {
		this.device = device;
		Series series = device.getSeries();
		// Assumes the clock region rows divide evenly among the SLRs, e.g. 8 rows on 2 SLRs gives
		// 4 rows each.
		int slrRows = device.getNumOfClockRegionRows() / device.getNumOfSLRs();
		// Outside 7 Series this is 0, so the bottom half is empty and the top half holds every
		// row.
		int topRowIndex = series == Series.Series7 ? ConfigRow.getTopRowCRIndex(device) : 0;
		int halves = series.hasTopBotBit() ? 2 : 1;
		// Stops at BRAM_CONTENT, so no rows exist for CFG_CLB. A half's unused slots stay null.
		rows = new ConfigRow[device.getNumOfSLRs()][BlockType.BRAM_CONTENT.ordinal() + 1][halves][slrRows];
		FAR far = new FAR(this);
		// Counts across all SLRs, block types and halves, so it gives each row's place in the
		// frame address walk.
		int rowIndex = 0;
		for (int slr = 0; slr < rows.length; slr++) {
			for (int type = 0; type < rows[slr].length; type++) {
				for (int topBot = 0; topBot < halves; topBot++) {
					// The top half holds the SLR's rows from topRowIndex up, the bottom half those
					// below it, counted downwards (see FAR.getFARConfigRowIndex)
					int count = topBot == FAR.TOP_HALF ? slrRows - topRowIndex : topRowIndex;
					for (int r = 0; r < count; r++) {
						// For example, with topRowIndex 3, top row r=0 is region row 3 and bottom
						// row r=2 is region row 0.
						ClockRegion cr = device.getClockRegion(slr * slrRows
								+ (topBot == FAR.TOP_HALF ? topRowIndex + r : topRowIndex - 1 - r), 0);
						ConfigRow row = new ConfigRow();
						row.setRowIndex(rowIndex++);
						row.setTop(series.hasTopBotBit() && topBot == FAR.TOP_HALF);
						rows[slr][type][topBot][r] = row;
						for (int col = 0; col < device.getColumns(); col++) {
							Tile bottom = device.getTile(cr.getLowerRight().getRow(), col);
							int[] counts = framesByTileType.get(bottom.getTileTypeEnum());
							// A column with no entry in the table, or with no count for this block
							// type (a CLB column has no BRAM_CONTENT), gets no block.
							if (counts == null || counts.length <= type) continue;
							far.setBlockType(type);
							far.setTopBotBit(topBot);
							far.setRow(r);
							// The FAR column counts the blocks already in the row, not the tile
							// column, because skipped columns take no address.
							far.setColumn(row.numOfBlocks());
							Frame[] frames = new Frame[counts[type]];
							for (int m = 0; m < frames.length; m++) {
								far.setMinor(m);
								// The FAR object is reused, so each frame takes its address as a
								// value here.
								frames[m] = new Frame(series, far.getCurrentFAR());
							}
							// The top tile is the column's topmost tile in the region that is not NULL
							int top = cr.getUpperLeft().getRow();
							while (device.getTile(top, col).getTileTypeEnum() == TileTypeEnum.NULL) top++;
							// Blocks are added left to right, so a block's index in the row is its
							// FAR column.
							row.add(new Block(col, bottom, device.getTile(top, col), frames));
						}
					}
				}
			}
		}
	}

	/** @return The device this configuration memory belongs to. */
	public Device getDevice() {
		return device;
	}

	/**
	 * Gets a configuration row of the first SLR.
	 * @param blockType The FAR block type.
	 * @param topBot The FAR top/bottom bit (0 when the series has none).
	 * @param row The FAR row address.
	 * @return The configuration row.
	 */
	public ConfigRow getConfigRow(int blockType, int topBot, int row) {
		return getConfigRow(blockType, topBot, row, 0);
	}

	/**
	 * Gets a configuration row.
	 * @param blockType The FAR block type.
	 * @param topBot The FAR top/bottom bit (0 when the series has none).
	 * @param row The FAR row address.
	 * @param slr The index of the SLR.
	 * @return The configuration row, or null for a row past the end of its half.
	 */
	public ConfigRow getConfigRow(int blockType, int topBot, int row, int slr) {
		// A row index at or past the SLR's row count throws instead of returning null.
		return rows[slr][blockType][topBot][row];
	}
}
