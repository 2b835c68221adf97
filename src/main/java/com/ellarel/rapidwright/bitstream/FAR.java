package com.ellarel.rapidwright.bitstream;

import com.ellarel.rapidwright.device.ClockRegion;
import com.ellarel.rapidwright.device.Device;
import com.ellarel.rapidwright.device.SLR;
import com.ellarel.rapidwright.device.Series;
import com.ellarel.rapidwright.device.Tile;

/**
 * Frame Address Register (FAR) that is a target address register for specifying
 * addresses of frames being read or written.  This class is also used to traverse
 * the CFG configuration memory providing a current FAR and advancing to the next
 * FAR efficiently.
 */
public class FAR {

    /** For use in 7 Series to indicate the top half of the column address */
    public static final int TOP_HALF = 0;
    
    /**
     * This is the value of the top/bottom FAR bit for the bottom half; TOP_HALF is 0.
     */
    public static final int BOT_HALF = 1;
    
    /**
     * Only used when series.hasTopBotBit(); otherwise it stays 0 and is left out of the encoded
     * address.
     */
    private int topBotBit;
    
    /** Reference to the configuration memory data structure */
    private ConfigArray configArray;
    
    /** Should match the device for which the configArray was created for */
    private Device device;
    
    private Series series;
    
    private int blockType;
    private int row;
    private int column;
    private int minor;
    
    /**
     * device and series are taken from configArray, so a null array fails here with a
     * NullPointerException.
     */
    public FAR(ConfigArray configArray) {
        setConfigArray(configArray);
    }
    
    public int getBlockType() {
        return blockType;
    }
    
    public void setBlockType(int blockType) {
        this.blockType = blockType;
    }
    
    public int getRow() {
        return row;
    }
    
    public void setRow(int row) {
        this.row = row;
    }
    
    public int getColumn() {
        return column;
    }
    
    public void setColumn(int column) {
        this.column = column;
    }
    
    public int getMinor() {
        return minor;
    }
    
    public void setMinor(int minor) {
        this.minor = minor;
    }
    
    public Device getDevice() {
        return device;
    }

    /**
     * device and series are cached here and are what getCurrentFAR and incrementFAR use, so the
     * array must be replaced through this method and not piecemeal.
     */
    public void setConfigArray(ConfigArray configArray) {
        this.configArray = configArray;
        device = configArray.getDevice();
        series = device.getSeries();
    }

    public ConfigArray getConfigArray() {
        return configArray;
    }

    public Series getSeries() {
        return series;
    }
    
    /**
     * Decodes every field from addr. topBotBit keeps its previous value when the series has no
     * such bit. Always returns true.
     */
    public boolean setFAR(int addr) {
        this.setBlockType(FAR.getBlockType(addr, series));
        if(series.hasTopBotBit()) {
            this.setTopBotBit(FAR.getTopBotBit(addr, series));
        }
        this.setRow(FAR.getRowAddress(addr, series));
        this.setColumn(FAR.getColumnAddress(addr, series));
        this.setMinor(FAR.getMinorAddress(addr, series));
        return true;
    }
    
    /**
     * Fields are shifted in without masking, so each field value must fit its own bit width or it
     * corrupts the neighbouring fields.
     */
    public int getCurrentFAR() {
        int val = 0;
        val |= this.getBlockType() << series.getBlockTypeLSB();
        if(series.hasTopBotBit()) {
            val |= this.getTopBotBit() << series.getTopBotBitLSB();
        }
        val |= this.getRow() << series.getRowLSB();
        val |= this.getColumn() << series.getColumnLSB();
        val |= this.getMinor() << series.getMinorAddrLSB();
        return val;
    }
    
