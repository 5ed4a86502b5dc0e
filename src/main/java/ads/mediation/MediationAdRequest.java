/*
 * Adds a MediationConfig to the base request. Every other argument is passed unchanged, in the
 * same order, to AdRequestBase, and the config is held in a final field set once at construction.
 */
package ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import ads.MediationConfig;

public class MediationAdRequest extends AdRequestBase {
    private final MediationConfig mediationConfig;

    public MediationAdRequest(
            Context context,
            String str,
            Bundle bundle,
            Bundle bundle2,
            boolean z,
            Location location,
            int i,
            int i2,
            String str2,
            MediationConfig mediationConfig,
            String str3) {
        super(context, str, bundle, bundle2, z, location, i, i2, str2, str3);
        this.mediationConfig = mediationConfig;
    }
}
