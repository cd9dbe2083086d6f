/*
 * Runs one short action chosen by the integer kind. The target is cast to the type that kind
 * expects, and that action is performed on it. The actions include wiring or unwiring helpers,
 * building a measurement partner, setting up a performance session and draining its queued work,
 * and delivering values or results to listeners. Others count down a latch, rethrow wrapped errors
 * and store user data in preferences. Callers must pair each kind with a target of the matching
 * type, because a mismatch fails with ClassCastException at the cast, before any work is done.
 */
package app.dispatch

import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.activity.g_2
import androidx.fragment.app.G_2
import animation.LottieResultTask
import appevents.UserDataStore
import callback.DispatchCallback
import com.google.android.material.textfield.TextInputLayout
import com.ogury.ed.internal.k6_2
import com.nordetor.serplayer.service.SERPlayerService
import com.nordetor.serplayer.service.DelegateObserver
import config.ConfigManager
import config.LogSourceNames
import crash.CrashGuard
import diagnostics.Logs
import dropdown.ArrayDialogAction
import events.PlayerEvent2
import app.player.handlers.StationInfoHandler
import health.HealthCheck
import health.HealthStatus
import holder.Holder
import io.didomi.sdk.am
import io.didomi.sdk.cl
import io.didomi.sdk.oc_2
import io.didomi.sdk.view.mobile.DidomiToggle
import latch.CountdownLatch
import logging.ErrorLogger
import logging.LogDestination
import logging.LogSeverity
import monitor.MetricsRegistry
import observable.Notifier
import omid.Partner
import perfproto.ApplicationInfo
import perfproto.PerfMetric
import rates.RateLimit
import receiver.ReceiverHolder
import refresh.Refresher
import sync.Flusher
import transport.DispatchLimiter
import transport.SessionInitializer
import transport.SourceRegistry
import app.video.PlayerWebView
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.TimeUnit

