/*
 * Formats a byte count for display with one decimal and a unit prefix.
 */
package master.apps.indianmaxplayer.util;

import java.util.Locale;

public class TheUtility {

    /**
     * A byte count in the largest unit that keeps it at 1 or more: powers of 1000 (kB, MB) when si
     * is true, else powers of 1024 (KiB, MiB). Example: 1536 bytes give "1.5 KiB".
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        // exp is the largest power of unit not above bytes: for 4000 and 1024, log(4000) /
        // log(1024) ≈ 1.2, so exp is 1 and the result is "3.9 KiB".
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }
}
