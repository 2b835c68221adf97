package com.ellarel.rapidwright.bitstream;

import com.ellarel.rapidwright.device.Series;
import com.ellarel.rapidwright.device.Tile;

import java.util.HashMap;
import java.util.Map;

/**
 * A frame of configuration memory consisting of series-dependent words and an address.
 */
public class Frame {

    /** The number of bits in a 32-bit word; used to compute the bit index and word index */
    private static int bitsPerWord = Integer.SIZE;
    
    /**
     * seriesByWordsPerFrame reverses this map, so the per-series word counts must stay distinct; a
     * Frame infers its series from its array length.
     */
    private static Map<Series,Integer> wordsPerFrameBySeries = new HashMap<>();
    private static Map<Integer,Series> seriesByWordsPerFrame = new HashMap<>();
    
    static {
        wordsPerFrameBySeries.put(Series.Series7, 101);
        wordsPerFrameBySeries.put(Series.UltraScale, 123);
        wordsPerFrameBySeries.put(Series.UltraScalePlus, 93);
        wordsPerFrameBySeries.put(Series.Versal, -1);
        for(Map.Entry<Series,Integer> e : wordsPerFrameBySeries.entrySet()) {
            seriesByWordsPerFrame.put(e.getValue(), e.getKey());
        }
    }
    
    /**
     * A series missing from the map fails with a NullPointerException on unboxing.
     */
    public static int getWordsPerFrame(Series series) {
        return wordsPerFrameBySeries.get(series);
    }
    
    private int[] words;
    
    /** The address of this frame encoded in a 32-bit unsigned int */
    private int address;
    
    public Frame(Series series, int address) {
        this.words = new int[wordsPerFrameBySeries.get(series)];
        this.address = address;
    }

    public int[] getWords() {
        return words;
    }

    /**
     * The new array's length decides both getSeries() and which ECC algorithm runs.
     */
    public void setWords(int[] words) {
        this.words = words;
    }
    
