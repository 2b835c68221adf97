package com.ellarel.rapidwright.util;

import com.ellarel.rapidwright.device.Part;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Locale;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * File helpers: the data path, the names of device files and Kryo streams over deflated
 * files.
 */
public class FileTools {

	/** Environment variable or Java system property naming the root of the data path */
	public static final String RAPIDWRIGHT_PATH = "RAPIDWRIGHT_PATH";

	/** Folder under the root that holds all data files */
	public static final String DATA_FOLDER_NAME = "data";

	/** Folder under the data folder that holds the device files */
	public static final String DEVICE_FOLDER_NAME = "devices";

	/**
	 * Shared; a zero-length array holds nothing that could be changed.
	 */
	public static final int[] emptyIntArray = new int[0];

	/** How many leading bytes {@link #isDataBinary(InputStream)} looks at */
	private static final int BINARY_CHECK_LENGTH = 8192;

	/**
	 * Gets the root of the data path: the system property, else the environment variable, else
	 * the working directory.
	 * @return The root path.
	 */
	public static String getRapidWrightPath() {
		// The system property wins over the environment variable.
		String path = System.getProperty(RAPIDWRIGHT_PATH);
		if (path == null) path = System.getenv(RAPIDWRIGHT_PATH);
		return path == null ? System.getProperty("user.dir") : path;
	}

	/**
	 * Opens a file under the root path.
	 * @param name The file's path relative to the root.
	 * @return The open stream, or null if there is no such file.
	 */
	public static InputStream getRapidWrightResourceInputStream(String name) {
		try {
			return new FileInputStream(getRapidWrightPath() + File.separator + name);
		} catch (FileNotFoundException e) {
			// FileNotFoundException also covers a directory or an unreadable file, so those give
			// null too.
			return null;
		}
	}

	/** @return The device folder relative to the root path. */
	public static String getDeviceFolderResourceName() {
		return DATA_FOLDER_NAME + File.separator + DEVICE_FOLDER_NAME;
	}

	/**
	 * @param part The part.
	 * @return The device file of the part relative to the root path.
	 */
	public static String getDeviceResourceName(Part part) {
		return getDeviceResourceSuffix(part) + "_db.dat";
	}

	/**
	 * @param part The part.
	 * @return The wire-node cache file of the part's device relative to the root path.
	 */
	public static String getDeviceResourceCache(Part part) {
		return getDeviceResourceSuffix(part) + "_db_cache.dat";
	}

	/**
	 * @return The file of macro primitive definitions (an EDIF netlist with one library of macro
	 * cells per series) relative to the root path.
	 */
	public static String getMacroPrimitivesResourceName() {
		return DATA_FOLDER_NAME + File.separator + "macro_primitives.edf";
	}

	private static String getDeviceResourceSuffix(Part part) {
		// Locale.ROOT keeps the lower-casing the same under every default locale. Names look like
		// data/devices/<family>/<device>.
		return getDeviceFolderResourceName() + File.separator + part.getFamily().name().toLowerCase(Locale.ROOT)
				+ File.separator + part.getDevice();
	}

