// Stand-in for the FingerprintJS Pro SDK, which is not served: the client implementation.
package com.fingerprintjs.android.fpjs_pro_internal;

import com.fingerprintjs.android.fpjs_pro.FingerprintJSProResponse;
import com.fingerprintjs.android.fpjs_pro.g_2;

/**
 * Identifies the device from the signals W0_2 reads. The result is computed on the calling
 * thread, so the listener runs before getVisitorId returns.
 */
public final class z_2 implements g_2 {
    private final W0_2 source;

    public z_2(W0_2 source) {
        this.source = source;
    }

    @Override
    public void getVisitorId(Listener listener) {
        FingerprintJSProResponse response;
        try {
            response = source.collect();
        } catch (Exception e) {
            listener.onError(String.valueOf(e.getMessage()));
            return;
        }
        listener.onSuccess(response);
    }
}
