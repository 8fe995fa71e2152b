// Stand-in for the FingerprintJS Pro SDK, which is not served: makes the client.
package com.fingerprintjs.android.fpjs_pro;

import android.content.Context;

import com.fingerprintjs.android.fpjs_pro_internal.DeviceSignals;
import com.fingerprintjs.android.fpjs_pro_internal.FingerprintJSClient;

/**
 * Makes a fingerprint client that reads the device signals through the application context.
 */
public final class FingerprintJSFactory {
    private final Context context;

    public FingerprintJSFactory(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public FingerprintJS createInstance(Configuration configuration) {
        return new FingerprintJSClient(new DeviceSignals(context, configuration));
    }
}
