package com.garrilia.studio.apps.wifi.password.hacker.Hotspot;

/**
 * A device that the kernel's ARP table lists next to the hotspot: one row of /proc/net/arp.
 */
public class HotspotClient {

    private final String ipAddress;
    private final String macAddress;

    public HotspotClient(String ipAddress, String macAddress) {
        this.ipAddress = ipAddress;
        this.macAddress = macAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }
}
