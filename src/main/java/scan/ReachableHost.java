/*
 * Holds the ip and mac strings given to the constructor; nothing shown changes them later.
 */
package scan;

/**
 * A host that answered during the device sweep: its IP address and the MAC address found for it.
 */
public class ReachableHost {

    private String ip;
    private String mac;

    public ReachableHost(String ip, String mac) {
        this.ip = ip;
        this.mac = mac;
    }
}
