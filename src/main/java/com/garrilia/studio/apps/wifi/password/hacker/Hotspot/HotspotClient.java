/*
 * Holds only the IP address taken from the first column of one ARP row; it is immutable once
 * built.
 */
package com.garrilia.studio.apps.wifi.password.hacker.Hotspot;

/**
 * A device that the kernel's ARP table lists next to the hotspot: one row of /proc/net/arp.
 */
public class HotspotClient {

    private final String ipAddress;

    public HotspotClient(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }
}
