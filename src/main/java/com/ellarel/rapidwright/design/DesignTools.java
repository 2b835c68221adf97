package com.ellarel.rapidwright.design;

import com.ellarel.rapidwright.util.FileTools;
import org.apache.commons.io.FileUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Tools for designs and their checkpoints.
 */
public class DesignTools {

	/** Java system property or environment variable naming the vendor tool's executable */
	public static final String VENDOR_TOOL = "RW_VENDOR_TOOL";

	/**
	 * Writes a readable EDIF netlist of a checkpoint by running the vendor's tool (named by
	 * {@link #VENDOR_TOOL}: the system property, else the environment variable) in batch mode on
	 * a Tcl script that opens the checkpoint and writes its EDIF, and waits for it.
	 * @param dcp The checkpoint.
	 * @param edif Where to write the EDIF, or null for the checkpoint's path with the extension
	 * ".edf".
	 * @return The EDIF file written.
	 */
	public static Path generateReadableEDIF(Path dcp, Path edif) {
		String tool = System.getProperty(VENDOR_TOOL);
		// The system property takes precedence over the environment variable.
		if (tool == null) tool = System.getenv(VENDOR_TOOL);
		if (tool == null) {
			throw new RuntimeException("ERROR: No vendor tool to write a readable EDIF of " + dcp + ": set "
					+ VENDOR_TOOL + " (Java system property or environment variable) to its executable");
		}
		// Made absolute because the tool runs in a temporary folder, where a relative path would
		// resolve differently.
		Path out = (edif != null ? edif : FileTools.replaceExtension(dcp, ".edf")).toAbsolutePath();
		Path dir = null;
		try {
			// The tool runs in a temporary folder, which takes the script and any log files it writes
			dir = Files.createTempDirectory("rw_edif");
			// Braces make Tcl take the paths literally, even with spaces in them.
			Path tcl = Files.writeString(dir.resolve("write_edif.tcl"), "open_checkpoint {" + dcp.toAbsolutePath()
					+ "}\nwrite_edif -force {" + out + "}\nexit\n");
			// inheritIO sends the tool's output to this process's console.
			Process p = new ProcessBuilder(tool, "-mode", "batch", "-source", tcl.toString())
					.directory(dir.toFile()).inheritIO().start();
			int exit = p.waitFor();
			if (exit != 0) throw new RuntimeException("ERROR: " + tool + " exited with code " + exit + " writing " + out);
		} catch (IOException e) {
			throw new RuntimeException("ERROR: Could not run " + tool + " to write " + out + ": " + e.getMessage(), e);
		} catch (InterruptedException e) {
			// Restores the interrupt flag before rethrowing, so callers can still see it.
			Thread.currentThread().interrupt();
			throw new RuntimeException("ERROR: Interrupted while " + tool + " wrote " + out, e);
		} finally {
			// Runs on every path, removing the script and any logs the tool left there.
			if (dir != null) FileUtils.deleteQuietly(dir.toFile());
		}
		// An exit code of 0 alone is not taken as success: the EDIF file must exist.
		if (!Files.isRegularFile(out)) throw new RuntimeException("ERROR: " + tool + " wrote no EDIF file " + out);
		return out;
	}
}
