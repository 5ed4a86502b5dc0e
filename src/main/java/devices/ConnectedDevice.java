/*
 * Value object that travels between screens through a Parcel: writeToParcel writes the five
 * strings in field order, and the Parcel constructor reads them back in the same order into the
 * main constructor. Any field added or moved must change both places identically, or values land
 * in the wrong fields.
 */
package devices;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One device found on the local network, as the scan stores it: name, IP address, MAC address,
 * vendor and OS. The device list hands it to the detail screen as a parcelable extra.
 */
public class ConnectedDevice implements Parcelable {

    private String deviceName, ipAddress, macAddress, vendor, os;

    public ConnectedDevice(String deviceName, String ipAddress, String macAddress, String vendor, String os) {
        this.deviceName = deviceName;
        this.ipAddress = ipAddress;
        this.macAddress = macAddress;
        this.vendor = vendor;
        this.os = os;
    }

    protected ConnectedDevice(Parcel in) {
        // Java evaluates arguments left to right, so the reads follow the order name, IP, MAC,
        // vendor, OS.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild the object from a Parcel.
     */
    public static final Creator<ConnectedDevice> CREATOR = new Creator<ConnectedDevice>() {
        @Override
        public ConnectedDevice createFromParcel(Parcel in) {
            return new ConnectedDevice(in);
        }

        @Override
        public ConnectedDevice[] newArray(int size) {
            return new ConnectedDevice[size];
        }
    };

    public String getDeviceName() {
        return deviceName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getOs() {
        return os;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceName);
        dest.writeString(ipAddress);
        dest.writeString(macAddress);
        dest.writeString(vendor);
        dest.writeString(os);
    }
}
