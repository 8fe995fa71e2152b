// Stand-in for the FingerprintJS Pro SDK, which is not served: holds the application context.
package com.fingerprintjs.android.fpjs_pro;

import android.content.Context;

/**
 * Gives the application context ({@code a}) that the client reads the device signals from.
 */
public final class FingerprintJSFactory {
    public final Context a;

    public FingerprintJSFactory(Context context) {
        Context app = context.getApplicationContext();
        this.a = app != null ? app : context;
    }
}