	/**
	 * @param a The first file.
	 * @param b The second file.
	 * @return True if the first file was modified later than the second.
	 */
	public static boolean isFileNewer(Path a, Path b) {
		try {
			// Equal times give false. A missing file throws UncheckedIOException.
			return Files.getLastModifiedTime(a).compareTo(Files.getLastModifiedTime(b)) > 0;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * @param in A deflated stream.
	 * @return A Kryo input that inflates the stream.
	 */
	public static Input getKryoInputStream(InputStream in) {
		// InflaterInputStream expects the zlib-wrapped format that getKryoOutputStream writes, not
		// raw deflate.
		return new Input(new InflaterInputStream(in));
	}

	/**
	 * @param fileName A deflated file.
	 * @return A Kryo input that inflates the file.
	 */
	public static Input getKryoInputStream(String fileName) {
		try {
			return getKryoInputStream(new FileInputStream(fileName));
		} catch (FileNotFoundException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * @param fileName The file to write.
	 * @return A Kryo output that deflates into the file.
	 */
	public static Output getKryoOutputStream(String fileName) {
		try {
			// The Output must be closed so that the deflater writes the end of its stream.
			return new Output(new DeflaterOutputStream(new FileOutputStream(fileName)));
		} catch (FileNotFoundException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Reads an array written by {@link #writeStringArray(Output, String[])}: its length, then
	 * each string.
	 */
	public static String[] readStringArray(Input in) {
		// A negative length throws NegativeArraySizeException.
		String[] array = new String[in.readInt()];
		for (int i = 0; i < array.length; i++) {
			array[i] = in.readString();
		}
		return array;
	}

	/**
	 * Writes an array's length, then each string.
	 */
	public static void writeStringArray(Output out, String[] array) {
		out.writeInt(array.length);
		for (String s : array) {
			out.writeString(s);
		}
	}

	/**
	 * Reads an array's length, then its ints.
	 */
	public static int[] readIntArray(Input in) {
		return in.readInts(in.readInt());
	}

	/**
	 * @param in An uncompressed stream.
	 * @return A Kryo input that reads the stream as it is.
	 */
	public static Input getKryoInputStreamWithoutInflater(InputStream in) {
		return new Input(in);
	}

	/**
	 * @param out A stream.
	 * @return A Kryo output that writes into the stream as it is.
	 */
	public static Output getKryoOutputStreamWithoutDeflater(OutputStream out) {
		return new Output(out);
	}

	/**
	 * Reads a text stream (UTF-8) to its end and closes it.
	 * @param in The stream.
	 * @return Its lines, without line ends.
	 */
	public static ArrayList<String> getLinesFromInputStream(InputStream in) {
		ArrayList<String> lines = new ArrayList<>();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			// readLine drops "\n", "\r\n" and "\r" line ends.
			for (String line = r.readLine(); line != null; line = r.readLine()) {
				lines.add(line);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return lines;
	}

	/**
	 * Tells whether a stream holds binary rather than text data, from its first few KB: binary if
	 * they hold a NUL byte, or if over a third of them are neither printable ASCII nor white space.
	 * The bytes are peeked (mark/reset), so the stream reads from the same place afterwards.
	 * @param in A stream that supports mark/reset.
	 * @return True if the data looks binary.
	 */
	public static boolean isDataBinary(InputStream in) {
		byte[] buf = new byte[BINARY_CHECK_LENGTH];
		int n;
		try {
			// The mark limit equals the most bytes read, so the reset stays valid.
			in.mark(buf.length);
			// readNBytes reads until the buffer is full or the stream ends. An empty stream gives
			// n = 0 and counts as text.
			n = in.readNBytes(buf, 0, buf.length);
			in.reset();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		int other = 0;
		for (int i = 0; i < n; i++) {
			int c = buf[i] & 0xff;
			if (c == 0) return true;
			// Bytes 0x7f and above count as other, so non-ASCII UTF-8 text adds to the count.
			if ((c < 0x20 && c != '\t' && c != '\n' && c != '\r' && c != '\f') || c >= 0x7f) other++;
		}
		// For example, 300 other bytes of 900 gives text, while 301 gives binary.
		return other * 3 > n;
	}

	/**
	 * @param file A file.
	 * @return True if the file's data looks binary (see {@link #isDataBinary(InputStream)}).
	 */
	public static boolean isFileBinary(Path file) {
		// BufferedInputStream supports the mark/reset that isDataBinary needs.
		try (InputStream in = new BufferedInputStream(Files.newInputStream(file))) {
			return isDataBinary(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Replaces a file name's extension: drops the last "." and what follows it, then appends the
	 * given text as it is (".edf" gives top.dcp -&gt; top.edf, "_load.tcl" gives top_load.tcl).
	 * @param file The file.
	 * @param extension The text to append.
	 * @return The file with the new name, in the same folder.
	 */
	public static Path replaceExtension(Path file, String extension) {
		String name = file.getFileName().toString();
		// Only the last dot counts: "a.b.c" keeps "a.b". ".cfg" has its dot at 0 and becomes just
		// the extension. A name with no dot keeps all of it.
		int dot = name.lastIndexOf('.');
		return file.resolveSibling((dot < 0 ? name : name.substring(0, dot)) + extension);
	}

	/**
	 * @return This process's id and the host's name, as one file-name safe text, to keep the
	 * temporary files of concurrent processes apart.
	 */
	public static String getUniqueProcessAndHostID() {
		String host;
		try {
			host = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			// An unresolvable host falls back to a fixed name, so the id still includes the pid.
			host = "localhost";
		}
		// For example, pid 1234 on host "my host" gives "1234_my_host".
		return (ProcessHandle.current().pid() + "_" + host).replaceAll("[^A-Za-z0-9._-]", "_");
	}

	/**
	 * @param fileName The file to delete.
	 * @return True if it was deleted, false if it did not exist or could not be deleted.
	 */
	public static boolean deleteFile(String fileName) {
		try {
			return Files.deleteIfExists(Paths.get(fileName));
		} catch (IOException e) {
			// Any failure, such as a non-empty directory, also gives false; the cause is dropped.
			return false;
		}
	}

	/**
	 * Renames (moves) a file, replacing any file of the new name.
	 * @param from The file.
	 * @param to Its new name.
	 * @return True if it was renamed.
	 */
	public static boolean renameFile(String from, String to) {
		try {
			Files.move(Paths.get(from), Paths.get(to), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (IOException e) {
			// The cause of a failure is dropped; only false is returned.
			return false;
		}
	}
}
