/*
 * Builds a Design from a design-exchange file that mixes space-separated text tokens with protobuf
 * messages and varint section markers. readDesignFile reads the text header and an offset/length
 * pair, seeks to that offset to read the name cache, and then returns to the earlier position. It
 * then reads placement, partition pins, pulsed latches (header version above 12) and, if the
 * header marks the design as routed, routing, all in that order. The name cache resolves numeric
 * ids to instance names, net names and catalog strings for every later section. Routing fills two
 * site-pin maps, which attachSitePins turns into SitePinInsts once all nets are read.
 */
package unnamed;

import com.ellarel.rapidwright.design.AltPinMapping;
import com.ellarel.rapidwright.design.Cell;
import com.ellarel.rapidwright.design.Design;
import com.ellarel.rapidwright.design.Net;
import com.ellarel.rapidwright.design.PartitionExtraPin;
import com.ellarel.rapidwright.design.PartitionInstPin;
import com.ellarel.rapidwright.design.PartitionPin;
import com.ellarel.rapidwright.design.PartitionTerminal;
import com.ellarel.rapidwright.design.PulsedLatchGroup;
import com.ellarel.rapidwright.design.PulsedLatchSite;
import com.ellarel.rapidwright.design.SerializationHeader;
import com.ellarel.rapidwright.design.SiteInst;
import com.ellarel.rapidwright.design.SitePinInst;
import com.ellarel.rapidwright.device.BEL;
import com.ellarel.rapidwright.device.Device;
import com.ellarel.rapidwright.device.EncodedWire;
import com.ellarel.rapidwright.device.Node;
import com.ellarel.rapidwright.device.PIP;
import com.ellarel.rapidwright.device.RouteNodeKind;
import com.ellarel.rapidwright.device.Site;
import com.ellarel.rapidwright.device.SitePIP;
import com.ellarel.rapidwright.device.SitePIPStatus;
import com.ellarel.rapidwright.device.SitePin;
import com.ellarel.rapidwright.device.SiteTypeData;
import com.ellarel.rapidwright.device.SiteTypeEnum;
import com.ellarel.rapidwright.device.Tile;
import com.ellarel.rapidwright.device.TileTypeData;
import com.ellarel.rapidwright.device.TileTypeEnum;
import com.ellarel.rapidwright.device.Wire;
import com.ellarel.rapidwright.router.RouteNode;
import com.ellarel.rapidwright.tests.CodePerfTracker;
import com.ellarel.rapidwright.util.FileTools;
import com.ellarel.rapidwright.util.MessageGenerator;
import com.ellarel.rapidwright.util.ParallelismTools;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.channels.FileChannel;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * An instance holds a token scratch buffer and two site-pin maps that readRoutedNet fills and
 * attachSitePins reads, so these methods share state through the object rather than through
 * parameters.
 */
public class XdefReader {

    /**
     * Scratch array for readToken, which peeks at the stream through it; its length matches the
     * mark limit used there.
     */
    private byte[] buffer;

    // Site pins found on routed nodes, matched to site instances after routing is read
    private Map<SitePin, Net> sitePinNets = new HashMap<>();
    /**
     * Filled only from general route nodes after the first node of a route whose site pin is an
     * input; the second loop of attachSitePins routes these pins into their site instances.
     * Because the map is keyed by SitePin, a later net for the same pin replaces the earlier one.
     */
    private Map<SitePin, Net> inputSitePinNets = new HashMap<>();

    /**
     * Allocates 32 bytes so a single read in readToken fills the whole window protected by
     * mark(32).
     */
    public XdefReader() {
        buffer = new byte[32];

    }

    // =================================================================================================================
    // Interaction Utilities
    // -----------------------------------------------------------------------------------------------------------------
    private static void expectValue(int actual, int expected) {
        // No recovery is attempted: any mismatch in a marker or magic value ends the whole read
        // with a RuntimeException.
        if (actual != expected) {
            throw new RuntimeException("ERROR Reading XDEF file, appears corrupt.");
        }
    }

    /**
     * Consumes one varint and checks it against a section marker, which leaves the stream at the
     * first byte of the section that follows.
     */
    private static void expectInt(ProtoReader protoReader, BufferedInputStream inputStream, int expected) {
        int actual = protoReader.readVarint(inputStream);
        expectValue(actual, expected);
    }

    /**
     * Reads the text header in a fixed field order in which every readInt and readString consumes
     * exactly one field, so the order of calls here must match the file byte for byte.
     */
    private SerializationHeader readXdefHeader(BufferedInputStream inputStream) {
        SerializationHeader retval = new SerializationHeader();

        // The first field is a length-prefixed string and is stored as the archive name.
        String headerName = readString(inputStream);

        retval.setArchiveName(headerName);
        retval.setArchiveVersion(readInt(inputStream));
        retval.setField3(readInt(inputStream));
        retval.setField4(readInt(inputStream));
        retval.setXdefVersion(readInt(inputStream));

        retval.setBanner(readString(inputStream));

        // Any nonzero value counts as routed; readDesignFile later uses this flag to decide
        // whether readRouting and attachSitePins run at all.
        int isRouted = readInt(inputStream);
        retval.setRouted(isRouted != 0);

        retval.setSiteTypeCount(readInt(inputStream));
        retval.setField9(readString(inputStream));
        retval.setDeviceName(readString(inputStream));

        retval.setPackageName(readString(inputStream));

        // Two values that are not used
        readInt(inputStream);
        readInt(inputStream);
        // This count sizes all four parallel arrays and their loop; a count of zero yields empty
        // arrays and no table entries are read.
        int stringCount = readInt(inputStream);
        retval.setTableSize(stringCount);

        // Three further integers are read only to move past them.
        for (int i=0; i < 3; i++) {
            readInt(inputStream);
        }

        int[] keys = new int[stringCount];
        int[] values = new int[stringCount];
        int[] sizes = new int[stringCount];
        String[] strings = new String[stringCount];

        // Each table entry holds four fields in the order key, value, size, string, so index i of
        // the four arrays describes the same site type.
        for (int i=0; i<stringCount; i++) {
            keys[i] = readInt(inputStream);
            values[i] = readInt(inputStream);
            sizes[i] = readInt(inputStream);
            strings[i] = readString(inputStream);
        }

        retval.setSiteTypeSecondaryPrimitives(keys);
        retval.setSiteTypeEntries(values);
        retval.setSiteTypeConfigStarts(sizes);
        retval.setSiteTypeNames(strings);

        // The timestamp token is parsed as an unsigned long, so values above Long.MAX_VALUE still
        // fit; a token that begins with '-' makes parseUnsignedLong throw NumberFormatException.
        String timestamp = readToken(inputStream);
        retval.setTimestamp(Long.parseUnsignedLong(timestamp));

        // Reads the final header integer, which leaves the stream at the protobuf part of the
        // file.
        retval.setLast(readInt(inputStream));

        return retval;
    }

