package com.ellarel.rapidwright.device;

import com.esotericsoftware.kryo.KryoException;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.ellarel.rapidwright.util.FileTools;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The {@link Device} class contains all the details for a given FPGA part file.
 */
@SuppressWarnings("unused")
public class Device implements Serializable {
    
    /**
     * The product, framework name
     */
    public static final String FRAMEWORK_NAME = "RapidWright";

    public static final int RAPIDWRIGHT_YEAR_VERSION = 2022;
    public static final int RAPIDWRIGHT_QUARTER_VERSION = 2;
    public static final int RAPIDWRIGHT_MINOR_VERSION = 0;
    public static final String RAPIDWRIGHT_VERSION = RAPIDWRIGHT_YEAR_VERSION + "." +
            RAPIDWRIGHT_QUARTER_VERSION + "." + RAPIDWRIGHT_MINOR_VERSION;

    /**
     * The version for the file structure of the device files
     */
    public static final String DEVICE_FILE_VERSION = "0.8.0";

    public static final String DEVICE_CACHE_FILE_VERSION = "0.1.0";

    /**
     * The combined name and version in a printable format
     */
    public static final String FRAMEWORK_NAME_AND_VERSION = 
            FRAMEWORK_NAME + " v" + RAPIDWRIGHT_VERSION + "\n device v" + DEVICE_FILE_VERSION;
    
    
    /** The defined device for the AWS F1 instance runtime */
    public static final String AWS_F1 = "xcvu9p-flgb2104-2-i";

    /** The defined device for the PYNQ-Z1 board runtime */
    public static final String PYNQ_Z1 = "xc7z020clg400-1";    
    
    /** The defined device for the KCU105 board runtime */
    public static final String KCU105 = "xcku040-ffva1156-2-e";

    private static final Site[] EMPTY_SITES = new Site[0];

    /**
     * Environment variable to suppress informational messages.
     */
    public static final String RW_QUIET_MESSAGE = "RW_QUIET_MESSAGE";

    /**
     * Disable informational messages.
     */
    public static boolean QUIET_MESSAGE = System.getenv(RW_QUIET_MESSAGE)!=null;

    /** The number of rows in the device */
    private int rows;
    
    /** The number of columns in the device */
    private int columns;
    
    /** The 2-D array of tiles */
    private Tile[][] tiles;
    
    /** The name of the part */
    private String deviceName;
    
    /** Lookup of sites by name */
    private Map<String, Site> sitesByName;

    /** Lookup of tiles by name */
    private Map<String, Tile> tilesByName;
    /** List of all tile types in this device */
    private TileTypeData[] tileTypes;

    /** Map for looking up tile types */
    private Map<TileTypeEnum,TileTypeData> tileTypeMap;
    
    /** List of all tile wire data for the device */
    private TileWireData[] tileWireData;
    
    /** The wire mapping database */
    protected WireMap wireMap;

    /** List of all site types for the device */
    private SiteTypeData[] siteTypes;
    
    /** Map for looking up site types */
    private Map<SiteTypeEnum,SiteTypeData> siteTypeMap;
    
    /** The two dimensional clock region grid data structure */
    private ClockRegion[][] clockRegions;
    
    /** The SLRs in the device */
    private SLR[] slrs;

    /** Lookup table for finding a clock region by tile name */
    private Map<String,ClockRegion> clockRegionByTileName;

    /** Lookup table of the packages for the device */
    private HashMap<String, Package> packagesByName;

    /** Flag read from the device file */
    private boolean flag = false;
    
    /** The index of the master SLR */
    private int masterSlrIndex;
    
    /** SLR lookup by configuration index */
    private Map<Integer,SLR> slrByConfigIndex;

    /** Lookup table for tile to clock region */
    private Map<Tile,Integer> tileClockRegionIndex;

    /** Lookup table for tile to SLR */
    private Map<Tile,Integer> tileSlrIndex;
    
    /** Site arrays indexed by site type ordinal */
    private ArrayList<Site[]> sitesByTypeOrdinal;
    
    /** The active package for this device */
    private Package activePackage = null;
    
    private Map<TileTypeEnum,Tile> arbitraryTileByType;

    /** Cache of node information for wires that are not mapped directly in their tile */
    private Map<Tile, int[]> wireNodeCache = null;

    /** Guards the lazy construction of the wire node cache */
    private final Object wireNodeCacheLock = new Object();

    private static Map<String,String> nameRootAliases;
    static{
        // Name roots that share a tile grid
        nameRootAliases = new HashMap<String,String>();
        nameRootAliases.put("URAM_ROCF_BL_TILE", "URAM_ROCF_?L_TILE");
        nameRootAliases.put("URAM_ROCF_TL_TILE", "URAM_ROCF_?L_TILE");
        nameRootAliases.put("URAM_LOCF_BL_TILE", "URAM_LOCF_?L_TILE");
        nameRootAliases.put("URAM_LOCF_TL_TILE", "URAM_LOCF_?L_TILE");
        nameRootAliases.put("DSP_ROCF_B_TILE", "DSP_ROCF_?_TILE");
        nameRootAliases.put("DSP_ROCF_T_TILE", "DSP_ROCF_?_TILE");
        nameRootAliases.put("INTF_ROCF_BL_TILE", "INTF_ROCF_?L_TILE");
        nameRootAliases.put("INTF_ROCF_TL_TILE", "INTF_ROCF_?L_TILE");
        nameRootAliases.put("INTF_ROCF_BR_TILE", "INTF_ROCF_?R_TILE");
        nameRootAliases.put("INTF_ROCF_TR_TILE", "INTF_ROCF_?R_TILE");
        nameRootAliases.put("BRAM_ROCF_BL_TILE", "BRAM_ROCF_?L_TILE");
        nameRootAliases.put("BRAM_ROCF_TL_TILE", "BRAM_ROCF_?L_TILE");
        nameRootAliases.put("BRAM_ROCF_BR_TILE", "BRAM_ROCF_?R_TILE");
        nameRootAliases.put("BRAM_ROCF_TR_TILE", "BRAM_ROCF_?R_TILE");
        nameRootAliases.put("BRAM_LOCF_BR_TILE", "BRAM_LOCF_?R_TILE");
        nameRootAliases.put("BRAM_LOCF_TR_TILE", "BRAM_LOCF_?R_TILE");
        nameRootAliases.put("URAM_URAM_DELAY_FT", "URAM_URAM_FT");
    }

