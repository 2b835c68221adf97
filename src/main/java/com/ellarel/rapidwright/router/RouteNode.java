package com.ellarel.rapidwright.router;

import com.ellarel.rapidwright.device.Node;
import com.ellarel.rapidwright.device.Tile;
import com.ellarel.rapidwright.device.Wire;

/**
 * A node of the routing graph, named by one of its wires.
 */
public class RouteNode {

	private Tile tile;

	private int wire;

	public RouteNode(Tile tile, int wire) {
		this.tile = tile;
		this.wire = wire;
	}

	/** @return The wires of the node, its first wire first. */
	public Wire[] getWiresInNode() {
		// A Node is built from the tile and wire on every call; nothing is cached.
		return new Node(tile, wire).getAllWiresInNode();
	}
}
