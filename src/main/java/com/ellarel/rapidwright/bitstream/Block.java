package com.ellarel.rapidwright.bitstream;

import com.ellarel.rapidwright.device.Series;
import com.ellarel.rapidwright.device.Tile;

/**
 * A configuration block: the frames of one configuration column within a {@link ConfigRow}, one
 * frame per minor address.
 */
public class Block {

	private int tileColumn;

	private Tile bottomTile;

	private Tile topTile;

	/**
	 * The array is kept as given, not copied. Frames changed through getFrames() change this
	 * block.
	 */
	private Frame[] frames;

	/**
	 * @param tileColumn The tile grid column of the block.
	 * @param bottomTile The lowest tile the block spans.
	 * @param topTile The highest tile the block spans.
	 * @param frames The block's frames, indexed by minor address.
	 */
	public Block(int tileColumn, Tile bottomTile, Tile topTile, Frame[] frames) {
		this.tileColumn = tileColumn;
		this.bottomTile = bottomTile;
		this.topTile = topTile;
		this.frames = frames;
	}

	/** @return The tile grid column of this block. */
	public int getTileColumn() {
		return tileColumn;
	}

	/** @return The lowest tile this block spans. */
	public Tile getBottomTile() {
		return bottomTile;
	}

	/** @return The highest tile this block spans. */
	public Tile getTopTile() {
		return topTile;
	}

	/** @return The frames of this block, indexed by minor address. */
	public Frame[] getFrames() {
		return frames;
	}

	/** @return The number of frames (minor addresses) in this block. */
	public int getFrameCount() {
		// The same as the number of minor addresses, since the frames are indexed by minor
		// address.
		return frames.length;
	}

	/**
	 * Gets the number of tile rows a configuration block spans: 50 in 7 Series, 60 otherwise.
	 * @param series The series of the device.
	 * @return The block height in tiles.
	 */
	public static int getBlockHeight(Series series) {
		// For example, a 7 Series block spans 50 tile rows, and any other series 60.
		return series == Series.Series7 ? 50 : 60;
	}
}