    public Device() {
        deviceName = null;
        sitesByName = new HashMap<>();
        sitesByTypeOrdinal = null;
        tileTypeMap = new HashMap<>();
        siteTypeMap = new HashMap<>();
        packagesByName = new HashMap<>();
        tileClockRegionIndex = new HashMap<>();
        tileSlrIndex = new HashMap<>();
    }

    public static Device getDevice(Part part) {
        Device device;
        synchronized (DEVICE_CACHE) {
            // Reload when there is no entry or its soft referent was cleared. Holding the map lock
            // during the load means concurrent callers for any part wait for one load instead of
            // reading the same file twice.
            device = DEVICE_CACHE.compute(part.getDevice(), (k,v) -> {
                if (v != null && v.get() != null) {
                    return v;
                }
                Device d = new Device();
                d.loadDevice(openDeviceStream(part));
                return new SoftReference<>(d);
            }).get();
            // The cached device is shared by every part of the same device, so the active package
            // is reset on each call and the last caller's package wins.
            device.setActivePackage(part.getPkg());
        }
        return device;
    }

    private static InputStream openDeviceStream(Part part) {
        InputStream is = FileTools.getRapidWrightResourceInputStream(FileTools.getDeviceResourceName(part));
        if(is == null) {
            throw new RuntimeException("ERROR: Device for part "+ part.getName() +" could not be found, "
                    + "be sure it is spelled correctly\nand that the device file is available in RapidWright.");
        }
        return is;
    }
    
    public static void releaseDeviceReferences(){
        synchronized (DEVICE_CACHE) {
            DEVICE_CACHE.clear();
        }
    }
    
    public static Device getDevice(String partName){
        return getDevice(PartNameTools.getPart(partName));
    }

    /**
     * Sets the default package to use for accessing package pin information, bank ID, etc.
     * 
     * @param defaultPackageString The package string (e.g. ffve1517) to use as default.  
     * @return The package object that was found and set if applicable.  Returns null otherwise.
     */
    public Package setActivePackage(String defaultPackageString){
        activePackage = packagesByName.get(defaultPackageString);
        return activePackage;
    }

    public Package getActivePackage() {
        return activePackage;
    }
    
    /**
     * Find a package by name, will return null if doesn't exist.  This does not
     * set the active package.  For that @link {@link #setActivePackage(String)} 
     * @param packageName The package name to find.
     * @return The package instance for the device or null if it doesn't exist.
     */
    public Package getPackage(String packageName) {
        return packagesByName.get(packageName);
    }

    /**
     * Gets all the package names this device has.
     * @return The collection containing all the packages.
     */
    public Set<String> getPackages() {
        return packagesByName.keySet();
    }

    /**
     * Instantiates a two dimensional array according to the rows and columns
     * specified on the part.
     */
    private void initTileGrid(){
        tiles = new Tile[rows][columns];
        for(int y = 0; y < rows; y++){
            for(int x = 0; x < columns; x++){
                tiles[y][x] = new Tile();
                tiles[y][x].setColumn(x);
                tiles[y][x].setRow(y);
            }
        }
    }
    
    /**
     * Gets the tile at the specified row and column coordinates.
     * @param row The row to lookup
     * @param col The column to lookup
     * @return The tile at the queried coordinates or null if out of range.
     */
    public Tile getTile(int row, int col){
        // Out-of-range coordinates return null instead of throwing.
        if(row < 0 || col < 0 || row > rows-1 || col > columns-1) return null;
        return tiles[row][col];
    }

    /**
     * Gets the tile with the given name.
     * @param name Name to query.
     * @return The corresponding tile or null if not found.
     */
    public Tile getTile(String name) {
        return tilesByName.get(name);
    }

    /**
     * Gets the tile at the specified 1 dimensional  array index.
     * @param index Index according to row major ordering.
     * @return The corresponding tile.
     */
    public Tile getTile(int index){
        // Row-major index: with 100 columns, index 250 maps to row 2, column 50. Indices outside
        // the grid return null.
        return getTile(index / columns, index % columns);
    }

    public Tile getArbitraryTileOfType(final TileTypeEnum tte) {
        if(arbitraryTileByType == null) {
            arbitraryTileByType = new HashMap<>();
        }

        // The lookup result is cached, including a null when no tile has the type, so the grid is
        // scanned at most once per type.
        return arbitraryTileByType.computeIfAbsent(tte, (t) -> {
            for(Tile[] row : tiles) {
                for(Tile tile : row) {
                    if(tile.getTileTypeEnum() == tte) {
                        return tile;
                    }
                }
            }

            return null;
        });
    }
    