    /**
     * Copies in place; returns false and leaves this frame unchanged when the lengths differ.
     */
    public boolean copyWords(Frame other) {
        int[] otherWords = other.getWords();
        int[] thisWords = getWords();
        if(thisWords.length != otherWords.length)  {
            return false;
        }
        for(int i=0; i < thisWords.length; i++) {
            thisWords[i] = otherWords[i];
        }
        return true;
    }

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }
    
    /**
     * Returns true only when the bit actually flipped.
     */
    public boolean setBit(int bitIndex, int val) {
        if(val == getBit(bitIndex)) {
            return false;
        }
        toggleBit(bitIndex);
        return true;
    }
    
    /**
     * The bit index splits into a word and a bit; for example, bit 70 is word 2, bit 6. An index
     * outside the frame throws ArrayIndexOutOfBoundsException.
     */
    public void toggleBit(int bitIndex) {
        int word = words[bitIndex / bitsPerWord];
        words[bitIndex / bitsPerWord] = word ^ (1 << (bitIndex % bitsPerWord));
    }
    
    public int getBit(int bitIndex) {
        // Masking with 1 after the shift makes sign extension from bit 31 harmless.
        return (words[bitIndex / bitsPerWord] >> (bitIndex % bitsPerWord)) & 0x0001;
    }
    
    /**
     * Returns null when the array length matches no known series.
     */
    public Series getSeries() {
        return seriesByWordsPerFrame.get(words.length);
    }
    
    @Override
    public String toString() {
        Series series = getSeries();
        BlockType blockType = BlockType.values()[FAR.getBlockType(address, series)];
        int row = FAR.getRowAddress(address, series);
        int column = FAR.getColumnAddress(address, series);
        int minor = FAR.getMinorAddress(address, series);
        if(series == Series.Series7) {
            int topBot = FAR.getTopBotBit(address, series);
            return blockType + "/" + (topBot == FAR.TOP_HALF ? "TOP" : "BOT") + "(r=" + row + ",c=" + column + ",m=" + minor + ")";
        }
        return blockType + "(r=" + row + ",c=" + column + ",m=" + minor + ")";
    }
    
    public String toString(boolean includeWords) {
        StringBuilder sb = new StringBuilder(toString());
        sb.append("\n");
        for(int i=0; i < getWords().length; i++) {
            sb.append(String.format("%08x ", getWords()[i]));
            if(i % 10 == 0) {
                sb.append("\n");
            }
        }
        sb.append("\n");
        return sb.toString();
    }
    
    /**
     * This puts the frame back in a state where the data payload words contain
     * the correct ECC values that makes the bitstream consistent.  This should
     * be called whenever the data words in a frame are modified manually and the
     * user wants to keep a consistent bitstream prior to adding it to a configuration
     * array.
     */
    public void updateECCBits() {
        recomputeECC();
    }
    
    /**
     * A function to compute the new ECC bits for the current state of the frame.
     */
    protected final void recomputeECC() {
        computeECC(getWords(), null);
    }

    /**
     * Computes the ECC bits of the given words, choosing the algorithm from the
     * number of words in the frame.
     * @param words The words being protected.
     * @param syndromeBits Not used; no mask is passed on to the ECC computation.
     */
    private static void computeECC(int[] words, int[] syndromeBits) {
        // 7 Series
        if(words.length == wordsPerFrameBySeries.get(Series.Series7)) {
            computeECCSeries7(words, null);
        }
        else if (words.length == wordsPerFrameBySeries.get(Series.UltraScale))  {
            computeECCUltraScale(words,null,133,60);
        }
        else {
            computeECCUltraScale(words,null,163,45);
        }
    }
    
    /**
     * The 13 ECC bits sit in the low bits of word 50. They are cleared first so that the old ECC
     * does not feed into the new parity.
     */
    private static void computeECCSeries7(int[] words, int[] syndromeBits) {
        // ECC Parity Bits
        int[] p = new int[13];
        int[] mask = new int[] { 0xaaaaaaaa, 0xcccccccc, 0xf0f0f0f0, 0xff00ff00, 0xffff0000 };
        int ctr = 25;
        int val = 0;
        // Clear out ECC bits in final word
        words[50] &= ~0x00001fff;
        // Traverse each word
        for(int i=0; i < words.length; i++) {
            val = syndromeBits == null ? words[i] : words[i] & syndromeBits[i];
            // Compute parity for syndromebits 0-4
            for(int idx = 0; idx < 5; idx++) {
                p[idx] ^= val & mask[idx];
            }
            // Compute parity for syndromebits 5-11
            for(int jdx = 5; jdx < 12; jdx++) {
                if(((ctr >>> jdx-5) & 0x00000001) == 1) {
                    p[jdx] ^= val; 
                }
            }
            // Compute parity for syndromebit 12
            p[12] ^= val;
            // ctr steps by 1 but jumps from 0x1f to 0x21 and from 0x3f to 0x41, skipping 0x20 and
            // 0x40.
            ctr += ctr == 0x0000003f || ctr == 0x0000001f ? 2 : 1;
        }
        // Sum the parity bits 
        int eccVal = 0;
        for(int pIdx=0; pIdx < 12; pIdx++) {
            // Each parity is the low bit of a population count. p[12] also absorbs every other
            // accumulator for the overall parity bit.
            eccVal |= (1 & Integer.bitCount(p[pIdx])) << pIdx;
            p[12] ^= p[pIdx];
        }
        eccVal |= (1 & Integer.bitCount(p[12])) << 12;
        words[50] |= eccVal & 0x00001fff;
    }


    /**
     * Produces 48 ECC bits: all of word eccWordIndex and the low 16 bits of the next word. Each
     * bit lands at position s + 4c; for example, segment 2 with c=3 gives bit 14, and the
     * whole-sequence bits land at 44 to 47.
     */
    private static void computeECCUltraScale(int[] words, int[] syndromeBits, int ctr, int eccWordIndex) {
        int lowEccWord = eccWordIndex;
        int highEccWord = eccWordIndex+1;
        // Parity accumulators per segment
        int[][] E = new int[4][11+1];
        // Syndrome masks
        int[][] mask = new int[][] {
            {0x10101010,0x11001100,0x11110000},
            {0x20202020,0x22002200,0x22220000},
            {0x40404040,0x44004400,0x44440000},
            {0x80808080,0x88008800,0x88880000}
        };
        //expand mask[]
        int[] mask2 = new int[] {
            0x11111111,
            0x22222222,
            0x44444444,
            0x88888888
        };
        // Clear ECC 
        words[lowEccWord] = 0;
        // The ECC words are cleared before the loop so the previous ECC does not enter the parity.
        words[highEccWord] &= ~0x0000ffff;
        int val = 0;
        // Traverse through all words
        for(int i=0; i < words.length; i++) {
            val = syndromeBits == null ? words[i] : ( words[i] & syndromeBits[i] );
            // Iterate all E segments
            for (int s = 0; s < 4; s++) {
                // Hamming parity bits
                for(int idx=0; idx < mask[s].length;idx++) {
                    E[s][idx] ^= val & mask[s][idx];
                }
                // Cumulative parity bits
                for(int jdx=mask[s].length; jdx < 11; jdx++) {
                    if(((ctr >>> (jdx-mask[s].length)) & 0x00000001) == 1) {
                        E[s][jdx] ^= ( val & mask2[s] );
                    }
                }
                // Whole-sequence parity bit
                E[s][11] ^= ( val & mask2[s] );
            }
            ctr++;
        }
        // Sum parity bits
        long eccVal = 0;
        for(int s=0; s < 4; s++) {
            for(int c=0; c < 11; c++) {
                eccVal |= (1L & Integer.bitCount(E[s][c])) << (s + (c << 2));
                E[s][11] ^= E[s][c];
            }
            eccVal |= ( (1L & Integer.bitCount(E[s][11])) << (s + 44) );
        }
        // The compound |= narrows the long to int, keeping the low 32 bits.
        words[lowEccWord] |= eccVal;
        words[highEccWord] |= (eccVal >>> 32) & 0xffff;
    }

    /**
     * Gets the frame index offset of the tile within its configuration block.
     * @param tile The tile of interest.
     * @return The offset based on the tile instance within the clock row.
     */
    public static int getTileFrameIndex(Tile tile) {
        // The offset is tileOffset times frames per tile row; tiles in the upper half of the block
        // gain 4 more in 7 Series and 12 more otherwise. For example, in 7 Series, offset 1 gives
        // 8.
        Series series = tile.getDevice().getSeries();
        boolean s7 = series == Series.Series7;
        int blockHeight = Block.getBlockHeight(series);
        int tileOffset = tile.getTileYCoordinate() % blockHeight;
        int frameIndexOffset = tileOffset * framesPerTileRowBySeries.get(series);
        if(tileOffset >= (blockHeight/2)) {
            frameIndexOffset += s7 ? 4 : 12;
        }
        return frameIndexOffset;
    }
    
    /**
     * A series absent from these maps, such as Versal, fails on unboxing in getTileFrameIndex and
     * isBitIndexECC.
     */
    private static Map<Series,Integer> framesPerTileRowBySeries = new HashMap<Series,Integer>();
    private static Map<Series,Integer> eccBitCountBySeries = new HashMap<Series,Integer>();
    private static Map<Series,Integer> eccStartBitBySeries = new HashMap<Series,Integer>();
    
    static {
        // S7
        framesPerTileRowBySeries.put(Series.Series7, 8);
        eccBitCountBySeries.put(Series.Series7, 12+1);
        // The start bit is the ECC word index times 32; for example, 50*32 gives 1600 here, 1920
        // for UltraScale and 1440 for UltraScale+.
        eccStartBitBySeries.put(Series.Series7, 50*bitsPerWord);
        // US
        framesPerTileRowBySeries.put(Series.UltraScale, 8);
        eccBitCountBySeries.put(Series.UltraScale, 8*6);
        eccStartBitBySeries.put(Series.UltraScale, 60*bitsPerWord);
        // USP
        framesPerTileRowBySeries.put(Series.UltraScalePlus, 6);
        eccBitCountBySeries.put(Series.UltraScalePlus, 8*6);
        eccStartBitBySeries.put(Series.UltraScalePlus, 45*bitsPerWord);
    }
    
    /**
     * The range excludes eccEnd; for 7 Series that is bits 1600 through 1612.
     */
    public boolean isBitIndexECC(int bitIndex) {
        Series series = getSeries();
        int eccStart = eccStartBitBySeries.get(series);
        int eccEnd = eccStart + eccBitCountBySeries.get(series);
        return bitIndex >= eccStart && bitIndex < eccEnd;
    }
}
