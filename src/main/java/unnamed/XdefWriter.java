/*
 * Serializes a Design into one deflated XDEF byte stream: a text-token header, binary placement,
 * partition and settings sections, a text-token routing section, and three name-cache sections.
 * writeXdef first builds a NetlistNameCache that maps instance, net and category strings to
 * integer indices. Every section writer except routing waits on that cache through the shared
 * future nnc. Each section is written by its own parallel task into its own DeflatedBuffer, and
 * the buffers are joined in a fixed order once all tasks finish. Route trees come either straight
 * from the PIP order of gap-routed nets or from walking a directed node graph built from the PIPs
 * (buildRouteTrees and buildRouteChain). The header is written twice, once to count its bytes and
 * once for real, because it carries the name-cache offset and total length, which depend on its
 * own size.
 */
package unnamed;

import com.google.protobuf.ByteString;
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
import com.ellarel.rapidwright.device.BEL;
import com.ellarel.rapidwright.device.BELPin;
import com.ellarel.rapidwright.device.Device;
import com.ellarel.rapidwright.device.DeviceReader;
import com.ellarel.rapidwright.device.Node;
import com.ellarel.rapidwright.device.PIP;
import com.ellarel.rapidwright.device.RouteNodeKind;
import com.ellarel.rapidwright.device.Series;
import com.ellarel.rapidwright.device.SitePIP;
import com.ellarel.rapidwright.device.SitePin;
import com.ellarel.rapidwright.device.SiteTypeData;
import com.ellarel.rapidwright.device.SiteTypeEnum;
import com.ellarel.rapidwright.device.TileTypeData;
import com.ellarel.rapidwright.tests.CodePerfTracker;
import com.ellarel.rapidwright.util.CountingOutputStream;
import com.ellarel.rapidwright.util.DeflatedBuffer;
import com.ellarel.rapidwright.util.DeflatingOutputStream;
import com.ellarel.rapidwright.util.NullOutputStream;
import com.ellarel.rapidwright.util.ParallelismTools;
import com.ellarel.rapidwright.util.Utils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * All members are static. The only state is the two pin maps, which are filled once in static
 * initializers and afterwards only read.
 */
public class XdefWriter {
    /**
     * One section of the output. writeXdef gives each writer a fresh deflating stream of its own,
     * so a writer sees only its own bytes; where the section lands in the file is set by the list
     * it is placed in, not by the writer.
     */
    interface SectionWriter {
        void run(OutputStream out) throws ExecutionException, InterruptedException, IOException;
    }


