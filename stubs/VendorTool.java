// Stands in for the vendor's design tool (a host program that can't be had here), run through
// stubs/vendor_tool as DesignTools.generateReadableEDIF runs the tool: "-mode batch -source
// <script.tcl>". Of the script it does "open_checkpoint <dcp>" (a checkpoint zip) and
// "write_edif [-force] <out>" (writes the checkpoint's EDIF entry to <out>: the entry dcp.xml's
// File Type="EDIF" line names, else the first entry ending in .edf); other commands are ignored.
// Exits with code 1 and a message when it can't.

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class VendorTool {

	public static void main(String[] args) throws Exception {
		int s = Arrays.asList(args).indexOf("-source");
		if (s < 0 || s + 1 >= args.length) fail("no -source <script.tcl> given");
		String dcp = null;
		for (String line : Files.readAllLines(Paths.get(args[s + 1]))) {
			List<String> t = new ArrayList<>();
			// Words here are split on whitespace, with braces and quotes only stripped. Unlike
			// Tcl, no $variable or [command] substitution is done, so such words pass on
			// literally.
			Matcher m = Pattern.compile("\\{([^}]*)\\}|\"([^\"]*)\"|(\\S+)").matcher(line);
			while (m.find()) t.add(m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3));
			if (t.isEmpty()) continue;
			if (t.get(0).equals("open_checkpoint") && t.size() > 1) {
				dcp = t.get(t.size() - 1);
				if (!Files.isRegularFile(Paths.get(dcp))) fail("no checkpoint " + dcp);
			} else if (t.get(0).equals("write_edif") && t.size() > 1) {
				if (dcp == null) fail("write_edif: no checkpoint is open");
				Path out = Paths.get(t.get(t.size() - 1));
				if (Files.exists(out) && !t.contains("-force")) fail("write_edif: " + out + " exists (use -force)");
				writeEdif(dcp, out);
			}
		}
	}

	static void writeEdif(String dcp, Path out) throws Exception {
		try (ZipFile zip = new ZipFile(dcp)) {
			ZipEntry e = null, xml = zip.getEntry("dcp.xml");
			if (xml != null) {
				String text = new String(zip.getInputStream(xml).readAllBytes(), StandardCharsets.UTF_8);
				Matcher m = Pattern.compile("File Type=\"EDIF\" Name=\"([^\"]*)\"").matcher(text);
				if (m.find()) e = zip.getEntry(m.group(1));
			}
			if (e == null) e = zip.stream().filter(z -> z.getName().endsWith(".edf")).findFirst().orElse(null);
			if (e == null) fail("write_edif: " + dcp + " holds no EDIF netlist");
			try (InputStream in = zip.getInputStream(e)) {
				Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	static void fail(String message) {
		System.err.println("ERROR: " + message);
		System.exit(1);
	}
}