    /**
     * Advances in scan order: minor first, then column, then row, then top/bottom half, then block
     * type. The row and block are looked up before advancing because the minor limit belongs to
     * the current block. Returns the new address, or -1 after the last frame; in that case the
     * fields are restored to the address held before the call.
     */
    public int incrementFAR() {
        int currentFAR = getCurrentFAR();
        ConfigRow row = getConfigArray().getConfigRow(getBlockType(), getTopBotBit(), this.getRow());
        Block block = row.getBlock(this.getColumn());

        // Advance to next FAR (in sequence scan order)
        setMinor(getMinor() + 1);
        if(getMinor() >= block.getFrames().length) {
            setMinor(0);
            setColumn(getColumn()+1);
            if(getColumn() >= row.numOfBlocks()) {
                setColumn(0);
                setRow(getRow()+1);
                // The number of clock region rows per SLR; for example, 6 rows and 1 SLR give 6.
                int rowsPerSLR = device.getNumOfClockRegionRows() / device.getNumOfSLRs();
                if(getSeries() == Series.Series7) {
                    boolean otherHalf = false; 
                    int topRowIndex = ConfigRow.getTopRowCRIndex(device);
                    // When topRowIndex is 0 there is no half switch, and the row runs through the
                    // whole SLR in the check below.
                    if(topRowIndex != 0) {
                        // The top half (bit 0) holds rowsPerSLR - topRowIndex rows, and the
                        // bottom half holds topRowIndex rows. For example, with topRowIndex 2 and
                        // 6 rows, the top half ends after FAR row 3 (2+4 >= 6) and the bottom half
                        // ends after FAR row 1.
                        if(getTopBotBit() == TOP_HALF) {
                            otherHalf = topRowIndex+getRow() >= rowsPerSLR;
                        } else {
                            otherHalf = getRow() >= topRowIndex;
                        }
                    }
                    if(otherHalf) {
                        setRow(0);
                        // Both halves are done, so scanning returns to the top half and moves to
                        // the next block type.
                        if(getTopBotBit() == BOT_HALF) {
                            setTopBotBit(TOP_HALF);
                            Integer next = nextBlockType();
                            if(next != null && next == -1) {
                                setFAR(currentFAR);
                                return -1;
                            }
                        } else {
                            setTopBotBit(BOT_HALF);
                        }
                        // Returning here skips the per-SLR row check below, which does not apply
                        // to split halves.
                        return getCurrentFAR();
                    }
                }
                // This is reached by other series and by 7 Series devices with topRowIndex 0.
                if(getRow() >= rowsPerSLR){
                    setRow(0);
                    Integer next = nextBlockType();
                    if(next != null && next == -1) {
                        setFAR(currentFAR);
                        return -1;
                    }
                }
            }
        }
        return getCurrentFAR();
    }
    
    /**
     * Returns -1 when no block type follows, meaning the current type was already BRAM_CONTENT or
     * the incremented type is past it. Otherwise it returns null after advancing the block type.
     * BRAM_CONTENT is treated as the last type scanned.
     */
    private Integer nextBlockType() {
        if(BlockType.values()[getBlockType()] == BlockType.BRAM_CONTENT) {
            return -1;
        } else {
            setBlockType(getBlockType()+1);
            if(getBlockType() > BlockType.BRAM_CONTENT.ordinal()) {
                return -1;
            }
        }
        return null;
    }
    
    public Block getConfigBlock() {
        int topBot = getTopBotBit();
        int row = getRow();
        int blockType = getBlockType();
        ConfigRow configRow = getConfigArray().getConfigRow(blockType, topBot, row);
        return configRow.getBlock(getColumn());
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BlockType=");
        sb.append(Integer.toString(this.getBlockType()));
        if(series == Series.Series7) {
            sb.append(", TopBot=");
            sb.append(Integer.toString(this.getTopBotBit()));
        }
        sb.append(", Row=");
        sb.append(String.format("%02d", this.getRow()));
        sb.append(", Column=");
        sb.append(String.format("%03d", this.getColumn()));
        sb.append(", Minor=");
        sb.append(String.format("%03d", this.getMinor()));
        // getConfigBlock runs here too, so printing fails if the FAR addresses no existing block.
        sb.append(String.format(" %08x ", getCurrentFAR()));
        Block b = getConfigBlock();
        sb.append(b.getBottomTile() + ":" + b.getTopTile());

        return sb.toString();
    }

    /**
     * @return the series has Top Bot Bit?
     */
    public boolean hasTopBotBit() {
        return series.hasTopBotBit();
    }

    /**
     * @return the topBotBit
     */
    public int getTopBotBit() {
        return topBotBit;
    }

    /**
     * @param topBotBit the topBotBit to set
     */
    public void setTopBotBit(int topBotBit) {
        this.topBotBit = topBotBit;
    }
    
    /**
     * Helper method to extract logic for retrieving the minor address from a generic FAR.
     * @param farRaw The raw/unparsed FAR
     * @param series The current series configuration mode.
     * @return The minor address of the FAR for the given devices series version.
     */
    public static int getMinorAddress(int farRaw, Series series) {
        return (farRaw & series.getMinorAddrMask()) >> series.getMinorAddrLSB();
    }
    
