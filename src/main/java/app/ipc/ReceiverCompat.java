package app.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

public final class ReceiverCompat extends ContextCompat {
    @Deprecated
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (ReceiverFlags.requiresExplicitExport()) {
            // When an explicit export flag is required, RECEIVER_EXPORTED is passed. Otherwise the
            // two-argument overload is used.
            return context.registerReceiver(receiver, filter, ReceiverFlags.requiresExplicitExport() ? Context.RECEIVER_EXPORTED : 0);
        }
        return context.registerReceiver(receiver, filter);
    }
}
