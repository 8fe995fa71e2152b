// Stand-in for the FingerprintJS Pro SDK, which is not served: the client options.
package com.fingerprintjs.android.fpjs_pro;

/**
 * Options of the fingerprint client. {@code a} is the version of the signal set; it is part of
 * the visitor id, so a new version gives new ids.
 */
public final class f_2 {
    public final int a;

    public f_2(int a) {
        this.a = a;
    }
}
