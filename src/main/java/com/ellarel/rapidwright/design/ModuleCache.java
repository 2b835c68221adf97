/*
 * Writes module implementations to a compact binary stream through Kryo and rebuilds them from it.
 * Each module is stored as its own string table, followed by site instance records, pin records,
 * the module header, ports, nets, and then timing, pblock, placement and clock data. Later records
 * refer to earlier ones by integer index into these per-module tables, so the reader must consume
 * every field in exactly the order the writer emits it. Several integers carry a flag in their top
 * bit that is masked off on reading. The design hierarchy methods wrap these module records with
 * module-instance records that link the design's site instances and nets back to their templates
 * by name.
 */
package com.ellarel.rapidwright.design;

import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.ellarel.rapidwright.device.Device;
import com.ellarel.rapidwright.device.PIP;
import com.ellarel.rapidwright.device.PartNameTools;
import com.ellarel.rapidwright.device.SitePIP;
import com.ellarel.rapidwright.device.SiteTypeData;
import com.ellarel.rapidwright.device.Tile;
import com.ellarel.rapidwright.device.helper.HashPool;
import com.ellarel.rapidwright.edif.EDIFNetlist;
import com.ellarel.rapidwright.util.FileTools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

public class ModuleCache {

    /**
     * Module format version. The reader throws when a file's version differs from this string.
     */
    public static final String MODULE_FILE_VERSION = "0.97";

    /**
     * Top (sign) bit ORed into a stored site type index to mark a site-locked instance. The reader
     * tests it and then keeps only the low 31 bits.
     */
    public static final int SITE_LOCKED_FLAG = 0x80000000;

    /**
     * Top bit ORed into the string index of a pin mapping key to mark a fixed pin.
     */
    public static final int PIN_FIXED_FLAG = 0x80000000;

    /**
     * Top bit ORed into a pin's site instance index to mark an output pin.
     */
    public static final int OUTPIN_FLAG = 0x80000000;

    /**
     * Stored in the low 30 bits in place of a site instance index when a pin has no site instance.
     * With OUTPIN_FLAG ORed in, those low bits still equal this value.
     */
    public static final int NULL_SITE_INST = 0x3FFFFFFF;

    /**
     * Written instead of a template name when there is none. The reader calls equals on the name
     * it reads, so a null at that point would throw.
     */
    public static final String NULL_SENTINEL = "__null__";

    /**
     * Only static methods are provided, so no instance can be created.
     */
    private ModuleCache() {}

