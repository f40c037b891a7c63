/*
 * Keeps a single su process in static fields, opened lazily by the first runCommand and reused
 * afterwards. Both public entry points are synchronized on the class, so commands from different
 * threads run one at a time and their outputs never mix. After each command the shell echoes a
 * marker, and reading stops at the line that ends with it. An IOException closes the shell, so the
 * next call starts a new one.
 */
package com.callatix.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * One root shell ("su") kept open between commands until closeShell.
 */
public final class RootShell {
	// printed after each command, so the reader knows where its output ends
	private static final String END_MARKER = "__ROOT_SHELL_DONE__";

	private static Process shell;
	private static Writer input;
	private static BufferedReader output;

	private RootShell() {
	}

	private static void openShell() throws IOException {
		shell = Runtime.getRuntime().exec("su");
		input = new OutputStreamWriter(shell.getOutputStream(), "UTF-8");
		output = new BufferedReader(new InputStreamReader(shell.getInputStream(), "UTF-8"));
		// errors come back with the output
		input.write("exec 2>&1\n");
	}

	/**
	 * Runs a command as root and returns what it printed, its errors too, one line each.
	 * The caller quotes the command's arguments.
	 */
	public static synchronized String runCommand(String command) {
		StringBuilder result = new StringBuilder();
		try {
			if (shell == null)
				openShell();
			// The command and the marker echo go in one write. Without the flush they could stay
			// in the writer's buffer while readLine waits.
			input.write(command + "\necho " + END_MARKER + "\n");
			input.flush();
			String line;
			// A null line means the shell's output ended, and whatever was gathered is returned.
			while ((line = output.readLine()) != null) {
				// output that ends without a newline shares its last line with the marker
				if (line.endsWith(END_MARKER)) {
					// For output "abc" with no final newline, the line reads "abc" followed by the
					// marker, so only "abc" is appended.
					result.append(line, 0, line.length() - END_MARKER.length());
					break;
				}
				// Each full line keeps its "\n", so results usually end with one; getOwner trims
				// it.
				result.append(line).append('\n');
			}
		} catch (IOException e) {
			// On failure the partial output read so far is still returned.
			closeShell();
		}
		return result.toString();
	}

	/**
	 * Ends the root shell; the next command opens a new one.
	 */
	public static synchronized void closeShell() {
		if (shell == null)
			return;
		try {
			input.write("exit\n");
			input.flush();
			shell.waitFor();
		} catch (Exception e) {
			// Any failure, including an interrupted waitFor, kills the process instead.
			shell.destroy();
		}
		// Cleared either way, so runCommand opens a new shell next time.
		shell = null;
	}

	public static void deleteFile(String path) {
		runCommand("rm -rf " + quote(path));
	}

	/**
	 * The user name that owns the file.
	 */
	public static String getOwner(String path) {
		return runCommand("stat -c %U " + quote(path)).trim();
	}

	/**
	 * Remounts the file system that holds path read-write.
	 */
	public static void makeWritable(String path) {
		runCommand("mount -o remount,rw " + quote(path));
	}

	private static String quote(String value) {
		// Each single quote becomes '\'' inside the outer quotes, so it's becomes 'it'\''s' and
		// the shell takes it as one literal argument.
		return "'" + value.replace("'", "'\\''") + "'";
	}
}
