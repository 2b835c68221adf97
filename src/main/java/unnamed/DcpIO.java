/*
 * Reads and writes design checkpoint archives. A checkpoint is a zip file whose dcp.xml entry maps
 * type keys to the names of the entries holding the netlist, physical data, constraints and other
 * data. Reading parses dcp.xml into the design's key/value store first, because every later lookup
 * goes through getDcpXmlValue. The netlist and the physical data then load as two tasks that
 * ParallelismTools may run together, followed by constraints, NoC data, raw byte entries and the
 * hierarchy. Writing mirrors this: EDIF and XDEF are produced concurrently, each later entry is
 * named by createDcpZipEntry, and dcp.xml is written last from a shared map of modification times.
 */
package unnamed;

import com.esotericsoftware.kryo.io.Input;
import com.ellarel.rapidwright.design.Cell;
import com.ellarel.rapidwright.design.ConstraintGroup;
import com.ellarel.rapidwright.design.Design;
import com.ellarel.rapidwright.design.DesignTools;
import com.ellarel.rapidwright.design.ModuleCache;
import com.ellarel.rapidwright.design.RTLStubGenerator;
import com.ellarel.rapidwright.design.SerializationHeader;
import com.ellarel.rapidwright.design.noc.NOCDesign;
import com.ellarel.rapidwright.device.Device;
import com.ellarel.rapidwright.device.Part;
import com.ellarel.rapidwright.device.SiteTypeData;
import com.ellarel.rapidwright.edif.EDIFNetlist;
import com.ellarel.rapidwright.edif.EDIFTools;
import com.ellarel.rapidwright.ipi.XDCParser;
import com.ellarel.rapidwright.tests.CodePerfTracker;
import com.ellarel.rapidwright.util.CountingOutputStream;
import com.ellarel.rapidwright.util.DeflatedBuffer;
import com.ellarel.rapidwright.util.DeflatingOutputStream;
import com.ellarel.rapidwright.util.FileTools;
import com.ellarel.rapidwright.util.NoCloseOutputStream;
import com.ellarel.rapidwright.util.ParallelismTools;
import com.ellarel.rapidwright.util.StringTools;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;
import org.python.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.python.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;

/**
 * Every member is static and the class is final; the static block fills both suffix tables once,
 * when the class loads, before any read or write can run.
 */
public final class DcpIO {

    /**
     * Maps each dcp.xml file type key to the suffix that createDcpZipEntry appends to the design
     * name when no entry name is recorded for that type. For a design named top, XDC_LATE gives
     * top_late.xdc. MEPRJ and AIEDB share the same .aiedb suffix.
     */
    private static HashMap<String,String> fileSuffixes = new HashMap<>();
    /**
     * Candidate extensions for an EDIF file beside the checkpoint. findReadableEdif tries them in
     * this order and takes the first that exists, so .edf is preferred over .EDIF.
     */
    private static String[] edifSuffixes;

    static {
        fileSuffixes.put("XDC_EARLY", "_early.xdc");
        fileSuffixes.put("XDC", ".xdc");
        fileSuffixes.put("XDC_IN_CONTEXT", "_in_context.xdc");
        fileSuffixes.put("XDC_LATE", "_late.xdc");
        fileSuffixes.put("XDC_BOARD", "_board.xdc");
        fileSuffixes.put("XDEF", ".xdef");
        fileSuffixes.put("EDIF", ".edf");
        fileSuffixes.put("REPLAY", "_iPhysOpt.tcl");
        fileSuffixes.put("VERILOG_STUB", "_stub.v");
        fileSuffixes.put("VHDL_STUB", "_stub.vhdl");
        fileSuffixes.put("XN", ".xn");
        fileSuffixes.put("XBDC", ".xbdc");
        fileSuffixes.put("STA", ".sta");

        // NoC related files
        fileSuffixes.put("NTS", ".nts");
        fileSuffixes.put("NCR", ".ncr");

        fileSuffixes.put("MEPRJ", ".aiedb");
        fileSuffixes.put("AIEDB", ".aiedb");

        // Memory image and BELATTR DB files
        fileSuffixes.put("MEM_IMAGE_DB", "_mem_image.db");
        fileSuffixes.put("BELATTRDB", ".belattrdb");

        // PhysDB file suffixes
        fileSuffixes.put("PHYSDB_DEVICE_NAME_STORE", ".devns");
        fileSuffixes.put("PHYSDB_NETLIST_NAME_STORE", ".nlns");
        fileSuffixes.put("PHYSDB_PLACE", ".pdb");
        fileSuffixes.put("PHYSDB_ROUTE", ".rdb");
        fileSuffixes.put("PHYSDB_PART_PINS", ".ppdb");
        fileSuffixes.put("PHYSDB_DFX_DATA", ".dfxdb");
        fileSuffixes.put("PHYSDB_CLOCK_DATA", ".clkdb");
        fileSuffixes.put("PHYSDB_PLACE_STORAGE", ".plstore");
        fileSuffixes.put("PHYSDB_NEW_NETLIST_NAME_STORE", ".nnlns");

        edifSuffixes = new String[]{".edf", ".edif", ".EDF", ".EDIF", ".Edf", ".Edif"};
    }