    /**
     * Reads a length-prefixed string made of a decimal length token, one separator byte, and then
     * the text bytes. For example, for the bytes "5 hello", readInt returns 5, six bytes " hello"
     * are read, and the method returns "hello". The bytes are decoded with the platform default
     * charset.
     */
    private String readString(BufferedInputStream inputStream) {
        int stringLen = readInt(inputStream);
        // The extra slot holds the separator byte that readToken leaves unread after the length
        // digits; the returned String starts at offset 1 to drop it.
        byte[] stringBytes = new byte[stringLen+1]; // The first byte is skipped
    
        try {
            inputStream.read(stringBytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        return new String(stringBytes, 1, stringLen);
    }

    /**
     * Integer.parseInt throws NumberFormatException if the token is empty, which happens when the
     * next byte is neither a digit, a '-' nor a single leading space followed by one.
     */
    private int readInt(BufferedInputStream inputStream) {
        String stringtoken = readToken(inputStream);
        return Integer.parseInt(stringtoken);
    }

    /**
     * Peeks up to 32 bytes with mark, read and reset, scans the token, and then skips exactly the
     * bytes it used, so the stream stops on the first byte after the token. For example, for " -42
     * x", start and nBytes become 1, the scan stops at nBytes 4, four bytes are skipped, and the
     * method returns "-42". Only one leading space is skipped.
     */
    private String readToken(BufferedInputStream inputStream) {
        
        // The mark limit must cover the 32-byte read below, otherwise reset would no longer be
        // allowed to return to this point.
        inputStream.mark(32); // Peek at up to 32 bytes

        int nBytes = 0;
        int start = 0;
        try {
            inputStream.read(buffer);
            inputStream.reset();

            // A single leading space belongs to the token's width for skipping but not to the
            // returned text, which is why start and nBytes both begin at 1.
            if (buffer[0] == ' ') {
                start = 1; // Skip ' ' characters 
                nBytes = 1;
            }

            // A '-' is accepted anywhere in the run, not only in first position, so the run stops
            // only at the first byte that is neither a digit nor '-'.
            while (  ( ('0' <= buffer[nBytes]) && (buffer[nBytes] <= '9') ) || ( buffer[nBytes] == '-' ) ) {
                nBytes++;
            }
            // Skips the optional space and the digits but not the terminating byte, which becomes
            // the leading space of the next token or the separator that readString drops.
            inputStream.skip(nBytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // The returned text excludes the skipped leading space by starting at start and having
        // length nBytes - start.
        return new String(buffer, start, nBytes-start);
    }


    /**
     * Reads the magic bytes, then the text header, then a protobuf pair carrying the name cache
     * offset and the total length, and finally an optional flags message. A failed magic check or
     * an unsupported version throws before the rest of the file is touched.
     */
    private SerializationHeader readFileHeader(BufferedInputStream inputStream, ProtoReader protoReader) {
        SerializationHeader retval = null;
        String magicKey = "Ellarel_Design_Exchange_Format";
        // The comparison uses as many raw bytes as the key has characters, and the key is encoded
        // with the platform default charset by getBytes.
        byte[] inputBytes = new byte[magicKey.length()];
        try {
            inputStream.read(inputBytes);
            if(!Arrays.equals(inputBytes, magicKey.getBytes())) {
                // Prints both byte arrays before throwing, so a wrong file can be told apart from
                // a shifted stream when the error is reported.
                System.out.println(Arrays.toString(inputBytes) + " " + Arrays.toString(magicKey.getBytes()));
                throw new RuntimeException("ERROR: Couldn't read XDEF file!");
            }

            retval = readXdefHeader(inputStream);

            // Protobuf part of file
            FixedPairProto.FixedPair offsetAndLength = protoReader.readMessage(inputStream, FixedPairProto.FixedPair.getDefaultInstance());
            // The offset is an absolute file position; readDesignFile seeks the file channel to it
            // to read the name cache.
            retval.setNameCacheOffset(offsetAndLength.getNameCacheOffset());
            retval.setTotalLength(offsetAndLength.getTotalLength());

            // Versions 9 and lower are rejected, so versions 10 and 11 are read without a flags
            // section and versions 12 and higher read one.
            if (retval.getXdefVersion() <= 9) {
                throw new RuntimeException("ERROR: This version of XDEF is not supported!");
            }
            if (retval.getXdefVersion() > 11) {
                readFlagsSection(inputStream, protoReader, retval);
            }

        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return retval;
    }

    // =================================================================================================================
    // Section Utilities
    // -----------------------------------------------------------------------------------------------------------------

    protected static void readFlagsSection(BufferedInputStream inputStream, ProtoReader protoReader, SerializationHeader header) {
        // Any nonzero value in the message enables the flags in the header.
        FixedPairProto.EnableFlags enables = protoReader.readMessage(inputStream, FixedPairProto.EnableFlags.getDefaultInstance());
        boolean enableFlags = enables.getValue() != 0;
        header.setEnableFlags(enableFlags);
    }

    /**
     * Reads a netlist name cache laid out as a header with marker and version, a name list tagged
     * "netlist" with its entries, a reserved pointer table, and then two id tables for nets and
     * instances, in that fixed order. The results are stored in nameCache, with name lists sized
     * to the id tables and left null for later filling.
     */
    protected static void readNetlistNameCache(BufferedInputStream inputStream, ProtoReader protoReader, NetlistNameCache nameCache) {

        // Read marker and version
        NetlistCacheProto.NetlistNameCacheHeader cacheHeader = protoReader.readMessage(inputStream, NetlistCacheProto.NetlistNameCacheHeader.getDefaultInstance());
        // The marker must equal this fixed constant or the data is rejected as the wrong kind of
        // cache.
        if (cacheHeader.getMarker() != -1159790379) {
            throw new RuntimeException("ERROR: Incorrect file type, expecting New Netlist Name Cache.");
        }

        // Only versions 0 and 1 are accepted.
        if (cacheHeader.getVersion() > 1) {
            throw new RuntimeException("ERROR: New Netlist Name Cache version is newer than this reader supports.");
        }

        NetlistNameProto.NameListProto nameList = protoReader.readMessage(inputStream, NetlistNameProto.NameListProto.getDefaultInstance());
        // The name list must carry the label "netlist"; the label is compared as a UTF-8 string.
        if (!"netlist".equals(nameList.getWhat().toStringUtf8())) {
            throw new RuntimeException("ERROR: Could not read catalog netlist, found " + nameList.getWhat());
        }

        int nameCount = nameList.getSize();
        // The array has nameCount + 1 slots so that ids from 1 to nameCount fit. Entries are
        // stored by their own id, so their order in the stream does not matter, and an id above
        // nameCount throws ArrayIndexOutOfBoundsException.
        String[] nameStrings = new String[nameCount + 1];
        nameCache.setNameStrings(nameStrings);

        // Read in the stringList
        for (int i = 0; i < nameCount; i++) {
            NetlistNameProto.NameEntryProto nameEntry = protoReader.readMessage(inputStream, NetlistNameProto.NameEntryProto.getDefaultInstance());
            nameStrings[nameEntry.getId()] = nameEntry.getName().toStringUtf8();
        }

        // Reserved table
        NetlistCacheProto.ReservedTable reservedTable = protoReader.readMessage(inputStream, NetlistCacheProto.ReservedTable.getDefaultInstance());
        // The reserved table has its own marker, which is checked before any of its sizes are
        // trusted.
        if (reservedTable.getMarker() != -1161909474) {
            throw new RuntimeException(
                    "ERROR: Encountered corrupt data while reading reserved table in new netlist name cache.");
        }

        // sz is the maximum table size and also the number of extra slots that readInstanceNetIds
        // adds to each id array. actualSz is the number of entries that follow.
        int sz = reservedTable.getMaxSizeOfReservedPtrTable();
        int actualSz = reservedTable.getActualSizeOfReservedPtrTable();

        // A table with more than 10 entries is rejected before anything is allocated for it.
        if (actualSz > 10) {
            throw new RuntimeException("ERROR: Problem encountered while reading reserved table in new netlist name cache.");
        }
        
        Map<Integer, Integer> reservedTableMap = new HashMap<Integer, Integer>(actualSz);
        for (int i = 0; i < actualSz; i++) {
            NetlistCacheProto.ReservedTableEntry tblEntry = protoReader.readMessage(inputStream, NetlistCacheProto.ReservedTableEntry.getDefaultInstance());
            // Each fake pointer must be below both limits. For example, with sz 8 and actualSz 3,
            // pointers 0 to 2 pass and pointer 3 throws.
            if (! ( (tblEntry.getFakePtr() < sz) && (tblEntry.getFakePtr() < actualSz) ) ) {
                throw new RuntimeException("ERROR: Address out of range in reserved table entry of new netlist name cache");
            }
            // These asserts run only when the JVM has assertions enabled; otherwise the casts
            // below truncate silently.
            assert (tblEntry.getFakePtr() <= Integer.MAX_VALUE);
            assert (tblEntry.getNameRepoId() <= Integer.MAX_VALUE);
            reservedTableMap.put((int) tblEntry.getFakePtr(), (int) tblEntry.getNameRepoId());
        }

        // Net ids come before instance ids in the stream, so these two calls must stay in this
        // order.
        long[] netIds = readInstanceNetIds(protoReader, inputStream, sz);
        nameCache.setNetIds(netIds);
        long[] instIds = readInstanceNetIds(protoReader, inputStream, sz);
        nameCache.setInstIds(instIds);

        // The name lists are filled with nulls to the length of their id arrays so that names can
        // later be set by index.
        nameCache.setInstanceNames(new ArrayList<String>(Collections.nCopies(nameCache.getInstIds().length, null)));
        nameCache.setNetNames(new ArrayList<String>(Collections.nCopies(nameCache.getNetIds().length, null)));

        // Set up reserved table pointers
        for (Map.Entry<Integer, Integer> reservedEntry : reservedTableMap.entrySet()) {
            // Each reserved entry overwrites the instance id slot at its fake pointer with the
            // bare name repository id, without a parent id in the upper bits.
            nameCache.getInstIds()[reservedEntry.getKey()] = reservedEntry.getValue();
        }

    }

    /**
     * Reads one id table, checks its marker, and returns an array of count + sz slots in which
     * each record is stored at its cache id as the parent id shifted into the upper 32 bits OR the
     * name repository id. For example, parent 5 and name 7 give (5L << 32) | 7 = 21474836487.
     * Slots that no record writes stay 0.
     */
    private static long[] readInstanceNetIds(ProtoReader protoReader, BufferedInputStream inputStream, int sz) {
        NetlistCacheProto.NetListObject nameTable = protoReader.readMessage(inputStream, NetlistCacheProto.NetListObject.getDefaultInstance());
        if (nameTable.getMarker() != 307733198) {
            throw new RuntimeException("ERROR: Encountered corrupt data while reading instances/nets in new netlist name cache.");
        }

        long count = nameTable.getCount();
        assert (count < Integer.MAX_VALUE);

        // The sz extra slots allow cache ids up to count + sz - 1.
        long[] ret = new long[((int) count) + sz];

        for (long i = 0; i < count; i++) {
            NetlistCacheProto.NetlistNameData data = protoReader.readMessage(inputStream, NetlistCacheProto.NetlistNameData.getDefaultInstance());

            // Records with ids 1 through sz - 1 are skipped because those slots belong to the
            // reserved table; id 0 and ids from sz upward are stored.
            if (data.getNetlistCacheId() != 0 && data.getNetlistCacheId() < sz) {
                continue;
            }

            int tableId = (int) data.getNetlistCacheId();
            long parentCacheId = data.getNetlistCacheParentId();
            long nameRepoId = data.getNameRepoId();

            assert (tableId >= 0);
            assert (!(parentCacheId >= Integer.MAX_VALUE));
            assert (!(nameRepoId >= Integer.MAX_VALUE));

            // Parent id in the upper 32 bits, name id in the lower 32 bits
            ret[tableId] = (parentCacheId << 32) | nameRepoId;
        }
        return ret;
    }

    /**
     * Reads the net and instance name tables. A leading varint decides whether an extra name table
     * message comes first, and fixed markers separate the sections. Both lists are padded with
     * four extra null slots, and net ids 1 to 3 receive fixed names after reading.
     */
    protected static void readStringTables(BufferedInputStream inputStream, ProtoReader protoReader, NetlistNameCache nameCache) {
        int sType = protoReader.readVarint(inputStream);
        // With this type value, a NameTableProto and a marker follow; they are read and discarded.
        // With the other accepted value, neither is present, and any other value throws.
        if (sType == -559078878) {
            protoReader.readMessage(inputStream, NetlistNameProto.NameTableProto.getDefaultInstance());
            expectInt(protoReader, inputStream, -559035188);
        } else if (sType != -559043926) {
            throw new RuntimeException("ERROR: Corrupted file when reading XDEFCache Header");
        }

        // Net names
        int nameCount = protoReader.readVarint(inputStream);
        ArrayList<String> netNames = new ArrayList<String>();
        // The list is pre-filled with nameCount + 4 nulls so that set by id works; an id of
        // nameCount + 4 or above throws IndexOutOfBoundsException.
        netNames.addAll(Collections.nCopies(nameCount + 4, null));
        nameCache.setNetNames(netNames);

        for (int i = 0; i < nameCount; i++) {
            NetlistNameProto.NameIndexProto nameIndex = protoReader.readMessage(inputStream, NetlistNameProto.NameIndexProto.getDefaultInstance());
            netNames.set(nameIndex.getId(), nameIndex.getObjName().toStringUtf8());
        }

        // Special nets
        netNames.set(1, "GLOBAL_LOGIC0");
        // These fixed names are set after the loop, so they replace any names the file gave ids 1
        // to 3; slot 0 keeps whatever was read or stays null.
        netNames.set(2, "GLOBAL_LOGIC1");
        netNames.set(3, "GLOBAL_USEDNET");

        // A marker separates the net table from the instance table.
        expectInt(protoReader, inputStream, -559039557);

        // Instance name
        int instCount = protoReader.readVarint(inputStream);
        ArrayList<String> instNames = new ArrayList<String>();
        // Same padding of four slots as the net names, so instance ids up to instCount + 3 can be
        // stored.
        instNames.addAll(Collections.nCopies(instCount + 4, null));
        nameCache.setInstanceNames(instNames);

        for (int i = 0; i < instCount; i++) {
            NetlistNameProto.NameIndexProto nameIndex = protoReader.readMessage(inputStream, NetlistNameProto.NameIndexProto.getDefaultInstance());
            instNames.set(nameIndex.getId(), nameIndex.getObjName().toStringUtf8());
        }
    }

    /**
     * Reads one string array per StringCategory in the enum's declaration order, and each list's
     * label must name the category expected next. The Site category exists only from catalog
     * version 2. Arrays are indexed by entry id with one spare slot.
     */
    protected static void readDeviceCatalog(BufferedInputStream inputStream, ProtoReader protoReader, NetlistNameCache nameCache) {

        NetlistNameProto.DeviceCacheHeaderProto catMarker = protoReader.readMessage(inputStream, NetlistNameProto.DeviceCacheHeaderProto.getDefaultInstance());
        expectValue(catMarker.getMagicTag(), -559083247);

        Map<StringCategory, String[]> catalogMap = new EnumMap<StringCategory, String[]>(StringCategory.class);
        nameCache.setCatalog(catalogMap);

        for (StringCategory category : StringCategory.values()) {
            // For versions below 2, no list is read for Site and the catalog has no Site entry, so
            // a later lookup of that category returns null.
            if (category == StringCategory.Site) {
                if (catMarker.getVersion() < 2) {
                    continue;
                }
            }

            NetlistNameProto.NameListProto nlMarker = protoReader.readMessage(inputStream, NetlistNameProto.NameListProto.getDefaultInstance());
            // valueOf throws IllegalArgumentException if the label is not a StringCategory name,
            // so an unknown label fails here, before the order check.
            StringCategory nlMarkCategory = StringCategory.valueOf(nlMarker.getWhat().toStringUtf8());
            if (category != nlMarkCategory) {
                throw new RuntimeException("ERROR: Device catalog entries out of order");
            }

            int size = nlMarker.getSize();
            // size + 1 slots so that ids 1 to size fit; entries are stored by their own id.
            String[] nameArray = new String[size + 1];
            for (int i = 0; i < size; i++) {
                NetlistNameProto.NameEntryProto nameEntry = protoReader.readMessage(inputStream, NetlistNameProto.NameEntryProto.getDefaultInstance());
                nameArray[nameEntry.getId()] = nameEntry.getName().toStringUtf8();
            }
            catalogMap.put(nlMarkCategory, nameArray);
        }
    }

    /**
     * The string tables come before the device catalog in the name cache area, so these two calls
     * must stay in this order.
     */
    private static NetlistNameCache readNameCache(BufferedInputStream inputStream, ProtoReader protoReader) {
        NetlistNameCache nnc = new NetlistNameCache();
        readStringTables(inputStream, protoReader, nnc);
        readDeviceCatalog(inputStream, protoReader, nnc);
        return nnc;
    }

    /**
     * Reads every placed site in turn: its header, the cells on each BEL with their pin mappings,
     * site PIP states, site net pins and terminal cells. Fixed markers are checked between these
     * parts. For header version 2 and above, a list of locked blocks and a list of manual site
     * routes follow, each ended by a record with an empty site name.
     */
    protected static void readPlacement(BufferedInputStream inputStream, ProtoReader protoReader,
            NetlistNameCache nameCache, Design design) {
        Device device = design.getDevice();

        /*
         * SITE PLACEMENT
         */

        PlaceDbProto.DBHeaderProto headerProto = protoReader.readMessage(inputStream, PlaceDbProto.DBHeaderProto.getDefaultInstance());
        // The placement section begins with its own magic tag.
        expectValue(headerProto.getMagicTag(), -559087616);

        PlaceDbProto.SitesHeaderProto sitesHeader = protoReader.readMessage(inputStream, PlaceDbProto.SitesHeaderProto.getDefaultInstance());
        // The number of site records that follow; every record begins with a signature that is
        // checked.
        long numSites = sitesHeader.getNumSitesWritten();

        for (int siteIdx = 0; siteIdx < numSites; siteIdx++) {
            PlaceDbProto.SiteContentHeaderProto siteContentHeader = protoReader.readMessage(inputStream, PlaceDbProto.SiteContentHeaderProto.getDefaultInstance());

            int sigId = siteContentHeader.getSignature();
            expectValue(sigId,  -559074509);

            Site site = device.getSite(siteContentHeader.getSiteName().toStringUtf8());

            // The site type comes from the SiteType catalog; SiteTypeEnum.valueOf throws if the
            // name is not a known type.
            int siteTypeIndex = siteContentHeader.getSiteTypeCatId();
            String siteTypeName = nameCache.getCatalog().get(StringCategory.SiteType)[siteTypeIndex];
            SiteInst si = new SiteInst(site.getName(), design, SiteTypeEnum.valueOf(siteTypeName), site);

            SiteTypeData siteSpecificData = device.getSiteType(SiteTypeEnum.valueOf(siteTypeName));

            // Two varints are read only to keep the stream aligned with the marker that follows.
            protoReader.readVarint(inputStream);
            protoReader.readVarint(inputStream);

            expectInt(protoReader, inputStream, -559070140);

            // Number of BEL groups in this site; each group names an element and the cells placed
            // on it.
            long numberOfInstsPlaced = protoReader.readVarLong(inputStream);
            for (int instAtLoc=0; instAtLoc < numberOfInstsPlaced; instAtLoc++) {
               
                int elementIndex = protoReader.readVarint(inputStream);
                long numberOfInstAtBel = protoReader.readVarLong(inputStream);
                // More than one cell on a BEL only logs a warning; all the cells are still
                // created, and the cell variable ends up holding the last one.
                if (numberOfInstAtBel > 1) {
                    MessageGenerator.briefError("WARNING: Multiple cells placed on the same BEL.  This is not currently supported in RapidWright.");
                }

                expectInt(protoReader, inputStream, -559065771);

                String elementName = nameCache.getCatalog().get(StringCategory.Element)[elementIndex];
                BEL bel = siteSpecificData.getBel(elementName);

                Cell cell = null;

                // The cell variable keeps the last cell created here so that the pin mappings read
                // next attach to it.
                for (int cellIdx = 0; cellIdx < numberOfInstAtBel; cellIdx++) {
                    PlaceDbProto.SiteContentsInstProto sciProto = protoReader.readMessage(inputStream, PlaceDbProto.SiteContentsInstProto.getDefaultInstance());

                    int instNameId = sciProto.getInstNameId();
                    int libCellType = sciProto.getLibCellTypeCatId();
                    boolean isBELFixed = sciProto.getElementFixed();
                    boolean isSiteFixed = sciProto.getSiteFixed();

                    String name =  nameCache.getName(instNameId);
                    cell = new Cell(name, bel);
                    cell.setType(nameCache.getCatalog().get(StringCategory.LibCellType)[libCellType]);

                    cell.setBELFixed(isBELFixed);
                    cell.setSiteFixed(isSiteFixed);

                    si.addCell(cell);
                }
            
                expectInt(protoReader, inputStream, -559061402);

                // Pin mappings of the cells on this BEL
                int numPinsReadThisLoop = protoReader.readVarint(inputStream);



                // Each pin mapping names an element pin from the ElementPin catalog, followed by
                // its count of instance terminal records.
                for (int i=0; i < numPinsReadThisLoop; i++) {
                    int pinMapping = protoReader.readVarint(inputStream);
                    String pinMappingName = nameCache.getCatalog().get(StringCategory.ElementPin)[pinMapping];

                    long pinInstPairsReadLoopSize = protoReader.readVarLong(inputStream);
                    for (int j=0; j < pinInstPairsReadLoopSize; j++) {
                        PlaceDbProto.SiteContentsInstTermProto sciTermProto = protoReader.readMessage(inputStream, PlaceDbProto.SiteContentsInstTermProto.getDefaultInstance());

                        // Instance name ids below 4 are handled as a special case: the connection
                        // name comes from getAltName instead of from the terminal name in the
                        // record.
                        boolean specialCase = sciTermProto.getInstNameId() < 4;
                        
                        // When no cell was placed on this BEL, the first terminal record creates a
                        // route-through cell and puts it straight into the site's cell map under
                        // the BEL name, instead of going through addCell; later records reuse this
                        // cell.
                        if (cell == null) {
                            if (specialCase) {
                                MessageGenerator.briefError("ERROR: Unhandled special case");
                            }
                            String termName = nameCache.getName(sciTermProto.getInstNameId());
                            int libCellTypeCatId = sciTermProto.getLibCellTypeCatId();
                            String cellType = nameCache.getCatalog().get(StringCategory.LibCellType)[libCellTypeCatId];
                            cell = new Cell(termName, bel);
                            cell.setRoutethru(true); 
                            cell.setType(cellType);
                            cell.setSiteInst(si);
                            si.getCellMap().put(bel.getName(), cell);
                        }

                        // A pin is fixed only when the fixed field is present and true.
                        if ((sciTermProto.getFixedCount() > 0) && sciTermProto.getFixed()) {
                            cell.fixPin(pinMappingName);
                        }

                        boolean altConnection = false;
                        String connectionName = sciTermProto.getInstTermName().toStringUtf8();
                        if (specialCase) {
                            connectionName = nameCache.getAltName(sciTermProto.getInstNameId());
                        }

                        // If the element pin already has a logical mapping, the new connection is
                        // stored as an alternate mapping with its own cell name and type, so the
                        // first mapping keeps its place.
                        if (cell.getLogicalPinMapping(pinMappingName) != null) {
                            altConnection = true;
                        }

                        if (altConnection) {
                            AltPinMapping pinMapping_altLogicalName = new AltPinMapping();
                            pinMapping_altLogicalName.setLogicalName(connectionName);
                            pinMapping_altLogicalName.setAltCellName(nameCache.getName(sciTermProto.getInstNameId()));
                            pinMapping_altLogicalName.setAltCellType(nameCache.getCatalog().get(StringCategory.LibCellType)[sciTermProto.getLibCellTypeCatId()]);
                            cell.addAltPinMapping(pinMappingName, pinMapping_altLogicalName);
                        }
                        else {
                            cell.addPinMapping(pinMappingName, connectionName);
                        }
                    }
                }
            }

            // Two more varints are skipped before the site PIP marker.
            protoReader.readVarint(inputStream);
            protoReader.readVarint(inputStream);

            expectInt(protoReader, inputStream, -559057033);

            // Number of site PIP configuration records for this site.
            int siteCfgPipSize = protoReader.readVarint(inputStream);
            for (int i=0; i < siteCfgPipSize; i++) {

                PlaceDbProto.CfgPipProto cPipProto = protoReader.readMessage(inputStream, PlaceDbProto.CfgPipProto.getDefaultInstance());
                int siteCfgElement = cPipProto.getElementCatId();
                int siteCfgPin = cPipProto.getFromPinCatId();

                // The state is an index into SitePIPStatus.values. OFF entries are skipped, so
                // only site PIPs with another status are set on the site instance.
                SitePIPStatus sipps = SitePIPStatus.values[cPipProto.getState()];


                if (sipps != SitePIPStatus.OFF) {
                    String elementNamePSCP = nameCache.getCatalog().get(StringCategory.Element)[siteCfgElement];
                    String elementPinNamePSCP = nameCache.getCatalog().get(StringCategory.ElementPin)[siteCfgPin];
                    SitePIP sipp = si.getSitePIP(elementNamePSCP, elementPinNamePSCP);
                    si.setSitePIPStatus(sipps, sipp);
                }
            }

            expectInt(protoReader, inputStream, -559052664);
            // Each group names a site-type net from the SiteTypeNet catalog and lists ids resolved
            // through getAltName. Ids with no name are skipped, and the others bind the named net
            // to that site net.
            int siteNetCountReadLoopSize = protoReader.readVarint(inputStream);
            for (int i=0; i < siteNetCountReadLoopSize; i++) {
                int altNetType = protoReader.readVarint(inputStream);
                long sntStpReadLoopSize = protoReader.readVarLong(inputStream);
                for (int j=0; j < sntStpReadLoopSize; j++) {
                    int altInstPinNameId = protoReader.readVarint(inputStream);
                    String netName = nameCache.getAltName(altInstPinNameId);
                    if (netName != null) {
                        si.addPinNameForNet(design.getOrCreateNet(netName), nameCache.getCatalog().get(StringCategory.SiteTypeNet)[altNetType]);
                    }
                }
            }

            expectInt(protoReader, inputStream, -559048295);
            // Terminal records become cells of type "<PORT>"; the BEL stays null when the record
            // has no element id.
            long siteCellCount = protoReader.readVarLong(inputStream);
            for (int i=0; i < siteCellCount; i++) {
                PlaceDbProto.TerminalProto terminalProto = protoReader.readMessage(inputStream, PlaceDbProto.TerminalProto.getDefaultInstance());

                BEL terminalBel = null;
                if(terminalProto.hasElementCatId()) {
                    int terminalElementCatId = terminalProto.getElementCatId();
                    String terminalElementName = nameCache.getCatalog().get(StringCategory.Element)[terminalElementCatId];
                    terminalBel = siteSpecificData.getBel(terminalElementName);

                }
                String terminalName = terminalProto.getTerminalName().toStringUtf8();
                Cell terminalCell = new Cell(terminalName, terminalBel);
                terminalCell.setType("<PORT>");

                si.addCell(terminalCell);

                terminalCell.setBELFixed(terminalProto.getElementFixed());
                terminalCell.setSiteFixed(terminalProto.getSiteFixed());

            }
        }

        // Only header version 2 and above has the locked-block and manual-route lists.
        if (headerProto.getVersion() >= 2) {
            expectInt(protoReader, inputStream, -559030819);

            long instBlockCount = protoReader.readVarLong(inputStream);

            // The loop allows count + 1 reads because the list ends with a record whose site name
            // is empty. For example, with a count of 2, up to three records are read and the third
            // is expected to be that empty end record.
            for (int i=0; i < (instBlockCount + 1); i++) {
                PlaceDbProto.BlockLocProto locProto = protoReader.readMessage(inputStream, PlaceDbProto.BlockLocProto.getDefaultInstance());
                String siteName = locProto.getSiteName().toStringUtf8();

                if (siteName.length() == 0) {
                    break;
                }

                Site lockedSite = device.getSite(siteName);
                SiteTypeEnum originElementType = null;
                String belName = null;
                BEL loc = null;

                // Records with a null element leave the site type, BEL name and BEL all null.
                if (!locProto.getNullElement()) {
                    String siteTypeLocked = nameCache.getCatalog().get(StringCategory.SiteType)[locProto.getSiteTypeCatId()];
                    originElementType = SiteTypeEnum.valueOf(siteTypeLocked);
                    belName = nameCache.getCatalog().get(StringCategory.Element)[locProto.getElementCatId()];
                    SiteTypeData std = device.getSiteType(originElementType);
                    loc = std.getBel(belName);
                }

                // An existing site instance is reused; otherwise a new one is made with the locked
                // site type, which is null for null-element records.
                SiteInst si2 = design.getSiteInstFromSite(lockedSite);
                if (si2 == null) {
                    si2 = new SiteInst(siteName, design, originElementType, design.getDevice().getSite(siteName));
                }

                si2.setSiteLocked(locProto.getSiteFixed());
                // A placeholder "<LOCKED>" cell is created only when the site instance has no cell
                // under this BEL name; an existing cell is just marked locked.
                Cell c = si2.getCell(belName);
                if(c == null) {
                    c = new Cell("<LOCKED>", loc);
                    c.setBELFixed(locProto.getElementFixed());
                    c.setNullBEL(locProto.getNullElement());
                    si2.addCell(c);
                }

                c.setLocked(true);
                // The alternate blocked site type is recorded only when the locked type is known
                // and differs from the type of the site instance.
                if ((si2.getSiteTypeEnum() != originElementType) && (originElementType != null)) {
                    c.setAltBlockedSiteType(originElementType);
                }


            }

            expectInt(protoReader, inputStream, -559026450);

            long manualSiteRouteCount = protoReader.readVarLong(inputStream);
            // Manual site routes use the same count + 1 pattern, ending at the first record with
            // an empty site name.
            for (int i=0; i < (manualSiteRouteCount + 1); i++) {

                PlaceDbProto.ManualSiteRouteProto msrProto = protoReader.readMessage(inputStream, PlaceDbProto.ManualSiteRouteProto.getDefaultInstance());
                int siteNameLength = msrProto.getSiteName().size();
                if (siteNameLength == 0) {

                    break;
                }
                design.addManualSiteRoute(msrProto.getSiteName().toStringUtf8());
            }
        }
    }

    /**
     * Reads a config message, then partition pin instructions until a NoMoreData record, and then
     * further sections that depend on the config version: instance names from version 2, instance
     * pins from 4, extra pins from 5 and terminals from 6. Each list is built only if it has at
     * least one record, and the resulting list, which may be null, is stored on the design.
     */
    protected static void readPartitionPins(BufferedInputStream inputStream, ProtoReader protoReader, Design design, NetlistNameCache nameCache) {

        FixedPairProto.Config config = protoReader.readMessage(inputStream, FixedPairProto.Config.getDefaultInstance());
        expectValue(config.getMagic(), -559035188);

        design.getSerializationHeader().setPartitionVersion(config.getVersion());
        design.getSerializationHeader().setPartitionMagic(config.getMagic());

        List<PartitionPin> ppList = null;
        FixedPairProto.Instruction instr = null;


        // Each iteration reads one message and tests its kind; the NoMoreData record that ends the
        // loop is consumed as well.
        while( (instr = protoReader.readMessage(inputStream, FixedPairProto.Instruction.getDefaultInstance())).getKind() != FixedPairProto.Instruction.TerminationKind.NoMoreData) {
            // The list is created on the first real record, so a section with no records passes
            // null to setPartitionPins.
            if (ppList == null) {
                ppList = new ArrayList<PartitionPin>();
            }

            String tileStr = null;
            Tile pinTile = null;
            // Tile and wire ids are 1-based and 0 means absent. For example, tile id 5 reads entry
            // 4 of the Tile catalog.
            if (instr.getTile() != 0) {
                tileStr = nameCache.getCatalog().get(StringCategory.Tile)[instr.getTile()-1];
                pinTile = design.getDevice().getTile(tileStr);
            }

            // The wire stays -1 when it is absent, when the tile is absent or unknown, or when the
            // catalog entry is null.
            int wire = -1;
            String wireStr = null;
            if (instr.getWire() != 0) {
                if (pinTile != null) {
                    wireStr = nameCache.getCatalog().get(StringCategory.Wire)[instr.getWire()-1];
                    if (wireStr != null) {
                        wire = pinTile.getWireIndex(wireStr);
                    }
                }

            }
            
            boolean fixed = instr.getFixed();
            boolean wireFixed = instr.getWireFixed();
            // Tile, wire and the two fixed flags are common to every kind; the kind-specific names
            // are set below.
            PartitionPin pp = new PartitionPin(pinTile, wire, fixed, wireFixed);

            if(instr.getKind() == FixedPairProto.Instruction.TerminationKind.InstTerm) {
                String instName = nameCache.getName(instr.getInstance());
                String libCell = nameCache.getCatalog().get(StringCategory.LibCellType)[instr.getCellType()];
                String instPin = instr.getInstancePin().toStringUtf8();
                pp.setInstanceName(instName);
                pp.setLibCellName(libCell);
                pp.setTerminalName(instPin);
            }
            else if (instr.getKind() == FixedPairProto.Instruction.TerminationKind.Terminal) {
                String name = instr.getPortName().toStringUtf8();
                pp.setTerminalName(name);
            }
            else {
                throw new RuntimeException("ERROR: Unrecognized PPType " + instr.getKind() + " while parsing partition pins in XDEF.");
            }
            ppList.add(pp);
        }
        design.setPartitionPins(ppList);

        // Version 2 repeats a whole Config message whose magic field is the marker, while version
        // 3 and later use a bare varint marker. In version 2 config is replaced, but the later
        // version checks still read the same version value.
        if (config.getVersion() >= 2) {
            if (config.getVersion() >= 3) {
                expectInt(protoReader, inputStream, -559030819);
            }
            else {
                config = protoReader.readMessage(inputStream, FixedPairProto.Config.getDefaultInstance());
                expectValue(config.getMagic(), -559030819);
            }

            FixedPairProto.Container pinNameContainer = protoReader.readMessage(inputStream, FixedPairProto.Container.getDefaultInstance());
            
            // An empty container leaves the partition instance names unset on the design.
            if(!pinNameContainer.getEmpty()) {
                ArrayList<String> pinNames = new ArrayList<String>(pinNameContainer.getItemsCount());
                for(FixedPairProto.Container.Item i : pinNameContainer.getItemsList()) {
                    pinNames.add(i.getName().toStringUtf8());
                }
                design.setPartitionInstNames(pinNames);
            }
            
            
        }

        // Version 4 and above add instance pins, each with an instance name, a pin name, a
        // LibCellType entry and a fixed flag.
        if (config.getVersion() >= 4) {
            expectInt(protoReader, inputStream, -559026450);
            ArrayList<PartitionInstPin> groups = null;
            FixedPairProto.Item item = null;
            while((item = protoReader.readMessage(inputStream, FixedPairProto.Item.getDefaultInstance())).getKind() != FixedPairProto.Item.Kind.NoMoreData) {
                if (groups == null) {
                    groups = new ArrayList<PartitionInstPin>();
                }

                PartitionInstPin pg = new PartitionInstPin();
                String instName = nameCache.getName(item.getInstance());
                pg.setInstanceName(instName);
                pg.setName(item.getName().toStringUtf8());

                int cellTypeIndex = item.getCellType();
                String ctiStr = nameCache.getCatalog().get(StringCategory.LibCellType)[cellTypeIndex];
                pg.setCellType(ctiStr);

                pg.setFixed(item.getFixed());

                groups.add(pg);
            }
            design.setPartitionInstPins(groups);
        }

        // Version 5 and above add extra pins, with the same fields as instance pins, read until
        // their own NoMoreData record.
        if (config.getVersion() >= 5) {
            expectInt(protoReader, inputStream, -559022081);
            ArrayList<PartitionExtraPin> extraPins = null;

            FixedPairProto.Instruction2 ppInst = null;
            while((ppInst = protoReader.readMessage(inputStream, FixedPairProto.Instruction2.getDefaultInstance())).getTermination() != FixedPairProto.Instruction2.Termination.NoMoreData) {
                if (extraPins == null) {
                    extraPins = new ArrayList<PartitionExtraPin>();
                }    

                PartitionExtraPin ep = new PartitionExtraPin();

                String instName = nameCache.getName(ppInst.getInstance());
                ep.setInstanceName(instName);

                ep.setName(ppInst.getName().toStringUtf8());

                int cellTypeIndex = ppInst.getCellType();
                String lct = nameCache.getCatalog().get(StringCategory.LibCellType)[cellTypeIndex];
                ep.setCellType(lct);

                ep.setFixed(ppInst.getFixed());
                extraPins.add(ep);
            }
            design.setPartitionExtraPins(extraPins);
        }

        // Version 6 and above add terminal records that also carry extra and value strings.
        if (config.getVersion() >= 6) {
            expectInt(protoReader, inputStream, -559039557);

            ArrayList<PartitionTerminal> extraRecords = null;
            FixedPairProto.Record rec = null;

            while((rec = protoReader.readMessage(inputStream, FixedPairProto.Record.getDefaultInstance())).getEvent() != FixedPairProto.Record.Event.NoMoreData) {
                if (extraRecords == null) {
                    extraRecords = new ArrayList<PartitionTerminal>();
                }

                PartitionTerminal er = new PartitionTerminal();
                er.setExtra(rec.getExtra().toStringUtf8());
                er.setValue(rec.getValue().toStringUtf8());

                String instName = nameCache.getName(rec.getInstance());
                er.setInstanceName(instName);
                er.setName(rec.getName().toStringUtf8());

                int cellTypeIndex = rec.getCellType();
                String lctStr = nameCache.getCatalog().get(StringCategory.LibCellType)[cellTypeIndex];
                er.setCellType(lctStr);

                extraRecords.add(er);

            }
            design.setPartitionTerminals(extraRecords);
        }

    }

    /**
     * Reads a settings message with a group count and then, for each group, a dimensions message
     * followed by its site and BEL pairs. The groups are stored in a TreeMap that maps each group
     * to its list of latch sites. Unknown tiles, sites or BELs are logged and skipped without
     * losing stream alignment.
     */
    protected static void readPulsedLatches(BufferedInputStream inputStream, ProtoReader protoReader, Design design, NetlistNameCache nameCache) {

        FixedPairProto.Settings settings = protoReader.readMessage(inputStream, FixedPairProto.Settings.getDefaultInstance());
        int sz = settings.getLatchCount();
        // The magic is checked only when the message carries one.
        if (settings.hasMagic()) {
            expectValue(settings.getMagic(), -559026450);
        }
        // With zero groups the method returns before creating the map, so the design's pulsed
        // latches are not set.
        if(sz == 0) {
            return;
        }
        TreeMap<PulsedLatchGroup, List<PulsedLatchSite>> pulsedLatchMap = new TreeMap<PulsedLatchGroup, List<PulsedLatchSite>>();
        design.setPulsedLatches(pulsedLatchMap);

        for(int i=0; i < sz; i++) {
            FixedPairProto.Dimensions dim = protoReader.readMessage(inputStream, FixedPairProto.Dimensions.getDefaultInstance());
            int tile = dim.getTile();

            int length = dim.getSiteCount();

            PulsedLatchGroup pl = new PulsedLatchGroup();
            pl.setIndex(dim.getIndex());
            

            // Tile ids are 1-based and 0 means no tile.
            if(tile != 0) {
                String tileName = nameCache.getCatalog().get(StringCategory.Tile)[tile-1];
                Tile t = design.getDevice().getTile(tileName);
                pl.setTile(t);
                // For an unknown tile, all of the group's pair messages are still read so the
                // stream stays aligned, and the group is left out of the map.
                if(t == null) {
                    MessageGenerator.briefError("Unrecognized tile " + tileName + " in pulsed latch protobuf, i=" + i);
                    // Read this entry to keep parsing on track and then move on
                    for(int j=0; j < length; j++) {
                        protoReader.readMessage(inputStream, FixedPairProto.Pair2.getDefaultInstance());
                    }
                    continue;
                }
            }
            
            // A group with no sites maps to null instead of an empty list.
            List<PulsedLatchSite> latchSites = length == 0 ? null : new ArrayList<PulsedLatchSite>(length);

            for(int j=0; j < length; j++) {
                FixedPairProto.Pair2 pair = protoReader.readMessage(inputStream, FixedPairProto.Pair2.getDefaultInstance());

                Site s = null;
                BEL bel = null;
                // Site ids are 1-based in the Site catalog. An unknown site logs an error and
                // drops only this pair, which has already been read.
                if (pair.getSite() != 0) {
                    String siteName = nameCache.getCatalog().get(StringCategory.Site)[pair.getSite()-1];
                    s = design.getDevice().getSite(siteName);
                    if (s == null) {
                        MessageGenerator.briefError("ERROR: Site" + siteName + " in pulsed latch could not be found in the device " + design.getDevice().getName());
                        continue;
                    }
                }
                // Element ids are 1-based; the BEL is looked up in the site's own site type, and a
                // missing BEL drops the pair.
                if (pair.getElement() != 0) {
                    String belName = nameCache.getCatalog().get(StringCategory.Element)[pair.getElement()-1];
                    Device dev = s.getTile().getDevice();
                    SiteTypeEnum ste = dev.getSiteType(s.getSiteTypeEnum()).getTypeEnum();
                    bel = dev.getSiteType(ste).getBel(belName);
                    if (bel == null) {
                        MessageGenerator.briefError("ERROR: Element" + belName + " in site " + s.getName() + ",  pulsed latch could not be found in the device " + design.getDevice().getName());
                        continue;
                    }
                }

                PulsedLatchSite ls = new PulsedLatchSite();
                ls.setSite(s);
                ls.setBEL(bel);

                latchSites.add(ls);
            }

            // put replaces any earlier entry that the TreeMap treats as equal to this group.
            pulsedLatchMap.put(pl, latchSites);
        }

    }

    /**
     * Reads the routing section: the version, a wire-name table per tile type, an end-of-header
     * marker, the routed nets and then the static nets. Versions above 4 use varints and protobuf
     * messages, while versions 3 and 4 use text tokens. The firstNet flag carries across both net
     * lists, so the extra fields of the first net are read only once.
     */
    protected final void readRouting(BufferedInputStream inputStream, ProtoReader protoReader,
            Design design, NetlistNameCache nameCache, int xdefVersion) {
        
        int version = 0;
        // readDesignFile passes 0, so the version is read from the stream; any nonzero argument is
        // used instead and no version is read.
        if (xdefVersion != 0) {
            version = xdefVersion;
        } 
        else {
            version = readInt(inputStream);
            if (version < 3) {
                MessageGenerator.briefError("ERROR: Unsupported routing version, design is unrouted.");
                return;
            }
            
        }
        
        boolean protoFormat = false;
        // Versions 3 and 4 stay in text-token form; 5 and above switch to protobuf and add varint
        // markers.
        if (version > 4) {
            protoFormat = true;
        }

        if (protoFormat) {
            expectInt(protoReader, inputStream, -559035188);
        }


        int wireSetCount = 0;
        if (protoFormat) {
            wireSetCount = protoReader.readVarint(inputStream);
        }
        else {
            wireSetCount = readInt(inputStream);
        }

        // One row per device tile type, indexed by type index; rows for types absent from the file
        // stay null.
        short[][] baseWires = new short[design.getDevice().getTileTypes().length][];


        // Read in wires from various tile types
        for (int i = 0; i < wireSetCount; i++) {

            if (protoFormat) {
                // Proto Format
                RoutingProto.WireSetProto wireSetProto = protoReader.readMessage(inputStream, RoutingProto.WireSetProto.getDefaultInstance());
                // TileTypeEnum.valueOf throws for an unknown name, so the null check covers only a
                // type that the device does not have.
                TileTypeData ttd = design.getDevice().getTileType(TileTypeEnum.valueOf(wireSetProto.getTileType().toStringUtf8()));
                if (ttd != null) {
                    int ttdIndex = ttd.getTypeIndex();
                    int tileWiresAssoc = wireSetProto.getWireCount();
                    baseWires[ttdIndex] = new short[tileWiresAssoc];
                    for (int j=0; j < tileWiresAssoc; j++) {
                        int nameId = wireSetProto.getWire(j);
                        // Wire ids in the Wire catalog are 1-based.
                        String name = nameCache.getCatalog().get(StringCategory.Wire)[nameId-1];
                        // When the file's wire name matches the device wire at the same position,
                        // the index is kept as is; otherwise the device index is looked up by
                        // name.
                        if (name.equals(ttd.getWireNames()[j])) {
                            baseWires[ttdIndex][j] = (short) j;
                        }
                        else {
                            if (ttd.getWireNames().length >= j) {
                                MessageGenerator.briefError("ERROR: Device wire set has changed, routing cannot be loaded.");
                                break;
                            }
                            baseWires[ttdIndex][j] = ttd.getWireIndexMap().get(name).shortValue();
                        }
                    }
                }
            }
            else {
                // Old Format
                TileTypeData ttd = design.getDevice().getTileType(TileTypeEnum.valueOf(readString(inputStream)));
                // Wire names are still read for tile types the device lacks, so the stream stays
                // aligned even though nothing is stored.
                int ttdIndex = 0;
                int tileWiresAssoc = readInt(inputStream);
                if (ttd != null) {
                    ttdIndex = ttd.getTypeIndex();
                    baseWires[ttdIndex] = new short[tileWiresAssoc];
                }
                for (int j=0; j < tileWiresAssoc; j++) {
                    String name = readString(inputStream);
                    if (ttd == null) {
                        continue;
                    }
                    if (name.equals(ttd.getWireNames()[j])) {
                        baseWires[ttdIndex][j] = (short) j;
                    }
                    else {
                        if (ttd.getWireNames().length >= j) {
                            MessageGenerator.briefError("ERROR: Device wire set has changed, routing cannot be loaded.");
                            break;
                        }
                        baseWires[ttdIndex][j] = ttd.getWireIndexMap().get(name).shortValue();
                    }
                }
            }

        }

        // Read in header end marker
        if (protoFormat) {
            // A marker in protobuf form, or the string "END_HEADER" in text form, ends the wire
            // tables.
            expectInt(protoReader, inputStream, -559030819);
        }
        else {
            String endStr = readString(inputStream);
            if(!endStr.equals("END_HEADER")) {
                throw new RuntimeException("ERROR: Problem reading XDEF routing header");
            }
        }

        int routedNetSz = 0;
        if (protoFormat) {
            routedNetSz = protoReader.readVarint(inputStream);
        }
        else {
            routedNetSz = readInt(inputStream);
        }

        boolean firstNet = true;
        // Protobuf nets use pipInfoType 1. In text form it is read from the preamble before the
        // first net list that is not empty.
        int pipInfoType = 1;
        if (routedNetSz > 0) {
            if (protoFormat) {
                for (int i=0; i < routedNetSz; i++) {
                    readRoutedNet(inputStream, firstNet, 1, design, protoReader, nameCache);
                    firstNet = false;
                }
            }
            else {
                // In text form, two integers come before the first routed net; the second is the
                // pipInfoType used for all later nets.
                readInt(inputStream);
                pipInfoType = readInt(inputStream);
                for (int i=0; i < routedNetSz; i++) {
                    readRoutedNet(inputStream, firstNet, pipInfoType, design, null, nameCache);
                    firstNet = false;
                }
            }
        }

        if (protoFormat) {
            expectInt(protoReader, inputStream, -559026450);
        }

        int staticNetCount;
        if (protoFormat) {
            staticNetCount = protoReader.readVarint(inputStream);
        }
        else {
            staticNetCount = readInt(inputStream);
        }

        if (protoFormat) {
            for (int i=0; i < staticNetCount; i++) {
                readRoutedNet(inputStream, firstNet, pipInfoType, design, protoReader, nameCache);
                firstNet = false;
            }
        }
        else {
            // If there were no routed nets, the same two-integer preamble comes before the static
            // nets instead.
            if ((routedNetSz == 0) && (staticNetCount > 0)) {
                readInt(inputStream);
                pipInfoType = readInt(inputStream);
            }

            for (int i=0; i < staticNetCount; i++) {
                readRoutedNet(inputStream, firstNet, pipInfoType, design, null, nameCache);
                firstNet = false;
            }

        }

    }

    /**
     * The five highest 16-bit codes mark special route nodes, and every other value counts as
     * GENERAL, where readRoutedNet uses it as a PIP ordinal. For example, 0xfffe gives GAP and 3
     * gives GENERAL.
     */
    public static RouteNodeKind specialWireKind(int typeCode) {
        RouteNodeKind retval = RouteNodeKind.GENERAL;

        switch (typeCode) {
            case 0xffff:
                retval = RouteNodeKind.NULL;
                break;
            case 0xfffe:
                retval = RouteNodeKind.GAP;
                break;
            case 0xfffd:
                retval = RouteNodeKind.LOGICAL_DRIVER;
                break;
            case 0xfffc:
                retval = RouteNodeKind.DELAY;
                break;
            case 0xfffb:
                retval = RouteNodeKind.STUB;
                break;
            default:
                retval = RouteNodeKind.GENERAL;
        }
        return retval;
    }

    /**
     * When a net with this name is read, readRoutedNet prints one line per node and records the
     * lines in pipDebugInfo; null turns this off. As a static field it applies to every instance.
     */
    public static String pendingName = null;
    /**
     * Maps a net name to a map from "tile/wire" to its formatted node line; it is created when the
     * first debugged node is read.
     */
    protected static TreeMap<String, TreeMap<String, String> > pipDebugInfo;

    /**
     * Reads one net's header and routes, decodes each node into a tile, wire, type code and flag
     * bits, and adds PIPs to the net. GENERAL nodes select a backward PIP by ordinal. STUB,
     * LOGICAL_DRIVER, NULL and some GAP kinds are queued in pendingPips and applied to the next
     * PIP, while GAP and NULL nodes with a tile can produce gap or null PIPs directly. DELAY marks
     * the last PIP added. Site pins of route starts go to sitePinNets, and later input pins go to
     * inputSitePinNets.
     */
    private Net readRoutedNet(BufferedInputStream inputStream, boolean firstNet, int pipInfoType, Design design, ProtoReader protoReader, NetlistNameCache nameCache) {

        int routeCount = 0;
        Net net = null;

        // The text-format net header is a name and then several integers; some appear only for the
        // first net or when pipInfoType is positive, and only the route count is kept.
        if (protoReader == null) {
            net = design.getOrCreateNet(readString(inputStream));

            if (pipInfoType > 0) {
                readInt(inputStream);
            }

            if (firstNet) {
                readInt(inputStream);
            }

            readInt(inputStream);

            if (firstNet) {
                readInt(inputStream);
                readInt(inputStream);
                readInt(inputStream);
            }

            routeCount = readInt(inputStream);

            readInt(inputStream);

            if (firstNet) {
                readInt(inputStream);
                readInt(inputStream);
            }
        }
        else {
            RoutingProto.ProxyNetProto proxyNetProto = protoReader.readMessage(inputStream, RoutingProto.ProxyNetProto.getDefaultInstance());
            String netName = null;

            // Without a global type, the type field is a name id resolved through getAltName; with
            // one, values 1 to 3 map to fixed net names and any other value throws.
            if(!proxyNetProto.hasGlobalType()) {
                netName = nameCache.getAltName(proxyNetProto.getType());
            }
            else {
                switch(proxyNetProto.getType()) {
                    case 1: // Logic 0
                        netName = "GLOBAL_LOGIC0";
                        break;
                    case 2: // Logic 1
                        netName = "GLOBAL_LOGIC1";
                        break;
                    case 3: // Dummy route
                        netName = "GLOBAL_DUMMY_ROUTE";
                        break;
                    default:
                        throw new RuntimeException("ERROR: Unhandled ProxyNet Type " + proxyNetProto.getType());
                }
            }
            net = design.getOrCreateNet(netName);

            // The route count is stored as a sized value whose width comes from getRouteCountSize.
            routeCount = protoReader.readSized(inputStream, proxyNetProto.getRouteCountSize()).getValue();

        }

        int nodeCount = 0;
        // With pendingName null, equals returns false and no debugging takes place.
        boolean debugThisWire =  net.getName().equals(pendingName);
        RouteNodeKind nodeType = RouteNodeKind.NULL;
        TreeMap<String, String> dbgTermToPipType = null;

        for (int i=0; i < routeCount; i++) {

            // versalFlag stays -1 in the protobuf path, so the separate-tile node layout is used
            // only in text form.
            int versalFlag = -1;
            if (protoReader == null) {
                nodeCount = readInt(inputStream);
                versalFlag = readInt(inputStream);

                // firstNet is this method's own copy, so clearing it here affects only the later
                // routes of this net; only the first route of the file's first net reads these two
                // extra integers.
                if(firstNet) {
                    readInt(inputStream);
                    readInt(inputStream);
                    firstNet = false;
                }
            }
            else {
                RoutingProto.RouteNodeCountProto routeNodeCountProto = protoReader.readMessage(inputStream, RoutingProto.RouteNodeCountProto.getDefaultInstance());
                nodeCount = routeNodeCountProto.getCount();
            }


            // The pending kinds, the captured start node and the logical-driver flags are reset
            // for each route.
            ArrayList<RouteNodeKind> pendingPips = new ArrayList<RouteNodeKind>();
            // Set when the first node of this route is a logical driver
            boolean startsWithLogicalDriver = false;
            Node node = null;
            // Logical driver flag carried over to the next gap PIP
            boolean pendingFlag = false;


            for (int j=0; j < nodeCount; j++) {

                boolean bit24Set = false;
                int wire1;
                int wire2 = 0;
                int tileId;
                int wireIndex;
                int typeInt;
                if (protoReader == null) {
                    wire1 = readInt(inputStream);
                    wire2 = readInt(inputStream);

                    // In the text form, versalFlag > 0 means the tile index is a separate token,
                    // the type is the low 16 bits of wire1 and bit 24 is the wide flag. Otherwise
                    // the tile id is the low 22 bits of wire1, the wire index is the high 16 bits
                    // of wire2 and the type is the low 16 bits of wire2. For example, wire1 0x123
                    // and wire2 0x00070002 give tile 291, wire 7 and type 2.
                    if (versalFlag > 0) {
                        // Tile index is given as a separate value
                        tileId = readInt(inputStream);
                        wireIndex = wire2;
                        typeInt = 0xffff & wire1;
                        bit24Set = ((wire1 >> 24) & 1) == 1;
                    }
                    else {
                        // Tile index is packed in the first word, wire index and type in the second
                        tileId = 0x3fffff & wire1;
                        wireIndex = (wire2 >>> 16) & 0xffff;
                        typeInt = 0xffff & wire2;
                    }
                }
                else {
                    RoutingProto.RouteNodeProto routeNodeProto = protoReader.readMessage(inputStream, RoutingProto.RouteNodeProto.getDefaultInstance());
                    tileId = routeNodeProto.getTileIndex();
                    wireIndex = routeNodeProto.getWireIndex();
                    wire1 = routeNodeProto.getFlags();
                    typeInt = 0xffff & wire1;
                }
                
                // Bits 25 to 29 of wire1 hold the node flags; in the packed layout they sit above
                // the 22 tile bits, so they do not overlap, and in protobuf form wire1 is the
                // flags field.
                boolean msw_isInverted = ((wire1 >> 29) & 1) == 1;
                boolean msw_isPIPFixed = ((wire1 >> 28) & 1) == 1;
                boolean msw_isLogicalDriver = ((wire1 >> 27) & 1) == 1;
                boolean msw_isNullEnd = ((wire1 >> 26) & 1) == 1;
                boolean msb_isRouteThru = ((wire1 >> 25) & 1) == 1;

                // A tile id with all 22 bits set (0x3fffff) means the node has no tile, and the
                // wire name is then null.
                Tile baseTile = tileId == 0x3fffff ? null : design.getDevice().getTile(tileId);

                String wname = baseTile == null ? null : baseTile.getWireName(wireIndex);

                // Debug output formats both raw words, the flag characters and the kind name, then
                // prints the line and stores it under the node's wire path.
                if (debugThisWire) {
                    String tname = baseTile == null ? "NoTile" : baseTile.getName();
                    String wireStr = wname == null ? "NoWire" : wname;
                    char[] dbgChars = new char[6];
                    dbgChars[0] = (msb_isRouteThru & msw_isLogicalDriver) ? '[' : ' ';
                    dbgChars[1] = msw_isLogicalDriver ? '{' : ' ';
                    dbgChars[2] = msw_isPIPFixed ? '*' : ' ';
                    dbgChars[3] = msw_isInverted ? '!' : ' ';
                    dbgChars[4] = msw_isNullEnd ? '}' : ' ';
                    dbgChars[5] = (msb_isRouteThru & msw_isNullEnd) ? ']' : ' ';
                    String kindName = specialWireKind(typeInt).name();
                    if (dbgTermToPipType == null) {
                        dbgTermToPipType = new TreeMap<String, String>();
                    }
                    if (pipDebugInfo == null) {
                        pipDebugInfo = new TreeMap<String, TreeMap<String,String>>();
                    }
                    String wirePath = tname + "/" + wireStr;
                    String nodeLine = String.format("[w1:%8x][w2:%8x] %s (%5d) %s", wire1, wire2, new String(dbgChars), typeInt, kindName);
                    System.out.println(nodeLine + " " + wirePath);
                    dbgTermToPipType.put(wirePath, nodeLine);
                }
                
                // The route's start node is taken from the first node, or from the second when the
                // first was a logical driver, and only when it has a tile; its site pin is then
                // mapped to the net for attachSitePins.
                if (((j == 0) || ((j == 1) && startsWithLogicalDriver)) && (baseTile != null)) {
                    node = new Node(baseTile, wireIndex);
                    SitePin sitePin = node.getSitePin();
                    if (sitePin != null) {
                        // Save net and SitePinInst for later use to match to SiteInsts
                        sitePinNets.put(sitePin, net);
                    }

                }
                nodeType = specialWireKind(typeInt);
                // Only a LOGICAL_DRIVER in first position sets this flag; later logical drivers
                // are only queued.
                if ((j == 0) && (nodeType == RouteNodeKind.LOGICAL_DRIVER)) {
                    startsWithLogicalDriver = true;
                }

                // For a GENERAL node, typeInt is an ordinal counted across the backward tile PIPs
                // of all wires in the node, skipping PIPs whose first flag is set. For example,
                // typeInt 2 picks the third PIP that is not skipped. If no PIP matches, none is
                // added and the queued kinds wait for the next PIP.
                if ((nodeType == RouteNodeKind.GENERAL) && (baseTile != null)) {

                    // typeInt counts the non-bidirectional backward PIPs over all wires of the node
                    int c = -1;
                    for (Wire nodeWire : new RouteNode(baseTile, wireIndex).getWiresInNode()) {
                        for (EncodedWire tilePip : nodeWire.getTile().getBackwardTilePIPs(nodeWire.getWireIndex())) {
                            if (tilePip.isFirstFlagSet()) {
                                continue;
                            }
                            c++;
                            // break leaves only the inner loop; the outer loop goes on, but c is
                            // already past typeInt, so no second PIP can match.
                            if (c == typeInt) {

                                PIP nPip = new PIP(nodeWire, tilePip, false);
                                nPip.setInverted(msw_isInverted);
                                nPip.setIsPIPFixed(msw_isPIPFixed);
                                nPip.setWideFlag(bit24Set);
                                
                                // The queued special kinds are applied to this PIP in order and
                                // then cleared; the GAP mark is removed again unless the PIP's end
                                // wire is null.
                                if (!pendingPips.isEmpty()) {
                                    for (RouteNodeKind pt : pendingPips) {
                                        nPip.applyKind(pt);
                                    }
                                    if (nPip.isGap() && !nPip.isEndWireNull()) {
                                        nPip.setGap(false);
                                    }
                                    pendingPips.clear();
                                }
                            
                                net.addPIP(nPip);

                                break;
                            }

                        }
                        

                    }

                    // Input site pins reached after the first node are recorded separately, so
                    // attachSitePins can route them into their site instances.
                    if ((j != 0) && (baseTile != null)) {
                        SitePin sitePin = new Node(baseTile, wireIndex).getSitePin();
                        if (sitePin != null) {
                            if(sitePin.isInput()) {
                                inputSitePinNets.put(sitePin, net);
                            }
                        }

                    }
                }
                else {
                    // A NULL node with a tile turns a trailing queued STUB into START_STUB, and
                    // the NULL is then queued as well. After a trailing GAP it instead adds a gap
                    // PIP at this wire and is not queued.
                    if (nodeType == RouteNodeKind.NULL) {
                        if (baseTile != null) {
                            if (pendingPips.size() > 0) {
                                int lastEntry = pendingPips.size() - 1;
                                if (pendingPips.get(lastEntry) == RouteNodeKind.STUB)
                                    pendingPips.set(lastEntry, RouteNodeKind.START_STUB);
                                else if (pendingPips.get(lastEntry) == RouteNodeKind.GAP) {

 
                                    PIP nPip1 = new PIP(baseTile, wireIndex, 0xffff);
                                    nPip1.setGap(true);
                                    net.addPIP(nPip1);

                                    if (msw_isNullEnd) {
                                        nPip1.markGapNullEnd();
                                    }                                    
                                    if (pendingFlag) {
                                        nPip1.markGapLogicalDriver();
                                    }
                                    pendingFlag = false;
                                    net.setHasGapRouting(true);
                                    continue;
                                }
    
                            }
                        }
    
                    }
    
                    // A GAP node with a tile adds a gap PIP at its wire and is not queued. At the
                    // second node, when a start node was captured and NULL is the last queued
                    // kind, a null PIP is first added at that start node. Without a tile, the GAP
                    // only stores its logical-driver bit for the next gap PIP and is queued.
                    if (nodeType == RouteNodeKind.GAP) {
                        if (baseTile != null) {
                            if ((j == 1) && (node != null)) {
                                if (pendingPips.size() > 0) {
                                    int lastEntry = pendingPips.size();
                                    if (pendingPips.get(lastEntry-1) == RouteNodeKind.NULL) {
                                        PIP nPip1 = new PIP(node.getTile(), node.getWire(), 0xffff);
                                        nPip1.markNullPIP();
                                        net.addPIP(nPip1);
                                        
                                    }
    
                                }
                                node = null;
                            }
                            
                            PIP nPip1 = new PIP(baseTile, wireIndex, 0xffff);
                            nPip1.setGap(true);
                            net.addPIP(nPip1);
    
                            if (msw_isNullEnd) {
                                nPip1.markGapNullEnd();
                            }

                            if (pendingFlag || msw_isLogicalDriver) {
                                nPip1.markGapLogicalDriver();
                            }
                            
                            pendingFlag = false;
                            net.setHasGapRouting(true);
                            continue;
    
                        }
                        else {
                            pendingFlag = msw_isLogicalDriver;
                        }
                    }
    
                    // A DELAY node adds no PIP of its own; it stores its wire index as the delay
                    // index of the most recently added PIP, so at least one PIP must already be on
                    // the net.
                    if(nodeType == RouteNodeKind.DELAY) {
                        PIP pip = net.getPIPs().get(net.getPIPs().size()-1);
                        pip.setDelayIndex(wireIndex);
                        pip.markDelayArc();
                        continue;
                    }
    
                    // Special kinds that were not consumed above wait here until the next GENERAL
                    // PIP applies them.
                    pendingPips.add(nodeType);
                }

            }
        }

        // For a debugged net, the node lines gathered while reading are stored in pipDebugInfo
        // under the net's name.
        if (debugThisWire) {
            for (PIP pip : net.getPIPs()) {
                StringBuilder sb = new StringBuilder();
                if (pip.isStub()) {
                    sb.append(" isStub");
                }
                if (pip.isDelayArc()) {
                    sb.append(" isDelayArc, index=" + pip.getDelayIndex());
                }
                if (pip.isLogicalDriver()) {
                    sb.append(" isLogicalDriver");
                }
                if (pip.isGap()) {
                    sb.append(" isGap");
                }
                if (pip.isNullPIP()) {
                    sb.append(" isNull");
                }
                if (pip.isInverted()) {
                    sb.append(" isInverted");
                }
                if (pip.isPIPFixed()) {
                    sb.append(" isFixed");
                }
                if (pip.isStartStub()) {
                    sb.append(" isStartStub");
                }
            }
            
            pipDebugInfo.put(net.getName(), dbgTermToPipType);

        }

        return net;
    }

    /**
     * Turns the site pins gathered by readRoutedNet into SitePinInsts on their nets, so it must
     * run after readRouting and after placement has created the site instances. Route-start pins
     * are added directly, with an alias applied when the site instance's type differs from the
     * site's type. Input pins are added only if they are already bound to a net of the same name
     * or routeSitePin succeeds.
     */
    protected final void attachSitePins(Design design) {

        // Set pins by calling Net::addPin
        for (Map.Entry<SitePin, Net> pathPinToNet: sitePinNets.entrySet()) {
            SitePin nodeSitePin = pathPinToNet.getKey();
            Net sitePinNet = pathPinToNet.getValue();
            String altPinName = nodeSitePin.getPinName();

            SiteInst si = design.getSiteInstFromSite(nodeSitePin.getSite());

            if (si != null) {
                SiteTypeEnum siMappedEnum = si.getSiteTypeEnum();
                if (siMappedEnum != null) {
                    // When the site is placed as a type other than its own, the pin name is
                    // translated to that type's alias.
                    if (nodeSitePin.getSite().getSiteTypeEnum() != siMappedEnum) {
                        altPinName = design.getDevice().getSiteType(siMappedEnum).getPinAlias(altPinName);
                    }
                }
            }
            else {
                // A static net whose pin lies on a site with no instance gets a new
                // "STATIC_SOURCE_" instance of the site's own type, placed on that site; pins on
                // other nets without an instance are dropped.
                if(sitePinNet.isStaticNet()) {
                    Site s = nodeSitePin.getSite();
                    si = new SiteInst("STATIC_SOURCE_" + s.getName(), design, s.getSiteTypeEnum(), s);
                    si.place(nodeSitePin.getSite());
                    design.addSiteInst(si);
                }
            }
            
            if (si != null) {
                // The first constructor argument is true when the pin is not an input, and the pin
                // is added with false as the second argument of addPin.
                sitePinNet.addPin(new SitePinInst(!nodeSitePin.isInput(), altPinName, si), false);
            }
        }

        for(Map.Entry<SitePin, Net> pathPinToNet : inputSitePinNets.entrySet()) {
            SitePin nodeSitePin = pathPinToNet.getKey();
            Net sitePinNet = pathPinToNet.getValue();

            SiteInst si = design.getSiteInstFromSite(nodeSitePin.getSite());

            if(si != null) {
                SiteTypeEnum siMappedEnum = si.getSiteTypeEnum();
                if (siMappedEnum != null) {
                    if (nodeSitePin.getSite().getSiteTypeEnum() != siMappedEnum) {
                        // In this loop the alias is written back into the SitePin object itself,
                        // and only when it differs from the current name.
                        String alt = design.getDevice().getSiteType(si.getSiteTypeEnum()).getPinAlias(nodeSitePin.getPinName());
                        if(!alt.equals(nodeSitePin.getPinName())) {
                            nodeSitePin.setPinName(alt);
                        }
                    }
                }
                
                // The pin net map of the site instance shows whether this pin name is already
                // bound to a net.
                Net existingNet = si.getPinNetMap().get(nodeSitePin.getPinName());
                // The pin is skipped only when it is not already on a net with the same name and
                // routeSitePin returns false.
                if((existingNet == null || !existingNet.getName().equals(sitePinNet.getName())) && !si.routeSitePin(nodeSitePin, sitePinNet)) {
                    continue;
                }
                sitePinNet.addPin(new SitePinInst(false, nodeSitePin.getPinName(), si), false);
            }
        }
    }
   
    /**
     * Reads an XDEF design from the given stream by first copying it to a temporary file.
     * @param design The design to populate.
     * @param xdefInputStream The XDEF data.
     * @param t Tracker for the read phases.
     * @return The given design.
     */
    public final Design readDesign(Design design, InputStream xdefInputStream, CodePerfTracker t) {
        // Create temporary xdef file, named for the process and the reading thread
        String tempFileName = ".temp_xdef_" + FileTools.getUniqueProcessAndHostID() + "_" + Thread.currentThread().getId() + ".xdef";
        // The temporary file lives in the current working directory, and its name combines a
        // process-and-host id with the thread id, so reads from different threads or processes use
        // different files.
        Path tempXdef = FileSystems.getDefault().getPath(tempFileName);
        try {
            // Files.copy throws FileAlreadyExistsException if a file of that name is still
            // present.
            Files.copy(xdefInputStream, tempXdef);
            design = readDesignFile(design, tempXdef.toString(), t);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            // The temporary file is deleted even when reading fails; a failed delete is only
            // printed and does not replace the reading exception.
            try {
                Files.delete(tempXdef);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return design;
    }

    /**
     * Opens the file once and reads its sections in file order, timing the header, placement and
     * routing phases with the tracker. The name cache is read out of order through the file
     * channel while the main buffered stream stays positioned for the placement section.
     */
    private Design readDesignFile(Design design, String fileName, CodePerfTracker t) {

        t.start("Read XDEF Header", ParallelismTools.getParallel());

        try (FileInputStream fis = new FileInputStream(fileName);
            BufferedInputStream inputStream = new BufferedInputStream(fis);) {

            // The channel shares its position with fis, so moving it also moves the stream
            // underneath both buffered wrappers.
            FileChannel fileChannel = fis.getChannel();

            ProtoReader protoReader = new ProtoReader();
            SerializationHeader hdr = readFileHeader(inputStream, protoReader);
            design.setSerializationHeader(hdr); 
    

            // Read the name cache and continue at original position
            long resumePosition = fileChannel.position();
            // The channel position saved just above is where the main buffered stream's internal
            // buffer ends, not where its reader is, so restoring it later lets that buffer refill
            // from the right place.
            fileChannel.position(hdr.getNameCacheOffset());

            // A separate BufferedInputStream is used so the main stream's buffered bytes are left
            // untouched; anything this second buffer reads ahead is discarded.
            NetlistNameCache nameCache = readNameCache(new BufferedInputStream(fis), protoReader);

            // Restores the saved position so the main stream carries on right after the header.
            fileChannel.position(resumePosition);
            t.stop(ParallelismTools.getParallel() ? "Read XDEF Header" : null);


            // Read design
            t.start("Read XDEF Placement", ParallelismTools.getParallel());
            readPlacement(inputStream, protoReader, nameCache, design);
            readPartitionPins(inputStream, protoReader, design, nameCache);

            // Pulsed latches are present only in header version 13 and above, right after the
            // partition pins.
            if (hdr.getXdefVersion() > 12) {
                readPulsedLatches(inputStream, protoReader, design, nameCache);
            }

            t.stop(ParallelismTools.getParallel() ? "Read XDEF Placement" : null);

            t.start("Read XDEF Routing", ParallelismTools.getParallel());

            // attachSitePins depends on the pin maps that readRouting fills, so it runs only after
            // routing and only for routed designs.
            if (hdr.isRouted()) {
                readRouting(inputStream, protoReader, design, nameCache, 0);
                attachSitePins(design);
            }
            
            t.stop(ParallelismTools.getParallel() ? "Read XDEF Routing" : null);

        } catch (FileNotFoundException e1) {
            throw new UncheckedIOException(e1);
        } catch (IOException e2) {
            throw new UncheckedIOException(e2);
        }

        return design;
    }
}
