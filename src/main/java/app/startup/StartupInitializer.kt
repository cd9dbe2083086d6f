package app.startup

import android.app.ActivityManager
import android.app.Application
import android.app.UiModeManager
import android.content.Context
import android.content.IntentFilter
import android.os.Handler
import android.view.WindowManager
import app.foreground.ActivityLifecycleTracker
import app.foreground.AppComponents
import app.foreground.ApplicationContextSource
import app.foreground.ForegroundTracker
import audio.VolumeCalculator
import display.DisplayHolder
import display.HdmiAudioReceiver
import kotlin.jvm.internal.r_2
import volume.VolumeObserver

object StartupInitializer {
    @JvmField
    val instance = StartupState()

    @JvmStatic
    fun initialize(context: Context) {
        // The application context is used so that receivers and callbacks registered below do not
        // hold on to an Activity.
        val applicationContext = context!!.applicationContext
        com.google.android.gms.common.internal.Preconditions.checkNotNull(applicationContext, "Application Context cannot be null")
        // The flag is set before any setup work, so repeated calls register nothing twice. A
        // failure partway through is not retried.
        if (!instance.initialized) {
            instance.initialized = true
            val appComponents = AppComponents.get()
            val registrar = appComponents.registrar
            appComponents.volumeObserver = VolumeObserver(Handler(), applicationContext, VolumeCalculator(), appComponents)
            val lifecycleTracker = ActivityLifecycleTracker.instance
            // Activity lifecycle callbacks can only be registered on an Application; any other
            // context skips both registrations.
            val isApplication = applicationContext is Application
            if (isApplication) {
                (applicationContext as Application).registerActivityLifecycleCallbacks(lifecycleTracker)
            }
            r_2.c = applicationContext.getSystemService("uimode") as UiModeManager
            DisplayHolder.density = applicationContext.resources.displayMetrics.density
            DisplayHolder.windowManager = applicationContext.getSystemService("window") as WindowManager
            applicationContext.registerReceiver(HdmiAudioReceiver(), IntentFilter("android.media.action.HDMI_AUDIO_PLUG"))
            ApplicationContextSource.instance.context = applicationContext.applicationContext
            val foregroundTracker = ForegroundTracker.instance
            // The current process importance is read once here, so the foreground flags have a
            // value before any lifecycle callback arrives.
            if (!foregroundTracker.initialized) {
                val stateObserver = foregroundTracker.stateObserver
                if (isApplication) {
                    (applicationContext as Application).registerActivityLifecycleCallbacks(stateObserver)
                }
                stateObserver.listener = foregroundTracker
                stateObserver.active = true
                val info = ActivityManager.RunningAppProcessInfo()
                ActivityManager.getMyMemoryState(info)
                // 100 is the foreground importance level
                stateObserver.isForeground = info.importance == 100
                foregroundTracker.isForeground = stateObserver.isForeground
                foregroundTracker.initialized = true
            }
        }
    }
}
