package unnamed;

import com.ellarel.rapidwright.util.DeflatedBuffer;

/**
 * An archive entry's type (the dcp.xml File type key) and its compressed contents; a null stream
 * means the entry was written straight into the archive and is still open.
 */
public class TypeAndStream {

    public final String type;

    /**
     * Null while the entry is still being written straight into the archive; check it before
     * reading.
     */
    public final DeflatedBuffer stream;

    public TypeAndStream(String type, DeflatedBuffer stream) {
        this.type = type;
        this.stream = stream;
    }
}
