/*
 * Runs on the main thread once PrivacyTextLoader posts it. It renders the collected text as HTML
 * in the loader's TextView and enables LinkMovementMethod so links in it respond to taps.
 */
package com.garrilia.studio.apps.wifi.password.hacker;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;

class PrivacyTextUpdater implements Runnable{

    final PrivacyTextLoader loader;

    PrivacyTextUpdater(PrivacyTextLoader privacyTextLoader) {
        this.loader = privacyTextLoader;
    }

    @Override
    public void run() {

        Log.i("lengthL", "run: asdaca" + loader.textBuilder.length());

        // Outer whitespace is trimmed before the HTML is parsed into styled text.
        loader.textView.setText(Html.fromHtml(loader.textBuilder.toString().trim()));
        loader.textView.setMovementMethod(LinkMovementMethod.getInstance());

    }

}
