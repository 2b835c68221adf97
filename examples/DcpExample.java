// Uses the library as a caller would: loads the stand-in device, builds a small placed and routed
// design on it from an EDIF netlist, writes a design checkpoint, reads it back and prints what it
// holds. Run it as the README says.

import com.ellarel.rapidwright.design.Cell;
import com.ellarel.rapidwright.design.ConstraintGroup;
import com.ellarel.rapidwright.design.Design;
import com.ellarel.rapidwright.design.Net;
import com.ellarel.rapidwright.design.SiteInst;
import com.ellarel.rapidwright.device.Device;
import com.ellarel.rapidwright.device.Site;
import com.ellarel.rapidwright.device.SiteTypeEnum;
import com.ellarel.rapidwright.edif.EDIFPort;
import com.ellarel.rapidwright.edif.EDIFTools;
import com.ellarel.rapidwright.tests.CodePerfTracker;
import unnamed.DcpIO;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;

public class DcpExample {

    /**
     * The netlist chains two LUT2 instances: ports a and b feed and2's I0 and I1, and2's O drives
     * net n into buf's I0, and buf's O drives port y. LUT2 itself is declared with its ports in
     * the hdi_primitives library.
     */
    static final String EDIF = String.join("\n",
        "(edif example (edifVersion 2 0 0) (edifLevel 0) (keywordMap (keywordLevel 0))",
        " (Library hdi_primitives (edifLevel 0) (technology (numberDefinition))",
        "  (cell LUT2 (cellType GENERIC) (view netlist (viewType NETLIST) (interface",
        "   (port I0 (direction INPUT)) (port I1 (direction INPUT)) (port O (direction OUTPUT))))))",
        " (Library work (edifLevel 0) (technology (numberDefinition))",
        "  (cell example (cellType GENERIC) (view netlist (viewType NETLIST)",
        "   (interface (port a (direction INPUT)) (port b (direction INPUT)) (port y (direction OUTPUT)))",
        "   (contents",
        "    (instance and2 (viewRef netlist (cellRef LUT2 (libraryRef hdi_primitives))))",
        "    (instance buf (viewRef netlist (cellRef LUT2 (libraryRef hdi_primitives))))",
        "    (net a (joined (portRef a) (portRef I0 (instanceRef and2))))",
        "    (net b (joined (portRef b) (portRef I1 (instanceRef and2))))",
        "    (net n (joined (portRef O (instanceRef and2)) (portRef I0 (instanceRef buf))))",
        "    (net y (joined (portRef O (instanceRef buf)) (portRef y)))))))",
        " (design example (cellRef example (libraryRef work))))");

    public static void main(String[] args) throws Exception {
        Device device = Device.getDevice("xc7a35tcpg236-1");
        System.out.println("Device " + device + ": " + device.getRows() + "x" + device.getColumns() + " tiles, "
                + device.getNumOfClockRegionRows() + "x" + device.getNumOfClockRegionsColumns() + " clock regions");

        Design design = new Design();
        design.setName("example");
        design.setPartName("xc7a35tcpg236-1");
        // The text is plain ASCII, so EDIF.length() in chars equals the number of bytes in the
        // stream it is passed with.
        design.setNetlist(EDIFTools.loadEDIFStream(new ByteArrayInputStream(EDIF.getBytes()), EDIF.length()));

        // Place the two LUTs in the slices above each other and route n from the first to the second
        place(design, "SLICE_X2Y10", "and2", "A1", "A2");
        // buf uses only I0, so a null second pin leaves A2 without a mapping; and2 gets {A1=I0,
        // A2=I1}.
        place(design, "SLICE_X2Y11", "buf", "A1", null);
        // The design has no nets yet, so this creates n, named like the EDIF net between and2 and
        // buf.
        Net n = design.getOrCreateNet("n");
        // Both PIPs are looked up on the device loaded above and added to n in path order: the
        // interconnect tile of row 10 first, then that of row 11.
        n.addPIP(device.getPIP("INT_L_X2Y10/LOGIC_OUTS0.NN1BEG0"));
        n.addPIP(device.getPIP("INT_L_X2Y11/NN1END0.IMUX0"));
        // The line goes into the NORMAL group, which is written with the checkpoint and printed
        // back at the end.
        design.getXDCConstraints(ConstraintGroup.NORMAL).add("set_property LOC SLICE_X2Y10 [get_cells and2]");

        // The temporary directory and the checkpoint are left in place after the run.
        Path dcp = Files.createTempDirectory("example").resolve("example.dcp");
        DcpIO.writeDcp(design, dcp, CodePerfTracker.SILENT);
        System.out.println("Wrote " + dcp + " (" + Files.size(dcp) + " bytes)");

        Design read = DcpIO.readDcp(dcp, null, false, false, CodePerfTracker.SILENT);
        System.out.println("Read " + read.getName() + " on " + read.getPartName() + ", top cell "
                + read.getNetlist().getTopCell().getName() + " with ports "
                + read.getNetlist().getTopCell().getPorts().stream().map(EDIFPort::getName).collect(Collectors.toList()));
        // For each cell read back, this prints its BEL and physical-to-logical pin map, so the
        // A1/A2 mappings set by place can be compared with what was written.
        for (SiteInst si : read.getSiteInsts()) {
            for (Cell c : si.getCells()) {
                System.out.println("  cell " + c.getName() + " (" + c.getType() + ") on " + si.getSiteName() + "/" + c.getBELName()
                        + " pins " + c.getPinMappingsP2L());
            }
        }
        for (Net net : read.getNets()) {
            // Each PIP prints as its start node and end node, and each site pin as its site
            // instance name and pin name.
            System.out.println("  net " + net.getName() + " PIPs " + net.getPIPs().stream().map(p -> p.getStartNode() + "->" + p.getEndNode())
                    .collect(Collectors.toList()) + " site pins " + net.getPins().stream().map(p -> p.getSiteInst().getName() + "." + p.getName())
                    .collect(Collectors.toList()));
        }
        System.out.println("  constraints " + read.getXDCConstraints(ConstraintGroup.NORMAL));
    }

    /**
     * Builds a SLICEL site instance on the named site of the design's device, which the design
     * loads from its part name on first use. It places a LUT2 cell on the A6LUT BEL, mapping pin0
     * to I0 and, unless pin1 is null, pin1 to I1.
     */
    static void place(Design design, String siteName, String cellName, String pin0, String pin1) {
        Site site = design.getDevice().getSite(siteName);
        SiteInst si = new SiteInst(siteName, design, SiteTypeEnum.SLICEL, site);
        Cell lut = new Cell(cellName, site.getBEL("A6LUT"));
        lut.setType("LUT2");
        lut.addPinMapping(pin0, "I0");
        if (pin1 != null) lut.addPinMapping(pin1, "I1");
        si.addCell(lut);
    }
}
