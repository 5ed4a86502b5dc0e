/*
 * Tests the connected-devices list and detail screens, which read the "ConnectedDevices"
 * preferences. DeviceDetails holds records separated by '&', each made of comma-separated fields,
 * and TimeStamp holds the last sync time. The list must count only complete five-field records,
 * show an empty state when nothing is stored, and open the detail screen for a tapped row. The
 * detail screen's copy, share and guide actions are then exercised.
 */
package com.garrilia.studio.apps.wifi.password.hacker.scanAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.studio.apps.wifi.password.hacker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConnectedDevicesActivityTest {

    private ConnectedDevicesActivity showList() {
        ConnectedDevicesActivity activity = Robolectric.buildActivity(ConnectedDevicesActivity.class).setup().get();
        // Idling lets any work the screen posted during setup finish before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * commit writes before returning, so the data is in place when the activity reads it; the sync
     * time is fixed at "12:30".
     */
    private void store(String details) {
        RuntimeEnvironment.getApplication().getSharedPreferences("ConnectedDevices", Context.MODE_PRIVATE)
                .edit().putString("DeviceDetails", details).putString("TimeStamp", "12:30").commit();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheFiveFieldRecordsWithTheLastSyncTime() {
        // Two complete records, then one with only three fields and a trailing '&'; only the two
        // complete ones are counted.
        store("laptop,10.0.0.5,AA:BB,Intel,windows&phone,10.0.0.6,CC:DD,Apple,windows&broken,10.0.0.7&");
        ConnectedDevicesActivity activity = showList();

        RecyclerView list = activity.findViewById(R.id.recyclerView_connectedDevices);
        assertEquals(2, list.getAdapter().getItemCount());
        // The stored TimeStamp is shown after a "Last sync: " prefix.
        assertEquals("Last sync: 12:30", text(activity, R.id.tv_date_time));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_devices_found).getVisibility());
    }

    @Test
    public void showsTheEmptyStateWhenNothingIsStored() {
        ConnectedDevicesActivity activity = showList();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_devices_found).getVisibility());
        // With nothing stored no adapter is attached, and only the empty-state view shows.
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerView_connectedDevices)).getAdapter());
    }

    @Test
    public void aTappedRowOpensItsDetailsWithCopyShareAndGuide() {
        store("laptop,10.0.0.5,AA:BB,Intel,windows&phone,10.0.0.6,CC:DD,Apple,linux");
        ConnectedDevicesActivity list = showList();
        RecyclerView recycler = list.findViewById(R.id.recyclerView_connectedDevices);
        // Position 1 is the second record, whose holder exists because setup has already laid out
        // the list.
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(ConnectedDevicesDetailActivity.class.getName(), opened.getComponent().getClassName());

        ConnectedDevicesDetailActivity detail = Robolectric.buildActivity(ConnectedDevicesDetailActivity.class, opened).setup().get();
        // The detail screen shows the tapped record's name, IP and OS, with "N.A" in the MAC view.
        assertEquals("phone", text(detail, R.id.tv_device_name));
        assertEquals("N.A", text(detail, R.id.tv_mac));
        assertEquals("10.0.0.6", text(detail, R.id.tv_ip));
        assertEquals("linux", text(detail, R.id.tv_os));

        detail.findViewById(R.id.tv_copy_mac).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy action puts the record's third field on the clipboard and confirms with a
        // toast.
        assertEquals("CC:DD", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text Copied!", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.iv_share_all).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text sits in the Intent wrapped inside the chooser, with name, MAC and IP on
        // separate lines.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals("Device name: phone\nMac Address: CC:DD\nIP Address: 10.0.0.6", shared);

        detail.findViewById(R.id.tv_block_user_guide).performClick();
        Intent guide = shadowOf(detail).getNextStartedActivity();
        assertEquals(BlockingGuideActivity.class.getName(), guide.getComponent().getClassName());
        // The guide screen must open from the detail screen and show a non-empty title.
        assertTrue(text(Robolectric.buildActivity(BlockingGuideActivity.class, guide).setup().get(), R.id.tv_activity_name).length() > 0);
    }
}
