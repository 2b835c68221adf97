package com.ellarel.rapidwright.util;

import com.ellarel.rapidwright.device.Part;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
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

	public static final int[] emptyIntArray = new int[0];

	/**
	 * Gets the root of the data path: the system property, else the environment variable, else
	 * the working directory.
	 * @return The root path.
	 */
	public static String getRapidWrightPath() {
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
}
