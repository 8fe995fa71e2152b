// Stand-in for the FingerprintJS Pro SDK, which is not served: the client implementation.
package com.fingerprintjs.android.fpjs_pro_internal;

import com.fingerprintjs.android.fpjs_pro.FingerprintJS;
import com.fingerprintjs.android.fpjs_pro.FingerprintJSProResponse;

/**
 * Identifies the device from the signals DeviceSignals reads. The result is computed on the
 * calling thread, so the listener runs before getVisitorId returns.
 */
public final class FingerprintJSClient implements FingerprintJS {
    private final DeviceSignals source;

    public FingerprintJSClient(DeviceSignals source) {
        this.source = source;
    }

    @Override
    public void getVisitorId(Listener listener) {
        FingerprintJSProResponse response;
        try {
            // Unlike the SDK, the listener is called before getVisitorId returns; the SDK calls it
            // later, from another thread.
            response = source.collect();
        } catch (Exception e) {
            listener.onError(String.valueOf(e.getMessage()));
            return;
        }
        listener.onSuccess(response);
    }
}
