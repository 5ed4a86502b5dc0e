/*
 * The caller starts the thread, waits for isFinished, and only then reads the getters. The maps
 * are plain HashMaps filled on the worker thread; the volatile write of finished after the last
 * put makes them and the coordinates visible to other threads. Any read or parse failure stops the
 * thread early, so the maps may hold part of the list while isFinished stays false.
 */
package util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Fetches the client's position and the list of speed test servers from the server that the
 * speedtest.server setting names (a system property; its default is the speed test screen's fixed
 * server). Both come from the folder of that URL: "client" answers "latitude,longitude", "servers"
 * one line per server, "latitude,longitude,country,url,host,name". The maps that getHosts and
 * getServerDetails return are filled by the thread; isFinished turns true once they are complete
 * and stays false when the server can't be read.
 */
public class SpeedTester extends Thread {
    private final HashMap<Integer, String> hosts = new HashMap<>();
    private final HashMap<Integer, List<String>> serverDetails = new HashMap<>();
    private double latitude;
    private double longitude;
    private volatile boolean finished = false;

    @Override
    public void run() {
        try {
            URL server = new URL(System.getProperty("speedtest.server", "http://speedtest.nayatel.com:8080/speedtest/upload.php"));
            // A relative URL replaces the last path segment, so a setting ending in
            // /speedtest/upload.php yields /speedtest/client. Only the first line is used:
            // "40.0,-3.5" gives latitude 40.0 and longitude -3.5. An empty reply throws and is
            // caught below.
            String[] position = read(new URL(server, "client")).get(0).split(",");
            latitude = Double.parseDouble(position[0]);
            longitude = Double.parseDouble(position[1]);
            int index = 0;
            for (String line : read(new URL(server, "servers"))) {
                List<String> details = Arrays.asList(line.split(","));
                // Keys count lines from 0 in reply order. hosts keeps column 4 and serverDetails
                // keeps all columns. A line with fewer than five fields throws and ends the loop.
                hosts.put(index, details.get(4));
                serverDetails.put(index, details);
                index++;
            }
            finished = true;
        } catch (IOException | RuntimeException e) {
            Log.d("SpeedTester", "No server list: " + e);
        }
    }

    private List<String> read(URL url) throws IOException {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        }
        return lines;
    }

    public boolean isFinished() {
        return finished;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public HashMap<Integer, String> getHosts() {
        return hosts;
    }

    public HashMap<Integer, List<String>> getServerDetails() {
        return serverDetails;
    }
}
