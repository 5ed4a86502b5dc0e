/*
 * Reads the privacy.txt asset on a worker thread and joins its lines into the shared
 * StringBuilder. It then posts a PrivacyTextUpdater to the main looper, so the TextView is touched
 * only on the UI thread. If an IOException occurs, the builder keeps whatever was read and the
 * update is still posted.
 */
package com.garrilia.studio.apps.wifi.password.hacker;

import android.os.Handler;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class PrivacyTextLoader implements Runnable {

    /**
     * These fields are read later by PrivacyTextUpdater through its loader reference.
     */
    final FirstActivityDrawerStartapp activity;
    final StringBuilder textBuilder;
    final TextView textView;

    PrivacyTextLoader(FirstActivityDrawerStartapp activity, StringBuilder textBuilder, TextView textView) {
        this.activity = activity;
        this.textBuilder = textBuilder;
        this.textView = textView;
    }

    @Override
    public void run() {
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(activity.getAssets().open("privacy.txt")));
            String str;


            // readLine strips line endings, so lines are joined directly; for example, "<p>a</p>"
            // and "<p>b</p>" become "<p>a</p><p>b</p>", and layout must come from the HTML markup.
            while ((str = in.readLine()) != null) {
                textBuilder.append(str);

            }

            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Posted after success or failure, so the dialog always gets whatever text was read.
        Handler mainThread = new Handler(activity.getMainLooper());
        mainThread.post(new PrivacyTextUpdater(this));
    }
}
