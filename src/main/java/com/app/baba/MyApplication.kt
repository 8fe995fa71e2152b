/*
 * Sets up the app's process-wide services at startup: crash reporting, messaging, the social and
 * attribution SDKs, a device fingerprint client and an IP geolocation lookup. onCreate runs these
 * steps in a fixed order inside one try block. A fingerprint response is kept in volatile
 * companion fields together with a timestamp. The disk copy seeds that cache at startup,
 * setCachedFingerprint refreshes it, and the static getters hand it out only while it is younger
 * than fifteen minutes. A public IP fetch feeds back into Config.ip4 and starts a second
 * geolocation request.
 */
package com.app.baba

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.app.baba.utils.Config
import com.app.baba.utils.FingerprintCache
import com.app.baba.utils.FingerprintHelper
import com.app.baba.utils.IPGeolocationService
import com.app.baba.utils.NetworkUtil
import com.app.baba.utils.Util
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.fingerprintjs.android.fpjs_pro.Configuration
import com.fingerprintjs.android.fpjs_pro.FingerprintJS
import com.fingerprintjs.android.fpjs_pro.FingerprintJSFactory
import com.fingerprintjs.android.fpjs_pro.FingerprintJSProResponse
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging

class MyApplication : MultiDexApplication() {

    /**
     * Built in onCreate, so it stays null if onCreate throws before that step; only this class can
     * assign it.
     */
    var fingerprintClient : FingerprintJS?=null
        private set
    private var ipGeolocationService: IPGeolocationService? = null

    companion object {
        private const val AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY"
        private const val AF_CHANNEL = "website"
        private const val TAG = "AppsFlyer"

        /**
         * Assigned near the start of onCreate and null before then; lets static callers reach the
         * running instance.
         */
        @JvmStatic
        var appInstance: MyApplication? = null
            private set

        /**
         * Volatile so a response written on one thread is seen by readers on other threads; this
         * field and cacheTimestamp are written one after the other, not as one atomic pair.
         */
        @Volatile
        private var cachedResponse: FingerprintJSProResponse? = null

        @Volatile
        private var cacheTimestamp: Long = 0L

        private const val CACHE_TTL_MS = 15 * 60 * 1000L // 15 minutes

        /** Returns the cached Fingerprint.com response, or null if cache is empty or expired. */
        @JvmStatic
        fun getCachedResponse(): FingerprintJSProResponse? {
            // Expiry example: a response stored at t=0 is returned at 14 minutes (840000 ms), but
            // at 15 minutes (900000 ms) the difference is no longer below CACHE_TTL_MS and null
            // comes back; the stale field itself is not cleared.
            if (cachedResponse != null && (System.currentTimeMillis() - cacheTimestamp) < CACHE_TTL_MS) {
                return cachedResponse
            }
            return null
        }

        /**
         * Returns the cached visitorId instantly (no network wait).
         * Returns null if cache is empty or expired.
         */
        @JvmStatic
        fun getVisitorIdInstant(): String? {
            // Reads the volatile field once so the null check and the visitorId read use the same
            // object, even if another thread replaces it in between.
            val cached = cachedResponse
            if (cached != null && (System.currentTimeMillis() - cacheTimestamp) < CACHE_TTL_MS) {
                return cached.visitorId
            }
            return null
        }

        @JvmStatic
        fun getAndroidVersionName(): String {
            val sdkVersion = Build.VERSION.SDK_INT
            // Only API levels 24 through 36 get a label; any lower or higher level falls to the
            // unknown branch.
            return when (sdkVersion) {
                24, 25 -> "Android 7 (Nougat)"
                26, 27 -> "Android 8 (Oreo)"
                28 -> "Android 9 (Pie)"
                29 -> "Android 10"
                30 -> "Android 11"
                31 -> "Android 12"
                32 -> "Android 12L"
                33 -> "Android 13 (TIRAMISU)"
                34 -> "Android 14 (UPSIDE_DOWN_CAKE)"
                35 -> "Android 15 (Vanilla Ice Cream.)"
                36 -> "Android 16 (BAKLAVA)"
                else -> "Unknown Android Version"
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // Installs the secondary dex files before onCreate runs, so classes stored in them can
        // load.
        MultiDex.install(this)
    }

    override fun onCreate() {
        try {
            super.onCreate()
            // Assigned before any SDK call, so code that runs during setup can already reach the
            // instance.
            appInstance = this
            FirebaseApp.initializeApp(this)
            // A missing FirebaseCrashlytics throws here, which the catch below turns into skipping
            // the rest of onCreate.
            val crashReporter = FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java)
                ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
            crashReporter.setCrashlyticsCollectionEnabled(true)
            // Reading the token property starts the token request; the result is not kept here.
            FirebaseMessaging.getInstance().token
            FacebookSdk.setApplicationId(getString(R.string.facebook_app_id))
            FacebookSdk.setClientToken(getString(R.string.facebook_client_token))
            FacebookSdk.sdkInitialize(applicationContext)
            AppEventsLogger.activateApp(this, null)

            //initialize fingerprint client
            val fingerprintOptions = Configuration(0)
            val factory = FingerprintJSFactory(applicationContext)
            fingerprintClient = factory.createInstance(fingerprintOptions)

            //load disk cache
            loadFingerprintFromDisk()

            //prefetch fingerprint through FingerprintHelper
            FingerprintHelper.getInstance().prefetch(this)

            //start ip geolocation early
            ipGeolocationService = IPGeolocationService(applicationContext)
            prefetchIPGeolocation()

            val conversionListener = object : AppsFlyerConversionListener {
                // AppsFlyer calls this with install attribution data; it only logs and stores
                // nothing.
                override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {

                    // Log all attributes
                    for (key in conversionData!!.keys) {
                        Log.d(TAG, "attr: $key = ${conversionData[key]}")
                    }

                    //Check attribution type
                    val status = conversionData["af_status"] as String?

                    if ("Non-organic" == status) {
                        val mediaSource = conversionData["media_source"] as String?
                        val campaign = conversionData["campaign"] as String?

                        Log.d(TAG, "Non-organic install from: $mediaSource / $campaign")

                    } else {
                        Log.d(TAG, "Organic install")
                    }
                }

                override fun onConversionDataFail(error: String?) {
                    Log.e(TAG, "Conversion failed: $error")
                }

                override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {}
                override fun onAttributionFailure(error: String?) {}
            }


            // The listener is registered at init, before start, so it receives the conversion
            // callbacks.
            AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionListener, this)
            AppsFlyerLib.getInstance().setDebugLog(false)
            AppsFlyerLib.getInstance().start(this)

        } catch (e: Exception) {
            // This single catch covers every step above, so the first failure leaves all later
            // SDKs uninitialized.
            Util.logException(e)
        }
    }