    private void buildNameRootGrid(){
        Map<String,Integer> xbounds = new HashMap<>();
        Map<String,Integer> ybounds = new HashMap<>();
        for(Tile t : getAllTiles()){
            // Aliased name roots such as the B and T variants share one grid, so each grid is
            // sized by the maximum coordinates over all of its aliases.
            String nameRoot = nameRootAliases.getOrDefault(t.getNameRoot(),t.getNameRoot());
            Integer xmax = xbounds.get(nameRoot);
            if(xmax == null || xmax < t.getTileXCoordinate()){
                xbounds.put(nameRoot, t.getTileXCoordinate());
            }
            Integer ymax = ybounds.get(nameRoot);
            if(ymax == null || ymax < t.getTileYCoordinate()){
                ybounds.put(nameRoot, t.getTileYCoordinate());
            }
        }
        tilesByNameRoot = new HashMap<>();
        for(String nameRoot : xbounds.keySet()){
            int xmax = xbounds.get(nameRoot);
            int ymax = ybounds.get(nameRoot);
            // Grids are sized to the maximum coordinate plus one, so coordinates are treated as
            // 0-based, e.g. a largest X of 7 gives 8 columns.
            tilesByNameRoot.put(nameRoot, new Tile[ymax+1][xmax+1]);
        }
        // Each alias key points at the same array as its shared root, so the fill below works
        // under either name.
        nameRootAliases.forEach((k, v) -> tilesByNameRoot.put(k, tilesByNameRoot.get(v)));
        for(Tile t : getAllTiles()){
            tilesByNameRoot.get(t.getNameRoot())[t.getTileYCoordinate()][t.getTileXCoordinate()] = t;
        }
    }
    
    private Map<String,Tile[][]> tilesByNameRoot;
    
    public Tile getTile(String nameRoot, int x, int y){
        if(tilesByNameRoot == null){
            buildNameRootGrid();
        }
        Tile[][] tiles = tilesByNameRoot.get(nameRoot);
        // Unknown roots and coordinates outside that root's grid return null.
        if(tiles == null || x<0 || y<0 || y>=tiles.length || x >= tiles[y].length) {
            return null;
        }
        return tiles[y][x];
    }
    
    public Tile[][] getTilesByNameRoot(String nameRoot){
        if(tilesByNameRoot == null) buildNameRootGrid();
        return tilesByNameRoot.get(nameRoot);
    }

    /**
     * Gets the site instance in the device with the given name.
     * @param name The name to query.
     * @return The corresponding site or null if not found.
     */
    public Site getSite(String name) {
        return sitesByName.get(name);
    }
    
    /**
     * Gets the row count of this device specified on the FPGA part. 
     * @return The number of rows for this device.
     */
    public int getRows() {
        return rows;
    }
    
    /**
     * Gets the column count of this device specified on the FPGA part.
     * @return The number of columns for this device.
     */
    public int getColumns() {
        return columns;
    }
    
    /**
     * The two dimensional array of tiles.
     * @return The two dimensional array of tiles according to their specified rows and columns.
     */
    public Tile[][] getTiles(){
        return tiles;
    }
    
    /**
     * Gets the short string representation of the Vivado part name for this device.
     * @return The short part name (e.g. xcvu3p-ffvc1517).
     */
    public String getDeviceName(){
        return deviceName;
    }

    /**
     * Gets the device name of the part.
     * @return The device name of the part.
     */
    public String getName() {
        return deviceName;
    }

    public String toString() {
        return getName();
    }
    
    /**
     * Returns the FPGA {@link FamilyType} enum for this device or part
     * @return A FPGA family type enum for this device.
     */
    public FamilyType getFamilyType(){
        return PartNameTools.getPart(deviceName).getFamily();
    }

    /**
     * Gets the architecture {@link FamilyType} enum for this device or part
     * @return A FPGA family type enum for this device.
     */
    public FamilyType getArchitecture() {
        return PartNameTools.getPart(deviceName).getArchitecture();
    }

    /**
     * Gets the series that this part belongs to.
     * @return The series that this part belongs to.
     */
    public Series getSeries(){
        return PartNameTools.getSeriesFromFamilyType(getFamilyType());
    }

    /**
     * Retrieves the {@link SiteTypeData} object from the device for the specified {@link SiteTypeEnum}.
     * @param name Enum of the requested site type data.
     * @return The corresponding site type object, or null if the enum passed does not have a counterpart.
     */
    public final SiteTypeData getSiteType(SiteTypeEnum name){
        return siteTypeMap.get(name);
    }

    /**
     * Retrieves the cached array of tile type data objects.
     * @return The array of tile type data objects for the device.
     */
    public final TileTypeData[] getTileTypes() {
        return tileTypes;
    }

    public Site[] getAllCompatibleSites(SiteTypeEnum type){
        int numSites = 0;
        ArrayList<Site[]> siteLists = new ArrayList<>();
        Site[] sites;
        sites = getAllSitesOfType(type);
        if(sites != null) {
            numSites += sites.length;
            siteLists.add(sites);
        }
        FamilyType arch = getArchitecture();
        // Aliases are looked up per architecture, so which sites count as compatible depends on
        // the family of this device.
        SiteTypeEnum[] aliases = Site.siteTypeAliases[arch.ordinal()].get(type);
        if(aliases != null) {
            for(SiteTypeEnum alias : aliases) {
                sites = getAllSitesOfType(alias);
                if(sites != null) {
                    numSites += sites.length;
                    siteLists.add(sites);                    
                }
            }
        }
        
        // Because getAllSitesOfType returns an empty array rather than null, this null result is
        // only reached when both lookups give null.
        if(siteLists.size() == 0) return null;
        int idx = 0;
        sites = new Site[numSites];
        for(Site[] sitesOfType : siteLists) {
            for(Site s : sitesOfType) {
                sites[idx++] = s;
            }
        }
        return sites;
    }

