package com.ellarel.rapidwright.tests;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Times the named segments of a run and prints a summary. Thread-safe: parallel tasks time their
 * own segments, stopped by name. A tracker that does not print records nothing.
 */
public class CodePerfTracker {

	/** A tracker that records and prints nothing */
	public static final CodePerfTracker SILENT = new CodePerfTracker("", false);

	private final String title;

	private final boolean print;

	/** Per segment name, in first-start order: {start time, total ns, 1 if parallel} */
	private final Map<String, long[]> segments = new LinkedHashMap<>();

	/** Names of the running segments, latest first */
	private final Deque<String> running = new ArrayDeque<>();

	/**
	 * @param title Heading of the summary.
	 * @param print Whether the summary is printed to System.out.
	 */
	public CodePerfTracker(String title, boolean print) {
		this.title = title;
		this.print = print;
	}

	/**
	 * Starts a segment that runs alone.
	 * @param name Name of the segment.
	 */
	public void start(String name) {
		start(name, false);
	}

	/**
	 * Starts a segment.
	 * @param name Name of the segment.
	 * @param parallel Whether it overlaps other segments; such segments are left out of the total.
	 */
	public synchronized void start(String name, boolean parallel) {
		// A non-printing tracker keeps no state, so SILENT can be shared by every thread.
		if (!print) return;
		long[] s = segments.computeIfAbsent(name, k -> new long[3]);
		// Restarting a name resets its start time; its total keeps adding up, and the parallel
		// flag is taken from the latest start.
		s[0] = System.nanoTime();
		s[2] = parallel ? 1 : 0;
		// A name started twice is on the stack twice; each stop removes only its latest entry.
		running.push(name);
	}

	/**
	 * Stops the latest started segment still running.
	 * @return This tracker.
	 */
	public CodePerfTracker stop() {
		return stop(null);
	}

	/**
	 * Stops a segment.
	 * @param name Name of the segment, or null for the latest started one still running.
	 * @return This tracker.
	 */
	public synchronized CodePerfTracker stop(String name) {
		if (!print) return this;
		// stop() with nothing running does nothing.
		if (name == null) name = running.peek();
		// A name that is not running is ignored, so a second stop adds no time.
		if (name != null && running.remove(name)) {
			long[] s = segments.get(name);
			s[1] += System.nanoTime() - s[0];
		}
		return this;
	}

	/**
	 * Prints the time of each segment and the total of those that ran alone.
	 */
	public synchronized void printSummary() {
		if (!print) return;
		System.out.println("==== " + title + " ====");
		long total = 0;
		for (Map.Entry<String, long[]> e : segments.entrySet()) {
			long[] s = e.getValue();
			// Parallel segments are printed but left out of the total. A segment still running
			// counts only its earlier stopped runs.
			if (s[2] == 0) total += s[1];
			System.out.printf("%-40s: %10.3fs%s%n", e.getKey(), s[1] / 1e9, s[2] == 0 ? "" : " (parallel)");
		}
		System.out.printf("%-40s: %10.3fs%n", "[Total]", total / 1e9);
	}
}
