/*
 * Checks that a ConnectedDevice survives a Parcel round trip, comparing the getters and the raw
 * marshalled bytes of the original and the copy.
 */
package devices;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectedDeviceTest {

    /**
     * The parcel is recycled after its bytes are copied out, so each call returns an independent
     * array.
     */
    private static byte[] marshall(ConnectedDevice device) {
        Parcel parcel = Parcel.obtain();
        device.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    @Test
    public void survivesAParcelRoundTripWithAllFiveFields() {
        ConnectedDevice device = new ConnectedDevice("laptop", "10.0.0.5", "AA:BB:CC:DD:EE:FF", "Intel", "windows");
        Parcel parcel = Parcel.obtain();
        device.writeToParcel(parcel, 0);
        // The read must start from the beginning, because writing left the position at the end.
        parcel.setDataPosition(0);
        ConnectedDevice copy = ConnectedDevice.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("laptop", copy.getDeviceName());
        assertEquals("10.0.0.5", copy.getIpAddress());
        assertEquals("AA:BB:CC:DD:EE:FF", copy.getMacAddress());
        assertEquals("windows", copy.getOs());
        // the vendor has no getter: the copy must write the same five fields back
        assertArrayEquals(marshall(device), marshall(copy));
    }
}
