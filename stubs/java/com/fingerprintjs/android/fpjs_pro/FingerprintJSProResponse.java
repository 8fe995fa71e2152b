// Stand-in for the FingerprintJS Pro SDK, which is not served: the identification result.
package com.fingerprintjs.android.fpjs_pro;

/**
 * A visitor id and the JSON of the device signals it was computed from.
 */
public final class FingerprintJSProResponse {
    /**
     * Only two fields are kept; the SDK's response carries more, such as requestId.
     */
    public String visitorId;
    public String asJson;

    public FingerprintJSProResponse(String visitorId, String json) {
        this.visitorId = visitorId;
        this.asJson = json;
    }
}
