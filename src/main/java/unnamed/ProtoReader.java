package unnamed;

import com.google.protobuf.MessageLite;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * Reads and writes varints and length-prefixed protobuf messages on a stream shared with other
 * data. Reading never goes past the item read. I/O errors are thrown as UncheckedIOException.
 */
public class ProtoReader {

    /**
     * Reads one message: a varint length, then that many bytes.
     * @param in The stream.
     * @param defaultInstance The default instance of the message type.
     * @return The message.
     */
    @SuppressWarnings("unchecked")
    public <T extends MessageLite> T readMessage(InputStream in, T defaultInstance) {
        try {
            // Reading exactly the prefixed number of bytes, rather than parsing from the stream,
            // leaves the data after the message unread. A negative length makes readNBytes throw
            // IllegalArgumentException.
            return (T) defaultInstance.getParserForType().parseFrom(readBytes(in, readVarint(in)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Reads an unsigned 32-bit value message that fills exactly the given number of bytes, with
     * no length prefix.
     * @param in The stream.
     * @param size The message's length in bytes.
     * @return The message.
     */
    public NetlistNameProto.Unsigned32 readSized(InputStream in, int size) {
        try {
            return NetlistNameProto.Unsigned32.getDefaultInstance().getParserForType().parseFrom(readBytes(in, size));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Reads a varint and keeps its low 32 bits, so a negative int may be 5 or 10 bytes long.
     * @param in The stream.
     * @return The value.
     */
    public int readVarint(InputStream in) {
        // Example: -1 written by writeRawInt as five bytes reads back as 0xffffffff, whose low 32
        // bits are -1 again.
        return (int) readVarLong(in);
    }

    /**
     * Reads a 64-bit varint.
     * @param in The stream.
     * @return The value.
     */
    public long readVarLong(InputStream in) {
        try {
            long v = 0;
            // At most ten bytes, at shifts 0 to 63; if the tenth byte still has its high bit set,
            // the loop ends and the varint counts as malformed.
            for (int shift = 0; shift < 64; shift += 7) {
                int b = in.read();
                if (b < 0) throw new EOFException();
                v |= (long) (b & 0x7f) << shift;
                if ((b & 0x80) == 0) return v;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        throw new RuntimeException("ERROR: Malformed varint");
    }

    private static byte[] readBytes(InputStream in, int n) throws IOException {
        // readNBytes blocks until it has n bytes or the stream ends, so a shorter array means the
        // stream ended early.
        byte[] bytes = in.readNBytes(n);
        if (bytes.length < n) throw new EOFException();
        return bytes;
    }

    /**
     * Writes a message as its varint length, then its bytes.
     * @param out The stream.
     * @param message The message.
     */
    public static void writeMessage(OutputStream out, MessageLite message) {
        try {
            // writeDelimitedTo puts the same varint length prefix in front of the message that
            // readMessage reads.
            message.writeDelimitedTo(out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Writes an int as an unsigned varint (5 bytes for a negative int).
     * @param out The stream.
     * @param v The value.
     */
    public static void writeRawInt(OutputStream out, int v) {
        // The mask stops sign extension: -1 becomes 0xffffffff and takes five bytes, not ten.
        writeNumber(out, v & 0xffffffffL);
    }

    /**
     * Writes a 64-bit varint.
     * @param out The stream.
     * @param v The value.
     */
    public static void writeNumber(OutputStream out, long v) {
        // Ten bytes hold any 64-bit value at seven bits per byte.
        byte[] bytes = new byte[10];
        int n = 0;
        // Low seven bits come first, with the high bit set on every byte but the last; the
        // unsigned shift lets negative values finish. Example: 300 gives 0xAC 0x02.
        for (; (v & ~0x7fL) != 0; v >>>= 7) {
            bytes[n++] = (byte) ((v & 0x7f) | 0x80);
        }
        bytes[n++] = (byte) v;
        try {
            out.write(bytes, 0, n);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
