/*
 * run() starts the ping command with count probes 0.2 s apart and merges its error output into
 * standard output. It scans every line for a round trip until ping closes its output. Callers poll
 * getInstantValue during the run and read getFinalValue after isFinished turns true, which is
 * written last.
 */
package measure;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pings the host count times with the system ping command. The instant value is the last round
 * trip in ms, the final value their average; a host that never answers finishes with 0.0.
 */
public class PingTest extends Thread {
    /**
     * Matches reply lines such as "time=12.3 ms" and captures 12.3; lines without "time=" followed
     * by a number and " ms" are skipped.
     */
    private static final Pattern ROUND_TRIP = Pattern.compile("time=([0-9.]+) ms");
    private final String host;
    private final int count;
    private volatile double instantValue = 0.0;
    private volatile double finalValue = 0.0;
    private volatile boolean finished = false;

    public PingTest(String host, int count) {
        this.host = host;
        this.count = count;
    }

    @Override
    public void run() {
        try {
            Process ping = new ProcessBuilder("ping", "-c", String.valueOf(count), "-i", "0.2", host)
                    .redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(ping.getInputStream()));
            double total = 0.0;
            int replies = 0;
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher roundTrip = ROUND_TRIP.matcher(line);
                if (roundTrip.find()) {
                    instantValue = Double.parseDouble(roundTrip.group(1));
                    total += instantValue;
                    replies++;
                }
            }
            // Waits for the process to exit before the average is set; an interrupt here skips the
            // average and leaves 0.0.
            ping.waitFor();
            // For example, replies of 10.0 and 14.0 ms average 12.0; with no reply there is
            // nothing to divide by, so the final value stays 0.0.
            if (replies > 0) {
                finalValue = total / replies;
            }
        } catch (IOException | InterruptedException e) {
            Log.d("PingTest", "Ping failed: " + e);
        }
        finished = true;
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
