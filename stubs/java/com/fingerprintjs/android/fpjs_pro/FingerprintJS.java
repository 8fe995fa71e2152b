// Stand-in for the FingerprintJS Pro SDK, which is not served: the client interface.
package com.fingerprintjs.android.fpjs_pro;

/**
 * The fingerprint client.
 */
public interface FingerprintJS {
    /** Identifies this device and reports the result to the listener. */
    void getVisitorId(Listener listener);

    interface Listener {
        void onSuccess(FingerprintJSProResponse response);

        void onError(String message);
    }
}
