/*
 * Reads the ARP table line by line and returns the first row whose IP column equals ip exactly. A
 * read error is logged and ends in null, the same answer as no match.
 */
package lookup;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Finds a host's MAC address in the kernel's neighbour table, /proc/net/arp.
 */
public class MacAddressResolver {

    /**
     * Returns the MAC address of the table's entry for ip, or null when there is none or its
     * address is not known yet (all zeros).
     */
    public static String resolve(String ip) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"))) {
            String line = reader.readLine(); // the header
            while ((line = reader.readLine()) != null) {
                // Columns are separated by runs of spaces, so after trimming, index 0 is the IP
                // and index 3 the hardware address; a shorter row is skipped.
                String[] parts = line.trim().split(" +");
                if (parts.length >= 4 && parts[0].equals(ip) && !parts[3].equals("00:00:00:00:00:00")) {
                    return parts[3];
                }
            }
        } catch (IOException e) {
            Log.i("secScan", e.toString());
        }
        return null;
    }
}