    /**
     * Gets an array of all sites of the provided {@link SiteTypeEnum}.
     * @param type The SiteTypeEnum requested.
     * @return An array of all corresponding sites of the SiteTypeEnum specified (empty if none).
     */
    public Site[] getAllSitesOfType(SiteTypeEnum type) {
        // Lazily build site collections for all types.
        if(sitesByTypeOrdinal == null) {
            ArrayList<ArrayList<Site>> sitesByType = new ArrayList<>(SiteTypeEnum.values().length);
            for(int i = 0; i < SiteTypeEnum.values().length; i++) sitesByType.add(new ArrayList<Site>());

            for(int y = 0; y < rows; y++){
                for(int x = 0; x < columns; x++){
                    Tile tile = this.tiles[y][x];
                    for(Site s : tile.getSites()) {
                        sitesByType.get(s.getSiteTypeEnum().ordinal()).add(s);
                    }
                }
            }

            // Types without sites are stored as null
            ArrayList<Site[]> arr = new ArrayList<>();
            for(ArrayList<Site> l:sitesByType){
                // Empty types are stored as null, and the caller sees EMPTY_SITES instead.
                if(l.size() == 0) arr.add(null);
                else arr.add(l.toArray(new Site[l.size()]));
            }

            sitesByTypeOrdinal = arr;
        }
        
        Site[] sites = sitesByTypeOrdinal.get(type.ordinal());
        return sites == null ? EMPTY_SITES : sites;
    }

    /**
     * Retrieves the {@link TileTypeData} object from the device for the specified {@link TileTypeEnum}.
     * @param name Enum of the requested tile type data.
     * @return The corresponding tile type object, or null if the enum passed does not have a counter part.
     */
    public final TileTypeData getTileType(TileTypeEnum name){
        return tileTypeMap.get(name);
    }

    /**
     * Retrieves the packed wire indices of the node with the given index.
     * @param uid The index of the node.
     * @return An array containing all the wire connections, null if doesn't exist.
     */
    public final int[] getWireNodeIndices(int uid){
        // Out-of-range node indices return null instead of throwing.
        return (uid >= 0 && uid < wireMap.getWireTable().length) ? wireMap.getTileWires(uid) : null;
    }

    /**
     * Gets the array of tile wire data.
     * @return The array of tile wire data.
     */
    protected final TileWireData[] getTileWireData() {
        return tileWireData;
    }
    
    /**
     * Gets the wire map for the device.
     * @return The wire map for the device.
     */
    protected final WireMap getWireMap(){
        return wireMap;
    }

    /**
     * Retrieves and caches an array of the site type data objects for the device.
     * @return An array of the site types for the device.
     */
    public final SiteTypeData[] getSiteTypes() {
        return siteTypes;
    }

    public Site getSiteFromPackagePin(String packagePin) {
        // This throws if no package matched in setActivePackage, because activePackage is then
        // null.
        return activePackage.getSiteFromPackagePin(packagePin);
    }

    public final boolean isFlagSet() {
        return flag;
    }

    /**
     * Initializes the tilesByName HashMap
     */
    private void buildTileNameLookup() {
        tilesByName = new HashMap<>();
        for(Tile[] row : tiles) {
            for(Tile t : row) {
                tilesByName.put(t.getName(), t);
            }
        }
    }


    /**
     * Gets the number of clock region rows that this device has.
     * @return The number of clock regions in the Y (vertical) direction.
     */
    public int getNumOfClockRegionRows() {
        return clockRegions.length;
    }
    
    /**
     * Gets the number of clock region columns that this device has.
     * @return The number of clock regions in the X (horizontal) direction.
     */
    public int getNumOfClockRegionsColumns() {
        return clockRegions[0].length;
    }
    
    /**
     * Gets a clock region from a given row and column
     * @param row Row index of the clock region
     * @param col Column index of the clock region.
     * @return The specified clock region or null if specified clock region doesn't exist.
     */
    public ClockRegion getClockRegion(int row, int col){
        // Negative or too-large coordinates return null; each row's own length is checked for the
        // column.
        if(row < 0 || col < 0 || clockRegions.length <= row) return null;
        if(clockRegions[row].length <= col) return null;
        return clockRegions[row][col];
    }

    /**
     * Find a clock region object instance by its name.
     * E.g. getClockRegion("X0Y2")
     * @param name Name of the clock region.
     * @return The instance of ClockRegion at the named coordinates.
     */
    public ClockRegion getClockRegion(String name) {
        // The name is split at the last X and Y, so for "X3Y2" the column is 3 and the row is 2. A
        // malformed name throws, and an out-of-range one throws instead of returning null.
        int m = name.lastIndexOf('X');
        int n = name.lastIndexOf('Y');
        int col = Integer.parseInt(name.substring(m+1,n));
        int row = Integer.parseInt(name.substring(n+1));
        return clockRegions[row][col];
    }

    /**
     * Gets a 2 dimensional array of the clock regions with indexing according to their
     * placement in the physical device.  The {{@link #getNumOfClockRegionRows()} and
     * {@link #getNumOfClockRegionsColumns()} methods can be used to get the total row and column
     * count respectively.
     * @return The two dimensional array of clock regions.
     */
    public ClockRegion[][] getClockRegions() {
        return clockRegions;
    }

    /**
     * Gets a clock region object instance from its full/absolute tile name.
     * @param primaryTileName The full/absolute tile name location that may exist in one of the clock regions tiles.
     * @return The clock region object instance that contains the provided tile.
     */
    public ClockRegion getClockRegionFromTile(String primaryTileName) {
        return getClockRegionFromTile(getTile(primaryTileName));
    }

    /**
     * Gets a clock region object instance from a tile contained within it.
     * @param tile The tile contained within one of the clock regions tiles.
     * @return The clock region object instance that contains the provided tile.
     */
    public ClockRegion getClockRegionFromTile(Tile tile){
        Integer index = tileClockRegionIndex.get(tile);
        if(index != null){
            // The stored index holds the row in bits 8-15 and the column in bits 0-7, e.g. 0x0104
            // is row 1, column 4.
            return getClockRegion((index >>> 8) & 0xFF, index & 0xFF);
        }
        // Tiles without a recorded index fall back to a name map built lazily from each clock
        // region's corner rectangle, inclusive on both ends.
        if(clockRegionByTileName == null) {
            clockRegionByTileName = new HashMap<>();
            for(ClockRegion[] row : getClockRegions()) {
                for(ClockRegion cr : row) {
                    Tile ul = cr.getUpperLeft();
                    Tile lr = cr.getLowerRight();
                    if(ul != null && lr != null) {
                        int x0 = ul.getColumn();
                        int x1 = lr.getColumn();
                        int y0 = ul.getRow();
                        int y1 = lr.getRow();
                        for(int x = x0; x <= x1; x++) {
                            for(int y = y0; y <= y1; y++) {
                                clockRegionByTileName.put(getTile(y,x).getName(), cr);
                            }
                        }
                    }                    
                }
            }
        }
        return clockRegionByTileName.get(tile.getName());
    }
    
