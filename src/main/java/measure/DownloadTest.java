/*
 * The caller starts the thread, polls getInstantValue while it runs, and reads getFinalValue once
 * isFinished is true. All four files are read through one 8 KB buffer, and the byte count and
 * start time run across the whole sequence, so every rate covers everything read so far, not one
 * file. finished is written last, after the final value, so a poller that sees it true also sees
 * that value.
 */
package measure;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the server's random test files from the folder url, one after another, and measures
 * the rate in Mbps: the instant value so far, the final value over all files (the instant value
 * then equals it). A failed download finishes with 0.0.
 */
public class DownloadTest extends Thread {
    private static final String[] FILES = {"random350x350.jpg", "random500x500.jpg", "random750x750.jpg", "random1000x1000.jpg"};
    private final String url;
    private volatile double instantValue = 0.0;
    private volatile double finalValue = 0.0;
    private volatile boolean finished = false;

    public DownloadTest(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        long start = System.nanoTime();
        long bytes = 0;
        byte[] buffer = new byte[8192];
        try {
            for (String file : FILES) {
                try (InputStream in = new URL(url + file).openStream()) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        bytes += read;
                        instantValue = megabitsPerSecond(bytes, start);
                    }
                }
            }
            finalValue = megabitsPerSecond(bytes, start);
            instantValue = finalValue;
        } catch (IOException e) {
            Log.d("DownloadTest", "Download failed: " + e);
        }
        finished = true;
    }

    /**
     * Bytes times 8 gives bits, and bits per nanosecond times 1000 gives Mbps; for example,
     * 1,000,000 bytes in 1 s is 8,000,000 × 1000 / 1,000,000,000 = 8.0.
     */
    static double megabitsPerSecond(long bytes, long startNanos) {
        return bytes * 8 * 1000.0 / (System.nanoTime() - startNanos);
    }

    public double getInstantValue() {
        return instantValue;
    }

    public double getFinalValue() {
        return finalValue;
    }

    public boolean isFinished() {
        return finished;
    }
}