    /**
     * Writes the character count as a decimal token, then the characters and a trailing space, so
     * "AB" becomes "2 AB ". A write failure is printed and not rethrown, so the caller does not
     * see it.
     */
    private static void writeString(OutputStream out, String s) {
        writeInt(out, s.length());
        try {
            out.write(s.getBytes());
            out.write(' ');
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the decimal text of i and one space, so 42 becomes "42 " and -5 becomes "-5 ". Most
     * numeric fields of the header and all of the routing section go through here, so they are
     * space-separated text rather than fixed-width binary.
     */
    private static void writeInt(OutputStream out, int i) {
        try {
            out.write(Integer.toString(i).getBytes());
            out.write(' ');
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a fixed marker, the serialization header's fields as text tokens, the site-type
     * table, the timestamp and a last value, then two protobuf messages. writeXdef calls it twice,
     * first into a byte counter and then for real. The name-cache offset and total length change
     * between the two calls, so the rest of the output must not differ between them.
     */
    private static void writeDesignHeader(OutputStream out, Design design) {
        try {
            // The marker is written bare, with no length token and no trailing space, so the first
            // text token follows it directly.
            out.write("Ellarel_Design_Exchange_Format".getBytes());

            SerializationHeader header = design.getSerializationHeader();
            // A missing header is built from the part and stored back on the design, so a later
            // call and any later reader see the same object.
            if (header == null) {
                header = DcpIO.buildSerializationHeader(design.getPart());
                design.setSerializationHeader(header);
            }

            writeString(out, header.getArchiveName());
            writeInt(out, header.getArchiveVersion());
            writeInt(out, header.getField3());
            writeInt(out, header.getField4());
            writeInt(out, header.getXdefVersion());
            writeString(out, header.getBanner());
            writeInt(out, header.isRouted() ? 1 : 0);
            writeInt(out, header.getSiteTypeCount());
            writeString(out, header.getField9());
            writeString(out, header.getDeviceName());
            writeString(out, header.getPackageName());
            // These fixed zero tokens, and the three after the table size, fill slots of the
            // format; none of their values comes from design data.
            writeInt(out, 0);
            writeInt(out, 0);
            writeInt(out, header.getTableSize());
            for (int i = 0; i < 3; i++) {
                writeInt(out, 0);
            }
            int[] secondaryPrimitives, entries, configStarts;
            String[] siteTypeNames;
            secondaryPrimitives = header.getSiteTypeSecondaryPrimitives();
            entries = header.getSiteTypeEntries();
            configStarts = header.getSiteTypeConfigStarts();
            siteTypeNames = header.getSiteTypeNames();
            // Each of the four arrays must have at least getTableSize() entries.
            for (int i = 0; i < header.getTableSize(); i++) {
                writeInt(out, secondaryPrimitives[i]);
                writeInt(out, entries[i]);
                writeInt(out, configStarts[i]);
                writeString(out, siteTypeNames[i]);
            }
            // The timestamp is printed as an unsigned 64-bit value, so a stored -1 appears as
            // 18446744073709551615 rather than with a minus sign.
            long timeStamp = header.getTimestamp();
            try {
                out.write(Long.toUnsignedString(timeStamp).getBytes());
                out.write(' ');
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                // This last token has no trailing space, so the protobuf message below starts
                // right after its digits.
                out.write(Integer.toString(header.getLast()).getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
            
            // The offset and length are read from the design's header again. On the counting pass
            // they still hold their earlier values, and on the final pass they hold the values
            // writeXdef has just computed. The byte counts of the two passes must match.
            FixedPairProto.FixedPair.Builder fp = FixedPairProto.FixedPair.newBuilder();
            fp.setNameCacheOffset(design.getSerializationHeader().getNameCacheOffset());
            fp.setTotalLength(design.getSerializationHeader().getTotalLength());
            ProtoReader.writeMessage(out, fp.build());

            // The enable flag is sent as the integer 1 or 0 inside its own message.
            FixedPairProto.EnableFlags.Builder enableFlags = FixedPairProto.EnableFlags.newBuilder();
            enableFlags.setValue(design.getSerializationHeader().isEnableFlags() ? 1 : 0);
            ProtoReader.writeMessage(out, enableFlags.build());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Pin-name pairs used to decide whether a root in the same slice site as the global source
     * continues its pin. Later puts overwrite earlier ones, so for A to D the map ends as A to
     * AMUX, A_O to AMUX and AMUX to A_O; AMUX no longer maps back to A.
     */
    private static final Map<String,String> MUX_PIN_MAP = new HashMap<>();
    static {
        for(String letter : new String[]{ "A", "B", "C", "D" }) {
            MUX_PIN_MAP.put(letter, letter + "MUX");
            MUX_PIN_MAP.put(letter + "MUX", letter);
        }
        for(String letter : new String[]{ "A", "B", "C", "D", "E", "F", "G", "H" }) {
            MUX_PIN_MAP.put(letter + "_O", letter + "MUX");
            MUX_PIN_MAP.put(letter + "MUX", letter + "_O");
        }
        // COUT maps to HMUX in this direction only; HMUX keeps the H_O pairing set by the loop
        // above.
        MUX_PIN_MAP.put("COUT", "HMUX");
    }
    
    /**
     * Versal slice output pins. Each of the three names for one letter maps to the other two, so
     * AQ maps to A_O and AQ2. Only array positions 0 and 1 are ever read.
     */
    private static final Map<String,String[]> FF_PIN_MAP = new HashMap<>();
    static {
        for(String letter : new String[]{ "A", "B", "C", "D", "E", "F", "G", "H" }) {
            FF_PIN_MAP.put(letter + "_O", new String[]{ letter + "Q", letter + "Q2" });
            FF_PIN_MAP.put(letter + "Q", new String[]{ letter + "_O", letter + "Q2" });
            FF_PIN_MAP.put(letter + "Q2", new String[]{ letter + "Q", letter + "_O" });
        }
    }
    
    /**
     * Returns the placed site instances. A site-locked instance is left out when all its cells
     * are locked placeholders and it uses no site PIPs. Locked cells of every site-locked instance
     * are added to terminals, even when the instance is left out.
     */
    private static ArrayList<SiteInst> collectPlacedSiteInsts(Design design, ArrayList<Cell> terminals) {
        // Kept instances stay in the order getSiteInsts returns them, which becomes the order of
        // the placement section's site records.
        ArrayList<SiteInst> placedList = new ArrayList<>();
        for (SiteInst si : design.getSiteInsts()) {
            if (!si.isPlaced()) continue;

            // Only site-locked instances can be dropped; any other placed instance is kept.
            if (si.isSiteLocked()) {
                boolean allHardRoutes = true;
                for(Cell cell : si.getCells()) {
                    if (!cell.isLockedPlaceholder()) {
                        allHardRoutes = false;
                    }
                    // Locked cells are collected even when the instance is dropped afterwards,
                    // because the caller writes them as blocked locations apart from the site
                    // records.
                    if (cell.isLocked()) {
                        terminals.add(cell);
                    }
                }
                if (allHardRoutes && !si.hasUsedSitePIPs()) {
                    continue;
                }
            }
            placedList.add(si);
        }

        return placedList;
    }
    
    /**
     * Writes one net: its name, a set of count tokens, then for each route tree its node count, a
     * Versal flag and two integer words per node (three on Versal, the third being the tile
     * index). When first is true, extra zero and flag tokens are added to the net header and to
     * the first tree's header. The routing section passes true for at most one net.
     */
    private static void writeNetRoutes(OutputStream out, Net net, boolean first, Design design) {
        int mismatchCount = 0;
        ArrayList<String> debugLines = null;
        // Per-node debug printing and comparison run only for the net whose name equals
        // XdefReader.pendingName.
        boolean debugNet = net.getName().equals(XdefReader.pendingName);
        boolean isVersal = design.getPart().isVersal();
        
        ArrayList<ArrayList<Node>> routeTrees;
        // Gap-routed nets keep their PIP order as given and become one tree; all other nets are
        // rebuilt into trees from their PIP graph.
        if (net.hasGapRouting()) {
            ArrayList<ArrayList<Node>> gapRouteTrees = new ArrayList<>();
            ArrayList<Node> headTail = new ArrayList<>();
            gapRouteTrees.add(headTail);

            Node prevNode = null, curNode;
            List<PIP> pips = net.getPIPs();
            for(int i=0; i < pips.size(); i++) {
                PIP pip = pips.get(i);
                // The node a PIP leaves from is its end wire when the PIP is reversed and its
                // start wire otherwise.
                curNode = new Node(pip.getTile(), pip.isReversed() ? pip.getEndWireIndex() : pip.getStartWireIndex());
                if (pip.isGap()) {
                    boolean isGap = false;
                    // A gap PIP that is last in the list, or whose next PIP has a null end wire,
                    // is never a tie and gets a separate gap node instead.
                    if (i < pips.size()-1) {
                        PIP nextPip = pips.get(i+1);
                        if (!nextPip.isEndWireNull()) {
                            // A tie means the next PIP leaves from this node. The test first
                            // compares the wire index within the same tile; if that fails, it
                            // compares the tile and wire of the node returned by the next PIP's
                            // start or end node accessor.
                            boolean isTiePIP = curNode.getWire() == (nextPip.isReversed() ? nextPip.getEndWireIndex() : 
                                nextPip.getStartWireIndex()) && curNode.getTile().equals(nextPip.getTile());
                            if (isTiePIP == false) {
                                Node nextStartNode = nextPip.isReversed() ? nextPip.getEndNode() : nextPip.getStartNode();
                                isTiePIP = nextStartNode.getWire() == curNode.getWire() &&  nextStartNode.getTile().equals(curNode.getTile());
                            }
                            if (isTiePIP) {
                                isGap = true;
                                curNode.markGap();
                            }
                        }
                    }
                    // With a tie, this start node itself becomes the gap and takes the
                    // logical-driver flag as its branch start. Without one, a separate gap node
                    // carrying that flag is placed before it.
                    boolean isLogicalDriver = pip.isGapLogicalDriver();
                    if (!isGap) {
                        headTail.add(Node.createGapNode(isLogicalDriver));
                    } else {
                        curNode.setBranchStart(isLogicalDriver);
                    }
                }
                // Skip the start node when it repeats the previous PIP's start node
                boolean prevIsGap = false;
                if (prevNode != null) {
                    prevIsGap = prevNode.isGap();
                }
                // If PIPs P1 and P2 both leave from tile T wire 7 and P1's node was marked as a
                // gap, P2's start node is not added, so the wire is written once.
                boolean isTiePIP = prevIsGap && prevNode.getWire() == curNode.getWire() && prevNode.getTile().equals(curNode.getTile());
                if (!isTiePIP) {
                    if (pip.isGapNullEnd()) {
                        curNode.setBranchEnd(true);
                    }
                    headTail.add(curNode);
                }
                Node endNode = null;
                // A PIP with a null end wire adds only its start node, and the type, inverted and
                // fixed steps below then touch only that node.
                if (!pip.isEndWireNull()) {
                    endNode = new Node(pip.getTile(), pip.isReversed() ? pip.getStartWireIndex() : pip.getEndWireIndex());
                    headTail.add(endNode);
                }
                // A bidirectional PIP's start node takes the PIP index looked up from the start
                // node, or from the end node when that lookup gives -1. The value stays -1 if
                // neither finds the PIP.
                if (pip.isBidirectional()) {
                    int pipId = curNode.getPIPIndex(pip);
                    if (pipId == -1) {
                        pipId = endNode == null ? -1 : endNode.getPIPIndex(pip);
                    }
                    curNode.setType(pipId);
                }
                if (endNode != null) {
                    endNode.setType(endNode.getPIPIndex(pip));
                }
                if (pip.isInverted() && endNode != null) {
                    endNode.markInverted();
                }
                // Fixed PIPs mark both of their nodes fixed. The flag ends up in bit 28 of each
                // node's first word, as the debug decoding below reads it.
                if (pip.isPIPFixed()) {
                    curNode.setFixed(true);
                    if (endNode != null) {
                        endNode.setFixed(true);
                    }
                }
                if (pip.isDelayArc()) {
                    // A tile-less node is inserted after the PIP to carry the PIP's delay index.
                    Node delayNode = new Node(null, 0);
                    delayNode.markDelay();
                    delayNode.setDelayIndex(pip.getDelayIndex());
                    if (pip.isPIPFixed()) {
                        delayNode.setFixed(true);
                    }
                    headTail.add(delayNode);
                }
                prevNode = curNode;
            }
            // The list is not empty here: the routing section passes only nets that have PIPs, and
            // the first PIP's start node is always added. Its first and last nodes open and close
            // the single tree.
            headTail.get(0).setBranchStart(true);
            headTail.get(0).setTreeEnd(true);
            headTail.get(headTail.size()-1).setBranchEnd(true);
            headTail.get(headTail.size()-1).setTreeEnd(true);
            routeTrees = gapRouteTrees;
        } else {
            routeTrees = buildRouteTrees(net);
        }

        // For a net that is not first and has three trees, the tokens after the name are "0 2 3 0
        // ". For the first net with one tree they are "0 0 0 0 0 0 1 0 0 0 ".
        writeString(out, net.getName());
        writeInt(out, 0);
        if (first) {
            writeInt(out, 0);
        }
        writeInt(out, routeTrees.size()-1);
        if (first) {
            writeInt(out, 0);
            writeInt(out, 0);
            writeInt(out, 0);
        }
        writeInt(out, routeTrees.size());
        writeInt(out, 0);
        if (first) {
            writeInt(out, 0);
            writeInt(out, 0);
        }

        // Each tree header is its node count and the Versal flag. The first tree of the first net
        // also gets a zero and a second copy of the flag.
        for (int i=0; i<routeTrees.size(); i++) {
            ArrayList<Node> nodeList = routeTrees.get(i);
            writeInt(out, nodeList.size());
            writeInt(out, (isVersal?1:0));
            if (first) {
                writeInt(out, 0);
                writeInt(out, (isVersal?1:0));
                // Clearing first here affects only this call; the routing section tracks the first
                // net with its own flag.
                first = false;
            }

            for (Node node : nodeList) {
                int w1 = node.getFirstWord((isVersal?1:0));
                int w2 = node.getSecondWord((isVersal?1:0));
                
                if (debugNet) {
                    String tileName = (node.getTile() == null ? "NoTile" : node.getTile().getName());
                    String wireName = (node.getTile() == null ? "NoWire" : node.getWireName());
                    // Bits 29 to 25 of the first word hold, from high to low, the inverted, fixed,
                    // branch start, branch end and tree end flags. A first word of 0x0C000000 has
                    // bits 27 and 26 set: one node that both starts and ends a branch.
                    boolean isInverted = (0x1 & (w1)>>29) == 1;
                    boolean isFixed = (0x1 & (w1)>>28) == 1;
                    boolean isBranchStart  = (0x1 & (w1)>>27) == 1;
                    boolean isBranchEnd    = (0x1 & (w1)>>26) == 1;
                    boolean isTreeEnd  = (0x1 & (w1)>>25) == 1;
                    // The low 16 bits select the special wire kind, taken from w1 for Versal
                    // and from w2 otherwise.
                    int typeCode = (isVersal ? w1 : w2) & 0xffff;
                    String type = XdefReader.specialWireKind(typeCode).name();
                    String extraInfo = "";
                    if (type.equals("DELAY")) {
                        int delayId = node.getDelayIndex();
                        extraInfo = "DelayIndex="+delayId;
                    }
                    // In the marker string, [ is a tree start, { a branch start, * fixed, !
                    // inverted, } a branch end and ] a tree end. A one-node tree shows "[{  }]".
                    char[] markers = new char[6];
                    markers[0] = isTreeEnd & isBranchStart ? '[' : ' ';
                    markers[1] = isBranchStart ? '{' : ' ';
                    markers[2] = isFixed ? '*' : ' ';
                    markers[3] = isInverted ? '!' : ' ';
                    markers[4] = isBranchEnd ? '}' : ' ';
                    markers[5] = isTreeEnd & isBranchEnd ? ']' : ' ';
                    
                    if (debugLines == null) {
                        debugLines = new ArrayList<>();
                    }
                    String pipName = tileName + "/" + wireName;
                    String debugInfo = String.format("[w1:%8x][w2:%8x] %s (%5d) %s", w1, w2, new String(markers), typeCode, type);
                    // When XdefReader.pipDebugInfo has recorded lines for this net, each node's
                    // line is compared under its tile/wire key, and every difference is printed
                    // and counted.
                    if (XdefReader.pipDebugInfo != null) {
                        TreeMap<String, String> map = XdefReader.pipDebugInfo.get(net.getName());
                        if (map != null) {
                            String origDebugInfo = map.get(pipName);
                            if (!Objects.equals(origDebugInfo, debugInfo)) {
                                System.out.println("Mismatch on " + pipName + ":");
                                System.out.println("  ORIG: " + origDebugInfo);
                                System.out.println("  MODI: " + debugInfo);
                                mismatchCount++;
                            }
                        }
                    }
                    
                    String output = String.format("[w1:%8x][w2:%8x] %s (%5d) %s %s %s/%s\n", w1, w2, new String(markers), typeCode, type, extraInfo, tileName, wireName);
                    debugLines.add(output);
                    System.out.print(output);
                }
                // Only the words (and the tile index on Versal) reach the output; the debug values
                // above are derived from them and never written.
                writeInt(out, w1);
                writeInt(out, w2);
                // Versal parts write a third integer per node.
                if (isVersal) {
                    writeInt(out, node.getTileIndex());
                }
            }
        }
        
        // After at least one mismatch, the tree flags are checked for balanced brackets and the
        // result is printed.
        if (debugNet && mismatchCount > 0) {
            System.out.println("MISMATCH COUNT=" + mismatchCount);
            System.out.println("IS ROUTETREE VALID: " + isRouteTreeValid(routeTrees));
        }
    }
        
    /**
     * Appends n, then the delay node registered for the edge from the chain's previous element to
     * n, if there is one. The lookup key is an edge object built from those two nodes, so a delay
     * node always follows the node its PIP leads into.
     */
    private static void appendNodeToChain(Node n, ArrayList<Node> chain, HashMap<DeviceReader,Node> tieNodes) {
        chain.add(n);
        if(chain.size() > 1) {
            // Check if chain has a tiePIP
            DeviceReader edge = new DeviceReader();
            edge.setStartNode(chain.get(chain.size()-2));
            edge.setEndNode(n);
            Node tieNode = tieNodes.get(edge);
            if(tieNode != null) {
                chain.add(tieNode);
            }
        }
    }
        
    /**
     * Walks the graph depth-first from node and appends nodes to chain. The first neighbour
     * continues the current run. Every other neighbour is walked recursively into the same list
     * before the run continues. Returns true if any visited node is a logical driver start stub.
     */
    private static boolean buildRouteChain(Node node, HashMap<Node, ArrayList<Node>> edges, ArrayList<Node> chain, 
            HashMap<DeviceReader,Node> tieNodes, boolean upstream) {
        boolean reachedStartStub = false;
        if (node.isLogicalDriverStartStub()) {
            reachedStartStub = true;
        }
        // A tile-less control node is written before a node that is a stub or a logical driver.
        if (node.isStub() || node.isLogicalDriver()) {
            // The control node starts a branch only when the stub or driver node has no site pin.
            // In both cases the node's own stub flag is then cleared.
            Node control = new Node(null, 0);
            control.setType(RouteNodeKind.STUB);
            control.setBranchStart(node.getSitePin() == null);
            chain.add(control);
            node.setStub(false);
        } else {
            // A root reached with upstream true (a trunk split) continues the branch before it
            // instead of opening one. Every other start opens a branch.
            node.setBranchStart(!upstream);
            
        }
        
        // Old branch end and tree end flags are cleared. This method sets the branch end on the
        // last node of its run, and buildRouteTrees sets the tree ends.
        node.setBranchEnd(false);
        node.setTreeEnd(false);

        appendNodeToChain(node, chain, tieNodes);

        while(true) {
            // All outgoing edges of the current node are gathered and its adjacency entry is
            // removed, so those edges cannot be walked again.
            ArrayList<Node> neighbors = edges.get(node);
            ArrayList<DeviceReader> neighborEdges = new ArrayList<>();
            if(neighbors != null) {
                for(Node neighbor : neighbors) {
                    neighborEdges.add(new DeviceReader(node, neighbor));
                }
            }
            for(DeviceReader neighborEdge : neighborEdges) {
                edges.remove(neighborEdge.getStartNode());
            }

            if(neighborEdges.isEmpty()) {
                break;
            } 
            
            for(DeviceReader neighborEdge : neighborEdges) {
                // For a bidirectional PIP the reverse edge from the neighbour back to this node is
                // dropped as well, so the walk does not turn around.
                removeEdge(neighborEdge.getEndNode(), neighborEdge.getStartNode(), edges);
            }
            
            // For edges A to B, A to C and B to D added in that order, a walk from A gives A, then
            // C as its own branch (start and end), then B and D, with D closing A's branch.
            node = neighborEdges.get(0).getEndNode();

            // Every branch after the first becomes its own sub-chain
            int i = 0;
            // Side branches are written before the node that continues this run. Their return
            // values are not used, so a start stub found only inside a side branch is not reported
            // to the caller.
            for (DeviceReader pair : neighborEdges) {
                if (i++ > 0) {
                    buildRouteChain(pair.getEndNode(), edges, chain, tieNodes, false);
                }
            }

            if (node.isLogicalDriverStartStub()) {
                reachedStartStub = true;
            }

            // A stub reached along the run gets a control node that does not open a branch, unlike
            // the one placed at the start of a run.
            if (node.isStub()) {
                Node control = new Node(null, 0);
                control.setType(RouteNodeKind.STUB);
                control.setBranchStart(false);
                chain.add(control);
                node.setStub(false);
            }

            node.setBranchStart(false);
            node.setBranchEnd(false);
            node.setTreeEnd(false);

            appendNodeToChain(node, chain, tieNodes);
        } 
        // The last element appended, which may be a delay node added by appendNodeToChain, closes
        // the branch.
        chain.get(chain.size()-1).setBranchEnd(true);
        
        return reachedStartStub;
    }

    /**
     * Removes the first entry equal to b from a's neighbour list, which drops the reverse
     * direction of a walked bidirectional edge. Nothing is removed when a has no list or no such
     * entry.
     */
    private static void removeEdge(Node a, Node b, HashMap<Node, ArrayList<Node>> edges) {
        ArrayList<Node> aNeighbors = edges.get(a);
        if(aNeighbors != null) {
            for(Node aNeighbor : aNeighbors) {
                if(aNeighbor.equals(b)) {
                    aNeighbors.remove(aNeighbor);
                    if(aNeighbors.size() == 0) {
                        edges.remove(b);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Adds b to a's list, creating the list on first use. Duplicates are kept, so an edge added
     * twice appears twice among the neighbours.
     */
    private static void addEdge(Node a, Node b, HashMap<Node, ArrayList<Node>> edges) {
        edges.computeIfAbsent(a, k -> new ArrayList<>()).add(b);
    }
    
    /**
     * Builds a directed graph from the PIPs and returns one chain per root. If any chain reached a
     * logical driver start stub, all chains are merged into one trunk with a head node.
     */
    private static ArrayList<ArrayList<Node>> buildRouteTrees(Net net) {
        boolean debugNet = net.getName().equals(XdefReader.pendingName);
        // edges is the directed adjacency list, upstreamNodes collects candidate roots, and
        // tieNodes maps a PIP's start and end pair to the delay node that goes between them.
        HashMap<Node, ArrayList<Node>> edges = new HashMap<>();
        HashMap<Node,Node> upstreamNodes = new HashMap<>();
        HashSet<Node> downStreamNodes = new HashSet<>();
        ArrayList<ArrayList<Node>> allRoutes = new ArrayList<>();
        HashMap<DeviceReader,Node> tieNodes = new HashMap<>();

        // Holds the start node of the last PIP that is a logical driver, not bidirectional and not
        // a start stub, on a net with fan-out above one. If it stays null, no trunk split is
        // tried.
        Node globalSrcNode = null;

        List<PIP> pips = net.getPIPs();
        for(PIP pip : pips) {
            // Unlike the gap path, start and end come from the PIP's start and end wires without
            // looking at isReversed.
            Node upNode = new Node(pip.getTile(), pip.getStartWireIndex());
            Node downNode = pip.isEndWireNull() ? null : new Node(pip.getTile(), pip.getEndWireIndex());

            if(pip.isBidirectional()) {
                int pipId = upNode.getPIPIndex(pip);
                if(pipId == -1) {
                    pipId = downNode == null ? -1 : downNode.getPIPIndex(pip);
                }
                upNode.setType(pipId);
            }
            if(downNode != null) {
                downNode.setType(downNode.getPIPIndex(pip));
            }
            if(pip.isInverted() && downNode != null) {
                downNode.markInverted();
            }

            if(pip.isPIPFixed()) {
                upNode.setFixed(true);
                if(downNode != null) {
                    downNode.setFixed(true);
                }
            }
            
            // A bidirectional PIP gets edges in both directions. It becomes a root candidate only
            // if it is a gap, and the stub, logical-driver and delay steps below are skipped for
            // it.
            if (pip.isBidirectional()) {
                if(downNode != null) {
                    addEdge(downNode, upNode, edges);
                    addEdge(upNode, downNode, edges);
                }

                if(pip.isGap()) {
                    upNode.markGap();
                    upstreamNodes.put(upNode, upNode);
                }
                
                continue;
            }
            
            if(pip.isStub()) {
                if(pip.isStartStub()) {
                    upNode.setStub(true);
                } else if(downNode != null) {
                    downNode.setStub(true);
                }
            }

            // A start-stub logical driver marks its node so that its chain goes first and a trunk
            // is built. Otherwise, on a net with fan-out above one, the node becomes the global
            // source.
            if (pip.isLogicalDriver()) {
                upNode.setType(RouteNodeKind.LOGICAL_DRIVER);
                if(pip.isStartStub()) {
                    upNode.markLogicalDriverStartStub();
                } else if (net.getFanOut() > 1) {
                    globalSrcNode = upNode;
                }
            }
            
            // The delay node is not added to the graph; appendNodeToChain places it when the walk
            // goes from upNode to downNode.
            if (pip.isDelayArc()) {
                Node delayNode = new Node(null, 0);
                delayNode.markDelay();
                delayNode.setDelayIndex(pip.getDelayIndex());
                if (pip.isPIPFixed()) {
                    delayNode.setFixed(true);
                }
                tieNodes.put(new DeviceReader(upNode, downNode), delayNode);
            }

            // Only the first node instance for a tile and wire is kept. Its fixed flag is taken
            // from the later one while its own is unset.
            upstreamNodes.merge(upNode, upNode, (existing, added) -> {
                if(!existing.isFixed()) {
                    existing.setFixed(added.isFixed());
                }
                return existing;
            });
            
            if(downNode != null) {
                downStreamNodes.add(downNode);
                addEdge(upNode, downNode, edges);
            }
        }
        
        // Remove all downstream pips from the pips that start a routing tree
        for (Map.Entry<Node, ArrayList<Node>> entry : edges.entrySet()) {
            for (Node val : entry.getValue()) {
               upstreamNodes.remove(val); 
            }
        }
                
        boolean trunkCreated = false;

        // Roots are taken in the map's iteration order, not PIP order, so tree order can differ
        // from the order of the PIP list.
        for(Node src : upstreamNodes.keySet()) {
            ArrayList<Node> chain = new ArrayList<>();

            // Check whether the tree starts at a pin paired with the global source's pin
            boolean trunkSplit = false;
            // Without a global source every root opens its own branch.
            if (globalSrcNode != null) {
                // Trunk splitting is considered only when the root is in the same tile as the
                // global source and its type is 65535.
                boolean isInvalid = globalSrcNode.getTile() != src.getTile() || src.getType() != RouteNodeKind.NULL.getCode();
                boolean sameSite = false;
                if (!isInvalid) {
                    // The global source's wire must be a site pin of a SLICE or IOB site; any
                    // other case leaves both flags false.
                    SitePin srcPin = globalSrcNode.getTile().getSitePinFromWire(globalSrcNode.getWire());
                    if (srcPin != null) {
                        SiteTypeEnum srcSiteType = srcPin.getSite().getSiteTypeEnum();
                        if (Utils.isSLICE(srcSiteType)) {
                            SitePin dstPin = globalSrcNode.getTile().getSitePinFromWire(src.getWire());
                            if (dstPin != null) {
                                if (srcPin.getSite() == dstPin.getSite()) {
                                    if (globalSrcNode.getTile().getDevice().getSeries() == Series.Versal) {
                                        // On Versal the root's pin must be one of the two partners
                                        // of the source's pin, for example source AQ with root A_O
                                        // or AQ2.
                                        String[] pinNames = FF_PIN_MAP.get(srcPin.getPinName());
                                        sameSite = dstPin.getPinName().equals(pinNames[0]) ||
                                                dstPin.getPinName().equals(pinNames[1]);
                                    } else {
                                        // Elsewhere the root's pin must be the single partner in
                                        // MUX_PIN_MAP, for example source A_O with root AMUX, or
                                        // source COUT with root HMUX.
                                        sameSite = dstPin.getPinName().equals(
                                                MUX_PIN_MAP.get(srcPin.getPinName()));
                                    }
                                }
                            }
                        } else if (Utils.iobTypes.contains(srcSiteType)) {
                            // For IOB sources the root's pin only has to belong to an IOB-type
                            // site; the same-site test used for slices is not applied.
                            SitePin dstPin = globalSrcNode.getTile().getSitePinFromWire(src.getWire());
                            if (dstPin != null) {
                                trunkSplit = Utils.iobTypes.contains(dstPin.getSite().getSiteTypeEnum());
                            }
                        }
                    }
                }
                trunkSplit |= sameSite;
            }
            
            // trunkSplit is passed as the upstream argument, so a matching root does not open a
            // new branch.
            boolean reachedStartStub = buildRouteChain(src, edges, chain, tieNodes, trunkSplit);
            trunkCreated |= reachedStartStub;
            // Until a trunk is built, each chain is a standalone tree whose first and last nodes
            // carry the tree end flag.
            chain.get(0).setTreeEnd(true);
            chain.get(chain.size()-1).setTreeEnd(true);

            if(debugNet) {
                Series series = net.getPIPs().iterator().next().getTile().getDevice().getSeries();
                for (Node n : chain) {
                    String tileName = (n.getTile() == null ? "NoTile" : n.getTile().getName());
                    String wireName = (n.getTile() == null ? "NoWire" : n.getWireName());
                    
                    char[] markers = new char[6];
                    markers[0] = n.isTreeEnd() & n.isBranchStart() ? '[' : ' ';
                    markers[1] = n.isBranchStart() ? '{' : ' ';
                    markers[2] = n.isFixed() ? '*' : ' ';
                    markers[3] = n.isInverted() ? '!' : ' ';
                    markers[4] = ' ';
                    markers[5] = n.isTreeEnd() & n.isBranchEnd() ? ']' : ' ';
                    
                    String type = n.getKind().name();
                    String typeExtra = "";
                    if (type.equals("DELAY")) {
                        int delayId = n.getDelayIndex();
                        typeExtra = "DelayIndex="+delayId;
                    }
                }
            }

            // Chains that reached a logical driver start stub go first, so the trunk begins with
            // them.
            if(reachedStartStub) {
                allRoutes.add(0, chain);
            } else {
                allRoutes.add(chain);
            }
        }

        // The trunk joins all chains into one tree behind a tile-less logical-driver head node.
        if(trunkCreated) {
            ArrayList<Node> chain = new ArrayList<>();
            // The first and last chains keep their first node as it is, and every chain in between
            // starts a branch. With four chains markerCount is 2, so the chains at positions 1 and
            // 2 get a branch start and chain 3 does not.
            int markerCount = allRoutes.size() - 2;
            for(int i=0; i<allRoutes.size(); i++) {
                ArrayList<Node> subChain = allRoutes.get(i);
                if(i > 0 && markerCount > 0) {
                    subChain.get(0).setBranchStart(true);
                    markerCount--;
                }
                // Tree ends of the separate chains are cleared, so only the head and the final
                // node bound the merged tree.
                subChain.get(0).setTreeEnd(false);
                subChain.get(subChain.size()-1).setTreeEnd(false);
                chain.addAll(subChain);
            }
            chain.get(chain.size()-1).setTreeEnd(true);
            // Add special head node to start of list
            Node head = new Node(null, 0);
            head.setType(RouteNodeKind.LOGICAL_DRIVER);
            head.setBranchStart(true);
            head.setTreeEnd(true);
            chain.add(0, head);
            // After the head node is inserted, index 1 is the first chain's first node. If index 2
            // is a logical driver instead, that node is the one cleared.
            if(chain.get(2).isLogicalDriver()) {
                chain.get(2).setType(RouteNodeKind.NULL);
            } else {
                chain.get(1).setType(RouteNodeKind.NULL);
            }
            
            // The merged trunk replaces all chains, so the net is written as a single tree.
            allRoutes = new ArrayList<>();
            allRoutes.add(chain);
        }

        // Some error checking
        for(Node src : edges.keySet()) {
            ArrayList<Node> leftOvers = edges.get(src);
            if(!leftOvers.isEmpty()) {
                System.out.println("ERROR: island/loop discovered");
                for(Node leftOver : leftOvers) {
                    System.out.println(src + "->" + leftOver);
                }
            }
        }

        return allRoutes;
    }

    /**
     * Checks that the tree end flag appears only on the first and last node, and that branch
     * starts and ends pair up like brackets and never go below zero within each tree.
     */
    private static boolean isRouteTreeValid(ArrayList<ArrayList<Node>> routeTrees) {
        // For flags { { } } the depth goes 1, 2, 1, 0 and the tree passes; for { } } it drops to
        // -1 and fails. A tree end flag on any middle node also fails.
        if (routeTrees == null || routeTrees.size() == 0) {
            return true;
        }
        for (List<Node> routeTree : routeTrees) {
            Node head = routeTree.get(0);
            Node tail = routeTree.get(routeTree.size() - 1);
            int depth = 0;
            for (Node node : routeTree) {
                // Head and tail are compared by identity, so a node that is equal but a different
                // object counts as a middle node.
                boolean isHeadOrTail = node == head || node == tail;
                if (node.isTreeEnd() && !isHeadOrTail)
                    return false;
                if (node.isBranchStart())
                    depth++;
                if (node.isBranchEnd())
                    depth--;
                if (depth < 0)
                    return false;
            }
            if (depth != 0)
                return false;
        }
        return true;
    }

    /**
     * Returns the whole file as one concatenation of separately deflated buffers: header,
     * placement, partition, settings, routing, then the net, instance and category caches. As side
     * effects it sets the routed flag, name-cache offset and total length on the design's
     * serialization header. cpt gets start and stop calls for each stage from several threads.
     */
    public static DeflatedBuffer writeXdef(final Design design, final CodePerfTracker cpt) {
        // The settings and routing sections read the header, so a missing one is built first.
        if (design.getSerializationHeader() == null) {
            design.setSerializationHeader(DcpIO.buildSerializationHeader(design.getPart()));
        }
        // nnc is run by nnc.run() below, on the calling thread, and every section that needs names
        // waits in nnc.get().
        RunnableFuture<NetlistNameCache> nnc = ParallelismTools.adapt(() -> {
            cpt.start("Build XDEF Header", true);
            NetlistNameCache nameCache = new NetlistNameCache();

            // The three builders fill separate parts of nameCache (instances, nets, category
            // strings) and run side by side.
            ParallelismTools.invokeAll(() -> {
                // The capacity adds up every source of instance names so the list and map need not
                // grow while they fill; duplicate names only make it larger than needed.
                int cellCapacity = design.getCellMap().keySet().size() + design.getSiteInsts().size() + design.getPartitionPins().size()
                        + design.getPartitionInstNames().size() + design.getPartitionInstPins().size() + design.getPartitionExtraPins().size() + design.getPartitionTerminals().size();

                ArrayList<String> cellIndices = new ArrayList<>(cellCapacity);
                // Slots 0 to 3 stay null, so the first real instance gets index 4. The instance
                // cache section writes names from index 4 with these same ids.
                cellIndices.addAll(Collections.nCopies(4, null));
                nameCache.setInstanceNames(cellIndices);

                HashMap<String, Integer> reverseCellIndices = new HashMap<>(cellCapacity);
                nameCache.setInstanceIndices(reverseCellIndices);

                // Appends s and returns its position, so indices follow the order in which names
                // are first seen: netlist instances, then cells, alternate cells and partition
                // entries.
                Function<String, Integer> convertStringToCellIndex = (s) -> {
                    int id = cellIndices.size();
                    cellIndices.add(s);
                    return id;
                };

                // put suffices because the keys of a map are unique. The later sources use
                // computeIfAbsent, so a name already present keeps its first index.
                for (String s : design.getNetlistInstMap().keySet()) {
                    reverseCellIndices.put(s, convertStringToCellIndex.apply(s));
                }

                for (SiteInst si : design.getSiteInsts()) {
                    for (Cell cell : si.getCells()) {
                        reverseCellIndices.computeIfAbsent(cell.getName(), convertStringToCellIndex);

                        if (cell.isRoutethru() && cell.hasAltPinMappings()) {
                            for (Map.Entry<String, AltPinMapping> altPinMapping : cell.getAltPinMappings().entrySet()) {
                                reverseCellIndices.computeIfAbsent(altPinMapping.getValue().getAltCellName(), convertStringToCellIndex);
                            }
                        }
                    }
                }

                for (PartitionPin ppin : design.getPartitionPins()) {
                    if (ppin.getInstanceName() == null) {
                        continue;
                    }
                    reverseCellIndices.computeIfAbsent(ppin.getInstanceName(), convertStringToCellIndex);
                }

                for (String instName : design.getPartitionInstNames()) {
                    reverseCellIndices.computeIfAbsent(instName, convertStringToCellIndex);
                }

                for (PartitionInstPin gpi : design.getPartitionInstPins()) {
                    reverseCellIndices.computeIfAbsent(gpi.getInstanceName(), convertStringToCellIndex);
                }

                for (PartitionExtraPin ri : design.getPartitionExtraPins()) {
                    reverseCellIndices.computeIfAbsent(ri.getInstanceName(), convertStringToCellIndex);
                }

                for (PartitionTerminal ti : design.getPartitionTerminals()) {
                    reverseCellIndices.computeIfAbsent(ti.getInstanceName(), convertStringToCellIndex);
                }

                // This holds when each name was added once, since the four null slots are not
                // keys.
                assert (cellIndices.size()  - 4 == reverseCellIndices.size());
            }, () -> {
                int netCapacity = design.getNetMap().keySet().size() + design.getSiteInsts().size();

                ArrayList<String> netNameIndices = new ArrayList<>(netCapacity);
                netNameIndices.addAll(Collections.nCopies(4, null));
                nameCache.setNetNames(netNameIndices);
                // Net slots 1 to 3 hold the three global names and are entered in the reverse map
                // too, so those names never get a second index; real nets start at 4.
                netNameIndices.set(1, "GLOBAL_LOGIC0");
                netNameIndices.set(2, "GLOBAL_LOGIC1");
                netNameIndices.set(3, "GLOBAL_USEDNET");

                HashMap<String, Integer> reverseNetNameIndices = new HashMap<>(netCapacity);
                nameCache.setNetIndices(reverseNetNameIndices);
                reverseNetNameIndices.put("GLOBAL_LOGIC0", 1);
                reverseNetNameIndices.put("GLOBAL_LOGIC1", 2);
                reverseNetNameIndices.put("GLOBAL_USEDNET", 3);

                Function<String, Integer> netStringToNetCache = (s) -> {
                    int id = netNameIndices.size();
                    netNameIndices.add(s);
                    return id;
                };

                for (String s : design.getNetlistNetMap().keySet()) {
                    reverseNetNameIndices.computeIfAbsent(s, netStringToNetCache);
                }

                // Nets seen only on site pins are indexed too, because the placement section looks
                // up each site wire's net index by name.
                for (SiteInst si : design.getSiteInsts()) {
                    for (Map.Entry<String, Net> entry : si.getPinNetMap().entrySet()) {
                        reverseNetNameIndices.computeIfAbsent(entry.getValue().getName(), netStringToNetCache);
                    }
                }

                // Index 0 is reserved for null
                assert (netNameIndices.get(0) == null);
                // The reverse map holds the three global names but not the null slot, hence the
                // list size minus one.
                assert (netNameIndices.size() - 1 == reverseNetNameIndices.size());
            }, () -> {
                // Strings are gathered into one set per category to drop duplicates, then frozen
                // into arrays below.
                EnumMap<StringCategory, HashSet<String>> stringMap = new EnumMap<StringCategory, HashSet<String>>(StringCategory.class);

                for (StringCategory sc : StringCategory.values()) {
                    stringMap.put(sc, new HashSet<>());
                }

                EnumMap<SiteTypeEnum, Object> visitedSiteTypes = new EnumMap<SiteTypeEnum, Object>(SiteTypeEnum.class);
                for (SiteInst siteInst : design.getSiteInsts()) {
                    stringMap.get(StringCategory.Site).add(siteInst.getSiteName());
                    SiteTypeEnum siteType = siteInst.getSiteTypeEnum();
                    if (siteType != null) {
                        stringMap.get(StringCategory.SiteType).add(siteType.toString());
                    }
                    if (siteInst.getTile() != null) {
                        stringMap.get(StringCategory.Tile).add(siteInst.getTile().getName());
                    }

                    for (Cell cell : siteInst.getCells()) {
                        stringMap.get(StringCategory.LibCellType).add(cell.getType());

                        if (cell.isRoutethru()) {
                            for (Map.Entry<String, AltPinMapping> entry : cell.getAltPinMappings().entrySet()) {
                                String altCellType = entry.getValue().getAltCellType();
                                stringMap.get(StringCategory.LibCellType).add(altCellType);
                            }
                        }
                    }

                    if (siteInst.getSiteTypeData() != null) {
                        // Site type data is scanned once per site type. The lambda runs for the
                        // first instance of each type, so the pin-net keys added below come only
                        // from that instance.
                        visitedSiteTypes.computeIfAbsent(siteType, (st) -> {
                            for (BEL bel : siteInst.getSiteTypeData().getBels()) {
                                stringMap.get(StringCategory.Element).add(bel.getName());
                                for (BELPin pin : bel.getPins()) {
                                    stringMap.get(StringCategory.ElementPin).add(pin.getName());
                                }
                            }

                            for (SitePIP pip : siteInst.getSiteTypeData().getPips()) {
                                stringMap.get(StringCategory.Element).add(pip.getBELName());
                                stringMap.get(StringCategory.ElementPin).add(pip.getInputPinName());
                                stringMap.get(StringCategory.ElementPin).add(pip.getOutputPinName());
                            }

                            for (Map.Entry<String, Net> entry : siteInst.getPinNetMap().entrySet()) {
                                stringMap.get(StringCategory.SiteTypeNet).add(entry.getKey());
                            }

                            for (String s : siteInst.getSiteTypeData().getPinNames()) {
                                stringMap.get(StringCategory.SiteTypeNet).add(s);
                            }

                            for (String s : siteInst.getSiteTypeData().getWireNames()) {
                                stringMap.get(StringCategory.SiteTypeNet).add(s);
                            }

                            return st;
                        });
                    }
                }

                for (PartitionPin ppin : design.getPartitionPins()) {
                    stringMap.get(StringCategory.Tile).add(ppin.getTileName());
                    stringMap.get(StringCategory.Wire).add(ppin.getWireName());
                    stringMap.get(StringCategory.LibCellType).add(ppin.getLibCellName());
                }

                for (PartitionInstPin gpi : design.getPartitionInstPins()) {
                    stringMap.get(StringCategory.LibCellType).add(gpi.getCellType());
                }

                for (PartitionExtraPin ri : design.getPartitionExtraPins()) {
                    stringMap.get(StringCategory.LibCellType).add(ri.getCellType());
                }

                for (PartitionTerminal ti : design.getPartitionTerminals()) {
                    stringMap.get(StringCategory.LibCellType).add(ti.getCellType());
                }

                for (Map.Entry<PulsedLatchGroup, ArrayList<PulsedLatchSite>> entry : design.getPulsedLatches().entrySet()) {
                    stringMap.get(StringCategory.Tile).add(entry.getKey().getTile().getName());
                    if (entry.getValue() != null) {
                        for (PulsedLatchSite pair : entry.getValue()) {
                            stringMap.get(StringCategory.Element).add(pair.getBEL().getName());
                            stringMap.get(StringCategory.Site).add(pair.getSite().getName());
                        }
                    }
                }

                EnumMap<StringCategory, String[]> netlistStringMap = new EnumMap<StringCategory, String[]>(StringCategory.class);
                nameCache.setCategoryStrings(netlistStringMap);

                EnumMap<StringCategory, HashMap<String, Integer>> netlistStringToInt = new EnumMap<StringCategory, HashMap<String, Integer>>(StringCategory.class);
                nameCache.setCategoryIndices(netlistStringToInt);

                // Nulls are removed before indexing. Indices are 1-based in array order, so arr[0]
                // gets 1 and arr[1] gets 2. The category cache section writes these same arrays
                // with ids i+1, so both agree.
                for (StringCategory sc : StringCategory.values()) {
                    HashSet<String> strings = stringMap.get(sc);
                    strings.remove(null);
                    String[] arr = strings.toArray(new String[strings.size()]);
                    netlistStringMap.put(sc, arr);

                    HashMap<String, Integer> map = new HashMap<>(arr.length);
                    for (int i = 1; i <= arr.length; i++) {
                        map.put(arr[i - 1], i);
                    }
                    netlistStringToInt.put(sc, map);
                }
            });

            cpt.stop("Build XDEF Header");
            return nameCache;
        });

        // These sections can run only once the name cache exists. Their buffers are joined in this
        // order, followed by the routing buffer.
        Stream<SectionWriter> sectionWriters = Stream.<SectionWriter>of(

            os -> {
                cpt.start("Write XDEF Placement", true);

                // Waits for the name cache. This task is submitted only after nnc.run() has
                // returned, so the wait ends at once.
                NetlistNameCache nc = nnc.get();



                {
                    PlaceDbProto.DBHeaderProto.Builder bb = PlaceDbProto.DBHeaderProto.newBuilder();
                    bb.setMagicTag(-559087616);
                    bb.setVersion(2);
                    ProtoReader.writeMessage(os, bb.build());
                }

                // lockedCells first gets the locked cells of every site-locked instance, then the
                // locked non-port cells of every kept instance. The list feeds the
                // blocked-location records written after the site records.
                ArrayList<Cell> lockedCells = new ArrayList<>();
                ArrayList<SiteInst> placedInsts = collectPlacedSiteInsts(design, lockedCells);
                lockedCells.addAll(placedInsts.stream()
                        .map((s) -> s.getCells().stream().filter((c) -> {
                            if(!c.isPort() && c.isLocked()) return true;
                            return false;
                        }).collect(Collectors.toList()))
                        .flatMap(List::stream)
                        .collect(Collectors.toList()));

                // The site count comes before any record and must equal the number of records that
                // follow, one per kept instance.
                PlaceDbProto.SitesHeaderProto.Builder sitesHeader = PlaceDbProto.SitesHeaderProto.newBuilder();
                sitesHeader.setNumSitesWritten(placedInsts.size());
                ProtoReader.writeMessage(os, sitesHeader.build());

                // Chunks can be deflated separately and spliced in only when parallel work is on
                // and the target is a DeflatingOutputStream. Otherwise the serial copy below
                // writes straight to os.
                if (ParallelismTools.getParallel() && os instanceof DeflatingOutputStream) {

                    // Chunks hold 512 instances, so 1300 instances give (1300 + 511) / 512 = 3
                    // chunks: 0 to 511, 512 to 1023 and 1024 to 1299.
                    int numChunks = (placedInsts.size() + 512 - 1) / 512;
                    Deque<Future<DeflatedBuffer>> siteDataChunks = new ArrayDeque<>(numChunks);

                    for (int idx = 0; idx < placedInsts.size(); idx += 512) {
                        List<SiteInst> sis = placedInsts.subList(idx, Math.min(idx + 512, placedInsts.size()));

                        // Each chunk creates its own builders and terminal list, since chunks run
                        // on different threads. The record written here must stay byte for byte
                        // the same as in the serial branch.
                        Callable<DeflatedBuffer> chunkRunner = () -> {
                            return DeflatingOutputStream.deflate((os2) -> {
                                ArrayList<Cell> terminals = new ArrayList<Cell>();

                                PlaceDbProto.SiteContentHeaderProto.Builder sb           = PlaceDbProto.SiteContentHeaderProto.newBuilder();
                                PlaceDbProto.SiteContentsInstProto.Builder instBuilder   = PlaceDbProto.SiteContentsInstProto.newBuilder();
                                PlaceDbProto.SiteContentsInstTermProto.Builder termBuilder = PlaceDbProto.SiteContentsInstTermProto.newBuilder();
                                PlaceDbProto.CfgPipProto.Builder pipBuilder              = PlaceDbProto.CfgPipProto.newBuilder();
                                PlaceDbProto.TerminalProto.Builder termProtoBuilder      = PlaceDbProto.TerminalProto.newBuilder();

                                sis.forEach((si) -> {
                                    boolean DEBUG = false;

                                    // The next-site offset is always written as zero.
                                    sb.setNextSiteOffset(0L);
                                    sb.setSignature(-559074509);

                                    sb.setSiteName(ByteString.copyFromUtf8(si.getSite().getName()));
                                    sb.setSiteTypeCatId(nc.getIndex(StringCategory.SiteType, si.getSiteTypeEnum().toString()));
                                    ProtoReader.writeMessage(os2, sb.build());
                                    sb.clear();

                                    int fixedInsts = 0;
                                    int numPlacedInsts = 0;
                                    // Terminal cells go to the terminal list. Locked placeholder
                                    // cells are not counted. Site-fixed cells count only as
                                    // fixed, and routethru cells count in neither total.
                                    for (Cell c : si.getCells()) {
                                        if (c.isPort()) {
                                            terminals.add(c);
                                            continue;
                                        }

                                        if (c.isLocked() && c.isLockedPlaceholder()) {
                                            continue;
                                        }

                                        if (c.isSiteFixed()) {
                                            if (DEBUG) System.out.println("FixedInst " + c.getBELName() + " " + c.getName());
                                            fixedInsts++;
                                            continue;
                                        }

                                        if (c.isRoutethru()) {
                                            // do nothing
                                        } else {
                                            numPlacedInsts++;
                                        }
                                    }

                                    // The two counts lead the record. A site with one site-fixed
                                    // cell, two placed cells and one routethru cell writes 1 and
                                    // 2.
                                    ProtoReader.writeRawInt(os2, fixedInsts);
                                    ProtoReader.writeRawInt(os2, numPlacedInsts);
                                    ProtoReader.writeRawInt(os2, -559070140);

                                    // Every BEL of the site type is written, occupied or not, in
                                    // the order of the type's BEL array.
                                    SiteTypeData std = si.getSiteTypeData();
                                    int numBels = std.getBELCount();

                                    ProtoReader.writeNumber(os2, numBels);

                                    if (DEBUG) System.out.println(si.getSiteName() + " fixedInsts=" + fixedInsts + ", placedInsts=" + numPlacedInsts + " belCount=" + numBels);

                                    int runningFixedInst = 0, runningPlacedInst = 0;
                                    for (int i = 0; i < numBels; i++) {
                                        BEL b = std.getBels()[i];
                                        Cell logicalCell = si.getCell(b.getName());
                                        if (logicalCell != null) {
                                            // Terminal cells and locked placeholder cells are
                                            // written as if their BEL were empty.
                                            if (logicalCell.isPort()
                                             || logicalCell.isLockedPlaceholder()) {
                                                logicalCell = null;
                                            }
                                        }

                                        ProtoReader.writeRawInt(os2, nc.getIndex(StringCategory.Element, b.getName()));

                                        // Routethru cells write flag 0 and no instance message,
                                        // but they still write their pin terms below, because
                                        // logicalCell stays non-null.
                                        boolean isNonRouthruCell = logicalCell != null && !logicalCell.isRoutethru();
                                        ProtoReader.writeNumber(os2, isNonRouthruCell ? 1L : 0L);
                                        if (DEBUG) System.out.println(si.getSiteName() + "." + b.getName() + " isNonRouteThruCell=" + isNonRouthruCell);

                                        ProtoReader.writeRawInt(os2, -559065771);
                                        if (isNonRouthruCell) {
                                            instBuilder.setElementFixed(logicalCell.isBELFixed());
                                            instBuilder.setSiteFixed(logicalCell.isSiteFixed());
                                            // Every cell of every site instance was indexed when
                                            // the cache was built, so this lookup finds the cell's
                                            // name.
                                            instBuilder.setInstNameId(nc.getInstanceIndices().get(logicalCell.getName()));

                                            int typeIndex = 0;
                                            if (logicalCell.getType() != null) {
                                                typeIndex = nc.getIndex(StringCategory.LibCellType, logicalCell.getType());
                                            }
                                            instBuilder.setLibCellTypeCatId(typeIndex);
                                            instBuilder.setSiteFixed(logicalCell.isSiteFixed());

                                            // BEL-fixed cells add to the fixed total and all other
                                            // cells that are not routethru add to the placed
                                            // total. Both totals are written after the BEL loop.
                                            if (logicalCell.isBELFixed()) {
                                                if (DEBUG) System.out.println("RunningFixedInst " + logicalCell.getBELName() + " " + logicalCell.getName());
                                                runningFixedInst++;
                                            } else {
                                                if (!logicalCell.isRoutethru()) {
                                                    runningPlacedInst++;
                                                }
                                            }
                                            if (DEBUG) System.out.println("\telementFixed=" + logicalCell.isBELFixed() + " siteFixed=" + logicalCell.isSiteFixed() + " name=" + logicalCell.getName() + " type=" + logicalCell.getType());
                                            ProtoReader.writeMessage(os2, instBuilder.build());
                                            instBuilder.clear();
                                        }
                                        ProtoReader.writeRawInt(os2, -559061402);

                                        // An empty BEL writes a pin count of zero and no pins.
                                        int pc = b.getPins().length;
                                        if (logicalCell == null) {
                                            ProtoReader.writeRawInt(os2, 0);
                                        } else {
                                            ProtoReader.writeRawInt(os2, pc);

                                            for (int i2 = 0; i2 < pc; i2++) {
                                                BELPin pin = b.getPin(i2);
                                                ProtoReader.writeRawInt(os2, nc.getIndex(StringCategory.ElementPin, pin.getName()));
                                                // count is the number of term messages for the pin:
                                                // 1 for a logical pin mapping, plus 1 when a
                                                // routethru cell also has an alternate mapping for
                                                // that pin. A routethru with both writes two
                                                // messages, the first with the cell's own type and
                                                // name, the second with the alternate cell's.
                                                int count = 0;
                                                String logicalPinName = null;
                                                if (logicalCell != null) {
                                                    logicalPinName = logicalCell.getLogicalPinMapping(pin.getName());
                                                }
                                                // A routethru cell can add an alternate pin mapping
                                                if (logicalPinName != null) {
                                                    count++;
                                                }
                                                if (logicalCell.isRoutethru()) {
                                                    if (logicalCell.getAltPinMapping(pin.getName()) != null) {
                                                        count++;
                                                    }
                                                }

                                                ProtoReader.writeNumber(os2, count);
                                                if (DEBUG) System.out.println("\t" + i2 + ". pinName=" + pin.getName() + "numInstTerm=" + count);

                                                if (count > 0) {
                                                    termBuilder.addFixed(logicalCell.isPinFixed(pin.getName()));
                                                    termBuilder.setLibCellTypeCatId(nc.getIndex(StringCategory.LibCellType, logicalCell.getType()));

                                                    // Pins tied to GLOBAL_LOGIC0 or GLOBAL_LOGIC1 use
                                                    // ids 1 and 2, the same numbers as those names'
                                                    // reserved net-cache slots, with an empty term name.
                                                    if (logicalPinName.equals("GLOBAL_LOGIC0") || logicalPinName.equals("GLOBAL_LOGIC1")) {
                                                        termBuilder.setInstNameId(logicalPinName.equals("GLOBAL_LOGIC0") ? 1 : 2);
                                                        termBuilder.setInstTermName(ByteString.copyFromUtf8(""));
                                                    } else {
                                                        termBuilder.setInstNameId(nc.getInstanceIndices().get(logicalCell.getName()));
                                                        termBuilder.setInstTermName(ByteString.copyFromUtf8(logicalPinName));
                                                    }

                                                    ProtoReader.writeMessage(os2, termBuilder.build());

                                                    if (DEBUG) System.out.println("\t\t isPinFixed=" + logicalCell.isPinFixed(pin.getName()) + " cellType=" + logicalCell.getType() + " instName=" + nc.getInstanceNames().get(termBuilder.getInstNameId()) + " instTermName=" + termBuilder.getInstTermName().toStringUtf8());
                                                    termBuilder.clear();
                                                }

                                                if (count > 1) {
                                                    termBuilder.addFixed(logicalCell.isPinFixed(pin.getName()));
                                                    AltPinMapping alt = logicalCell.getAltPinMapping(pin.getName());
                                                    termBuilder.setLibCellTypeCatId(nc.getIndex(StringCategory.LibCellType, alt.getAltCellType()));

                                                    if (logicalPinName.equals("GLOBAL_LOGIC0") || logicalPinName.equals("GLOBAL_LOGIC1")) {
                                                        termBuilder.setInstNameId(logicalPinName.equals("GLOBAL_LOGIC0") ? 1 : 2);
                                                        termBuilder.setInstTermName(ByteString.copyFromUtf8(""));
                                                    } else {
                                                        termBuilder.setInstNameId(nc.getInstanceIndices().get(alt.getAltCellName()));
                                                        termBuilder.setInstTermName(ByteString.copyFromUtf8(alt.getLogicalName()));
                                                    }
                                                    ProtoReader.writeMessage(os2, termBuilder.build());

                                                    if (DEBUG) System.out.println("\t\t * isPinFixed=" + logicalCell.isPinFixed(pin.getName()) + " cellType=" + alt.getAltCellType() + " instName=" + nc.getInstanceNames().get(termBuilder.getInstNameId()) + " instTermName=" + alt.getLogicalName());
                                                    termBuilder.clear();
                                                }
                                            }
                                        }
                                    }
                                    // The running totals close the BEL list; the site PIPs follow.
                                    ProtoReader.writeRawInt(os2, runningFixedInst);
                                    ProtoReader.writeRawInt(os2, runningPlacedInst);
                                    if (DEBUG) System.out.println(" runningFixedInst=" + runningFixedInst + ", runningPlacedInst=" + runningPlacedInst);

                                    // Site PIPs
                                    ProtoReader.writeRawInt(os2, -559057033);
                                    // All site PIPs of the type are written, used or not, each
                                    // with its status taken by PIP index.
                                    ProtoReader.writeRawInt(os2, std.getPips().length);

                                    for (int i = 0; i < std.getPips().length; i++) {
                                        SitePIP sp = std.getPips()[i];
                                        pipBuilder.setElementCatId(nc.getIndex(StringCategory.Element, sp.getBELName()));
                                        pipBuilder.setFromPinCatId(nc.getIndex(StringCategory.ElementPin, sp.getInputPinName()));
                                        pipBuilder.setToPinCatId(nc.getIndex(StringCategory.ElementPin, sp.getOutputPinName()));
                                        // The state is the ordinal of the status enum, so
                                        // reordering that enum changes the values written.
                                        pipBuilder.setState(si.getSitePIPStatus(i).ordinal());

                                        ProtoReader.writeMessage(os2, pipBuilder.build());
                                        if (DEBUG) System.out.println("\t" + sp.getBELName() + " " + sp.getInputPinName() + " " + sp.getOutputPinName() + " state=" + pipBuilder.getState());
                                        pipBuilder.clear();
                                    }

                                    // Site nets
                                    ProtoReader.writeRawInt(os2, -559052664);

                                    // Each site wire is looked up in the pin-net map by its wire
                                    // name, and a flag says whether a net index follows.
                                    ProtoReader.writeRawInt(os2, std.getWireNames().length);
                                    for (int i = 0; i < std.getWireNames().length; i++) {
                                        String s = std.getWireName(i);

                                        ProtoReader.writeRawInt(os2, nc.getIndex(StringCategory.SiteTypeNet, s));

                                        Net net = si.getPinNetMap().get(s);
                                        ProtoReader.writeNumber(os2, net != null ? 1L : 0L);
                                        if (net != null) {
                                            ProtoReader.writeRawInt(os2, nc.getNetIndices().get(net.getName()));

                                            if (DEBUG) System.out.println("\t siteNetName=" + s + " " + (net == null ? "null" : net.getName()));
                                        }
                                    }

                                    // Terminals
                                    ProtoReader.writeRawInt(os2, -559048295);

                                    // The terminals are the port cells gathered in the count loop
                                    // above for this same site.
                                    ProtoReader.writeNumber(os2, terminals.size());
                                    for (Cell c : terminals) {
                                        termProtoBuilder.setElementCatId(nc.getIndex(StringCategory.Element, c.getBEL().getName()));
                                        termProtoBuilder.setElementFixed(c.isBELFixed());
                                        termProtoBuilder.setSiteFixed(c.isSiteFixed());
                                        termProtoBuilder.setTerminalName(ByteString.copyFromUtf8(c.getName()));
                                        ProtoReader.writeMessage(os2, termProtoBuilder.build());
                                        termProtoBuilder.clear();
                                        if (DEBUG) System.out.println("terminal=" + c.getBEL().getName() + " elementFixed=" + c.isBELFixed() + " siteFixed=" + c.isSiteFixed() + " name=" + c.getName());
                                    }

                                    // Cleared so that the next site in this chunk starts with no
                                    // terminals.
                                    terminals.clear();
                                });
                            });
                        };
                        siteDataChunks.add(ParallelismTools.submit(chunkRunner));
                    }

                    // Chunk futures are taken from the deque until it is empty, and each finished
                    // buffer is appended to os as already-deflated data.
                    DeflatingOutputStream mos = DeflatingOutputStream.class.cast(os);
                    while (!siteDataChunks.isEmpty()) {
                        try {
                            mos.append(ParallelismTools.joinFirst(siteDataChunks));
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                    }
                } else {
                    // Serial copy of the site writer. For the same sites its output must match the
                    // chunked branch above.
                    ArrayList<Cell> terminals = new ArrayList<Cell>();

                    PlaceDbProto.SiteContentHeaderProto.Builder sb           = PlaceDbProto.SiteContentHeaderProto.newBuilder();
                    PlaceDbProto.SiteContentsInstProto.Builder instBuilder   = PlaceDbProto.SiteContentsInstProto.newBuilder();
                    PlaceDbProto.SiteContentsInstTermProto.Builder termBuilder = PlaceDbProto.SiteContentsInstTermProto.newBuilder();
                    PlaceDbProto.CfgPipProto.Builder pipBuilder              = PlaceDbProto.CfgPipProto.newBuilder();
                    PlaceDbProto.TerminalProto.Builder termProtoBuilder      = PlaceDbProto.TerminalProto.newBuilder();

                    placedInsts.forEach((si) -> {
                        boolean DEBUG = false;

                        sb.setNextSiteOffset(0L);
                        sb.setSignature(-559074509);

                        sb.setSiteName(ByteString.copyFromUtf8(si.getSite().getName()));
                        sb.setSiteTypeCatId(nc.getIndex(StringCategory.SiteType, si.getSiteTypeEnum().toString()));
                        ProtoReader.writeMessage(os, sb.build());
                        sb.clear();

                        int fixedInsts = 0;
                        int numPlacedInsts = 0;
                        for (Cell c : si.getCells()) {
                            if (c.isPort()) {
                                terminals.add(c);
                                continue;
                            }

                            if (c.isLocked() && c.isLockedPlaceholder()) {
                                continue;
                            }

                            if (c.isSiteFixed()) {
                                if (DEBUG) System.out.println("FixedInst " + c.getBELName() + " " + c.getName());
                                fixedInsts++;
                                continue;
                            }

                            if (c.isRoutethru()) {
                                // do nothing
                            } else {
                                numPlacedInsts++;
                            }
                        }

                        ProtoReader.writeRawInt(os, fixedInsts);
                        ProtoReader.writeRawInt(os, numPlacedInsts);
                        ProtoReader.writeRawInt(os, -559070140);

                        SiteTypeData std = si.getSiteTypeData();
                        int numBels = std.getBELCount();

                        ProtoReader.writeNumber(os, numBels);

                        if (DEBUG) System.out.println(si.getSiteName() + " fixedInsts=" + fixedInsts + ", placedInsts=" + numPlacedInsts + " belCount=" + numBels);

                        int runningFixedInst = 0, runningPlacedInst = 0;
                        for (int i = 0; i < numBels; i++) {
                            BEL b = std.getBels()[i];
                            Cell logicalCell = si.getCell(b.getName());
                            if (logicalCell != null) {
                                if (logicalCell.isPort()
                                 || logicalCell.isLockedPlaceholder()) {
                                    logicalCell = null;
                                }
                            }

                            ProtoReader.writeRawInt(os, nc.getIndex(StringCategory.Element, b.getName()));

                            boolean isNonRouthruCell = logicalCell != null && !logicalCell.isRoutethru();
                            ProtoReader.writeNumber(os, isNonRouthruCell ? 1L : 0L);
                            if (DEBUG) System.out.println(si.getSiteName() + "." + b.getName() + " isNonRouteThruCell=" + isNonRouthruCell);

                            ProtoReader.writeRawInt(os, -559065771);
                            if (isNonRouthruCell) {
                                instBuilder.setElementFixed(logicalCell.isBELFixed());
                                instBuilder.setSiteFixed(logicalCell.isSiteFixed());
                                instBuilder.setInstNameId(nc.getInstanceIndices().get(logicalCell.getName()));

                                int typeIndex = 0;
                                if (logicalCell.getType() != null) {
                                    typeIndex = nc.getIndex(StringCategory.LibCellType, logicalCell.getType());
                                }
                                instBuilder.setLibCellTypeCatId(typeIndex);
                                instBuilder.setSiteFixed(logicalCell.isSiteFixed());

                                if (logicalCell.isBELFixed()) {
                                    if (DEBUG) System.out.println("RunningFixedInst " + logicalCell.getBELName() + " " + logicalCell.getName());
                                    runningFixedInst++;
                                } else {
                                    if (!logicalCell.isRoutethru()) {
                                        runningPlacedInst++;
                                    }
                                }
                                if (DEBUG) System.out.println("\telementFixed=" + logicalCell.isBELFixed() + " siteFixed=" + logicalCell.isSiteFixed() + " name=" + logicalCell.getName() + " type=" + logicalCell.getType());
                                ProtoReader.writeMessage(os, instBuilder.build());
                                instBuilder.clear();
                            }
                            ProtoReader.writeRawInt(os, -559061402);

                            int pc = b.getPins().length;
                            if (logicalCell == null) {
                                ProtoReader.writeRawInt(os, 0);
                            } else {
                                ProtoReader.writeRawInt(os, pc);

                                for (int i2 = 0; i2 < pc; i2++) {
                                    BELPin pin = b.getPin(i2);
                                    ProtoReader.writeRawInt(os, nc.getIndex(StringCategory.ElementPin, pin.getName()));
                                    int count = 0;
                                    String logicalPinName = null;
                                    if (logicalCell != null) {
                                        logicalPinName = logicalCell.getLogicalPinMapping(pin.getName());
                                    }
                                    // A routethru cell can add an alternate pin mapping
                                    if (logicalPinName != null) {
                                        count++;
                                    }
                                    if (logicalCell.isRoutethru()) {
                                        if (logicalCell.getAltPinMapping(pin.getName()) != null) {
                                            count++;
                                        }
                                    }

                                    ProtoReader.writeNumber(os, count);
                                    if (DEBUG) System.out.println("\t" + i2 + ". pinName=" + pin.getName() + "numInstTerm=" + count);

                                    if (count > 0) {
                                        termBuilder.addFixed(logicalCell.isPinFixed(pin.getName()));
                                        termBuilder.setLibCellTypeCatId(nc.getIndex(StringCategory.LibCellType, logicalCell.getType()));

                                        if (logicalPinName.equals("GLOBAL_LOGIC0") || logicalPinName.equals("GLOBAL_LOGIC1")) {
                                            termBuilder.setInstNameId(logicalPinName.equals("GLOBAL_LOGIC0") ? 1 : 2);
                                            termBuilder.setInstTermName(ByteString.copyFromUtf8(""));
                                        } else {
                                            termBuilder.setInstNameId(nc.getInstanceIndices().get(logicalCell.getName()));
                                            termBuilder.setInstTermName(ByteString.copyFromUtf8(logicalPinName));
                                        }

                                        ProtoReader.writeMessage(os, termBuilder.build());

                                        if (DEBUG) System.out.println("\t\t isPinFixed=" + logicalCell.isPinFixed(pin.getName()) + " cellType=" + logicalCell.getType() + " instName=" + nc.getInstanceNames().get(termBuilder.getInstNameId()) + " instTermName=" + termBuilder.getInstTermName().toStringUtf8());
                                        termBuilder.clear();
                                    }

                                    if (count > 1) {
                                        termBuilder.addFixed(logicalCell.isPinFixed(pin.getName()));
                                        AltPinMapping alt = logicalCell.getAltPinMapping(pin.getName());
                                        termBuilder.setLibCellTypeCatId(nc.getIndex(StringCategory.LibCellType, alt.getAltCellType()));

                                        if (logicalPinName.equals("GLOBAL_LOGIC0") || logicalPinName.equals("GLOBAL_LOGIC1")) {
                                            termBuilder.setInstNameId(logicalPinName.equals("GLOBAL_LOGIC0") ? 1 : 2);
                                            termBuilder.setInstTermName(ByteString.copyFromUtf8(""));
                                        } else {
                                            termBuilder.setInstNameId(nc.getInstanceIndices().get(alt.getAltCellName()));
                                            termBuilder.setInstTermName(ByteString.copyFromUtf8(alt.getLogicalName()));
                                        }
                                        ProtoReader.writeMessage(os, termBuilder.build());

                                        if (DEBUG) System.out.println("\t\t * isPinFixed=" + logicalCell.isPinFixed(pin.getName()) + " cellType=" + alt.getAltCellType() + " instName=" + nc.getInstanceNames().get(termBuilder.getInstNameId()) + " instTermName=" + alt.getLogicalName());
                                        termBuilder.clear();
                                    }
                                }
                            }
                        }
                        ProtoReader.writeRawInt(os, runningFixedInst);
                        ProtoReader.writeRawInt(os, runningPlacedInst);
                        if (DEBUG) System.out.println(" runningFixedInst=" + runningFixedInst + ", runningPlacedInst=" + runningPlacedInst);

                        // Site PIPs
                        ProtoReader.writeRawInt(os, -559057033);
                        ProtoReader.writeRawInt(os, std.getPips().length);

                        for (int i = 0; i < std.getPips().length; i++) {
                            SitePIP sp = std.getPips()[i];
                            pipBuilder.setElementCatId(nc.getIndex(StringCategory.Element, sp.getBELName()));
                            pipBuilder.setFromPinCatId(nc.getIndex(StringCategory.ElementPin, sp.getInputPinName()));
                            pipBuilder.setToPinCatId(nc.getIndex(StringCategory.ElementPin, sp.getOutputPinName()));
                            pipBuilder.setState(si.getSitePIPStatus(i).ordinal());

                            ProtoReader.writeMessage(os, pipBuilder.build());
                            if (DEBUG) System.out.println("\t" + sp.getBELName() + " " + sp.getInputPinName() + " " + sp.getOutputPinName() + " state=" + pipBuilder.getState());
                            pipBuilder.clear();
                        }

                        // Site nets
                        ProtoReader.writeRawInt(os, -559052664);

                        ProtoReader.writeRawInt(os, std.getWireNames().length);
                        for (int i = 0; i < std.getWireNames().length; i++) {
                            String s = std.getWireName(i);

                            ProtoReader.writeRawInt(os, nc.getIndex(StringCategory.SiteTypeNet, s));

                            Net net = si.getPinNetMap().get(s);
                            ProtoReader.writeNumber(os, net != null ? 1L : 0L);
                            if (net != null) {
                                ProtoReader.writeRawInt(os, nc.getNetIndices().get(net.getName()));

                                if (DEBUG) System.out.println("\t siteNetName=" + s + " " + (net == null ? "null" : net.getName()));
                            }
                        }

                        // Terminals
                        ProtoReader.writeRawInt(os, -559048295);

                        ProtoReader.writeNumber(os, terminals.size());
                        for (Cell c : terminals) {
                            termProtoBuilder.setElementCatId(nc.getIndex(StringCategory.Element, c.getBEL().getName()));
                            termProtoBuilder.setElementFixed(c.isBELFixed());
                            termProtoBuilder.setSiteFixed(c.isSiteFixed());
                            termProtoBuilder.setTerminalName(ByteString.copyFromUtf8(c.getName()));
                            ProtoReader.writeMessage(os, termProtoBuilder.build());
                            termProtoBuilder.clear();
                            if (DEBUG) System.out.println("terminal=" + c.getBEL().getName() + " elementFixed=" + c.isBELFixed() + " siteFixed=" + c.isSiteFixed() + " name=" + c.getName());
                        }

                        terminals.clear();
                    });
                }
                // This marker ends the site records; the blocked-location list follows.
                ProtoReader.writeRawInt(os, -559030819);

                {
                    PlaceDbProto.BlockLocProto.Builder bb = PlaceDbProto.BlockLocProto.newBuilder();
                    // The locked-cell count comes before the records, and a record with an empty
                    // site name ends the list.
                    ProtoReader.writeNumber(os, lockedCells.size());

                    for (Cell cell : lockedCells) {
                        SiteInst si = cell.getSiteInst();
                        ByteString siteName = ByteString.copyFromUtf8(si.getSiteName());
                        bb.clear();

                        bb.setElementFixed(cell.isBELFixed());
                        // Site-fixed here means the instance is site-locked, not the cell's own
                        // site-fixed flag.
                        bb.setSiteFixed(si.isSiteLocked());
                        bb.setSiteName(siteName);

                        // A cell with no BEL writes only the null-element flag; otherwise a site
                        // type and element index follow.
                        if (cell.isNullBEL()) {
                            bb.setNullElement(true);
                        } else {
                            SiteTypeEnum siteType = si.getSiteTypeEnum();
                            // When set, an alternate blocked site type replaces the instance's own
                            // type.
                            if (cell.getAltBlockedSiteType() != null) {
                                siteType = cell.getAltBlockedSiteType();
                            }

                            bb.setSiteTypeCatId(nc.getIndex(StringCategory.SiteType, siteType.toString()));
                            bb.setElementCatId(nc.getIndex(StringCategory.Element, cell.getBEL().getName()));
                        }
                        ProtoReader.writeMessage(os, bb.build());
                    }

                    bb = PlaceDbProto.BlockLocProto.newBuilder();
                    bb.setSiteName(ByteString.EMPTY);
                    ProtoReader.writeMessage(os, bb.build());
                }
                {
                    // Manual site routes follow the same pattern: a count, the records, then an
                    // empty-name terminator.
                    ProtoReader.writeRawInt(os, -559026450);

                    PlaceDbProto.ManualSiteRouteProto.Builder bb = PlaceDbProto.ManualSiteRouteProto.newBuilder();
                    ProtoReader.writeNumber(os, design.getManualSiteRoutes().size());
                    for (String siteName : design.getManualSiteRoutes()) {
                        bb.setSiteName(ByteString.copyFromUtf8(siteName));
                        ProtoReader.writeMessage(os, bb.build());
                    }

                    bb = PlaceDbProto.ManualSiteRouteProto.newBuilder();
                    bb.setSiteName(ByteString.EMPTY);
                    ProtoReader.writeMessage(os, bb.build());
                }

                cpt.stop("Write XDEF Placement");
            },
            os -> {
                // Partition section: a config message, one message per partition pin, a NoMoreData
                // terminator, then the blocks that the config version enables.
                NetlistNameCache nc = nnc.get();
                FixedPairProto.Config.Builder sb = FixedPairProto.Config.newBuilder();
                sb.setVersion(design.getSerializationHeader() != null ? design.getSerializationHeader().getPartitionVersion() : 4);
                sb.setMagic(design.getSerializationHeader() != null ? design.getSerializationHeader().getPartitionMagic() : -559035188);
                sb.setLegacyFormat(false);
                sb.setExtendedFormat(true);
                ProtoReader.writeMessage(os, sb.build());

                if (design.getPartitionPins() != null) {
                    FixedPairProto.Instruction.Builder b = FixedPairProto.Instruction.newBuilder();
                    for (PartitionPin ppin : design.getPartitionPins()) {
                        // Tile and wire fields add 1 to the category index so that 0 can mean
                        // none; a tile with category index 3 is written as 4.
                        b.setTile(ppin.getTile() == null ? 0 : nc.getIndex(StringCategory.Tile, ppin.getTile().getName()) + 1);
                        String wireName = ppin.getWireName();
                        b.setWire(wireName == null ? 0 : nc.getIndex(StringCategory.Wire, wireName) + 1);
                        b.setFixed(ppin.isFixed());
                        b.setWireFixed(ppin.isWireFixed());

                        // A port pin carries only its terminal name. Other pins carry an instance
                        // index, a pin name and a cell type.
                        if (ppin.isPort()) {
                            b.setPortName(ByteString.copyFromUtf8(ppin.getTerminalName()));
                            b.setKind(FixedPairProto.Instruction.TerminationKind.Terminal);
                        } else {
                            b.setInstance(nc.getInstanceIndices().get(ppin.getInstanceName()));
                            b.setInstancePin(ByteString.copyFromUtf8(ppin.getTerminalName()));
                            b.setCellType(nc.getIndex(StringCategory.LibCellType, ppin.getLibCellName()));
                            b.setKind(FixedPairProto.Instruction.TerminationKind.InstTerm);
                        }
                        ProtoReader.writeMessage(os, b.build());
                        b.clear();
                    }
                }
                FixedPairProto.Instruction.Builder b = FixedPairProto.Instruction.newBuilder();
                b.setKind(FixedPairProto.Instruction.TerminationKind.NoMoreData);
                ProtoReader.writeMessage(os, b.build());

                // Each higher version adds a block and keeps the lower ones. Version 4 writes the
                // instance container and instance pins but not extra pins or terminals; version 6
                // writes all four.
                if (sb.getVersion() >= 2) {
                    ProtoReader.writeRawInt(os, -559030819);
                    FixedPairProto.Container.Builder container = FixedPairProto.Container.newBuilder();

                    // With no instance names, the container is written flagged empty rather than
                    // with zero items.
                    if (design.getPartitionInstNames().size() == 0) {
                        container.setEmpty(true);
                    } else {
                        FixedPairProto.Container.Item.Builder page = FixedPairProto.Container.Item.newBuilder();
                        for (String instName : design.getPartitionInstNames()) {
                            page.setInstIndex(nc.getInstanceIndices().get(instName));
                            page.setName(ByteString.copyFromUtf8(instName));
                            container.addItems(page.build());
                            page.clear();
                        }
                    }
                    ProtoReader.writeMessage(os, container.build());
                }

                if (sb.getVersion() >= 4) {
                    ProtoReader.writeRawInt(os, -559026450);

                    FixedPairProto.Item.Builder ib = FixedPairProto.Item.newBuilder();
                    for (PartitionInstPin pin : design.getPartitionInstPins()) {
                        ib.setName(ByteString.copyFromUtf8(pin.getName()));
                        ib.setInstance(nc.getInstanceIndices().get(pin.getInstanceName()));
                        ib.setCellType(nc.getIndex(StringCategory.LibCellType, pin.getCellType()));
                        ib.setFixed(pin.isFixed());
                        ib.setKind(FixedPairProto.Item.Kind.InstTerm);
                        ProtoReader.writeMessage(os, ib.build());
                        ib.clear();
                    }
                    // A NoMoreData entry ends the pin list of this block and of the next two.
                    ib.setKind(FixedPairProto.Item.Kind.NoMoreData);
                    ProtoReader.writeMessage(os, ib.build());
                    ib.clear();
                }

                if (sb.getVersion() >= 5) {
                    ProtoReader.writeRawInt(os, -559022081);

                    FixedPairProto.Instruction2.Builder ii2 = FixedPairProto.Instruction2.newBuilder();
                    for (PartitionExtraPin pin : design.getPartitionExtraPins()) {
                        ii2.setName(ByteString.copyFromUtf8(pin.getName()));
                        ii2.setInstance(nc.getInstanceIndices().get(pin.getInstanceName()));
                        ii2.setCellType(nc.getIndex(StringCategory.LibCellType, pin.getCellType()));
                        ii2.setFixed(pin.isFixed());
                        ii2.setTermination(FixedPairProto.Instruction2.Termination.InstTerm);
                        ProtoReader.writeMessage(os, ii2.build());
                        ii2.clear();
                    }
                    ii2.setTermination(FixedPairProto.Instruction2.Termination.NoMoreData);
                    ProtoReader.writeMessage(os, ii2.build());
                    ii2.clear();
                }

                if (sb.getVersion() >= 6) {
                    ProtoReader.writeRawInt(os, -559039557);

                    FixedPairProto.Record.Builder rb = FixedPairProto.Record.newBuilder();
                    for (PartitionTerminal tr : design.getPartitionTerminals()) {
                        rb.setName(ByteString.copyFromUtf8(tr.getName()));
                        rb.setInstance(nc.getInstanceIndices().get(tr.getInstanceName()));
                        rb.setCellType(nc.getIndex(StringCategory.LibCellType, tr.getCellType()));
                        rb.setEvent(FixedPairProto.Record.Event.InstTerm);
                        ProtoReader.writeMessage(os, rb.build());
                        rb.clear();
                    }
                    rb.setEvent(FixedPairProto.Record.Event.NoMoreData);
                    ProtoReader.writeMessage(os, rb.build());
                    rb.clear();
                }
            },
            os -> {
                // Settings section, holding the pulsed latch groups.
                NetlistNameCache nameCache = nnc.get();

                // The settings block is written only when the header's XDEF version is above 12.
                // Otherwise this section produces an empty buffer.
                if(design.getSerializationHeader().getXdefVersion() > 12) {

                    FixedPairProto.Settings.Builder sb = FixedPairProto.Settings.newBuilder();
                    sb.setMagic(-559026450);
                    sb.setVersion(4);
                    sb.setEnabled(true);

                    Map<PulsedLatchGroup,ArrayList<PulsedLatchSite>> pulsedLatches = design.getPulsedLatches();
                    // Only groups with a non-null site list are counted, matching the groups the
                    // loop below writes.
                    sb.setLatchCount((int) pulsedLatches.values().stream().filter(Objects::nonNull).count());
                    ProtoReader.writeMessage(os, sb.build());

                    FixedPairProto.Dimensions.Builder db = FixedPairProto.Dimensions.newBuilder();
                    for (Map.Entry<PulsedLatchGroup,ArrayList<PulsedLatchSite>> entry : pulsedLatches.entrySet()) {
                        // Entries with a null site list are skipped; the count above leaves them
                        // out too.
                        if(entry.getValue() != null) {
                            db.setIndex(entry.getKey().getIndex());
                            // Tile, element and site indices are written one above their category
                            // index, as in the partition section.
                            db.setTile(nameCache.getIndex(StringCategory.Tile, entry.getKey().getTile().getName())+1);
                            ArrayList<PulsedLatchSite> sites = entry.getValue();
                            db.setSiteCount((sites == null ? 0 : sites.size()));
                            ProtoReader.writeMessage(os, db.build());
                            db.clear();

                            FixedPairProto.Pair2.Builder pb = FixedPairProto.Pair2.newBuilder();
                            for (PulsedLatchSite pair : sites) {
                                pb.setElement(nameCache.getIndex(StringCategory.Element, pair.getBEL().getName())+1);
                                pb.setSite(nameCache.getIndex(StringCategory.Site, pair.getSite().getName())+1);
                                ProtoReader.writeMessage(os, pb.build());
                                pb.clear();
                            }
                        }
                    }
                }
            }
        );

        // Routing does not read the name cache, so it is submitted before nnc.run() and overlaps
        // the cache build.
        Stream<SectionWriter> routingSectionWriters = Stream.<SectionWriter>of(
            (out) -> {
                cpt.start("Write XDEF Routing", true);


                // The routed flag is set on the shared header here. writeXdef writes the header
                // only after every section has joined, so the written header includes it.
                design.getSerializationHeader().setRouted(true);
                Device device = design.getDevice();

                // The routing section opens with the token 3, followed by every tile type's name
                // and wire names, and ends with END_HEADER.
                writeInt(out, 3);
                writeInt(out, device.getTileTypes().length);
                for (TileTypeData tt : device.getTileTypes()) {
                    writeString(out, tt.getTileTypeEnum().toString());
                    int numWires = tt.getWireNames().length;
                    writeInt(out, numWires);
                    for (int i2 = 0; i2 < numWires; i2++) {
                        writeString(out, tt.getWireNames()[i2]);
                    }
                }
                writeString(out, "END_HEADER");

                // GLOBAL_USEDNET and nets without PIPs are left out, so writeNetRoutes always gets
                // at least one PIP.
                Predicate<Net> isInterestingPredicate = (net) -> {
                    if (net.getName().equals("GLOBAL_USEDNET")) {
                        return false;
                    }
                    if (!net.hasPIPs()) {
                        return false;
                    }
                    return true;
                };

                // partitioningBy always yields both keys, so both lists below exist even when
                // empty.
                Map<Boolean,List<Net>> nets = design.getNets().stream()
                        .filter(isInterestingPredicate)
                        .collect(Collectors.partitioningBy(Net::isStaticNet));

                List<Net> signalNets = nets.get(false);

                int numNets = signalNets.size();
                writeInt(out, numNets);

                // isFirst tracks whether the first-net tokens are still owed. The first signal net
                // takes them, or the first static net when there are no signal nets.
                boolean isFirst = true;
                if (numNets > 0) {
                    writeInt(out, 0);
                    writeInt(out, 1);
                    isFirst = true;

                    if (!signalNets.isEmpty()) {
                        // The first net is written on this thread so its extra tokens come first;
                        // the rest go into chunks.
                        writeNetRoutes(out, signalNets.get(0), true, design);

                        isFirst = false;

                        if (ParallelismTools.getParallel() && out instanceof DeflatingOutputStream) {
                            Deque<Future<DeflatedBuffer>> netSectionBuffers = new ArrayDeque<>();
                            // Chunks of 2048 nets start at index 1. With 5000 signal nets they
                            // cover 1 to 2048, 2049 to 4096 and 4097 to 4999.
                            for (int start = 1; start < signalNets.size(); start += 2048) {
                                List<Net> chunkNets = signalNets.subList(start, Math.min(start + 2048, signalNets.size()));

                                Callable<DeflatedBuffer> chunkRunner = () -> {
                                    return DeflatingOutputStream.deflate((out3) -> {
                                        chunkNets.forEach((s) -> {
                                            writeNetRoutes(out3, s, false, design);
                                        });
                                    });
                                };
                                netSectionBuffers.add(ParallelismTools.submit(chunkRunner));
                            }

                            DeflatingOutputStream mos = DeflatingOutputStream.class.cast(out);
                            while (!netSectionBuffers.isEmpty()) {
                                try {
                                    mos.append(ParallelismTools.joinFirst(netSectionBuffers));
                                } catch (IOException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        } else {
                            signalNets.stream().skip(1).forEach((s) -> {
                                writeNetRoutes(out, s, false, design);
                            });
                        }
                    }
                }

                List<Net> staticNets = nets.get(true);

                writeInt(out, staticNets.size());

                // When there are no signal nets, the 0 and 1 tokens that normally follow the
                // signal count are written here, before the static nets. For 0 signal and 2 static
                // nets the tokens are 0, 2, 0, 1, followed by both nets.
                if (numNets == 0 && staticNets.size() > 0) {
                    writeInt(out, 0);
                    writeInt(out, 1);
                }
                for (Net net : staticNets) {
                    writeNetRoutes(out, net, isFirst, design);
                    isFirst = false;
                }

                cpt.stop("Write XDEF Routing");
            }
        );

        // Name-cache sections: net names, instance names, then the category string tables.
        Stream<SectionWriter> cacheSectionWriters = Stream.<SectionWriter>of(
            os -> {
                cpt.start("Write XDEF Cache (1/3)", true);
                NetlistNameCache nameCache = nnc.get();

                ProtoReader.writeRawInt(os, -559043926);
                // Writes the number of net names from index 4 on; the reverse map holds the three
                // global names, which are subtracted.
                ProtoReader.writeRawInt(os, nameCache.getNetIndices().size()-3);

                List<String> items = nameCache.getNetNames();
                if (ParallelismTools.getParallel() && os instanceof DeflatingOutputStream) {

                    // Names from index 4 on are split into chunks of 8192. With 10004 entries in
                    // the list, the 10000 names give (10000 + 8191) / 8192 = 2 chunks, with ids 4
                    // to 8195 and 8196 to 10003.
                    int numChunks = (items.size() - 4 + 8192 - 1) / 8192;
                    Deque<Future<DeflatedBuffer>> nameChunks = new ArrayDeque<>(numChunks);

                    for(int idx = 4; idx < items.size(); idx+= 8192) {
                        // A one-element array holds the running id so the lambda can increment it.
                        // Each chunk has its own array, starting at the chunk's first list index.
                        final int[] index = {idx};

                        List<String> l = items.subList(index[0], Math.min(index[0] + 8192, items.size()));

                        Callable<DeflatedBuffer> chunkRunner = () -> {
                            return DeflatingOutputStream.deflate((os2) -> {
                                NetlistNameProto.NameIndexProto.NetlistCacheEntryBuilder nb = NetlistNameProto.NameIndexProto.newBuilder();

                                l.forEach((s) -> {

                                    nb.setObjName(ByteString.copyFromUtf8(s));
                                    nb.setId(index[0]++);
                                    ProtoReader.writeMessage(os2, nb.build());
                                    nb.clear();
                                });
                            });
                        };
                        nameChunks.add(ParallelismTools.submit(chunkRunner));
                    }

                    DeflatingOutputStream mos = DeflatingOutputStream.class.cast(os);
                    while (!nameChunks.isEmpty()) {
                        try {
                            mos.append(ParallelismTools.joinFirst(nameChunks));
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                    }

                } else
                {int[] i = {4};
                    NetlistNameProto.NameIndexProto.NetlistCacheEntryBuilder nb = NetlistNameProto.NameIndexProto.newBuilder();
                    // The serial path writes the same ids, starting at 4 and rising by one per
                    // name.
                    items.stream().skip(i[0]).forEach((s) -> {
                        nb.setObjName(ByteString.copyFromUtf8(s));
                        nb.setId(i[0]++);
                        ProtoReader.writeMessage(os, nb.build());
                        nb.clear();
                    });
                }
                cpt.stop("Write XDEF Cache (1/3)");
            },
            os -> {
                cpt.start("Write XDEF Cache (2/3)", true);
                NetlistNameCache nameCache = nnc.get();

                ProtoReader.writeRawInt(os, -559039557);
                // The instance count written is the size of the reverse map. The loop must write
                // exactly that many names, or the method throws.
                int expectedInstances = nameCache.getInstanceIndices().size();
                ProtoReader.writeRawInt(os, expectedInstances);
                int index = 4;
                NetlistNameProto.NameIndexProto.NetlistCacheEntryBuilder nb = NetlistNameProto.NameIndexProto.newBuilder();
                for (String s : nameCache.getInstanceNames().subList(4, nameCache.getInstanceNames().size())) {
                    nb.setObjName(ByteString.copyFromUtf8(s));
                    nb.setId(index++);
                    ProtoReader.writeMessage(os, nb.build());
                    nb.clear();
                }
                // After the loop, index is 4 plus the number of names written, so subtracting 4
                // gives the count to check.
                index -= 4;
                if (expectedInstances != index) {
                    throw new RuntimeException("ERROR: Mismatch on number of instances written to cache! " + expectedInstances + " " + index);
                }

                cpt.stop("Write XDEF Cache (2/3)");
            },
            os -> {
                cpt.start("Write XDEF Cache (3/3)", true);
                NetlistNameCache nameCache = nnc.get();


                {
                    // Fixed header message that opens the category cache.
                    NetlistNameProto.DeviceCacheHeaderProto.DeviceCacheHeaderBuilder bb = NetlistNameProto.DeviceCacheHeaderProto.newBuilder();
                    bb.setMagicTag(-559083247);
                    bb.setHeader(ByteString.copyFromUtf8("Contoso Device Cache, Copyright 2014 All rights reserved."));
                    bb.setVersion(2);
                    ProtoReader.writeMessage(os, bb.build());
                }

                NetlistNameProto.NameListProto.NameCatalogHeaderBuilder nsb = NetlistNameProto.NameListProto.newBuilder();
                NetlistNameProto.NameEntryProto.NameCatalogEntryBuilder nb = NetlistNameProto.NameEntryProto.newBuilder();
                // An EnumMap iterates in the enum's declaration order, so the categories are
                // written in that order.
                for (Map.Entry<StringCategory, String[]> entry : nameCache.getCategoryStrings().entrySet()) {
                    StringCategory sc = entry.getKey();
                    String[] arr = entry.getValue();

                    nsb.setWhat(ByteString.copyFromUtf8(sc.toString()));
                    nsb.setSize(arr.length);
                    ProtoReader.writeMessage(os, nsb.build());
                    nsb.clear();

                    // Ids are 1-based, matching the indices assigned when the arrays were built.
                    for (int i = 0; i < arr.length; i++) {
                        nb.setId(i + 1);
                        nb.setName(ByteString.copyFromUtf8(arr[i]));
                        ProtoReader.writeMessage(os, nb.build());
                        nb.clear();
                    }
                }

                os.close();
                cpt.stop("Write XDEF Cache (3/3)");
            }
        );

        // send submits each writer as a task that deflates into its own buffer and turns checked
        // exceptions into RuntimeException. The futures come back in the stream's order.
        Function<Stream<SectionWriter>,List<Future>> send =
                (ss) -> ss.map((w) -> ParallelismTools.submit(() -> DeflatingOutputStream.deflate((os) -> {
                    try {
                        w.run(os);
                    } catch (IOException | ExecutionException | InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }))).collect(Collectors.toList());

        // Routing is submitted first so that it runs while nnc.run() builds the name cache on this
        // thread.
        List<Future> routingSectionBufferFutures = send.apply(routingSectionWriters);
        Future<DeflatedBuffer> routingSection = routingSectionBufferFutures.get(0);

        nnc.run();

        List<Future> sectionBufferFutures = send.apply(sectionWriters);
        // Adding routing last puts its buffer after the settings section in sBuf.
        sectionBufferFutures.add(routingSection);
        List<Future> cacheSectionBufferFutures = send.apply(cacheSectionWriters);


        List<Future> allResults = new ArrayList<>();
        allResults.addAll(sectionBufferFutures);
        allResults.addAll(cacheSectionBufferFutures);

        // All section tasks are joined before the header is written, so every flag and value the
        // tasks set is in place.
        ParallelismTools.join(allResults);

        // Buffers are taken in list order and concatenated; neither list is empty here.
        Function<List<Future>,DeflatedBuffer> bufferMerge =
                (l) -> l.stream().map(ParallelismTools::<DeflatedBuffer>get).reduce(DeflatedBuffer::concat).get();

        DeflatedBuffer sBuf = bufferMerge.apply(sectionBufferFutures);
        DeflatedBuffer cBuf = bufferMerge.apply(cacheSectionBufferFutures);

        long headerLength;
        try {
            cpt.start("Write XDEF Finalizing", true);

            // Measure the header size before writing it
            try(CountingOutputStream counter = new CountingOutputStream(new NullOutputStream())) {
                // Counting pass: the bytes go to a null stream and only their number is kept.
                writeDesignHeader(counter, design);
                counter.close();
                headerLength = counter.getBytesWritten();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

            // Offsets are in uncompressed bytes. With a 300-byte header, 5000 bytes of sections
            // and 1200 bytes of cache, the name-cache offset is 5300 and the total length is 6500.
            long totalBytes = headerLength + sBuf.uncompressedSize + cBuf.uncompressedSize;

            design.getSerializationHeader().setNameCacheOffset(headerLength + sBuf.uncompressedSize);
            design.getSerializationHeader().setTotalLength(totalBytes);

            // Real pass, with the new offset and length set. The assert checks that setting them
            // did not change the header's byte count.
            DeflatedBuffer rBuf = DeflatingOutputStream.deflate((os) -> {
                writeDesignHeader(os, design);
            });

            assert(rBuf.uncompressedSize == headerLength);

            // The final order is the header, then the sections with routing last among them, then
            // the caches.
            return Stream.of(rBuf, sBuf, cBuf).reduce(DeflatedBuffer::concat).get();
        } finally {
            cpt.stop("Write XDEF Finalizing");
        }
    }
}
