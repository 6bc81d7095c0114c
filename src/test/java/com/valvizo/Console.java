/*
 * Swaps System.out for an in-memory stream while a step runs, and puts it back even if the step
 * throws.
 */
package com.valvizo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** What is printed on System.out while a step runs: where the stand-ins and the engine's say what they were asked. */
public final class Console {
	public static String capture(Runnable step) {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			step.run();
		} finally {
			System.setOut(console);
		}
		// Captured text is echoed to the real console so it still appears in the test output.
		console.print(out);
		return out.toString();
	}
}