    /**
     * Writes the dcp.xml index as plain text: fixed header lines, the part and top names, the
     * optional board part, three flags, and then one File line per dcpFileMap entry. The map value
     * becomes ModTime. The Name is read back from the design, where createDcpZipEntry recorded it
     * when the entry was written.
     */
    private static void writeDcpXml(Design design, OutputStream os, HashMap<String,String> dcpFileMap){
        try{
            os.write("<?xml version=\"1.0\"?>\n".getBytes());
            os.write("\t<Checkpoint Version=\"5\" Minor=\"0\">\n".getBytes());
            os.write("\t<BUILD_NUMBER Name=\"0\"/>\n".getBytes());
            os.write("\t<PRODUCT Name=\"RapidWright for Vivado v2022.2.0\"/>\n".getBytes());
            os.write(("\t<Part Name=\"" + design.getPartName()+"\"/>\n").getBytes());
            String boardPart = design.getDcpXmlValue("BoardPart Name");
            if(boardPart != null) {
                os.write(("\t<BoardPart Name=\"" + boardPart + "\"/>\n").getBytes());
            }
            os.write(("\t<Top Name=\"" + design.getName()+"\"/>\n").getBytes());
            // The keys keep their " Name" suffix because readDcpXml stores the text before '='
            // verbatim, so these values round-trip. A flag the design has no value for is written
            // as "0".
            for(String block : new String[]{"DisableAutoIOBuffers Name", "OutOfContext Name", "HDPlatform Name"}){
                String val = design.getDcpXmlValue(block);
                if(val == null) val = "0";
                os.write(("\t<" + block + "=\"" +  val + "\"/>\n").getBytes());
            }
            // Each entry's Name is the name createDcpZipEntry used in the archive.
            for(Map.Entry<String,String> e : dcpFileMap.entrySet()){
                String type = e.getKey();
                String time = e.getValue();
                // With type EDIF, value 123 and a recorded name top.edf, the line is <File
                // Type="EDIF" Name="top.edf" ModTime="123"/>. Line order follows HashMap
                // iteration, not the order in which entries were written.
                os.write(("\t<File Type=\"" + e.getKey() + "\" Name=\"" + design.getDcpXmlValue(type) + "\" ModTime=\"" + time +"\"/>\n").getBytes());
            }
            os.write("</Checkpoint>\n".getBytes());
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Fills the design's key/value store from dcp.xml, one line at a time, without an XML parser.
     * State 0 skips everything up to the Checkpoint Version line. State 1 handles each following
     * line until </Checkpoint>, so each element must sit on its own line.
     */
    private static void readDcpXml(InputStream in, Design design){
        ArrayList<String> cpLines = FileTools.getLinesFromInputStream(in);

        // Split can be expensive, just do what is required
        int state = 0;

        for(String line : cpLines){
            if (0 == state) {
                if (line.contains("Checkpoint Version")) {
                    state = 1;
                }
                continue;
            }
            if (1 == state) {
                if (line.contains("</Checkpoint>")) {
                    break;
                }
                // Splitting on runs of '<', '=' and '/' leaves the element and attribute name in
                // tokens[1] and the quoted value in tokens[2]. For \t<Top Name="top"/> the tokens
                // are "\t", "Top Name", "\"top\"" and ">".
                String[] tokens = line.split("[<=/]+");
                switch(tokens[1]){
                    case "Part Name":
                        design.setPartName(StringTools.removeOuterQuotes(tokens[2]));
                        break;
                    case "Top Name":
                        design.setName(StringTools.removeOuterQuotes(tokens[2]));
                        break;
                    case "File Type":
                        // For <File Type="EDIF" Name="top.edf" ModTime="123"/>, tokens[2] is
                        // "\"EDIF\" Name" and tokens[3] is "\"top.edf\" ModTime". Cutting each at
                        // its first space and stripping the quotes gives EDIF and top.edf. The
                        // ModTime is not kept.
                        String type = StringTools.removeOuterQuotes(tokens[2].substring(0,tokens[2].indexOf(' ')));
                        String entryName = StringTools.removeOuterQuotes(tokens[3].substring(0,tokens[3].indexOf(' ')));
                        // The entry name is stored under its type key, such as "EDIF", which is
                        // later looked up with getDcpXmlValue.
                        design.setDcpXmlValue(type,entryName);
                        break;
                    default:
                        // Any other element is stored under its whole token, such as "BoardPart
                        // Name" or "PRODUCT Name". That is why readDcp and writeDcpXml look these
                        // keys up with the " Name" suffix.
                        String val = StringTools.removeOuterQuotes(tokens[2]);
                        design.setDcpXmlValue(tokens[1], val);
                }
            }
        }
    }

    /**
     * Loads only certain components of the design from the DCP including the metadata (e.g
     * ModTimes, version, product name) and the .xdef file.  For a complete
     * design load, see {@link #readDcp(Path, Path, boolean, boolean, CodePerfTracker)}.
     * @param design Target design to load DCP metadata into.
     * @param dcpName Path of the DCP file to uncompress/open.
     */
    public static void loadDcpMetadata(Design design, Path dcpName) {
        // A missing dcp.xml entry makes getEntry return null, which getInputStream does not
        // accept. IO errors are rethrown unchecked.
        try (ZipFile zip = new ZipFile(dcpName.toFile())) {
            readDcpXml(zip.getInputStream(zip.getEntry("dcp.xml")), design);
            // The XDEF data is read only when dcp.xml names an XDEF entry. The netlist, PhysDB
            // entries and constraints are never loaded here.
            if (design.getDcpXmlValue("XDEF") != null) {
                ZipEntry xdefEntry = zip.getEntry(design.getDcpXmlValue("XDEF"));
                XdefReader r = new XdefReader();
                r.readDesign(design, zip.getInputStream(xdefEntry), CodePerfTracker.SILENT);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Builds the multi-line error banner used when no readable EDIF can be found or produced.
     * errorMsg sits below the absolute checkpoint path and says which step failed.
     */
    private static String buildMissingEdifMessage(Path dcpName, String errorMsg) {
        String br = System.lineSeparator();
        dcpName = dcpName.toAbsolutePath();
        return br + "*******************************************************************************" + br
                + "** ERROR: Unable to find a readable EDIF file for the DCP:" + br
                + "          " + dcpName.toString() + br
                + br
                + "          " + errorMsg + br
                + br
                + "          When Vivado generates DCPs, by default it includes an EDIF file that" + br
                + "          is generally not readable by RapidWright.  However, a readable EDIF" + br
                + "          can be generated using 'write_edif'.  Two options exist to resolve" + br
                + "          this issue:" + br
                + br
                + "          1) Always run 'write_edif' after 'write_checkpoint' in Vivado.  This" + br
                + "             is the most efficient and least error prone way.  A convenience " + br
                + "             Tcl command is available in $RAPIDWRIGHT_PATH/tcl/rapidwright.tcl " + br
                + "             called 'write_rw_checkpoint < file>'.  Just source rapidwright.tcl " + br
                + "             and replace your 'write_checkpoint' call with this command." + br
                + br
                + "          2) If option #1 is skipped, RapidWright can automatically invoke" + br
                + "             Vivado and attempt to do it automatically.  This assumes a " + br
                + "             compatible Vivado is on your PATH.  This mode is enabled by " + br
                + "             default.  Auto-generation can be disabled two ways:" + br
                + "               (1) set environment variable RW_AUTO_GENERATE_READABLE_EDIF=0, or" + br
                + "               (2) call 'Design.setAutoGenerateReadableEdif(false)' in " + br
                + "                   your RapidWright program." + br
                + br
                + "          We apologize for the inconvenience of this added step." + br
                + "*******************************************************************************" + br;

    }

    /**
     * Tries netlist sources in a fixed order. First comes the EDIF entry named in dcp.xml, but
     * only when no edifPath was given and that entry is text. Next comes edifPath, or a sibling
     * file found by findReadableEdif. Last comes a file made by DesignTools.generateReadableEDIF,
     * if autoGenEDIF allows it. A file that exists but is binary is rejected, not parsed.
     */
    private static EDIFNetlist loadEdifNetlist(Path dcpName, ZipFile zip, String edifEntry, Path edifPath,
                                               boolean autoGenEDIF) throws IOException {
        // An explicit edifPath overrides the archive entry, so a caller can supply a readable
        // netlist for a checkpoint whose embedded EDIF is binary.
        if (edifPath == null && edifEntry != null) {
            ZipEntry zEntry = zip.getEntry(edifEntry);
            if (zEntry != null) {
                try (BufferedInputStream bis = new BufferedInputStream(zip.getInputStream(zEntry))) {
                    // Text data is parsed straight from the archive stream, using the entry's
                    // uncompressed size. Binary data falls through to the search on disk below,
                    // after its entry stream is closed.
                    if (!FileTools.isDataBinary(bis)) {
                        return EDIFTools.loadEDIFStream(bis, zEntry.getSize());
                    }
                    // Otherwise, this binary file isn't readable, we'll read an edf file on disk
                }
            }
        }

        // Getting here means the read attempts from the zip file failed, now
        // we will try to read an extracted EDIF file from disk to use for the
        // netlist.

        if (edifPath == null) {
            // Lets find it
            edifPath = findReadableEdif(dcpName);
        }

        // Reached with a null path when no sibling file exists, or with a caller path that does
        // not exist. generateReadableEDIF receives that same value, null included, and returns the
        // path to read.
        if (edifPath == null || !Files.exists(edifPath)) {
            // Let's generate it
            if (!autoGenEDIF) {
                throw new RuntimeException(
                        buildMissingEdifMessage(
                                dcpName,
                                " No edf file found and auto-generate EDIF is disabled. " +
                                        "Please see options below to create an EDIF file:"));
            }
            try {
                edifPath = DesignTools.generateReadableEDIF(dcpName, edifPath);
            } catch (RuntimeException rte) {
                throw new RuntimeException(
                        buildMissingEdifMessage(
                                dcpName,
                                "Failed to auto-generate an EDIF file. " +
                                        "Please see options below to create one manually:"), rte);
            }
        }

        // Checked on every path that gets here, including a freshly generated file. A readable
        // file is then parsed with maxParallelism() minus two passed as the parallelism argument.
        if (FileTools.isFileBinary(edifPath)) {
            // We have a .edf file but it isn't readable
            throw new RuntimeException(
                    buildMissingEdifMessage(
                            dcpName,
                            " The accompanying EDIF file at\n" +
                                    "   " + edifPath + "\n is encrypted and cannot be used."));
        }

        // If we get here, we found/generated a readable EDIF file
        return EDIFTools.readEdifFile(edifPath, ParallelismTools.maxParallelism() - 2);
    }

    /**
     * Resolves a type key to its archive entry. Returns null when dcp.xml did not list the key or
     * the named entry is absent, and readDcp treats that as the section not being present.
     */
    private static ZipEntry findDcpEntry(String entryKey, ZipFile zip, Design design) {
        String name = design.getDcpXmlValue(entryKey);
        if (name == null)
            return null;
        return zip.getEntry(name);
    }

    /**
     * Returns the whole entry named under entryKey as bytes, or null if the key or the entry is
     * missing. An empty entry gives a zero-length array, not null, so writeRawDcpEntry writes it
     * back.
     */
    private static byte[] readDcpEntryBytes(Design design, ZipFile zip, String entryKey) {
        String name = design.getDcpXmlValue(entryKey);
        ZipEntry zEntry = name != null ? zip.getEntry(name) : null;
        if (zEntry != null) {
            try (InputStream zis = zip.getInputStream(zEntry)) {
                return IOUtils.toByteArray(zis);
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
        }
        return null;
    }

    /**
     * Builds a Design from a checkpoint. dcp.xml is read first, because every other step finds its
     * entry through the names it records. The netlist and the physical data then load through two
     * runnables given together to ParallelismTools.invokeAll. Constraints, NoC data, raw byte
     * entries and the module hierarchy follow in sequence. skipPhysical drops placement, routing
     * and the hierarchy. edif overrides the embedded netlist, and autoGenerateEDIF permits
     * generating one. IO failures surface as UncheckedIOException.
     */
    public static Design readDcp(final Path dcpName, final Path edif, final boolean skipPhysical,
            final boolean autoGenerateEDIF, CodePerfTracker t) {
        // A null tracker is replaced by a new one. The final copy exists so the lambdas below can
        // capture it.
        if (t == null) {
            t = new CodePerfTracker("Reading DCP: " + dcpName.getFileName(), true);
        }
        final CodePerfTracker tracker = t;

        Design design = new Design();

        try (ZipFile zip = new ZipFile(dcpName.toFile())) {
            ZipEntry dcpXML = zip.getEntry("dcp.xml");
            t.start("XML Parse & Device Load");
            readDcpXml(zip.getInputStream(dcpXML), design);
            t.stop();

            Runnable netlist;
            String xnEntry = design.getDcpXmlValue("XN");
            // XN is used only when the RW_READ_XN environment variable is set, to any value, and
            // dcp.xml names an XN entry. Otherwise the netlist comes from EDIF.
            if (System.getenv("RW_READ_XN") != null && xnEntry != null) {
                netlist = (() -> {
                    tracker.start("XN Parse", ParallelismTools.getParallel());
                    ZipEntry zEntry = zip.getEntry(xnEntry);
                    try {
                        InputStream zis = zip.getInputStream(zEntry);
                        design.setNetlist(new XnNetlistReader(new BufferedInputStream(zis)).readNetlist());
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                    // Both netlist branches expand macro unisims for the part's series after
                    // loading. writeDcpArchive collapses them before writing and expands them
                    // again afterwards.
                    design.getNetlist().expandMacroUnisims(design.getPart().getSeries());
                    tracker.stop(ParallelismTools.getParallel() ? "XN Parse" : null);
                });
            } else {
                netlist = (() -> {
                    tracker.start("EDIF Parse", ParallelismTools.getParallel());
                    try {
                        design.setNetlist(loadEdifNetlist(dcpName, zip, design.getDcpXmlValue("EDIF"), edif, autoGenerateEDIF));
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                    // TclLoad files are associated with encrypted cells
                    String product = design.getDcpXmlValue("PRODUCT Name");
                    // The _load.tcl file beside the checkpoint is looked for only when the
                    // recorded product name contains this marker string. The PRODUCT line written
                    // by writeDcpXml contains it.
                    if (product != null && product.contains("RapidWright")) {
                        Path loadTCL = FileTools.replaceExtension(dcpName, "_load.tcl");
                        if (Files.exists(loadTCL) && !Files.isDirectory(loadTCL)) {
                            design.getNetlist().addTclLoadEncryptedCells(loadTCL);
                        }
                    }
                    design.getNetlist().expandMacroUnisims(design.getPart().getSeries());
                    tracker.stop(ParallelismTools.getParallel() ? "EDIF Parse" : null);
                });
            }

            // Decided before the tasks start, because it selects both the physical reader and the
            // timer label below.
            boolean isXdef = design.getDcpXmlValue("XDEF") != null;
            // Fills the same design the netlist task fills, possibly at the same time. With an
            // XDEF entry the data is read in one pass. Otherwise the PhysDB path loads the name
            // caches, then reads placement and routing together, then attaches site pins.
            Runnable physDB = () -> {
                try {
                    if (!skipPhysical) {
                        if (isXdef) {
                            ZipEntry xdefEntry = zip.getEntry(design.getDcpXmlValue("XDEF"));
                            XdefReader r = new XdefReader();
                            r.readDesign(design, zip.getInputStream(xdefEntry), tracker);
                        } else {
                            // Netlist and device name caches
                            NetlistNameCache cache = new NetlistNameCache();
                            tracker.start("Read PhysDB Caches", ParallelismTools.getParallel());
                            ZipEntry zEntry;
                            ProtoReader proto = new ProtoReader();
                            // PHYSDB_NETLIST_NAME_STORE takes precedence when both netlist name
                            // stores are listed, and each store uses a different XdefReader
                            // method. Only one of them is ever read.
                            if ((zEntry = findDcpEntry("PHYSDB_NETLIST_NAME_STORE", zip, design)) != null) {
                                try (BufferedInputStream zis = new BufferedInputStream(zip.getInputStream(zEntry))) {
                                    XdefReader.readStringTables(zis, proto, cache);
                                }
                            } else if ((zEntry = findDcpEntry("PHYSDB_NEW_NETLIST_NAME_STORE", zip,
                                    design)) != null) {
                                try (BufferedInputStream zis = new BufferedInputStream(zip.getInputStream(zEntry))) {
                                    XdefReader.readNetlistNameCache(zis, proto, cache);
                                }
                            }

                            // The caches are complete before the placement and routing tasks
                            // start. Both tasks then resolve names through this same cache object.
                            if ((zEntry = findDcpEntry("PHYSDB_DEVICE_NAME_STORE", zip, design)) != null) {
                                try (BufferedInputStream zis = new BufferedInputStream(zip.getInputStream(zEntry))) {
                                    XdefReader.readDeviceCatalog(zis, proto, cache);
                                }
                            }
                            tracker.stop(ParallelismTools.getParallel() ? "Read PhysDB Caches" : null);

                            // Each task creates its own ProtoReader, so the shared proto above
                            // serves only the cache reads.
                            Runnable placement = (() -> {
                                // Placement data
                                tracker.start("Read PhysDB Placement", ParallelismTools.getParallel());
                                ProtoReader protoReader = new ProtoReader();
                                try {
                                    ZipEntry entry;
                                    if ((entry = findDcpEntry("PHYSDB_PLACE", zip, design)) != null) {
                                        // The flags section is read against a serialization
                                        // header. One is built from the part when the design does
                                        // not have one yet.
                                        if (design.getSerializationHeader() == null)
                                            design.setSerializationHeader(buildSerializationHeader(design.getPart()));
                                        try (BufferedInputStream zis = new BufferedInputStream(zip.getInputStream(entry))) {
                                            // readPlacement continues on the same stream at the
                                            // point where readFlagsSection stopped, so these two
                                            // calls must keep this order.
                                            XdefReader.readFlagsSection(zis, protoReader, design.getSerializationHeader());
                                            XdefReader.readPlacement(zis, protoReader, cache, design);
                                        }
                                    }

                                    if ((entry = findDcpEntry("PHYSDB_DFX_DATA", zip, design)) != null) {
                                        try (BufferedInputStream zis = new BufferedInputStream(zip.getInputStream(entry))) {
                                            XdefReader.readPartitionPins(zis, protoReader, design, cache);
                                        }
                                    }

                                    // Partition pins and clock data are both optional and are
                                    // skipped when dcp.xml does not list them. The clock data is
                                    // read through readPulsedLatches.
                                    if ((entry = findDcpEntry("PHYSDB_CLOCK_DATA", zip, design)) != null) {
                                        try (BufferedInputStream zis = new BufferedInputStream(zip.getInputStream(entry))) {
                                            XdefReader.readPulsedLatches(zis, protoReader, design, cache);
                                        }
                                    }
                                } catch (IOException e) {
                                    throw new UncheckedIOException(e);
                                }
                                tracker.stop(ParallelismTools.getParallel() ? "Read PhysDB Placement" : null);
                            });

                            // Shared by the routing read and the finalizing step
                            XdefReader reader = new XdefReader();
                            Runnable routing = (() -> {
                                // Routing data, read in parallel with placement
                                tracker.start("Read PhysDB Routing", ParallelismTools.getParallel());
                                ProtoReader protoReader = new ProtoReader();
                                try {
                                    ZipEntry entry;
                                    if ((entry = findDcpEntry("PHYSDB_ROUTE", zip, design)) != null) {
                                        try (BufferedInputStream zis = new BufferedInputStream(zip.getInputStream(entry))) {
                                            // The route table message is read first from the
                                            // PHYSDB_ROUTE stream. Its entries are passed to
                                            // readRouting, which reads the rest of the same
                                            // stream.
                                            RoutingProto.RouteTable routeTable = protoReader.readMessage(zis,
                                                    RoutingProto.RouteTable.getDefaultInstance());
                                            reader.readRouting(zis, protoReader, design, cache, routeTable.getEntries());
                                        }
                                    }
                                } catch (IOException e) {
                                    throw new UncheckedIOException(e);
                                }
                                tracker.stop(ParallelismTools.getParallel() ? "Read PhysDB Routing" : null);
                            });

                            // attachSitePins uses the same reader the routing task used. It runs
                            // only after invokeAll has returned with both placement and routing
                            // finished.
                            ParallelismTools.invokeAll(placement, routing);

                            tracker.start("Read PhysDB Finalizing", ParallelismTools.getParallel());
                            reader.attachSitePins(design);
                            tracker.stop(ParallelismTools.getParallel() ? "Read PhysDB Finalizing" : null);
                        }
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            };

            // The outer timer is started only in parallel mode, where the inner timers pass a
            // label to stop. In serial mode this timer is not started.
            if (ParallelismTools.getParallel()) {
                t.start("Read Netlist & " + (isXdef ? "XDEF" : "PhysDB"));
            }
            // Blocks until both runnables have completed. Constraints and the rest are read only
            // after that, so they see the netlist already loaded.
            ParallelismTools.invokeAll(netlist, physDB);
            if (ParallelismTools.getParallel()) {
                t.stop("Read Netlist & " + (isXdef ? "XDEF" : "PhysDB"));
            }

            // Each constraint group is optional and is read only when dcp.xml names it and the
            // archive holds that entry. Groups are added in the order early, normal, in-context,
            // late, board.
            String xdcEntry = design.getDcpXmlValue("XDC_EARLY");
            ZipEntry xdcZip = xdcEntry != null ? zip.getEntry(xdcEntry) : null;
            if (xdcZip != null)
                design.addXDCConstraints(zip.getInputStream(xdcZip), ConstraintGroup.EARLY);

            xdcEntry = design.getDcpXmlValue("XDC");
            xdcZip = xdcEntry != null ? zip.getEntry(xdcEntry) : null;
            if (xdcZip != null)
                design.addXDCConstraints(zip.getInputStream(xdcZip), ConstraintGroup.NORMAL);

            xdcEntry = design.getDcpXmlValue("XDC_IN_CONTEXT");
            xdcZip = xdcEntry != null ? zip.getEntry(xdcEntry) : null;
            if (xdcZip != null)
                design.addXDCConstraints(zip.getInputStream(xdcZip), ConstraintGroup.IN_CONTEXT);

            xdcEntry = design.getDcpXmlValue("XDC_LATE");
            xdcZip = xdcEntry != null ? zip.getEntry(xdcEntry) : null;
            if (xdcZip != null)
                design.addXDCConstraints(zip.getInputStream(xdcZip), ConstraintGroup.LATE);

            xdcEntry = design.getDcpXmlValue("XDC_BOARD");
            xdcZip = xdcEntry != null ? zip.getEntry(xdcEntry) : null;
            if (xdcZip != null)
                design.addXDCConstraints(zip.getInputStream(xdcZip), ConstraintGroup.BOARD);

            String nocEntry = design.getDcpXmlValue("NTS");
            ZipEntry nocZip = nocEntry != null ? zip.getEntry(nocEntry) : null;
            // NCR data needs the NOCDesign built from the NTS entry, so it is read only when NTS
            // is present.
            if (nocZip != null) {
                NOCDesign nocDesign = new NOCDesign(design);
                nocDesign.readNTS(zip.getInputStream(nocZip));
                design.setNOCDesign(nocDesign);

                String ncrEntry = design.getDcpXmlValue("NCR");
                ZipEntry ncrZip = ncrEntry != null ? zip.getEntry(ncrEntry) : null;
                if (ncrZip != null) {
                    nocDesign.readNCR(zip.getInputStream(ncrZip));
                }
            }
            // MEPRJ is used when dcp.xml lists it, otherwise AIEDB. A missing entry sets null, and
            // writeDcpArchive skips null raw data.
            design.setAIEProject(readDcpEntryBytes(design, zip, design.getDcpXmlValue("MEPRJ") == null ? "AIEDB" : "MEPRJ"));
            design.setMemImages(readDcpEntryBytes(design, zip, "MEM_IMAGE_DB"));
            design.setBELAttributes(readDcpEntryBytes(design, zip, "BELATTRDB"));

            // Runs after every database entry is read and before the hierarchy is read.
            Design.finishDatabaseLoad();

            // The hierarchy binds placed site instances, so it is read only with the physical data
            ZipEntry rwHierEntry = skipPhysical ? null : zip.getEntry("RW_HIER");
            // RW_HIER has a fixed name and never appears in dcp.xml. It holds Kryo data read
            // without an inflater, and it is skipped along with the rest of the physical data.
            if (rwHierEntry != null) {
                t.start("Hier Info");
                try (Input in = FileTools.getKryoInputStreamWithoutInflater(zip.getInputStream(rwHierEntry))) {
                    ModuleCache.readDesignHierarchy(design, in);
                }
                t.stop();
            }

            t.printSummary();
        } catch (IOException e) {
            throw new UncheckedIOException("Exiting due to read checkpoint failure...", e);
        }
        // Runs after the archive has been closed and links the netlist to the design's device. A
        // failed read never reaches this point, because the exception above propagates.
        design.getNetlist().setDevice(design.getDevice());

        return design;
    }

    /**
     * Looks for an EDIF beside the checkpoint by replacing its extension with each suffix in
     * edifSuffixes, in order. For top.dcp it checks top.edf first, then top.edif, and so on.
     * Returns null when none exists.
     */
    private static Path findReadableEdif(Path dcpName) {
        Path p;
        for (String suffix : edifSuffixes) {
            p = FileTools.replaceExtension(dcpName, suffix);
            if (Files.exists(p))
                return p;
        }
        return null;
    }

    /**
     * Names the archive entry for a type. A name already stored in the design, for example one
     * read from dcp.xml, is reused. Otherwise the design name plus the type's suffix is stored, so
     * writeDcpXml later lists the same name. For design top and type EDIF the entry is top.edf.
     */
    private static ZipArchiveEntry createDcpZipEntry(String type, Design design) {
        String fName = design.getDcpXmlValue(type);
        if (fName == null) {
            String suffix = fileSuffixes.get(type);
            fName = design.getName() + suffix;
            design.setDcpXmlValue(type, fName);
        }
        return new ZipArchiveEntry(fName);
    }

    /**
     * Writes the design to dcpName, creating a tracker when t is null. Files.newOutputStream
     * truncates any existing file at that path.
     */
    public static void writeDcp(Design design, Path dcpName, CodePerfTracker t) {
        if (t == null) {
            t = new CodePerfTracker("Writing DCP: " + dcpName.getFileName(), true);
        }

        writeDcpArchive(design, dcpName, t);
    }

    /**
     * Writes every checkpoint entry into one zip stream. dcp.xml comes last, because it must list
     * the names and times that the earlier entries put into dcpFileMap and the design.
     */
    private static void writeDcpArchive(Design design, Path dcpName, CodePerfTracker t) {
        try (ZipArchiveOutputStream zip = new ZipArchiveOutputStream(
                new BufferedOutputStream(Files.newOutputStream(dcpName)))) {
            t.start("Write EDIF & XDEF");
            // Cells are prepared and macro unisims are collapsed before either writer starts,
            // since the EDIF and XDEF tasks may read the netlist at the same time.
            for (Cell c : design.getCells())
                c.prepareForNetlistWrite();
            design.getNetlist().collapseMacroUnisims(design.getPart().getSeries());
            Deque<Future<TypeAndStream>> streams = ParallelismTools.invokeFirstSubmitRest(
                    () -> {
                        t.start("Write EDIF", true);
                        try {
                            String type = "EDIF";
                            // In parallel mode the EDIF is deflated into a memory buffer so it
                            // never touches the shared zip stream while the XDEF task runs. The
                            // loop below adds the buffer raw.
                            if (ParallelismTools.getParallel()) {
                                DeflatedBuffer s = DeflatingOutputStream
                                        .deflate((out) -> EDIFTools.writeEDIFFile(out, dcpName,
                                                design.getNetlist(), design.getPartName()));
                                return new TypeAndStream(type, s);
                            } else {
                                // Write directly into the archive when not run in parallel
                                ZipArchiveEntry ze = createDcpZipEntry(type, design);
                                zip.putArchiveEntry(ze);
                                // Counting the bytes gives the entry its uncompressed size. The
                                // entry stays open here, and the loop below closes it when it sees
                                // the null stream.
                                CountingOutputStream cos = new CountingOutputStream(zip);
                                // NoCloseOutputStream stops the EDIF writer from closing the
                                // archive stream itself.
                                EDIFTools.writeEDIFFile(new NoCloseOutputStream(cos), dcpName,
                                        design.getNetlist(), design.getPartName());
                                ze.setSize(cos.getBytesWritten());
                                return new TypeAndStream(type, null);
                            }
                        } finally {
                            t.stop("Write EDIF");
                        }
                    },
                    () -> {
                        t.start("Write XDEF", true);
                        try {
                            // writeXdef returns a buffer with its CRC and sizes, which the loop
                            // below adds as a raw entry in both modes.
                            return new TypeAndStream("XDEF", XdefWriter.writeXdef(design, t));
                        } finally {
                            t.stop("Write XDEF");
                        }
                    }
            );

            HashMap<String, String> dcpFileMap = new HashMap<>();
            // Takes the results one at a time. Each ModTime is the time the result is handled
            // here, in seconds since the epoch, not the time its writer finished.
            while (!streams.isEmpty()) {
                TypeAndStream tas = ParallelismTools.joinFirst(streams);
                dcpFileMap.put(tas.type, Long.toString(System.currentTimeMillis() / 1000));
                try {
                    if (tas.stream == null) {
                        // Entry already written
                        zip.closeArchiveEntry();
                        continue;
                    }

                    // Raw entries skip recompression, so the method, CRC and both sizes must come
                    // from the buffer before addRawArchiveEntry is called.
                    ZipArchiveEntry ze = createDcpZipEntry(tas.type, design);
                    ze.setMethod(ZipArchiveEntry.DEFLATED);
                    ze.setCrc(tas.stream.crc);
                    ze.setSize(tas.stream.uncompressedSize);
                    ze.setCompressedSize(tas.stream.compressedSize);
                    zip.addRawArchiveEntry(ze, tas.stream);
                    // close out buffer used to store raw bytes
                    tas.stream.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
            // Both writers are done, so the macros collapsed for them are expanded again.
            design.getNetlist().expandMacroUnisims(design.getPart().getSeries());
            // stop returns the tracker, which lets the next timer start on the same call chain.
            t.stop().start("Write XDC");

            // A constraint group gets an entry only when it holds constraints. No explicit close
            // follows, because putArchiveEntry closes the entry still open before it.
            if (!design.getXDCConstraints(ConstraintGroup.EARLY).isEmpty()) {
                zip.putArchiveEntry(createDcpZipEntry("XDC_EARLY", design));
                XDCParser.writeXDC(design.getXDCConstraints(ConstraintGroup.EARLY), zip);
                dcpFileMap.put("XDC_EARLY", Long.toString(System.currentTimeMillis() / 1000));
            }

            if (!design.getXDCConstraints(ConstraintGroup.NORMAL).isEmpty()) {
                zip.putArchiveEntry(createDcpZipEntry("XDC", design));
                XDCParser.writeXDC(design.getXDCConstraints(ConstraintGroup.NORMAL), zip);
                dcpFileMap.put("XDC", Long.toString(System.currentTimeMillis() / 1000));
            }

            if (!design.getXDCConstraints(ConstraintGroup.IN_CONTEXT).isEmpty()) {
                zip.putArchiveEntry(createDcpZipEntry("XDC_IN_CONTEXT", design));
                XDCParser.writeXDC(design.getXDCConstraints(ConstraintGroup.IN_CONTEXT), zip);
                dcpFileMap.put("XDC_IN_CONTEXT", Long.toString(System.currentTimeMillis() / 1000));
            }

            if (!design.getXDCConstraints(ConstraintGroup.LATE).isEmpty()) {
                zip.putArchiveEntry(createDcpZipEntry("XDC_LATE", design));
                XDCParser.writeXDC(design.getXDCConstraints(ConstraintGroup.LATE), zip);
                dcpFileMap.put("XDC_LATE", Long.toString(System.currentTimeMillis() / 1000));
            }

            if (!design.getXDCConstraints(ConstraintGroup.BOARD).isEmpty()) {
                zip.putArchiveEntry(createDcpZipEntry("XDC_BOARD", design));
                XDCParser.writeXDC(design.getXDCConstraints(ConstraintGroup.BOARD), zip);
                dcpFileMap.put("XDC_BOARD", Long.toString(System.currentTimeMillis() / 1000));
            }

            // Both HDL stubs need a top cell. They are skipped when there is no netlist or it has
            // no top cell.
            if (design.getNetlist() != null && design.getNetlist().getTopCell() != null) {
                zip.putArchiveEntry(createDcpZipEntry("VERILOG_STUB", design));
                RTLStubGenerator.createVerilogStub(design, zip);
                dcpFileMap.put("VERILOG_STUB", Long.toString(System.currentTimeMillis() / 1000));
                zip.putArchiveEntry(createDcpZipEntry("VHDL_STUB", design));
                RTLStubGenerator.createVHDLStub(design, zip);
                dcpFileMap.put("VHDL_STUB", Long.toString(System.currentTimeMillis() / 1000));
            }

            // NoC Design
            if (design.getNOCDesign() != null) {
                zip.putArchiveEntry(createDcpZipEntry("NTS", design));
                NOCDesign nocDesign = design.getNOCDesign();
                nocDesign.writeNTS(zip);
                dcpFileMap.put("NTS", Long.toString(System.currentTimeMillis() / 1000));

                // NCR is written only for a routed NOC design. readDcp reads it only after the NTS
                // entry.
                if (nocDesign.isRouted()) {
                    zip.putArchiveEntry(createDcpZipEntry("NCR", design));
                    nocDesign.writeNCR(zip);
                    dcpFileMap.put("NCR", Long.toString(System.currentTimeMillis() / 1000));
                }
            }

            // Write other raw DCP files
            writeRawDcpEntry(design.getAIEProject(), "MEPRJ", design, zip, dcpFileMap);
            // The AIE bytes above are always written under MEPRJ, whichever key they were read
            // from. Memory images and BEL attributes follow, and each is skipped when null.
            writeRawDcpEntry(design.getMemImages(), "MEM_IMAGE_DB", design, zip, dcpFileMap);
            writeRawDcpEntry(design.getBELAttributes(), "BELATTRDB", design, zip, dcpFileMap);
            // Other files have no content; these calls write nothing
            writeRawDcpEntry(null, "XN", design, zip, dcpFileMap);
            writeRawDcpEntry(null, "XBDC", design, zip, dcpFileMap);
            writeRawDcpEntry(null, "STA", design, zip, dcpFileMap);

            // RW_HIER is written only when the design has module instances. It uses a fixed name
            // outside dcp.xml and Kryo output without a deflater.
            if (design.getModuleInsts().size() > 0) {
                t.stop().start("Hier Info");
                zip.putArchiveEntry(new ZipArchiveEntry("RW_HIER"));
                ModuleCache.writeDesignHierarchy(design, FileTools.getKryoOutputStreamWithoutDeflater(zip));
            }

            // By this point every earlier entry has added its type to dcpFileMap and its name to
            // the design, so the index is complete.
            zip.putArchiveEntry(new ZipArchiveEntry("dcp.xml"));
            writeDcpXml(design, zip, dcpFileMap);
            zip.closeArchiveEntry();
        } catch (IOException e) {
            // Write failures are rethrown, though a partial archive can be left at dcpName.
            throw new UncheckedIOException(e);
        }

        // The timers are stopped and printed only after the archive has been closed. A failure
        // skips the summary.
        t.stop().printSummary();
    }

    /**
     * Adds content as a new entry for type and records its ModTime. Null content adds neither the
     * entry nor a dcp.xml line.
     */
    private static void writeRawDcpEntry(byte[] content, String type, Design design, ZipArchiveOutputStream zip,
            Map<String, String> dcpFileMap) {
        if (content == null) {
            return;
        }

        try {
            zip.putArchiveEntry(createDcpZipEntry(type, design));
            IOUtils.write(content, zip);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        dcpFileMap.put(type, Long.toString(System.currentTimeMillis() / 1000));
    }

    /**
     * Updates an existing DCP file in place, replacing its .edf entry with the given EDIF
     * file.  XN entries are dropped from the DCP.
     * @param dcpPath DCP file that will be updated inline with this EDIF netlist file
     * @param edifPath EDIF file that should be put in the DCP
     * @return True if the DCP was updated successfully, false if the temporary file could not be removed.
     */
    public static boolean updateEdifInDcp(String dcpPath, String edifPath) {
        // The temporary copy sits beside the original with a process and host id suffix, so
        // separate processes updating the same checkpoint each use their own temporary file.
        String tmpDcpPath = dcpPath + "." + FileTools.getUniqueProcessAndHostID();
        try {
            copyDcpReplacingEdif(dcpPath, edifPath, tmpDcpPath);
            // Deleting and then renaming replaces the checkpoint. The finally block removes the
            // temporary file only if it is still there, which after a successful rename it is not.
            // The method returns false when that removal throws.
            FileTools.deleteFile(dcpPath);
            FileTools.renameFile(tmpDcpPath, dcpPath);
        } finally {
            try {
                Files.deleteIfExists(Paths.get(tmpDcpPath));
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Streams every entry of dcpPath into outputCopyPath. .xn entries are dropped. Each .edf entry
     * gets the bytes of edifPath under its old name. dcp.xml is held back and written at the end.
     * Any other entry is copied raw, without recompression. Returns true whenever it does not
     * throw.
     */
    public static boolean copyDcpReplacingEdif(String dcpPath, String edifPath, String outputCopyPath) {
        try (ZipArchiveOutputStream outputStream = new ZipArchiveOutputStream(
                new BufferedOutputStream(new FileOutputStream(outputCopyPath)));
             org.python.apache.commons.compress.archivers.zip.ZipFile inputFile = new org.python.apache.commons.compress.archivers.zip.ZipFile(
                     dcpPath)) {
            Enumeration<ZipArchiveEntry> zEntries = inputFile.getEntries();
            ZipArchiveEntry dcpEntry = null;
            List<String> dcpText = new ArrayList<>();
            String edfModTime = "";
            while (zEntries.hasMoreElements()) {
                ZipArchiveEntry zEntry = zEntries.nextElement();

                if (zEntry.getName().endsWith(".xn")) {
                    continue;
                }

                // dcp.xml is buffered without its XN line so it can be written after the loop,
                // once the new EDIF ModTime is known.
                if (zEntry.getName().equals("dcp.xml")) {
                    dcpEntry = zEntry;
                    try (BufferedReader reader = new BufferedReader(
                            new InputStreamReader(inputFile.getInputStream(zEntry)))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            if (line.contains("<File Type=\"XN\"")) {
                                continue;
                            }
                            dcpText.add(line);
                        }
                    }
                    continue;
                }

                if (zEntry.getName().endsWith(".edf")) {
                    edfModTime = Long.toString(System.currentTimeMillis() / 1000);
                    // createArchiveEntry takes its metadata from the file on disk but keeps the
                    // entry name from the archive.
                    outputStream.putArchiveEntry(outputStream.createArchiveEntry(new File(edifPath), zEntry.getName()));
                    Files.copy(Paths.get(edifPath), outputStream);
                    outputStream.closeArchiveEntry();
                    continue;
                }

                outputStream.addRawArchiveEntry(zEntry, inputFile.getRawInputStream(zEntry));
            }

            if (dcpEntry != null) {
                outputStream.putArchiveEntry(outputStream.createArchiveEntry(new File("dcp.xml"), dcpEntry.getName()));
                for (String s : dcpText) {
                    if (s.contains("<File Type=\"EDIF\"")) {
                        // Only the ModTime digits on the EDIF line change. ModTime="123 becomes
                        // ModTime=" followed by the new seconds value, and the closing quote stays
                        // in place.
                        s = s.replaceFirst("ModTime=\"\\d+", "ModTime=\"" + edfModTime);
                    }
                    outputStream.write(s.getBytes());
                    outputStream.write('\n');
                }
                outputStream.closeArchiveEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return true;
    }

    /**
     * Reads the dcp.xml file inside a dcp and returns the part name as a string.
     */
    public static String readDcpPartName(Path p) {
        // Reads only dcp.xml. Returns null when the archive cannot be read or no line contains
        // "Part Name".
        try (ZipFile zip = new ZipFile(p.toFile())) {
            for (String line : FileTools.getLinesFromInputStream(zip.getInputStream(zip.getEntry("dcp.xml")))) {
                // BoardPart lines also contain "Part Name". In a dcp.xml written by writeDcpXml
                // the Part line comes first, so it is the one matched.
                if (line.contains("Part Name")) {
                    String[] tokens = line.split("[<=/]+");
                    return StringTools.removeOuterQuotes(tokens[2]);
                }
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    /**
     * Creates a serialization header for the given part, used when reading placement data
     * from a checkpoint.
     * @param part The target part to create the header.
     * @return A serialization header that can be read to deserialize the objects from within a native checkpoint.
     */
    public static SerializationHeader buildSerializationHeader(Part part) {
        // Builds per-site-type tables indexed in the order of device.getSiteTypes(), so index i
        // describes the same site type in every array.
        Device device = Device.getDevice(part);

        int elementsCount = device.getSiteTypes().length;
        int[] siteTypeEntries = new int[elementsCount];
        int[] siteTypeConfigStarts = new int[elementsCount];
        int[] siteTypeSecondaryPrimitives = new int[elementsCount];
        String[] siteTypeNames = new String[elementsCount];
        for (int i=0; i < elementsCount; i++) {
            SiteTypeData siteType = device.getSiteTypes()[i];
            // Each site type contributes its pin name count and maximum index. Its secondary
            // primitive count is always zero.
            siteTypeEntries[i] = siteType.getPinNameCount();
            siteTypeConfigStarts[i] = siteType.getMaxIndex();
            siteTypeSecondaryPrimitives[i] = 0;
            siteTypeNames[i] = siteType.getName();
        }

        SerializationHeader header = new SerializationHeader();
        header.setField3(0);
        // The archive version depends only on whether the part is Versal. The device and package
        // names come from the part, and the site type tables and their counts come from the loop
        // above.
        header.setArchiveVersion(part.isVersal() ? 15 : 14);
        header.setArchiveName("serialization::archive");
        header.setNameCacheOffset(-1L);
        header.setSiteTypeConfigStarts(siteTypeConfigStarts);
        header.setDeviceName(part.getDevice());
        header.setTotalLength(-1L);
        header.setRouted(false);
        header.setSiteTypeEntries(siteTypeEntries);
        header.setEnableFlags(device.isFlagSet());
        header.setField4(3);
        header.setLast(0);
        header.setSiteTypeCount(elementsCount);
        header.setField9("");
        header.setPackageName(part.getPkg());
        header.setTimestamp(-1L);
        header.setTableSize(elementsCount);
        header.setSiteTypeNames(siteTypeNames);
        header.setSiteTypeSecondaryPrimitives(siteTypeSecondaryPrimitives);
        header.setBanner(Device.FRAMEWORK_NAME_AND_VERSION);
        header.setXdefVersion(13);
        header.setPartitionVersion(4);
        header.setPartitionMagic(-559035188);

        return header;
    }
}