    private fun applyPrefetchedIp(ipAddress: String?) {
        // A null or empty address changes nothing, and Config.ip4 keeps its earlier value.
        if (ipAddress.isNullOrEmpty()) return

        Config.ip4 = ipAddress
        // The result callback is empty, so any effect of the lookup stays inside the service.
        ipGeolocationService?.getIPGeolocation(ipAddress) { }

    }

    /**
     * Null responses are ignored, so a failed fetch does not wipe a good cached one; a non-null
     * response restarts the fifteen-minute window.
     */
    fun setCachedFingerprint(response: FingerprintJSProResponse?) {
        if (response != null) {
            cachedResponse = response
            cacheTimestamp = System.currentTimeMillis()
        }
    }

    // Load cached fingerprint from disk into memory on startup
    private fun loadFingerprintFromDisk() {
        val diskResponse = FingerprintCache.getResponse(this)
        if (diskResponse != null) {
            cachedResponse = diskResponse
            // The timestamp is set to now rather than to when the response was saved, so a disk
            // copy gets a full fifteen minutes from startup whatever its age.
            cacheTimestamp = System.currentTimeMillis()
        }
    }

    private fun prefetchIPGeolocation() {
        // Returns without doing anything if the service was never created.
        val service = ipGeolocationService ?: return

        // Start IP geolocation lookup immediately
        service.getIPGeolocation("") { }


        // The fetched public IP goes to applyPrefetchedIp, which stores it and starts a second
        // lookup with that address.
        val cb = object : NetworkUtil.PublicIpCallback {
             override fun onPublicIpFetched(ipAddress: String?) {
                 applyPrefetchedIp(ipAddress)
             }

         }

         NetworkUtil.getPublicIpAddress(this@MyApplication, cb, true)
     }


}