    /**
     * Precondition: impls must hold at least one module, because the device comes from the first
     * module and is used for every module's site type lookups. The header holds the module
     * version, device version, module count and device name, and is written once per call.
     */
    private static void writeModuleImpls(ModuleImpls impls, Output out) {
        Device device = impls.get(0).getDevice();
        out.writeString(MODULE_FILE_VERSION);
        out.writeString(Device.DEVICE_FILE_VERSION);
        out.writeInt(impls.size());
        out.writeString(device.getName());
        for(Module module : impls) {
            // Fresh pools for each module make every index module-local. Each pool maps an object
            // to the integer written in its place, and the reader rebuilds each table as an array
            // in getEnumerations order, so those integers become array indexes.
            HashPool<String> strings = new HashPool<>();
            HashPool<SiteInst> siteInsts = new HashPool<>();
            HashPool<SitePinInst> pins = new HashPool<>();
            // Every string later resolved through getEnumerationValue has to be added during this
            // gathering pass, before the string table is written.
            strings.add(module.getName());
            for(Port port : module.getPorts()) {
                for(SitePinInst spi : port.getSitePinInsts())
                    pins.add(spi);
                strings.add(port.getName());
                for(SitePinInst s : port.getSitePinInsts()) {
                    strings.add(s.getName());
                }
                for(String name : port.getPassThruPortNames()) {
                    strings.add(name);
                }
            }

            // A HashSet, so each site instance reached through nets, static pins or the module is
            // added to the pool only once.
            HashSet<SiteInst> allSiteInsts = new HashSet<>();
            for(Net net : module.getNets()) {
                allSiteInsts.addAll(net.getSiteInsts());
                strings.add(net.getName());
                // For static nets the site instances of their pins are gathered too, so those pins
                // can be written with a site instance index.
                boolean isStatic = net.isStaticNet();
                for(SitePinInst spi : net.getPins()) {
                    pins.add(spi);
                    strings.add(spi.getName());
                    if(isStatic && spi.getSiteInst() != null && !siteInsts.contains(spi.getSiteInst())){
                        allSiteInsts.add(spi.getSiteInst());
                    }
                }
                for(SiteInst si : net.getSiteInsts()) {
                    if(isStatic && !siteInsts.contains(si)) {
                        allSiteInsts.add(si);
                    }
                }
                // The source is pooled even if getPins lacks it, since the net record refers to it
                // by pin index.
                if (net.getSource() != null) {
                    pins.add(net.getSource());
                    strings.add(net.getSource().getName());
                }
            }
            allSiteInsts.addAll(module.getSiteInsts());
            for(SiteInst inst : allSiteInsts) {
                siteInsts.add(inst);
                strings.add(inst.getName());
                // An unplaced instance has no site name; it is written as -1 below.
                if(inst.getSiteName() != null) {
                    strings.add(inst.getSiteName());
                }
                for(Cell c : inst.getCells()) {
                    if(c.getBEL() != null) {
                        strings.add(c.getBEL().getName());
                        strings.add(c.getBEL().getBELClass().toString());
                    }
                    strings.add(c.getName());
                    strings.add(c.getType());
                    for(Entry<String,String> e : c.getPinMappingsP2L().entrySet()) {
                        strings.add(e.getKey());
                        strings.add(e.getValue());
                    }
                    // Alternate pin mapping strings are gathered for every cell, but the mappings
                    // are written only for routethru cells.
                    for(Entry<String,AltPinMapping> e : c.getAltPinMappings().entrySet()) {
                        strings.add(e.getKey());
                        strings.add(e.getValue().getAltCellName());
                        strings.add(e.getValue().getAltCellType());
                        strings.add(e.getValue().getLogicalName());
                    }
                }
                // Only used site PIPs contribute strings, matching getUsedSitePIPs in the record
                // below.
                for(int i=0; i < inst.getSitePIPs().length; i++) {
                    if(inst.getSitePIPStatus(i).isUsed()) {
                        SitePIP pip = inst.getSitePIP(i);
                        strings.add(pip.getBELName());
                        strings.add(pip.getInputPinName());
                        strings.add(pip.getOutputPinName());
                    }
                }
                for(Entry<String,Net> e : inst.getPinNetMap().entrySet()) {
                    strings.add(e.getKey());
                    strings.add(e.getValue().getName());
                }
            }
            // Clock names are pooled for the clock table at the end of the module.
            for(String clk : module.getClocks().keySet()) {
                strings.add(clk);
            }
            // The string table comes first so that the reader can resolve every later string
            // index.
            out.writeInt(strings.getEnumerations().size());
            for(String s : strings.getEnumerations()) {
                out.writeString(s);
            }
            out.writeInt(siteInsts.getEnumerations().size());
            for(SiteInst s : siteInsts.getEnumerations()) {
                out.writeInt(strings.getEnumerationValue(s.getName()));
                // flat holds the site type's position in the device's site type array, with the
                // lock flag in the top bit. For example, index 12 locked is written as 0x8000000C,
                // which the reader turns back into locked = true and index 12.
                int flat = device.getSiteType(s.getSiteTypeEnum()).getSiteIndex();
                if(s.isSiteLocked()) {
                    flat = flat | SITE_LOCKED_FLAG;
                }
                out.writeInt(flat);
                if(s.getSiteName() == null) {
                    out.writeInt(-1);
                }else{
                    out.writeInt(strings.getEnumerationValue(s.getSiteName()));
                }
                out.writeInt(s.getCells().size());
                for(Cell c : s.getCells()) {
                    out.writeInt(strings.getEnumerationValue(c.getName()));
                    out.writeInt(strings.getEnumerationValue(c.getType()));
                    // The raw flags are restored before the routethru check on the reader side.
                    out.writeInt(c.getFlags());
                    if(c.getBEL() != null){
                        out.writeInt(strings.getEnumerationValue(c.getBEL().getName()));
                    }else{
                        out.writeInt(-1);
                    }
                    out.writeInt(c.getPinMappingsP2L().size());
                    for(Entry<String,String> e : c.getPinMappingsP2L().entrySet()) {
                        // For example, key index 5 on a fixed pin is written as 0x80000005, and
                        // the reader masks it back to 5.
                        int val = 0;
                        if(c.isPinFixed(e.getKey())){
                            val = PIN_FIXED_FLAG;
                        }
                        out.writeInt(val | strings.getEnumerationValue(e.getKey()));
                        out.writeInt(strings.getEnumerationValue(e.getValue()));
                    }
                    // The reader makes the same isRoutethru check on the rebuilt cell. Its result
                    // must therefore depend only on fields already restored at that point, or the
                    // stream falls out of step.
                    if(c.isRoutethru()){
                        out.writeInt(c.getAltPinMappings().size());
                        for(Entry<String,AltPinMapping> e : c.getAltPinMappings().entrySet()) {
                            // Written in the order key, logical name, alternate cell name,
                            // alternate cell type. The reader passes the last three to the
                            // AltPinMapping constructor in that order, since Java evaluates
                            // arguments left to right.
                            out.writeInt(strings.getEnumerationValue(e.getKey()));
                            out.writeInt(strings.getEnumerationValue(e.getValue().getLogicalName()));
                            out.writeInt(strings.getEnumerationValue(e.getValue().getAltCellName()));
                            out.writeInt(strings.getEnumerationValue(e.getValue().getAltCellType()));
                        }
                    }
                }
                // Only the BEL name and input pin name of each used site PIP are stored; the
                // reader rebuilds the PIP from these two through addSitePIP.
                List<SitePIP> sitePIPs = s.getUsedSitePIPs();
                out.writeInt(sitePIPs.size());
                for(SitePIP sp : sitePIPs) {
                    out.writeInt(strings.getEnumerationValue(sp.getBELName()));
                    out.writeInt(strings.getEnumerationValue(sp.getInputPinName()));
                }
            }
            out.writeInt(pins.getEnumerations().size());
            // Each pin record is a name index followed by a site instance index that carries
            // OUTPIN_FLAG. For example, an output pin on site instance 3 is written as 0x80000003,
            // and an input pin with no site instance as 0x3FFFFFFF.
            for(SitePinInst spi : pins.getEnumerations()) {
                out.writeInt(strings.getEnumerationValue(spi.getName()));
                int val = 0;
                if(spi.isOutPin()) {
                    val = OUTPIN_FLAG;
                }
                if(spi.getSiteInst() == null) {
                    out.writeInt(val | NULL_SITE_INST);
                }else{
                    out.writeInt(val | siteInsts.getEnumerationValue(spi.getSiteInst()));
                }
            }
            out.writeInt(strings.getEnumerationValue(module.getName()));
            // The anchor is stored as the index of the site instance at the anchor site, so that
            // instance must be in the pool. The reader turns it back into a site through getSite.
            if(module.getAnchor() == null) {
                out.writeInt(-1);
            }else {
                out.writeInt(siteInsts.getEnumerationValue(module.getSiteInstAtSite(module.getAnchor())));
            }
            out.writeInt(module.getPorts().size());
            for(Port p : module.getPorts()) {
                out.writeInt(strings.getEnumerationValue(p.getName()));
                out.writeInt(p.getSitePinInsts().size());
                // A port without pins stores its direction instead (1 for output), and the reader
                // branches on the count being zero.
                if(p.getSitePinInsts().isEmpty()) {
                    out.writeInt(p.isOutPort() ? 1 : 0);
                }else {
                    for(SitePinInst s : p.getSitePinInsts()) {
                        out.writeInt(pins.getEnumerationValue(s));
                    }
                }
                // The delay is stored as a double and narrowed to float on reading.
                out.writeDouble(p.getWorstCasePortDelay());
                // Stored by ordinal, so reordering PortType changes the meaning of existing files;
                // the same holds for NetType below.
                out.writeInt(p.getType().ordinal());
                int size = p.getPassThruPortNames().size();
                out.writeInt(size);
                for(int i=0; i < size; i++) {
                    out.writeInt(strings.getEnumerationValue(p.getPassThruPortNames().get(i)));
                }
            }
            Net[] nets = new Net[module.getNets().size()];
            module.getNets().toArray(nets);
            out.writeInt(nets.length);
            for(Net net : nets) {
                out.writeInt(strings.getEnumerationValue(net.getName()));
                out.writeInt(net.getType().ordinal());
                out.writeInt(net.getPins().size());
                for(SitePinInst s : net.getPins()) {
                    out.writeInt(pins.getEnumerationValue(s));
                }
                out.writeInt(net.getPIPs().size());
                for(PIP pip : net.getPIPs()) {
                    // A PIP is stored as the tile's row-major index plus its start and end wire
                    // indexes.
                    out.writeInt(pip.getTile().getTileIndex());
                    out.writeInt(pip.getStartWire());
                    out.writeInt(pip.getEndWire());
                }
                // -1 marks a net without a source pin.
                if(net.getSource() == null){
                    out.writeInt(-1);
                }else{
                    out.writeInt(pins.getEnumerationValue(net.getSource()));
                }
                // Each of the net's site instances is written with the names of its pins that
                // belong to this net.
                out.writeInt(net.getSiteInsts().size());
                for(SiteInst s : net.getSiteInsts()) {
                    out.writeInt(siteInsts.getEnumerationValue(s));
                    List<String> pinNamesForNet = s.getPinNamesForNet(net);
                    out.writeInt(pinNamesForNet.size());
                    for(String pinName : pinNamesForNet) {
                        out.writeInt(strings.getEnumerationValue(pinName));
                    }
                }
            }
            // The trailing fields are the minimum clock period, pblock string, valid placements
            // stored as site names, and clock name/period pairs.
            out.writeDouble(module.getMinClkPeriod());
            out.writeString(module.getPBlockString());
            String[] validPlacements = new String[module.getAllValidPlacements().size()];
            for(int i=0; i < validPlacements.length; i++)
                validPlacements[i] = module.getAllValidPlacements().get(i).getName();
            FileTools.writeStringArray(out, validPlacements);
            out.writeInt(module.getClocks().size());
            for(Entry<String,Float> clock : module.getClocks().entrySet()) {
                out.writeInt(strings.getEnumerationValue(clock.getKey()));
                out.writeDouble(clock.getValue());
            }
            // Flushes after each module, so every module record is pushed out once it is complete.
            out.flush();
        }
    }

