package filters;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts the entries named after a kind followed by a number; kind 1: the CPU entries of
 * /sys/devices/system/cpu ("cpu0", "cpu1"...).
 */
public final class IndexedFileFilter implements FileFilter {
	private static final Pattern CPU = Pattern.compile("cpu[0-9]+");

	public final int kind;

	public IndexedFileFilter(int kind) {
		this.kind = kind;
	}

	@Override
	public boolean accept(File file) {
		return kind == 1 && CPU.matcher(file.getName()).matches();
	}
}
