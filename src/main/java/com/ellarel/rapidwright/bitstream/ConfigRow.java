package com.ellarel.rapidwright.bitstream;

import com.ellarel.rapidwright.device.Device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A ConfigRow consisting of a number of configuration Blocks.
 *
 */
public class ConfigRow {

    // A fixed offset from the top half of the current FPGA ClockRegion row to 
    // the first top half ClockRegion row in 7 Series.  The FAR row address "resets"
    // after the "offset" ClockRegion rows.  Row addresses above this offset start
    // at 0 and go up to the number of ClockRegion rows in 7 Series.
    private static HashMap<String,Integer> topRowCRIndexByDevice = new HashMap<>();
    
    /** The row index in the ConfigArray (i.e. ConfigArray.getRow(int)) */
    private int rowIndex;
    
    /** A list of configuration Block(s) that consist of this ConfigRow */
    private ArrayList<Block> blocks;
    
    /** A flag to indicate this row is the top half of the clock row (only applies to 7 Series) */
    private boolean top = false;
    
    // A map from the tile column coordinate of the block to the list of built block (index)
    private Map<Integer,Integer> blockIndexByTileColumn;
    
    static {
        // Clock region row index, within an SLR, at which the FAR top half starts. Keys must equal
        // Device.getName() exactly, so each suffixed variant has its own entry. A value of 0
        // behaves the same as a missing device: the SLR rows are not split into halves.
        topRowCRIndexByDevice.put("xa7a100t", 2);
        topRowCRIndexByDevice.put("xa7a12t", 1);
        topRowCRIndexByDevice.put("xa7a15t", 1);
        topRowCRIndexByDevice.put("xa7a25t", 1);
        topRowCRIndexByDevice.put("xa7a35t", 1);
        topRowCRIndexByDevice.put("xa7a50t", 1);
        topRowCRIndexByDevice.put("xa7a75t", 2);
        topRowCRIndexByDevice.put("xa7k160t", 3);
        topRowCRIndexByDevice.put("xa7s100", 2);
        topRowCRIndexByDevice.put("xa7s15", 0);
        topRowCRIndexByDevice.put("xa7s25", 1);
        topRowCRIndexByDevice.put("xa7s50", 1);
        topRowCRIndexByDevice.put("xa7s6", 0);
        topRowCRIndexByDevice.put("xa7s75", 2);
        topRowCRIndexByDevice.put("xa7z010", 1);
        topRowCRIndexByDevice.put("xa7z020", 2);
        topRowCRIndexByDevice.put("xa7z030", 3);
        topRowCRIndexByDevice.put("xc7a100t", 2);
        topRowCRIndexByDevice.put("xc7a100ti", 2);
        topRowCRIndexByDevice.put("xc7a100tl", 2);
        topRowCRIndexByDevice.put("xc7a12t", 1);
        topRowCRIndexByDevice.put("xc7a12ti", 1);
        topRowCRIndexByDevice.put("xc7a12tl", 1);
        topRowCRIndexByDevice.put("xc7a15t", 1);
        topRowCRIndexByDevice.put("xc7a15ti", 1);
        topRowCRIndexByDevice.put("xc7a15tl", 1);
        topRowCRIndexByDevice.put("xc7a200t", 3);
        topRowCRIndexByDevice.put("xc7a200ti", 3);
        topRowCRIndexByDevice.put("xc7a200tl", 3);
        topRowCRIndexByDevice.put("xc7a25t", 1);
        topRowCRIndexByDevice.put("xc7a25ti", 1);
        topRowCRIndexByDevice.put("xc7a25tl", 1);
        topRowCRIndexByDevice.put("xc7a35t", 1);
        topRowCRIndexByDevice.put("xc7a35ti", 1);
        topRowCRIndexByDevice.put("xc7a35tl", 1);
        topRowCRIndexByDevice.put("xc7a50t", 1);
        topRowCRIndexByDevice.put("xc7a50ti", 1);
        topRowCRIndexByDevice.put("xc7a50tl", 1);
        topRowCRIndexByDevice.put("xc7a75t", 2);
        topRowCRIndexByDevice.put("xc7a75ti", 2);
        topRowCRIndexByDevice.put("xc7a75tl", 2);
        topRowCRIndexByDevice.put("xc7k160t", 3);
        topRowCRIndexByDevice.put("xc7k160ti", 3);
        topRowCRIndexByDevice.put("xc7k160tl", 3);
        topRowCRIndexByDevice.put("xc7k325t", 3);
        topRowCRIndexByDevice.put("xc7k325ti", 3);
        topRowCRIndexByDevice.put("xc7k325tl", 3);
        topRowCRIndexByDevice.put("xc7k355t", 3);
        topRowCRIndexByDevice.put("xc7k355ti", 3);
        topRowCRIndexByDevice.put("xc7k355tl", 3);
        topRowCRIndexByDevice.put("xc7k410t", 3);
        topRowCRIndexByDevice.put("xc7k410ti", 3);
        topRowCRIndexByDevice.put("xc7k410tl", 3);
        topRowCRIndexByDevice.put("xc7k420t", 4);
        topRowCRIndexByDevice.put("xc7k420ti", 4);
        topRowCRIndexByDevice.put("xc7k420tl", 4);
        topRowCRIndexByDevice.put("xc7k480t", 4);
        topRowCRIndexByDevice.put("xc7k480ti", 4);
        topRowCRIndexByDevice.put("xc7k480tl", 4);
        topRowCRIndexByDevice.put("xc7k70t", 2);
        topRowCRIndexByDevice.put("xc7k70tl", 2);
        topRowCRIndexByDevice.put("xc7s100", 2);
        topRowCRIndexByDevice.put("xc7s15", 0);
        topRowCRIndexByDevice.put("xc7s25", 1);
        topRowCRIndexByDevice.put("xc7s50", 1);
        topRowCRIndexByDevice.put("xc7s6", 0);
        topRowCRIndexByDevice.put("xc7s75", 2);
        topRowCRIndexByDevice.put("xc7v2000t", 1);
        topRowCRIndexByDevice.put("xc7v585t", 4);
        topRowCRIndexByDevice.put("xc7vh580t", 2);
        topRowCRIndexByDevice.put("xc7vh870t", 2);
        topRowCRIndexByDevice.put("xc7vx1140t", 2);
        topRowCRIndexByDevice.put("xc7vx330t", 2);
        topRowCRIndexByDevice.put("xc7vx415t", 1);
        topRowCRIndexByDevice.put("xc7vx485t", 2);
        topRowCRIndexByDevice.put("xc7vx550t", 5);
        topRowCRIndexByDevice.put("xc7vx690t", 5);
        topRowCRIndexByDevice.put("xc7vx980t", 5);
        topRowCRIndexByDevice.put("xc7z007s", 1);
        topRowCRIndexByDevice.put("xc7z010", 1);
        topRowCRIndexByDevice.put("xc7z010i", 1);
        topRowCRIndexByDevice.put("xc7z012s", 2);
        topRowCRIndexByDevice.put("xc7z014s", 2);
        topRowCRIndexByDevice.put("xc7z015", 2);
        topRowCRIndexByDevice.put("xc7z015i", 2);
        topRowCRIndexByDevice.put("xc7z020", 2);
        topRowCRIndexByDevice.put("xc7z020i", 2);
        topRowCRIndexByDevice.put("xc7z030", 3);
        topRowCRIndexByDevice.put("xc7z030i", 3);
        topRowCRIndexByDevice.put("xc7z035", 6);
        topRowCRIndexByDevice.put("xc7z035i", 6);
        topRowCRIndexByDevice.put("xc7z045", 6);
        topRowCRIndexByDevice.put("xc7z045i", 6);
        topRowCRIndexByDevice.put("xc7z100", 6);
        topRowCRIndexByDevice.put("xc7z100i", 6);
        topRowCRIndexByDevice.put("xq7a100t", 2);
        topRowCRIndexByDevice.put("xq7a200t", 3);
        topRowCRIndexByDevice.put("xq7a50t", 1);
        topRowCRIndexByDevice.put("xq7k325t", 3);
        topRowCRIndexByDevice.put("xq7k325tl", 3);
        topRowCRIndexByDevice.put("xq7k410t", 3);
        topRowCRIndexByDevice.put("xq7k410tl", 3);
        topRowCRIndexByDevice.put("xq7v585t", 4);
        topRowCRIndexByDevice.put("xq7vx330t", 2);
        topRowCRIndexByDevice.put("xq7vx485t", 2);
        topRowCRIndexByDevice.put("xq7vx690t", 5);
        topRowCRIndexByDevice.put("xq7vx980t", 5);
        topRowCRIndexByDevice.put("xq7z020", 2);
        topRowCRIndexByDevice.put("xq7z030", 3);
        topRowCRIndexByDevice.put("xq7z045", 6);
        topRowCRIndexByDevice.put("xq7z100", 6);
    }
    
    
    /**
     * In 7 series, the clock region row index (within an SLR) at which the FAR
     * top half starts.  Devices not listed return 0.
     * @param device The device of interest.
     * @return The top row clock region index, or 0 if the device is unknown.
     */
    public static int getTopRowCRIndex(Device device) {
        // Exact-name lookup; any name not listed, including one that differs only by suffix,
        // yields 0.
        Integer index = topRowCRIndexByDevice.get(device.getName());
        return index == null ? 0 : index;
    }
    
    
    /**
     * rowIndex starts at 0 and top at false until they are set explicitly.
     */
    public ConfigRow() {
        blocks = new ArrayList<Block>();
        blockIndexByTileColumn = new HashMap<>();
    }
    