    /**
     * Obtains the SLR count for this device.
     * @return The number of SLRs in the device.
     */
    public int getNumOfSLRs() {
        return slrs.length;
    }
    
    /**
     * Obtains an SLR object based on its index from the device.
     * @param index The index of the SLR of interest. 
     * @return The corresponding SLR.
     */
    public SLR getSLR(int index){
        return slrs[index];
    }
    
    /**
     * Gets all of the SLR objects in the array according to their index.
     * @return The array of SLR objects.
     */
    public SLR[] getSLRs(){
        return slrs;
    }

    public Node getNode(String name) {
        // The name is split at the first slash into a tile name and a wire name; a name with no
        // slash throws, and an unknown tile or wire returns null.
        int slash = name.indexOf('/');
        Tile tile = getTile(name.substring(0, slash));
        if(tile == null) return null;
        Integer wireIndex = tile.getWireIndex(name.substring(slash+1));
        if(wireIndex == null) return null;
        return Node.getNode(tile, wireIndex);
    }
    
    public Wire getWire(String name) {
        int slash = name.indexOf('/');
        Tile tile = getTile(name.substring(0, slash));
        if(tile == null) return null;
        Integer wireIndex = tile.getWireIndex(name.substring(slash+1));
        if(wireIndex == null) return null;
        return new Wire(tile, wireIndex);
    }
    
    /**
     * Obtains the attributed master SLR object for this device.
     * @return The attributed master SLR.
     */
    public SLR getMasterSLR(){
        return slrs[masterSlrIndex];
    }
    
    /**
     * Gets the SLR based on the bit stream configuration order.
     * @param order The queried order (0 based).
     * @return The SLR if exists, or null otherwise.
     */
    public SLR getSLRByConfigOrderIndex(int order){
        return slrByConfigIndex.get(order);
    }
    
    /**
     * Builds a PIP object for this device with the specified text input.
     * @param pip A String in the following format: <tileName>/<startWireName>.<endWireName>.
     * @return A PIP object for this device.
     */
    public PIP getPIP(String pip){
        return new PIP(pip, this);
    }

    public SitePin getSitePin(String sitePinName) {
        int slash = sitePinName.indexOf('/');
        Site site = getSite(sitePinName.substring(0, slash));
        if(site == null) return null;
        String pinName = sitePinName.substring(slash+1);
        // A pin that does not exist on the site gives null rather than a SitePin.
        if(site.getPinIndex(pinName) == -1) {
            return null;
        }
        return new SitePin(site, pinName);
    }

    public int getSiteTypeCount() {
        return siteTypes.length;
    }

    public int getTileTypeCount() {
        return tileTypes.length;
    }

