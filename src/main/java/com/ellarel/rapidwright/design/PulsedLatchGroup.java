package com.ellarel.rapidwright.design;

import com.ellarel.rapidwright.device.Tile;

/**
 * A pulsed latch group key: a tile and an index, ordered by index, then tile name.
 */
public class PulsedLatchGroup implements Comparable<PulsedLatchGroup> {

	private int index;

	private Tile tile;

	/** The group's index */
	public void setIndex(int index) { this.index = index; }
	public int getIndex() { return index; }

	/** The group's tile */
	public void setTile(Tile tile) { this.tile = tile; }
	public Tile getTile() { return tile; }

	@Override
	public int compareTo(PulsedLatchGroup other) {
		int c = Integer.compare(index, other.index);
		// Same index with the same tile, both null included, compares equal.
		if (c != 0 || tile == other.tile) return c;
		// A null tile sorts before any tile at the same index.
		if (tile == null || other.tile == null) return tile == null ? -1 : 1;
		// Distinct tiles with equal names compare equal.
		return tile.getName().compareTo(other.tile.getName());
	}
}