    /**
     * Helper method to extract logic for retrieving the column address from a generic FAR.
     * @param farRaw The raw/unparsed FAR
     * @param series The current series configuration mode.
     * @return The column address of the FAR for the given devices series version.
     */
    public static int getColumnAddress(int farRaw, Series series) {
        return (farRaw & series.getColumnMask()) >> series.getColumnLSB();
    }
    
    /**
     * Helper method to extract logic for retrieving the row address from a generic FAR.
     * @param farRaw The raw/unparsed FAR
     * @param series The current series configuration mode.
     * @return The row address of the FAR for the given devices series version.
     */
    public static int getRowAddress(int farRaw, Series series) {
        return (farRaw & series.getRowMask()) >> series.getRowLSB();
    }
    
    /**
     * Helper method to extract logic for retrieving the top/bottom bit from a generic FAR.
     * @param farRaw The raw/unparsed FAR
     * @param series The current series configuration mode.
     * @return The top/bottom bit of the FAR, or 0 if the series has none.
     */
    public static int getTopBotBit(int farRaw, Series series) {
        if(series.hasTopBotBit()) {
            // This yields 1 only when every bit of the mask is set.
            return (farRaw & series.getTopBotBitMask()) == series.getTopBotBitMask() ? 1 : 0;
        }
        return 0;
    }
    
    /**
     * Helper method to extract logic for retrieving the block type from a generic FAR.
     * @param farRaw The raw/unparsed FAR
     * @param series The current series configuration mode.
     * @return The block type of the FAR for the given devices series version.
     */
    public static int getBlockType(int farRaw, Series series) {
        return (farRaw & series.getBlockTypeMask()) >> series.getBlockTypeLSB();
    }
    
    /**
     * Gets the current frame address of this FAR with the minor address cleared.
     * @return the block address.
     */
    public int getBlockAddress() {
        return getCurrentFAR() & ~getSeries().getMinorAddrMask();
    }
    
    public static int getBlockAddress(int farRaw, Series series) {
        return farRaw & ~series.getMinorAddrMask();
    }

    /**
     * FPGA specific method to extract the top/bot half of a clock row from the
     * provided tile.  In 7 Series, it returns 1 if the tile's clock region row
     * within its SLR is below ConfigRow.getTopRowCRIndex(), otherwise 0.
     * @param tile The tile of interest.
     * @return An integer representing the top (0) or bottom (1) half of the clock row, or 
     * an operand of don't care (0) if the device is not a 7 Series. 
     */
    public static int getTopBot(Tile tile) {
        if (tile.getDevice().getSeries() != Series.Series7) {
            return 0;
        }
        ClockRegion cr = tile.getClockRegion();
        SLR slr = cr.getSLR();
        int topRowCRIndex =  ConfigRow.getTopRowCRIndex(tile.getDevice());
        // The modulo gives the row within the SLR; for example, global row 7 with 5 rows per SLR
        // gives 2.
        int row = cr.getRow() % slr.getNumOfClockRegionRows();
        if(row < topRowCRIndex) {
            return BOT_HALF;
        }
        return TOP_HALF;
    }

    
    public static int getFARConfigRowIndex(Tile t) {
        ClockRegion cr = t.getClockRegion();
        SLR slr = cr.getSLR();
        // safety as it looks at offset rows per SLR
        int row = cr.getRow() % slr.getNumOfClockRegionRows();
        if(t.getDevice().getSeries() != Series.Series7) {
            return row;
        }
        int topRowCRIndex =  ConfigRow.getTopRowCRIndex(t.getDevice());
        // Bottom half rows count downward from topRowCRIndex-1. With topRowCRIndex 2, SLR rows 0
        // and 1 map to FAR rows 1 and 0, and rows 2, 3 and so on map to 0, 1 and so on.
        if(row < topRowCRIndex) {
            return (topRowCRIndex-1)-row;
        }
        return row-topRowCRIndex;
    }
    
    /**
     * True only at the last minor of the last block in the current row.
     */
    public boolean isLastFrameInRow() {
        int minor = getMinor();
        int column = getColumn();
        ConfigRow row = getConfigArray().getConfigRow(this.getBlockType(), this.getTopBotBit(), this.getRow(), 0);
        int maxColumn = row.getBlocks().size()-1;
        Block block = row.getBlock(column);
        int maxMinor = block.getFrameCount()-1;
        if (maxColumn == column && maxMinor == minor) {
            return true;
        }
        return false;
    }
    
    public boolean isFirstFrameInRow() {
        return getMinor() == 0 && getColumn() == 0;
    }
}
