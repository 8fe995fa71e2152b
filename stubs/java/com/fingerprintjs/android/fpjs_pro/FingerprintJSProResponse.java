// Stand-in for the FingerprintJS Pro SDK, which is not served: the identification result.
package com.fingerprintjs.android.fpjs_pro;

/**
 * A visitor id ({@code b}) and the JSON of the device signals it was computed from ({@code l}).
 */
public final class FingerprintJSProResponse {
    public String b;
    public String l;

    public FingerprintJSProResponse(String visitorId, String json) {
        this.b = visitorId;
        this.l = json;
    }
}
