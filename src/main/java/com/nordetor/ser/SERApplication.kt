/*
 * Bootstraps the process: onCreate starts the Koin graph and then sets up consent, image loading,
 * analytics and ad libraries in a fixed order, ending by seeding the splash and playback state
 * holders. Dependencies kept in lazy fields are resolved from the global Koin context on first
 * read, so each read must follow startKoin in onCreate. The longest block configures ad
 * registration through static fields of short-named classes, reading IAB consent values from
 * default shared preferences. The application also observes its own activity lifecycle, using
 * destroy events to report to Crashlytics and to clear the loading flag.
 */
package com.nordetor.ser

import A3.B0_2
import A3.C_2
import A3.O_2
import A3.S0_2
import A3.S_2
import A3.Z_2
import A3.f0_2
import A3.i0_2
import A3.k0_2
import A3.p0_2
import A3.y0_2
import A3.z0_2
import app.theme.AdConfigDefaults
import alarm2.AlarmLoadUseCase
import android.app.Activity
import android.app.Application
import android.app.UiModeManager
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.DisplayMetrics
import android.webkit.WebView
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.google.android.gms.ads.MobileAds
import com.galrerel.compass.tracker.CompassTracking
import com.urbanairship.UAirship
import crypto.SecretHolder
import app.callbacks.SwitchCallback as KoinAppDeclaration
import coil.Coil
import com.adobe.mobile.Config
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.Logger
import normevik.NormeVikDeviceInfo
import normevik.NormeVikSdkInfo
import org.koin.core.context.GlobalContext
import imageloader.AppImageLoaderFactory
import app.tod.SERNordetorTodInterceptor
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import java.io.IOException
import login.IsLoggedUseCase
import network.TodInterceptorHolder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.player6.PlayerEventDispatcher
import app.repository.RadioPlayerStateHolder
import settings.player.StreamingPreferences
import audiodialog.ActivityTracker
import org.koin.android.ext.android.getKoin

/**
 * SERApplication
 * <p>
 * The application class
 */
class SERApplication : Application(), Application.ActivityLifecycleCallbacks {

    //region Lazy properties