    private boolean loadDevice(InputStream deviceFileAsStream) {
        try (Input dis = FileTools.getKryoInputStream(deviceFileAsStream)) {

            /* Check files are created with the same version tool */
            String inputDeviceFileVersion = dis.readString();
            // The first string in the stream is the file format version, and any mismatch stops
            // the load.
            if (!inputDeviceFileVersion.equals(DEVICE_FILE_VERSION)) {
                throw new RuntimeException(
                        "Error, the current version of RAPIDWRIGHT is not compatible with the device file(s) present on " +
                                "this installation.  This is likely due to a mismatch between RapidWright code and the API Library Jar." +
                                "  Please run 'gradlew update_jars' to get the latest RapidWright API Library jar.." + "\nCurrent RAPIDWRIGHT device file version: " +
                                DEVICE_FILE_VERSION + ", existing device file version: " + inputDeviceFileVersion + ".");
            }

            /* Short device name */
            String name = dis.readString();
            Part part = PartNameTools.getPart(name);
            // If the part lookup fails, the raw name from the file is kept as the device name.
            deviceName = part == null ? name : part.getDevice();

            /* Device dimensions */
            rows = dis.readInt();
            columns = dis.readInt();

            /* Device flag */
            flag = dis.readBoolean();

            /* Read in the wire map */
            wireMap = DeviceReader.readTileWireMap(dis);

            /* The tile wire name arrays for every type of tile */
            tileWireData = DeviceReader.readTileWireData(dis);

            /* Read in the list of site types */
            siteTypes = DeviceReader.readSiteTypes(dis);

            for(SiteTypeData std : siteTypes) {
                // Null entries and entries without an enum are skipped, so they cannot be looked
                // up by enum.
                if(std == null || std.getSiteType() == null ) continue;
                siteTypeMap.put(std.getSiteType(), std);
            }

            /* Read in the list of tile types */
            tileTypes = DeviceReader.readTileTypeData(dis, siteTypes);

            for(TileTypeData ttd: tileTypes) {
                tileTypeMap.put(ttd.getTileTypeEnum(),ttd);
            }

            /* Create the main grid for tiles and sites to reside */
            initTileGrid();

            /* Initialize the tile name lookup */
            tilesByName = new HashMap<>();
            
            /* Read and parse all of the tile strings */
            String[] tileStrings = FileTools.readStringArray(dis);
            
            /* Fill in all the tile information from compressed file */
            int wireCount = 0;
            // Stream order matters: every tile's header is read here before any site data, and the
            // site loop below must walk tiles in the same row-major order.
            for(Tile[] row : tiles){
                for(Tile t : row){                    
                    t.setDevice(this);
                    
                    /* Get tile type information */
                    int tileInfo = dis.readInt();
                    // The high bit of the type word marks that a tile type string index follows in
                    // the stream; without it the tile keeps whatever type data it already had.
                    if((tileInfo & 0x80000000) == 0x80000000){
                        TileTypeEnum type = TileTypeEnum.valueOf(tileStrings[dis.readInt()]);
                        t.setTileTypeData(tileTypeMap.get(type));
                    }
                    
                    /* Read the rest of the tile information */
                    int rowCol = dis.readInt();
                    Integer ccInfo = null;
                    // The high bit of the coordinates word marks that an extra clock region/SLR
                    // info word follows; it is cleared before the coordinates are used.
                    if((rowCol & 0x80000000) == 0x80000000){
                        rowCol &= 0x7FFFFFFF;
                        ccInfo = dis.readInt();
                    }
                    DeviceReader.loadTileInfo(tileInfo, t, tileStrings, rowCol);

                    // Index into tile names (Do it after setting tile type info so that name parsing can use)
                    tilesByName.put(t.getName(),t);
                    // Unique addresses are running wire totals in row-major order, e.g. tiles with
                    // 10 and 4 wires get addresses 0 and 10, and the next tile starts at 14.
                    t.setUniqueAddress(wireCount);
                    wireCount += t.getWireCount();
                    if(ccInfo != null) {
                        //Using flags in ccInfo to see if this tile has ccInfo
                        if((ccInfo & 0x40000000) == 0x40000000) {
                            // Store a map data from tile to the clock region index
                            // Extracting the clock region index from the exposed flags
                            int clock_region_index = ccInfo & 0xFFFF;
                            tileClockRegionIndex.put(t, clock_region_index);
                        }

                        // Bit 29 flags an SLR index stored in bits 16-23, e.g. 0x20010000 gives
                        // SLR 1.
                        if((ccInfo & 0x20000000) == 0x20000000) {
                            // Store a map data from tile to the SLR index
                            // Extracting the SLR index from the exposed flags
                            int slr_index = (ccInfo >>> 16) & 0xFF;
                            tileSlrIndex.put(t, slr_index);
                        }
                    }
                }
            }
            
            
            /* Iterate through all created tiles and read in the sites within */
            for(Tile[] row : tiles){
                for(Tile t : row){
                    // Create array of empty site objects to be filled out
                    int count = t.getTileTypeData().getSiteTypes().length;
                    if(count == 0) {
                        t.setSites(null);
                        continue;
                    }
                    Site[] sites = new Site[count];
                    for(int i = 0; i < count; i++){
                        Site s = new Site();
                        int nameCode = dis.readInt();
                        s.setSiteCode(nameCode);
                        // The low 28 bits of the name code are passed on as the name lookup; the
                        // full code is kept on the site.
                        s.setName(DeviceReader.formatTileName(tileStrings, nameCode & 0x0FFFFFFF, dis.readInt()));
                        s.setSiteTypeData(t.getTileTypeData().getSiteTypes()[i]);
                        s.setTile(t);
                        s.setIndexInTile(i);
                        s.flags = dis.readInt();
                        sites[i] = s;
                        sitesByName.put(sites[i].getName(), sites[i]);
                    }
                    t.setSites(sites);
                }
            }

            /* Read in the clock region data */
            int rows = dis.readInt();
            int cols = dis.readInt();
            clockRegions = new ClockRegion[rows][cols];
            for(int r=0; r < rows; r++){
                for(int c=0; c < cols; c++){
                    ClockRegion clockRegion = new ClockRegion();
                    // Corner tiles are stored as row-major indices; an out-of-range index yields a
                    // null corner.
                    Tile ul = getTile(dis.readInt());
                    Tile lr = getTile(dis.readInt());
                    clockRegion.setColumn(c);
                    clockRegion.setRow(r);
                    clockRegion.setName("X" + c + "Y" + r);
                    clockRegion.setUpperLeft(ul);
                    clockRegion.setLowerRight(lr);
                    clockRegions[r][c] = clockRegion;
                }
            }
            

            /* Read SLR data */
            int numberOfSLRs = dis.readInt();
            slrs = new SLR[numberOfSLRs];
            slrByConfigIndex = new HashMap<>();
            for(int i=0; i < numberOfSLRs; i++){
                SLR slr = new SLR();
                Tile ll = getTile(dis.readInt());
                Tile ur = getTile(dis.readInt());
                // The master flag is stored as an int where only 1 means master; if several SLRs
                // are flagged the last one wins, and if none is flagged masterSlrIndex stays 0.
                boolean isMaster = dis.readInt() == 1;
                int configOrderIndex = dis.readInt();
                slr.setIndex(i);
                slr.setMaster(isMaster);
                slr.setLowerLeft(ll);
                slr.setUpperRight(ur);
                slr.setConfigOrderIndex(configOrderIndex);
                slrs[i] = slr;
                if(isMaster) masterSlrIndex = i;
                slrByConfigIndex.put(configOrderIndex,slr);
            }
            
            /* Assign clock regions to their respective SLRs */
            Tile approximateCenter;
            for(ClockRegion[] crRows : clockRegions){
                for(ClockRegion cr : crRows){
                    approximateCenter = cr.getApproximateCenter();
                    // A clock region is assigned to the first SLR containing its approximate
                    // centre; regions without a centre get no SLR.
                    if(approximateCenter == null) continue;
                    for(SLR slr : slrs){
                        if(slr.containsTile(approximateCenter)){
                            cr.setSLR(slr);
                            slr.addClockRegion(cr);
                            break;
                        }
                    }
                }
            }
            
            /* Calculate the number of clock region rows/columns per SLR */
            for(SLR s : slrs){
                HashSet<Integer> rowSet = new HashSet<>();
                HashSet<Integer> colSet = new HashSet<>();
                for(ClockRegion cr : s.getClockRegions()){
                    rowSet.add(cr.getRow());
                    colSet.add(cr.getColumn());
                }
                s.setNumOfClockRegionColumns(colSet.size());
                s.setNumOfClockRegionRows(rowSet.size());
            }

            /* Load the packages */
            int numOfPackages = dis.readInt(); 
            for(int n=0; n < numOfPackages; n++){
                String packageName = dis.readString();
                int packageVersion = dis.readInt();
                Package p = new Package(this, packageName);
                p.setVersion(packageVersion);
                packagesByName.put(p.getName(), p);

                // Read string pool
                String[] pkgStrings = FileTools.readStringArray(dis);
                p.setStrings(pkgStrings);

                // Read the package pins
                int numOfPins = dis.readInt();
                
                for(int i=0; i < numOfPins; i++){
                    String pinName = dis.readString();
                    String siteName = dis.readString();
                    Site s;
                    // The site name "0" marks a pin with no site; in that case no BEL name is
                    // present in the stream, so the read order depends on this check.
                    if(siteName.equals("0")) {
                        s = null;
                    } else {
                        s = getSite(siteName);
                    }
                    BEL b = null;
                    if(s != null){
                        String belName = dis.readString();
                        b = s.getBEL(belName);
                    }
                    PackagePin pin = p.createPin(pinName, s, b, dis.readString());
                    pin.setSiteName(dis.readString());
                    pin.setBankName(dis.readString());
                    pin.setIndex(dis.readInt());
                    int vccAux = dis.readInt();
                    // -1 in the stream means the pin has no VCC index or group index, and the
                    // setter is skipped.
                    if(vccAux != -1) pin.setVccIndex(vccAux);
                    int groupIndex = dis.readInt();
                    if(groupIndex != -1) pin.setGroupIndex(groupIndex);
                }
                
                int numOfInvalidPins = dis.readInt();
                for(int i=0; i < numOfInvalidPins; i++) {
                    p.addInvalidPin(dis.readString());
                }
                
                int numOfBanks = dis.readInt();
                for(int i=0; i < numOfBanks; i++){
                    IOBank b = new IOBank();
                    b.setName(dis.readString());
                    b.setType(dis.readString());
                    b.setIndex(dis.readInt());
                    int numOfBankPins = dis.readInt();
                    for(int j=0; j < numOfBankPins; j++){
                        // Bank pins are looked up by name in pins already created above, so pins
                        // must be read before banks.
                        PackagePin pin = p.getPackagePin(dis.readString());
                        b.addPin(pin);
                    }
                    int numNotes = dis.readInt();
                    for(int j=0; j < numNotes; j++) {
                        b.addNote(dis.readString());
                    }
                    p.addBank(b);
                }
            }

            /* Construct the tilesByName map for fast tile name queries. */
            buildTileNameLookup();

            // Every failure is thrown as an exception, so this method never returns false.
            return true;
        }
    }