// Runs one of several small tasks on the target, chosen by kind.
class DispatchRunnable3(
	@JvmField val target: Any,
	@JvmField val kind: Int
) : Runnable {

	override fun run() {
		when (kind) {
			0 -> {
				val b = target as ExpandableLayout
				val content = b.content
				// Attach runs before update, and both receive the same content object.
				b.helper.attach(content)
				b.helper.update(b.content)
			}
			1 -> {
				val b = target as WebContainer
				b.helper.detach(b.content)
			}
			2 -> {
				val b = target as PartnerHolder
				try {
					// The name lookup falls back to a default value. Any RuntimeException from the
					// lookup, the empty checks or the Partner constructor is logged and swallowed,
					// so b.partner keeps whatever value it had before.
					val name = FeatureConfig.getString("partner_name", "Amazon1", "om_sdk_feature")
					if (TextUtils.isEmpty(name)) {
						throw IllegalArgumentException("Name is null or empty")
					} else if (TextUtils.isEmpty("aps-android-11.1.1")) {
						throw IllegalArgumentException("Version is null or empty")
					} else {
						b.partner = Partner(name, 1)
					}
				} catch (exception: RuntimeException) {
					ErrorLogger.log(LogSeverity.ERROR, LogDestination.EXCEPTION, "OMIDSDK Failed to create partner object", exception)
				}
			}
			3 -> {
				val b = target as SessionInitializer

				// The app must pass its initialization check before its context and options are
				// read.
				b.app.checkInitialized()

				b.context = b.app.applicationContext
				b.packageName = b.context.packageName

				// Dependencies
				b.configManager = ConfigManager.getInstance()
				// The limiter allows a rate of 100 per 1 minute.
				b.limiter = DispatchLimiter(b.context, RateLimit(100, 1, TimeUnit.MINUTES))
				b.metricsRegistry = MetricsRegistry.getInstance()

				// Log source: a known remote config id is cached, else the cached name or the default is used
				val config = b.configManager
				// The singleton is created lazily under the class lock, so concurrent runs share
				// one instance.
				val sourceNames = synchronized(LogSourceNames::class.java) {
					if (LogSourceNames.instance == null) {
						LogSourceNames.instance = LogSourceNames()
					}
					LogSourceNames.instance
				}
				// A remote id that is a key in sources selects that name, and the name is also
				// written to the device cache. Otherwise, including the -1 default, the cached
				// name is used if available, else "FIREPERF".
				val sourceId = config.remoteConfig.getRemoteConfigValueOrDefault("fpr_log_source", -1L)
				val sources = LogSourceNames.sources
				var logSource = if (sources.containsKey(sourceId)) sources[sourceId] else null
				if (logSource != null) {
					config.deviceCache.setValue("com.google.firebase.perf.LogSourceName", logSource)
				} else {
					val cached = config.getCachedValue(sourceNames)
					logSource = if (cached.isAvailable()) cached.get() else "FIREPERF"
				}
				b.sourceRegistry = SourceRegistry(b.provider, logSource)

				val registry = b.metricsRegistry
				// The registry holds only a weak reference, so it does not keep the instance
				// reachable. The add is made while the listener list is locked.
				val reference = WeakReference(SessionInitializer.instance)
				synchronized(registry.listeners) {
					registry.listeners.add(reference)
				}

				val clone = PerfMetric.newBuilder()
				b.builder = clone

				// App ID
				b.app.checkInitialized()
				val appId = b.app.options.appId
				clone.s()
				PerfMetric.setAppId(clone.b, appId)

				// Application Info
				val clone2 = ApplicationInfo.newBuilder()
				clone2.s()
				ApplicationInfo.setPackageName(clone2.b, b.packageName)
				clone2.s()
				ApplicationInfo.applyDefaults(clone2.b)
				// The version name becomes "" when the package info has no version name or the
				// package is not found.
				val versionName = try {
					b.context.packageManager
						.getPackageInfo(b.context.packageName, 0).versionName ?: ""
				} catch (exception: PackageManager.NameNotFoundException) { "" }
				clone2.s()
				ApplicationInfo.setVersionName(clone2.b, versionName)
				clone.s()
				PerfMetric.setApplicationInfo(clone.b, clone2.q())

				// The flag is set before the queue is drained. Each polled task is wrapped as
				// PairDispatchRunnable kind 1 and run on the executor, and null polls are skipped
				// until the queue is empty.
				b.initialized.set(true)

				while (true) {
					val pending = b.pending
					if (pending.isEmpty()) break
					val task = pending.poll()
					if (task != null) {
						b.executor.execute(PairDispatchRunnable(1, b, task))
					}
				}
			}
			4 -> {
				val b = target as Notifier<Any?>.ListenerHolder
				// The listener is held weakly, so if it has been collected no value is delivered.
				val listener: Notifier.Listener<Any?>? = b.listenerRef.get()
				if (listener != null) {
					listener.onValue(b.outer.value())
				}
			}
			5 -> {
				val b = target as ReceiverHolder
				b.context.unregisterReceiver(b.receiver)
			}
			6 -> { target as k6_2; k6_2.a(target)
			}
			7 -> {
				val b = target as CountdownLatch

				// Count-downs after cancellation are ignored. With remaining 1, the call drops it
				// to 0 and notifies waiters. With remaining 0, it drops to -1 and an
				// IllegalStateException is stored in error instead, where the nested lock on the
				// same object simply re-enters.
				synchronized (b.lock) {
					if (!b.cancelled) {
						b.remaining -= 1L

						if (b.remaining <= 0) {
							if (b.remaining < 0) {
								val error = IllegalStateException()
								synchronized (b.lock) {
									b.error = error
								}
							} else {
								b.notifyWaiters()
							}
						}
					}
				}
			}
			8 -> {
				val b = target as Refresher
				// The refresher itself is scheduled on its source, wrapped as DispatchCallback
				// kind 6.
				val callback = DispatchCallback(b, 6)
				b.source.schedule(callback)
			}
			9 -> {
				val b = target as Holder<Any, Any>
				b.ready = true
			}
			10 -> {
				val task = target as LottieResultTask<Any?>
				val result = task.result

				// A null result delivers nothing. A non-null value goes to the success listeners,
				// and otherwise the exception goes to the failure listeners, or to a warning log
				// when there are none. The lists are copied first, so changes to them during
				// delivery do not affect this loop.
				if (result != null) {
					val value = result.value
					if (value != null) {
						synchronized(task) {
							for (listener in ArrayList(task.successListeners)) {
								listener.onResult(value)
							}
						}
					} else {
						val exception = result.exception
						synchronized(task) {
							val listeners = ArrayList(task.failureListeners)
							if (listeners.isEmpty()) {
								Logs.warning("Lottie encountered an error but no failure listener was added:", exception)
							} else {
								for (listener in listeners) {
									listener.onResult(exception)
								}
							}
						}
					}
				}
			}
			11 -> { target as g_2; g_2.a(target)
			}
			12 -> { target as ArrayList<*>; G_2.c(target, 4)
			}
			13 -> {
				val b = target as HealthCheck
				// The status only ever moves to Healthy here, and a check that is not ready leaves
				// the status unchanged.
				if (b.isReady()) {
					b.status = HealthStatus.Healthy
				}
			}
			14 -> {
				val b = target as Throwable

				// This kind never returns normally. An OutOfMemoryError is rethrown as a new
				// OutOfMemoryError with the original as its cause, and any other throwable is
				// wrapped in a RuntimeException.
				if (b is OutOfMemoryError) {
					val error = OutOfMemoryError("Firestore (25.1.1) ran out of memory. Check your queries to make sure they are not loading an excessive amount of data.")
					error.initCause(b)
					throw error
				} else {
					throw RuntimeException("Internal error in Cloud Firestore (25.1.1).", b)
				}
			}
			15 -> {
				val b = target as SERPlayerService

				val handler = StationInfoHandler(b, 1)
				// The observer is registered forever and is not removed anywhere in this method.
				b.networkMonitor.value.networkStatus.observeForever(DelegateObserver(handler))
			}
			16 -> { target as Flusher; target.flush()
			}
			17 -> { target as DidomiToggle; am.e(target)
			}
			18 -> { target as TextView; cl.u0(target)
			}
			19 -> { target as View; oc_2.t0(target)
			}
			20 -> {
				val b = target as String
				// The write is skipped while CrashGuard disables the store, and the store is
				// initialized on first use. Missing preferences are treated as an error, and any
				// throwable is passed to CrashGuard rather than to the caller. apply() commits the
				// edit asynchronously.
				if (!CrashGuard.isDisabled(UserDataStore::class.java)) {
					try {
						if (!UserDataStore.initialized.get()) {
							UserDataStore.instance.initStore()
						}
						val preferences: SharedPreferences? = UserDataStore.sharedPreferences
						if (preferences == null) {
							throw UninitializedPropertyAccessException("sharedPreferences")
						}
						preferences.edit().putString("com.facebook.appevents.UserDataStore.internalUserData", b).apply()
					} catch (th: Throwable) {
						CrashGuard.handleError(UserDataStore::class.java, th)
					}
				}
			}
			21 -> {
				val b = target as ArrayDialogAction
				val isPopupShowing = b.popup.isPopupShowing()
				// The same popup state goes both through the setter and directly into the field.
				b.setShowing(isPopupShowing)
				b.showing = isPopupShowing
			}
			22 -> {
				val b = target as TextInputLayout
				b.e.requestLayout()
			}
			else -> {
				// Every kind not matched above, including negative values and values above 22,
				// reports Ended, but only when a listener is set.
				val b = target as PlayerWebView
				b.mPlayerEventListener?.onEvent(PlayerEvent2.Ended)
			}
		}
	}
}