    /**
     * An empty collection writes nothing and creates no file, which avoids the get(0) call in the
     * writer. try-with-resources closes the stream.
     */
    public static void saveToCompactFile(ModuleImpls impls, String filename) {
        if(impls.isEmpty()) return;
        try (Output out = FileTools.getKryoOutputStream(filename)) {
            ModuleCache.writeModuleImpls(impls, out);
        }
    }

    /**
     * Reads records in exactly the order writeModuleImpls emits them. A mismatched module version
     * throws, while a mismatched device version only prints a notice and loading continues.
     */
    public static ModuleImpls readModuleImpls(Input in, EDIFNetlist netlist) {
        ModuleImpls impls = new ModuleImpls();
        String moduleVersion = in.readString();
        String deviceVersion = in.readString();

        if(!moduleVersion.equals(MODULE_FILE_VERSION)){
            throw new RuntimeException("ERROR: Current RAPIDWRIGHT module/device file version: " +
                MODULE_FILE_VERSION + "/" + Device.DEVICE_FILE_VERSION +", existing module file version: " +
                moduleVersion + "/" + deviceVersion + ".  Please" +
                "clean and regenerate the module cache."
            );
        }
        if(!deviceVersion.equals(Device.DEVICE_FILE_VERSION)){
            System.out.println("INFO: Loading a module generated with a different device model version (current: " +
                    Device.DEVICE_FILE_VERSION + ", loading: " + deviceVersion + ").  It is recommended to regenerate "+
                    "the design with the current version to avoid compatibility issues."
            );
        }

        int modules = in.readInt();
        String partName = in.readString();

        // The device is resolved from the stored name through the part lookup, and it serves all
        // modules in the stream.
        Device device = Device.getDevice(PartNameTools.getPart(partName).getDevice());
        for(int i=0; i < modules; i++) {
            Module module = new Module();
            // The module is added to the result before it is filled in.
            impls.add(module);
            module.setNetlist(netlist);
            module.setDevice(device);
            // netlist may be null, as it is when design hierarchies are read.
            if(netlist != null) {
                netlist.setDevice(device);
            }
            String[] strings = new String[in.readInt()];
            for(int j=0; j < strings.length; j++) {
                strings[j] = in.readString();
            }
            SiteInst[] siteInsts = new SiteInst[in.readInt()];
            // Site types of the device, indexed by the site index stored in the file
            SiteTypeData[] allSTD = device.getSiteTypes();
            for(int j=0; j < siteInsts.length; j++) {
                SiteInst s = new SiteInst();
                s.setName(strings[in.readInt()]);
                int flat = in.readInt();
                // Reads the lock flag from the top bit; the next line strips it to leave the site
                // type index.
                s.setSiteLocked((flat & SITE_LOCKED_FLAG) == SITE_LOCKED_FLAG);
                flat = flat & 0x7FFFFFFF;
                s.setSiteType(allSTD[flat].getSiteType());
                int siteNameVal = in.readInt();
                // -1 leaves the instance unplaced.
                if(siteNameVal != -1){
                    s.place(device.getSite(strings[siteNameVal]));
                }
                module.addInst(s);
                siteInsts[j] = s;
                int cells = in.readInt();
                for(int k=0; k < cells; k++) {
                    Cell c = new Cell();
                    c.setName(strings[in.readInt()]);
                    c.setType(strings[in.readInt()]);
                    c.setFlags(in.readInt());
                    int belVal = in.readInt();
                    // The BEL is looked up by name in the instance's own site type; -1 gives no
                    // BEL.
                    c.setBEL(belVal == -1 ? null : device.getSiteType(s.getSiteTypeEnum()).getBel(strings[belVal]));
                    int mappings = in.readInt();
                    for(int l=0; l < mappings; l++) {
                        int key = in.readInt();
                        // The fixed flag is masked off before the key is used as an index, and
                        // then tested separately.
                        c.addPinMapping(strings[key & 0x7FFFFFFF], strings[in.readInt()]);
                        if((key & PIN_FIXED_FLAG) == PIN_FIXED_FLAG) {
                            c.fixPin(strings[key & 0x7FFFFFFF]);
                        }
                    }
                    if(c.isRoutethru()){
                        int altPinMappings = in.readInt();
                        for(int l=0; l < altPinMappings; l++) {
                            c.addAltPinMapping(strings[in.readInt()],
                                    new AltPinMapping(strings[in.readInt()], strings[in.readInt()], strings[in.readInt()]));
                        }
                    }
                    s.addCell(c);
                }
                int sitePIPs = in.readInt();
                for(int k=0; k < sitePIPs; k++) {
                    s.addSitePIP(strings[in.readInt()], strings[in.readInt()]);
                }
                // Instances whose names start with STATIC_SOURCE are not put into the site
                // instance name map here.
                if(!s.getName().startsWith("STATIC_SOURCE"))
                    module.getSiteInstMap().put(s.getName(), s);
            }
            SitePinInst[] pins = new SitePinInst[in.readInt()];
            for(int j=0; j < pins.length; j++) {
                String name = strings[in.readInt()];
                int siteInd = in.readInt();
                boolean isOutPin = (siteInd & OUTPIN_FLAG) == OUTPIN_FLAG;
                // The null check compares the low 30 bits, so the output flag does not affect it;
                // the index keeps the low 31 bits.
                SiteInst s = (siteInd & 0x3FFFFFFF) == NULL_SITE_INST ? null : siteInsts[siteInd & 0x7FFFFFFF];
                SitePinInst spi = new SitePinInst(isOutPin, name, s);
                pins[j] = spi;
            }
            module.setName(strings[in.readInt()]);
            int anchorVal = in.readInt();
            if(anchorVal == -1) {
                module.setAnchor(null);
            }else {
                module.setAnchor(siteInsts[anchorVal].getSite());
            }
            int ports = in.readInt();
            ArrayList<Port> portlist = new ArrayList<>(ports);
            for(int j=0; j < ports; j++) {
                Port p = new Port();
                p.setName(strings[in.readInt()]);
                int spiSize = in.readInt();
                // Zero pins means the next int is the port direction rather than a pin index.
                if(spiSize == 0) {
                    p.setOutputPort(in.readInt() == 1);
                }else {
                    for(int k=0; k < spiSize; k++) {
                        p.addSitePinInst(pins[in.readInt()]);
                    }
                }
                p.setWorstCasePortDelay((float)in.readDouble());
                p.setType(PortType.values()[in.readInt()]);
                int ptSize = in.readInt();
                for(int k=0; k < ptSize; k++) {
                    p.addPassThruPortName(strings[in.readInt()]);
                }
                portlist.add(p);
            }
            module.setPorts(portlist);
            NetType[] types = NetType.values();
            int nets = in.readInt();
            // Collects the distinct SLRs of all non-null PIP tiles in the module. For example,
            // PIPs on tiles in two SLRs give an SLR count of 2.
            Set<Object> SLRs = new HashSet<>();
            for(int j=0; j < nets; j++) {
                Net net = new Net();
                net.setName(strings[in.readInt()]);
                net.setType(types[in.readInt()]);
                int pinCount = in.readInt();
                ArrayList<SitePinInst> spis = new ArrayList<>(pinCount);
                for(int k=0; k < pinCount; k++) {
                    spis.add(pins[in.readInt()]);
                }
                net.setPins(spis);
                int pips = in.readInt();
                List<PIP> pipList = new ArrayList<>(pips);
                for(int k=0; k < pips; k++) {
                    // The tile is found by its stored index. A null tile still produces a PIP but
                    // adds no SLR.
                    Tile t = device.getTile(in.readInt());
                    int start = in.readInt();
                    int end = in.readInt();
                    PIP pip = new PIP(t, start, end);
                    pipList.add(pip);
                    if(t != null)
                        SLRs.add(t.getSLR());
                }
                net.setPIPs(pipList);
                int sourceVal = in.readInt();
                if(sourceVal != -1) {
                    // A pin named as a net's source is marked as an output pin.
                    pins[sourceVal].setIsOutputPin(true);
                    net.setSource(pins[sourceVal]);
                }
                int siteInstCount = in.readInt();
                for(int k=0; k < siteInstCount; k++) {
                    SiteInst s = siteInsts[in.readInt()];
                    int pinNames = in.readInt();
                    for(int l=0; l < pinNames; l++){
                        String pinName = strings[in.readInt()];
                        s.addPinNameForNet(net, pinName);
                    }
                    net.addSiteInst(s);
                }
                // Each net points back to this module as its template and is stored in the
                // module's net map by name.
                net.setModuleTemplate(module);
                module.getNetMap().put(net.getName(), net);
            }
            module.setSLRCount(SLRs.size());
            module.setMinClkPeriod((float)in.readDouble());
            module.setPBlock(in.readString());
            String[] validPlacements = FileTools.readStringArray(in);
            for(int j=0; j < validPlacements.length; j++) {
                // Valid placements are resolved back to sites by name on the current device.
                module.addValidPlacement(device.getSite(validPlacements[j]));
            }
            int clocks = in.readInt();
            for(int j=0; j < clocks; j++) {
                String clkNet = strings[in.readInt()];
                float clkPeriod = (float) in.readDouble();
                module.addClock(clkNet, clkPeriod);
            }
        }
        return impls;
    }