    /**
     * Gets a collection of all the tiles in the device.
     * @return A collection of all tiles in the device.
     */
    public Collection<Tile> getAllTiles() {
        return tilesByName.values();
    }

    public static String getDeviceVersion(Part part) {
        // Only the leading version string is read; the rest of the file is skipped.
        try (Input dis = FileTools.getKryoInputStream(openDeviceStream(part))) {
            return dis.readString();
        }
    }

    public static List<String> getAvailableDevices() {
        List<String> devices = new ArrayList<>();
        String devExt = "_db.dat";
        String rapidWrightPath = FileTools.getRapidWrightPath();
        String devDirPath = rapidWrightPath + File.separator + FileTools.getDeviceFolderResourceName();
        File devDir = new File(devDirPath);
        if(!devDir.exists()) {
            System.out.println("WARNING: Couldn't access device directory: " + devDirPath);
            return devices;
        }
        
        // Only subdirectories are scanned, and within each one only files ending with the database
        // suffix are listed.
        for(String f : devDir.list()) {
            File file = new File(devDir.getAbsolutePath()+File.separator+f);
            if(file.isFile()) {
                continue;
            }
            for(String p : file.list()) {
                if (!p.endsWith(devExt)) continue;
                devices.add(p.replace(devExt, ""));
            }
        }
        return devices;
    }

    public static void quietReflectiveAccessWarning() {
        // Hack to remove the warning message printed for using reflection
        try {
            // Errors from this reflective access are deliberately swallowed, so this call has no
            // effect where these internal classes are missing.
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field field = unsafeClass.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            Object unsafe = field.get(null);

            Class<?> loggerClass = Class.forName("jdk.internal.module.IllegalAccessLogger");
            Field loggerField = loggerClass.getDeclaredField("logger");
            Object offset = unsafeClass.getMethod("staticFieldOffset", Field.class).invoke(unsafe, loggerField);
            unsafeClass.getMethod("putObjectVolatile", Object.class, long.class, Object.class)
                    .invoke(unsafe, loggerClass, offset, null);
        } catch(Exception e) {
            // Best effort only; failures are ignored
        }
    }

    /**
     * Reads the wire node cache from the given file.
     * @param cacheFileName Path of the cache file.
     * @return True if the cache was read completely, false otherwise.
     */
    private boolean readWireNodeCache(String cacheFileName) {
        try {
            try (Input dis = FileTools.getKryoInputStream(cacheFileName)) {
                if (!DEVICE_CACHE_FILE_VERSION.equals(dis.readString())) {
                    return false;
                }
                int numOfTiles = dis.readInt();
                for (int i = 0; i < numOfTiles; i++) {
                    Tile tile = getTile(dis.readInt());
                    if (tile == null) {
                        // A tile index that does not resolve means the cache belongs to another
                        // layout; the partly filled cache is dropped so it can be rebuilt.
                        wireNodeCache.clear();
                        return false;
                    }
                    // Leading zero entries are not stored in the file
                    int start = dis.readInt();
                    int length = dis.readInt();
                    int end = start + length;
                    // The array is sized start+length so the leading zeros skipped by the writer
                    // come back as zero, e.g. start 3, length 2 gives five entries with indices
                    // 0-2 zero.
                    int[] nodeInfo = new int[start + length];
                    for (; start < end; start++) {
                        nodeInfo[start] = dis.readInt();
                    }
                    wireNodeCache.put(tile, nodeInfo);
                }
                return true;
            }
        } catch (KryoException e) {
            System.err.println("Regenerating corrupted cache file at " + cacheFileName + ": " + e.getMessage());
            wireNodeCache.clear();
            return false;
        }
    }

