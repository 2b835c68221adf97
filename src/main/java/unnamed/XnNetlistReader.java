package unnamed;

import com.ellarel.rapidwright.edif.EDIFNetlist;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reader of a checkpoint's XN entry, the vendor's own netlist format. Nothing describes that
 * format, so XN netlists are not supported: {@link #readNetlist()} says so.
 */
public class XnNetlistReader {

    private final InputStream in;

    /** @param in The XN entry. */
    public XnNetlistReader(InputStream in) {
        this.in = in;
    }

    /**
     * @return Never returns: the XN format is not supported.
     * @throws IOException Always, naming the format as unsupported.
     */
    public EDIFNetlist readNetlist() throws IOException {
        // Nothing is read from the stream before this throw, so its position is unchanged and the
        // caller still owns it.
        throw new IOException("ERROR: XN netlists are not supported; read the checkpoint's EDIF netlist instead "
                + "(unset RW_READ_XN)");
    }
}
