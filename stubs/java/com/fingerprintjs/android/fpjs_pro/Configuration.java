// Stand-in for the FingerprintJS Pro SDK, which is not served: the client options.
package com.fingerprintjs.android.fpjs_pro;

/**
 * Options of the fingerprint client. {@code version} is the version of the signal set; it is part
 * of the visitor id, so a new version gives new ids.
 */
public final class Configuration {
    public final int version;

    public Configuration(int version) {
        this.version = version;
    }
}