    public int getRowIndex() {
        return rowIndex;
    }

    /**
     * This must match the position the row is stored under in ConfigArray, because getRowIndex()
     * is read back as that position.
     */
    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    /**
     * The index is read before the append, so it equals the position the block takes in the list.
     * A null block is still appended, so the following positions do not shift, but it is not
     * reachable by tile column. If two blocks share a tile column, the later one replaces the
     * earlier one in the map. ArrayList.add always returns true.
     */
    public boolean add(Block block) {
        if(block != null) {
            int column = block.getTileColumn();
            int index = blocks.size();
            blockIndexByTileColumn.put(column, index);
        }
        return blocks.add(block);
    }

    /**
     * Here i is the position in this row, which is the FAR column address, not the tile column.
     */
    public Block getBlock(int i) {
        return blocks.get(i);
    }

    public int numOfBlocks() {
        return blocks.size();
    }

    /**
     * This returns the live list. Adding or removing through it bypasses blockIndexByTileColumn,
     * so getBlockFromTileColumn can then return the wrong block or fail.
     */
    public List<Block> getBlocks() {
        return blocks;
    }
    
    /**
     * Returns null for a tile column that no non-null block was added under.
     */
    public Block getBlockFromTileColumn(int column) {
        Integer index = blockIndexByTileColumn.get(column);
        return index == null ? null : blocks.get(index);
    }
}