    /**
     * The todInterceptor, resolved lazily from Koin
     */
    private val todInterceptor: Lazy<SERNordetorTodInterceptor> = lazy(LazyThreadSafetyMode.NONE) {
        // getKoin reads the global context, so reading any of these lazy values before startKoin
        // in onCreate throws. The NONE mode adds no locking, so the first read is not guarded
        // against two threads resolving at once.
        getKoin().get<SERNordetorTodInterceptor>()
    }
    /**
     * The adManager, resolved lazily from Koin
     */
    private val adManager: Lazy<PlayerEventDispatcher> = lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<PlayerEventDispatcher>()
    }
    /**
     * The activityTracker, resolved lazily from Koin
     */
    private val activityTracker: Lazy<ActivityTracker> = lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<ActivityTracker>()
    }
    /**
     * The alarmLoadUseCase, resolved lazily from Koin
     */
    private val alarmLoadUseCase: Lazy<AlarmLoadUseCase> = lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<AlarmLoadUseCase>()
    }
    /**
     * The splashState, resolved lazily from Koin
     */
    private val splashState: Lazy<RadioPlayerStateHolder> = lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<RadioPlayerStateHolder>()
    }
    /**
     * The streamingPreferences, resolved lazily from Koin
     */
    private val streamingPreferences: Lazy<StreamingPreferences> = lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<StreamingPreferences>()
    }
    /**
     * The isLoggedUseCase, resolved lazily from Koin
     */
    private val isLoggedUseCase: Lazy<IsLoggedUseCase> = lazy(LazyThreadSafetyMode.NONE) {
        // Read only at the end of onCreate, to seed the playing flag from the login state.
        getKoin().get<IsLoggedUseCase>()
    }
    /**
     * The ad configuration
     */
    private val adConfig = AdConfigDefaults

    //endregion

    override fun onCreate() {
        // The platform requires the superclass call; everything below relies on the application
        // context it sets up.
        super.onCreate()
        // Assigned before Koin starts, so any object built from the graph afterwards reads this
        // value from the static holder.
        SecretHolder.secret = "YOUR_SECRET_KEY"

        // Start Koin
        val appDeclaration = KoinAppDeclaration(this, 18)
        // The global context may be set only once: a second start throws, so this method must not
        // run twice in one process. Modules are declared after the application is attached to the
        // global context, so they go into the started instance; then the eager instances start.
        GlobalContext.startKoin { appDeclaration(this) }

        // Registering this application as activity lifecycle callbacks
        registerActivityLifecycleCallbacks(this)

        // Resolved only to force creation of the instance; Koin throws here if no definition for
        // this type was declared in the started modules.
        getKoin().get<NetworkChangeReceiver>()

        // Receives the application context, not an activity, so no activity is kept alive by this
        // reference.
        Config.setContext(applicationContext)
        // Start the Compass tracker
        CompassTracking.initialize(applicationContext, "YOUR_GALREREL_ACCOUNT_ID")
        // Register the image loader factory and drop any cached loader
        val imageLoaderFactory = AppImageLoaderFactory(this)
        Coil.setImageLoader(imageLoaderFactory)
        // Initialization of Didomi SDK
        try {
            // Failures are caught and logged, so a consent library error does not stop the rest of
            // startup.
            Didomi
                .getInstance()
                .initialize(
                    this,
                    DidomiInitializeParameters("YOUR_DIDOMI_API_KEY", null, null, null, false)
                )
            // The ready callback is empty, so nothing here waits for the consent library to finish
            // loading.
            Didomi.getInstance().onReady { }
        } catch (exception: Exception) {
            Logger.error("SERApplication", "Error while initializing the Didomi SDK, $exception")
        }
        // Read only to force the dispatcher to be created now rather than on first use.
        adManager.value
        // Publishes the Koin-built interceptor through a static holder, so code without Koin
        // access can reach the same instance.
        TodInterceptorHolder.interceptor = todInterceptor.value
        // Initialize Urban airship
        UAirship.f().f.n()
        // Initialize ActivityTracker
        this.registerActivityLifecycleCallbacks(activityTracker.value)
        // Initialize the Comscore Lib
        val publisherConfiguration = PublisherConfiguration.Builder()
            .publisherId(getString(R.string.comscore_publisher_id))
            .build()
        // The publisher client is added to the shared configuration before start, so
        // Analytics.start sees a complete configuration.
        val configuration = Analytics.getConfiguration()
        configuration.addClient(publisherConfiguration)
        configuration.setUsagePropertiesAutoUpdateMode(20501)
        Analytics.start(applicationContext)

        // Ad configuration and APS SDK registration
        val adContext = applicationContext
        // These three values are written before the key check below, and the test flag is read
        // later in the same block.
        adConfig.adUnitId = "YOUR_AD_UNIT_ID"
        adConfig.apsAppKey = "YOUR_APS_APP_KEY"
        adConfig.testMode = true
        MobileAds.initialize(adContext)
        // Registration is skipped entirely when the key is empty; MobileAds is initialized either
        // way.
        if (adConfig.apsAppKey.length > 0) {
            val appKey = adConfig.apsAppKey
            if (f0_2.e(appKey)) {
                synchronized(m3.j_2::class.java) {}
                v3.b_2.a_2.c("initCallFailed", appKey, null)
            }
            // First registration takes this branch; if a registration already exists and only the
            // key differs, the else branch swaps the key and recreates y0_2.a.
            if (A3.d_2.b == null) {
                val consentPreferences = r3.c_2.f
                // The flag is set at the end even when shared preferences are null, so consent is
                // read at most once.
                if (!consentPreferences.b) {
                    val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(adContext)
                    if (defaultSharedPreferences != null) {
                        val tcString: String? = try {
                            // Reads the IAB TCF consent string; a read failure is logged and
                            // treated as no string.
                            defaultSharedPreferences.getString("IABTCF_TCString", null)
                        } catch (e1: Exception) {
                            v3.a_2.b(w3.b_2.FATAL, w3.c_2.EXCEPTION, "Error reading the shared pref value", e1)
                            null
                        }
                        val consentData = consentPreferences.c
                        consentData.a(tcString)
                        val gdprApplies: Int? = try {
                            // contains separates an absent key from a stored 0: stored 1 gives
                            // true, stored 0 gives false, absent gives null.
                            if (defaultSharedPreferences.contains("IABTCF_gdprApplies")) {
                                defaultSharedPreferences.getInt("IABTCF_gdprApplies", 0)
                            } else {
                                null
                            }
                        } catch (e1: Exception) {
                            v3.a_2.b(w3.b_2.FATAL, w3.c_2.EXCEPTION, "Error reading the shared pref value", e1)
                            null
                        }
                        consentData.b = if (gdprApplies != null) gdprApplies == 1 else null
                        consentPreferences.c()
                        // Later changes to the default shared preferences are delivered to this
                        // listener.
                        defaultSharedPreferences.registerOnSharedPreferenceChangeListener(consentPreferences.e)
                    }
                    consentPreferences.b = true
                }
                val registration = A3.d_2()
                // A key that is blank after trimming logs and throws IllegalArgumentException,
                // which propagates out of onCreate uncaught; "  " triggers it.
                if ("" == appKey.trim()) {
                    val e1 = IllegalArgumentException("Invalid parameters for initialization. SDK initialize failed due to invalid registration parameters")
                    v3.a_2.b(
                        w3.b_2.FATAL, w3.c_2.EXCEPTION,
                        "Invalid parameters for initialization. SDK initialize failed due to invalid registration parameters",
                        null
                    )
                    throw e1
                }
                // On API 26 and later with no WebView package, setup is skipped and only logged,
                // but the registration is still stored below.
                if (Build.VERSION.SDK_INT >= 26 && WebView.getCurrentWebViewPackage() == null) {
                    v3.a_2.b(w3.b_2.FATAL, w3.c_2.LOG, "No WebView installed on device. APS SDK failed to initialize", null)
                } else {
                    A3.d_2.c = appKey
                    A3.d_2.d = adContext.applicationContext
                    v3.a_2.a(A3.d_2.d)
                    v3.a_2.a = "aps-android-11.1.1"
                    val metricsContext = A3.d_2.d
                    if (metricsContext != null) {
                        val metrics = DisplayMetrics()
                        var framework = "native"
                        try {
                            // Unity is detected by the presence of its player class; if absent the
                            // framework stays native.
                            Class.forName("com.unity3d.player.UnityPlayerActivity")
                            framework = "unity"
                        } catch (e1: ClassNotFoundException) {
                        }
                        val deviceType = if (S0_2.c()) "tablet" else "phone"
                        // metrics is freshly constructed and passed as is; portrait is the
                        // fallback value given to S0_2.b.
                        val orientation = S0_2.b(metrics, "portrait")
                        val extraInfo = i0_2.b()
                        val registeredAppKey = A3.d_2.c
                        // A RuntimeException while filling the static device and SDK info is
                        // logged, and initialization continues.
                        try {
                            m3.i_2.b = q3.b_2.All
                            v3.b_2.a = NormeVikDeviceInfo(framework, orientation, deviceType, extraInfo, null)
                            v3.b_2.b = NormeVikSdkInfo("aps-android-11.1.1", registeredAppKey)
                            v3.b_2.h = metricsContext
                            v3.b_2.a_2.b()
                        } catch (e1: RuntimeException) {
                            v3.a_2.b(w3.b_2.FATAL, w3.c_2.EXCEPTION, "Error in initializing the NormeVik", e1)
                        }
                    }
                    // A missing override gives null; a malformed override throws inside the try,
                    // is logged, and also yields null, so nothing is applied.
                    val metricsConfig: y3.a_2? = try {
                        y0_2.e()
                        val override = y0_2.g(String::class.java, "amzn-dtb-metrics-config-override") as String?
                        if (override != null) {
                            y3.a_2.a(JSONObject(override))
                        } else {
                            null
                        }
                    } catch (e1: Exception) {
                        m3.i_2.c("Z", "Failed to retrieve metrics config override: " + e1.message)
                        null
                    }
                    if (metricsConfig != null) {
                        v3.b_2.a(metricsConfig)
                    }
                    y0_2.a = y0_2()
                    adContext.checkCallingOrSelfPermission("android.permission.INTERNET")
                    // -1 equals PackageManager.PERMISSION_DENIED; the missing permission is only
                    // logged and startup goes on.
                    if (adContext.checkCallingOrSelfPermission("android.permission.INTERNET") == -1) {
                        p0_2.e(
                            "d",
                            "Network task cannot commence because the INTERNET permission is missing from the app's manifest."
                        )
                    }
                    // The version is written only when nothing is stored or when f0_2.e returns
                    // true for the stored value.
                    val versionInUse = y0_2.g(String::class.java, "amzn-dtb-version_in_use") as String?
                    if (versionInUse == null || f0_2.e(versionInUse)) {
                        y0_2.m("11.1.1", "amzn-dtb-version_in_use")
                    }
                    z0_2.b(C_2(A3.d_2.d, 2))
                    A3.d_2.k = HashMap()
                    // A missing file (IOException) or invalid JSON (JSONException) is logged and
                    // leaves the marker null.
                    val distributionMarker: JSONObject? = try {
                        val markerJson = S_2.g("aps_distribution_marker.json")
                        JSONObject(markerJson)
                    } catch (e1: IOException) {
                        p0_2.a("Fail to load aps_distribution_marker.jsonfrom asset folder")
                        null
                    } catch (e1: JSONException) {
                        p0_2.a("Fail to parse aps_distribution_marker.json to JSON from asset folder")
                        null
                    }
                    if (distributionMarker != null) {
                        // getString throws when the distribution key is absent; that is logged and
                        // A3.d_2.h keeps its previous value.
                        try {
                            A3.d_2.h = distributionMarker.getString("distribution")
                        } catch (e1: Exception) {
                            p0_2.i("Unable to get distribution place value")
                        }
                    }
                }
                // Stored after setup, including when setup was skipped for lack of WebView, so the
                // next check at 175 takes the else branch.
                A3.d_2.b = registration
                r3.c_2.f.c()
                Z_2.e()
                // k0_2.h runs only when config_in_init is true, and a missing setting counts as
                // true.
                if (Z_2.e().g("config_in_init", true)) {
                    k0_2.h()
                }
            } else if (appKey != A3.d_2.c) {
                A3.d_2.c = appKey
                y0_2.a = y0_2()
            }
            val adRegistration = A3.d_2.b
            val adLifecycleCallbacks = A3.a_2()
            // The nullable cast lets null through but throws ClassCastException for a context that
            // is not an Application.
            val application = adContext.applicationContext as Application?
            if (application != null) {
                adLifecycleCallbacks.a(adContext)
                application.registerActivityLifecycleCallbacks(adLifecycleCallbacks)
            }
            A3.a_2.c = adLifecycleCallbacks
            // adRegistration is the registration stored at 291 or by an earlier call, and it takes
            // the same callbacks object registered above.
            adRegistration.a = adLifecycleCallbacks
            if (y0_2.e() != null) {
                y0_2.e()
                if (!f0_2.g(y0_2.i())) {
                    A3.d_2.e()
                }
            }
            synchronized(m3.j_2::class.java) {}
            // Counts init calls; the new count is sent as a string, so the first call sends 1.
            A3.d_2.g = A3.d_2.g + 1
            v3.b_2.a_2.c("initCall", A3.d_2.g.toString(), null)
            val testMode = adConfig.testMode
            // The test flag is applied only when the installer package name is null or empty; for
            // an app installed through a store the flags keep their previous values.
            if (testMode) {
                try {
                    if (!testMode) {
                        A3.d_2.e = false
                    } else {
                        val registrationContext = A3.d_2.d
                        val installerPackageName = registrationContext.packageManager
                            .getInstallerPackageName(registrationContext.packageName)
                        if (installerPackageName == null || installerPackageName.length <= 0) {
                            A3.d_2.e = testMode
                            p0_2.c = testMode
                        }
                    }
                } catch (e1: RuntimeException) {
                    v3.a_2.b(w3.b_2.ERROR, w3.c_2.EXCEPTION, "Fail to execute enableTesting method", e1)
                }
            }
            A3.d_2.f = true
            try {
                // Sets the logging level to the first constant of the enum.
                p0_2.d = 1
                m3.i_2.b = q3.b_2.values()[0]
            } catch (e1: RuntimeException) {
                v3.a_2.b(w3.b_2.ERROR, w3.c_2.EXCEPTION, "Fail to execute enableLogging method", e1)
            }
            // Every non-null version is added to O_2.r; a version absent from O_2.s only produces
            // a warning and is still added.
            val mraidVersions = listOf("1.0", "2.0", "3.0").toTypedArray()
            if (mraidVersions.size > 0) {
                O_2.r = JSONArray()
                val validVersions = O_2.s.asList()
                for (version in mraidVersions) {
                    if (version == null) {
                        p0_2.e("O", "null custom version supplied")
                    } else {
                        if (!validVersions.contains(version)) {
                            p0_2.j("O", "custom version \"$version\" is not valid")
                        }
                        O_2.r.put(version)
                    }
                }
            }
            O_2.q = null
            O_2.p = false
            A3.d_2.i = B0_2.CUSTOM
            O_2.q = null
            O_2.p = false
        }
        // Mute ads
        MobileAds.setAppMuted(true)

        // Car UI mode leaves isLoading untouched, so car mode never raises the loading flag here.
        val uiManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
        if (uiManager.currentModeType != android.content.res.Configuration.UI_MODE_TYPE_CAR) {
            splashState.value.isLoading.postValue(true)
        }
        // The playing flag starts from whatever isLogged returns at launch.
        splashState.value.isPlaying.setValue(isLoggedUseCase.value.repository.isLogged())
    }

    //region ActivityLifecycleCallbacks interface implementation

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        // Every activity destroy, whatever the activity, records a non-fatal exception with this
        // message.
        FirebaseCrashlytics.getInstance().recordException(Exception("Registro logs fallo splash"))
    }

    /**
     * The framework calls this post-destroy hook only on API 29 and later; on older devices
     * isLoading is never cleared here.
     */
    override fun onActivityPostDestroyed(activity: Activity) {
        super.onActivityPostDestroyed(activity)
        // Matching uses substrings of the local class name, so any activity whose name contains
        // either string keeps the loading flag; destroying a name like ui.WelcomeAppActivity
        // leaves it as is.
        if (!activity.localClassName.contains("WelcomeAppActivity") &&
            !activity.localClassName.contains("FakeSplashActivity")) {
            splashState.value.isLoading.postValue(false)
        }
    }

    override fun onActivityResumed(activity: Activity) {}

    //endregion

    companion object {
        const val defaultFlags = 0
    }
}
