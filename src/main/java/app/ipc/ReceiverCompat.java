package app.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.a_2;

public final class ReceiverCompat extends a_2 {
    @Deprecated
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (ReceiverFlags.requiresExplicitExport()) {
            // When an explicit export flag is required, flag 2, RECEIVER_EXPORTED, is passed.
            // Otherwise the two-argument overload is used.
            return context.registerReceiver(receiver, filter, true != ReceiverFlags.requiresExplicitExport() ? 0 : 2);
        }
        return context.registerReceiver(receiver, filter);
    }
}