    /**
     * Opens the file as a Kryo input, reads one module implementation collection, and closes the
     * stream.
     */
    public static ModuleImpls readFromCompactFile(String filename, EDIFNetlist netlist) {
        try (Input input = FileTools.getKryoInputStream(filename)){
            return ModuleCache.readModuleImpls(input, netlist);
        }
    }

    /**
     * Writes a count, then each implementation collection in the full module format (each with its
     * own header), then one record per module instance. An instance record holds its name, module
     * name, implementation index, anchor name, site instances as site/template name pairs, and
     * nets as name/template name pairs.
     */
    public static void writeDesignHierarchy(Design d, Output out) {
        out.writeInt(d.getModules().size());
        for(ModuleImpls m : d.getModules()) {
            writeModuleImpls(m, out);
        }
        out.writeInt(d.getModuleInsts().size());
        for(ModuleInst instance : d.getModuleInsts()) {
            out.writeString(instance.getName());
            out.writeString(instance.getModule().getName());
            out.writeInt(instance.getModule().getImplementationIndex());
            SiteInst anchor = instance.getAnchor();
            // A null anchor name is written as null, and the reader tests it with a null check
            // rather than the sentinel.
            out.writeString((anchor == null) ? null : anchor.getName());
            out.writeInt(instance.getSiteInsts().size());
            for(SiteInst si : instance.getSiteInsts()) {
                out.writeString(si.getSiteName());
                SiteInst templateInst = si.getModuleTemplateInst();
                String templateName = templateInst == null ? NULL_SENTINEL : templateInst.getName();
                out.writeString(templateName);
            }
            out.writeInt(instance.getNets().size());
            for(Net n : instance.getNets()) {
                out.writeString(n.getName());
                Net tmplNet = n.getModuleTemplateNet();
                String tmplName = tmplNet == null ? NULL_SENTINEL : tmplNet.getName();
                out.writeString(tmplName);
            }
        }
        out.flush();
    }

