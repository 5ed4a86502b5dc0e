/*
 * Drives the consent screen and checks three things. Start is refused with a toast until the
 * consent box is ticked. A ticked Start clears the first-launch flag in the "speedtestprank"
 * preferences, opens the splash screen and finishes. When that flag is already stored, a launch
 * goes straight to the splash. The tests share the application's preferences and rely on each test
 * getting a fresh application.
 */
package com.garrilia.studio.apps.wifi.password.hacker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserConsentActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * This is the same store and key the activity reads when it is created, which is why the
     * second test writes here before building the activity.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("speedtestprank", Context.MODE_PRIVATE);

    /**
     * Reads the class name of the last Intent the activity started; it throws if nothing was
     * started, so call it only where a launch is expected.
     */
    private String nextScreen(UserConsentActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startNeedsTheTickThenStoresItAndOpensTheSplash() {
        UserConsentActivity activity = Robolectric.buildActivity(UserConsentActivity.class).setup().get();

        activity.findViewById(R.id.buttonClickedStart).performClick();
        assertEquals("Please accept policy first", ShadowToast.getTextOfLatestToast());
        // The refused tap must leave the screen open; only the accepted path finishes it.
        assertFalse(activity.isFinishing());

        ((CheckBox) activity.findViewById(R.id.checkboxConsent)).setChecked(true);
        activity.findViewById(R.id.buttonClickedStart).performClick();
        // Reading with a default of true means this passes only if the click actually wrote false.
        assertFalse(prefs.getBoolean("firstTimeInside", true));
        assertEquals(Actvty_Splash.class.getName(), nextScreen(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterLaunchesGoStraightToTheSplash() {
        prefs.edit().putBoolean("firstTimeInside", false).apply();
        UserConsentActivity activity = Robolectric.buildActivity(UserConsentActivity.class).setup().get();
        assertEquals(Actvty_Splash.class.getName(), nextScreen(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void policyLinkWithoutNetworkSaysSo() {
        // Clearing the active network makes the activity's connectivity check see no connection,
        // so the link tap toasts and starts nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        UserConsentActivity activity = Robolectric.buildActivity(UserConsentActivity.class).setup().get();
        // The handler is called directly with a null View, so it must not rely on the clicked
        // view.
        activity.linkPolicyClicked(null);
        assertEquals("No internet", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
