/*
 * Checks Distances.distanceBetween against the length of one degree of longitude on the equator,
 * to within one metre.
 */
package geometry;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DistancesTest {

    @Test
    public void oneDegreeAlongTheEquatorIsItsKnownLength() {
        // the WGS84 equatorial radius 6378137 m times pi / 180
        assertEquals(111319.49, Distances.distanceBetween(new LatLng(0, 0), new LatLng(0, 1)), 1);
    }
}