    /**
     * Precondition: the design must already hold its device, placed site instances, nets and
     * netlist, because instances are matched by site, nets by name, and cell instances by
     * hierarchical name. Modules are read without a netlist.
     */
    public static void readDesignHierarchy(Design d, Input in) {
        Device device = d.getDevice();
        int modules = in.readInt();
        for(int i=0; i < modules; i++) {
            d.addModuleImpls(ModuleCache.readModuleImpls(in, null));
        }
        int moduleInsts = in.readInt();
        for(int i=0; i < moduleInsts; i++) {
            ModuleInst mi = new ModuleInst(in.readString(), d);
            // The module name and implementation index are read left to right, in the same order
            // they were written.
            mi.setModule(d.getModule(in.readString(), in.readInt()));
            String anchorName = in.readString();
            int sites = in.readInt();
            for(int k=0; k < sites; k++) {
                String siteName = in.readString();
                // The site instance is found through the site it is placed on, not by its stored
                // name.
                SiteInst si = d.getSiteInstFromSite(device.getSite(siteName));
                if(si == null){
                    System.out.println("ERROR: Couldn't find site instance at " + siteName);
                    // Its template name is read past, and the missing instance is left out.
                    in.readString();
                    continue;
                }
                mi.addInst(si);
                si.setModuleInst(mi);
                si.setModuleTemplate(mi.getModule());
                String templateName = in.readString();
                if(!templateName.equals(NULL_SENTINEL)) {
                    SiteInst templateInst = mi.getModule().getSiteInst(templateName);
                    si.setModuleTemplateInst(templateInst);
                    // The site instance is registered under the module instance name joined with
                    // its template instance name by a slash.
                    d.registerSiteInstName(si, si.getModuleInstName()+"/"+si.getModuleTemplateInst().getName());
                }
            }
            // The anchor is looked up by name only after all of the instance's site instances are
            // processed.
            if(anchorName != null) {
                SiteInst anchor = d.getSiteInst(anchorName);
                assert(anchor != null);
                mi.setAnchor(anchor);
            }
            int nets = in.readInt();
            for(int k=0; k < nets; k++) {
                String netName = in.readString();
                Net n = d.getNet(netName);
                // A net missing from the design gets a new detached Net so that its template link
                // can still be recorded.
                if(n == null) {
                    System.err.println("WARNING: Hierarchy information reference to non-existent net: " + netName);
                    n = new Net(netName);
                }
                mi.addNet(n);
                n.setModuleInst(mi);
                n.setModuleTemplate(mi.getModule());
                String templateNetName = in.readString();
                if(!templateNetName.equals(NULL_SENTINEL)) {
                    Net templateNet = mi.getModule().getNet(templateNetName);
                    n.setModuleTemplateNet(templateNet);
                }
            }
            // Links the module instance to the netlist cell instance that has the same
            // hierarchical name.
            mi.setCellInst(d.getNetlist().getCellInstFromHierName(mi.getName()));
        }
    }
}