    /**
     * Writes the wire node cache to the given file.
     * @param cacheFileName Path of the cache file.
     */
    private void writeWireNodeCache(String cacheFileName) {
        try (Output out = FileTools.getKryoOutputStream(cacheFileName)) {
            out.writeString(DEVICE_CACHE_FILE_VERSION);
            // The count written here must equal the number of entries written below; both come
            // from the same map with no other writer while the lock is held.
            out.writeInt(wireNodeCache.size());
            for (Tile[] row : tiles) {
                for (Tile tile : row) {
                    int[] nodeInfo = wireNodeCache.get(tile);
                    if (nodeInfo == null) continue;
                    out.writeInt(tile.getTileIndex());
                    // Skip leading zero entries
                    int start = 0;
                    // Leading zero entries mean no node info and are not stored; readWireNodeCache
                    // restores them from the start offset.
                    while (start < nodeInfo.length && nodeInfo[start] == 0) {
                        start++;
                    }
                    out.writeInt(start);
                    out.writeInt(nodeInfo.length - start);
                    for (int i = start; i < nodeInfo.length; i++) {
                        out.writeInt(nodeInfo[i]);
                    }
                }
            }
        }
    }

    protected final Map<Tile, int[]> getWireNodeCache() {
        // The lock makes the load, build and write happen once, and hands out only a complete map.
        synchronized (wireNodeCacheLock) {
            if (wireNodeCache == null) {
                wireNodeCache = new HashMap<>();
                Part part = PartNameTools.getPart(deviceName);
                String cacheFileName = FileTools.getRapidWrightPath() + File.separator
                        + FileTools.getDeviceResourceCache(part);
                Path cachePath = Paths.get(cacheFileName);
                // The cache file is used only if it is newer than the device file and its version
                // matches; otherwise it is rebuilt and rewritten.
                if (Files.exists(cachePath) && FileTools.isFileNewer(cachePath,
                        Paths.get(FileTools.getRapidWrightPath() + File.separator
                        + FileTools.getDeviceResourceName(part))) && readWireNodeCache(cacheFileName)) {
                    return wireNodeCache;
                }
                if (!QUIET_MESSAGE) {
                    System.err.println("INFO: Building uncommon Wire->Node cache...\n      This might take a few seconds for large devices on the first call.  \n      It is generally triggered when getting the Node from an uncommon Wire object.  \n      To avoid printing this message, set Device.QUIET_MESSAGE=true or set the ENVIRONMENT variable RW_QUIET_MESSAGE=1.");
                }
                buildWireNodeCache();
                writeWireNodeCache(cacheFileName);
                if (!QUIET_MESSAGE) {
                    System.err.println("INFO: Finished building uncommon Wire->Node cache");
                }
            }
            return wireNodeCache;
        }
    }

    /**
     * Fills the wire node cache with the wires whose tile does not map them to a node.
     */
    private void buildWireNodeCache() {
        for (Tile tile : getAllTiles()) {
            TileWireData wireData = tile.getTileWireData();
            if (wireData == null) continue;
            for (int i = 0; i < tile.getWireCount(); i++) {
                int nodeIndex = wireData.getNodeIndex(i);
                int wireOffset = wireData.getWireOffset(i);
                // Only wires mapped to a real node (index above 0) seed the walk; the other wires
                // of that node are found through it.
                if (nodeIndex <= 0) continue;
                int[] nodeWires = wireMap.getTileWires(nodeIndex);
                Wire baseWire = wireMap.getWireFrom(tile, nodeWires, wireOffset);
                for (int j = 0; j < nodeWires.length; j++) {
                    Wire wire = wireMap.makeWire(baseWire.getTile(), nodeWires, j);
                    if (wire.getTile() == null || wire.getWireName() == null) continue;
                    TileWireData otherData = wire.getTile().getTileWireData();
                    // Wires their own tile already maps to a node are skipped, so the cache holds
                    // only the uncommon wires.
                    if (otherData != null && otherData.getNodeIndex(wire.getWireIndex()) > 0) continue;
                    int[] nodeInfo = wireNodeCache.get(wire.getTile());
                    if (nodeInfo == null) {
                        nodeInfo = new int[wire.getTile().getWireCount()];
                        wireNodeCache.put(wire.getTile(), nodeInfo);
                    }
                    // Node index in the upper bits, position within the node in the lower 11 bits
                    nodeInfo[wire.getWireIndex()] = nodeIndex << 11 | j;
                }
            }
        }
    }

    /**
     * Gets the SLR recorded for the given tile in the device file.
     * @param tile The tile to query.
     * @return The SLR of the tile, or null if none was recorded.
     */
    protected final SLR getSLRFromTile(Tile tile) {
        // Tiles without a recorded SLR give null rather than throwing.
        Integer index = tileSlrIndex.get(tile);
        if (index == null) {
            return null;
        }
        return getSLR(index);
    }

    /**
     * Per-device cache keyed by device name; soft references let the JVM reclaim whole devices
     * under memory pressure, so every read must check that the referent is still present.
     */
    private static final Map<String, Reference<Device>> DEVICE_CACHE = new HashMap<>();

}
