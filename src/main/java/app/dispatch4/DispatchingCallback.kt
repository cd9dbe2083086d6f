package app.dispatch4

import logging.Logger
import airship.ResultCallback
import airshipjson.JsonException
import analytics.PlayerAnalyticsListener
import android.util.Log
import androidx.car.app.utils.RemoteUtils
import androidx.credentials.playservices.HiddenActivity
import androidx.work.ListenableWorker
import callbacks.MessageRunnable
import cct.LogResponseParser
import codec.CodecInfo
import codec.CodecSelector
import com.gfk.s2s.collector.Collector
import com.gfk.s2s.utils.IHttpClientFullCallback
import com.gfk.s2s.utils.http.Response
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.internal.ObjectConstructor
import com.nordetor.ser.presentation.screens.fakeSplash.FakeSplashFragment
import com.nordetor.ser.presentation.screens.fakeSplash.FakeSplashViewModel
import com.urbanairship.job.AirshipWorker
import consent.SplashConsentListener
import consumers.ValueConsumer
import crashnative.NativeComponent
import crashnative.NativeComponentHolder
import credentials.CredentialErrorCodes
import deferred.ComponentSource
import deferred.LazyComponent
import encoders.EncodingException
import failures.FailureReporter
import firestoreasync.AsyncQueue
import firestorecore.ComponentProvider
import firestorecore.FirestoreClient
import futures.FutureAdapter
import holders.ClientParams
import io.didomi.sdk.Didomi
import io.didomi.sdk.functionalinterfaces.DidomiCallable
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.HashSet
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import jobs.JobCompletion
import jobs.JobDispatcher
import jobs.JobInfo
import jobs.JobResult
import jobs.RateLimiter
import jobs.WorkDataConverter
import jobtasks.JobTask
import jsonencoding.EncoderConfig
import jsonencoding.JsonValueWriter
import lambdas.SuccessHandler
import listeners.ListenerRegistry
import media.EventFlags
import media.PlaybackSettings
import media.PlayerListener
import media.PlayerMessage
import media.VideoSize
import reflection.ReflectionUtils
import results.CallbackResult
import transport.CctUploader
import transportlog.TransportLog

/**
 * Shared callback whose behaviour depends on the captured [target] and, where several
 * cases share one method, on [kind].
 */
class DispatchingCallback(@JvmField val target: Any?, @JvmField val kind: Int) :
    SuccessContinuation<Void, Any>,
    ListenerRegistry.IterationFinishedEvent<Any?>,
    ListenerRegistry.Event<Any?>,
    CodecSelector.ScoreProvider<Any?>,
    RemoteUtils.a_2<Any?>,
    IHttpClientFullCallback<Any?>,
    ObjectConstructor<Any?>,
    FutureAdapter.Resolver<Any?>,
    OnSuccessListener<Any?>,
    OnFailureListener,
    ResultCallback<Any?>,
    LazyComponent.Handler<Any?>,
    DidomiCallable {

    constructor(eventTime: PlayerAnalyticsListener.EventTime, target: Any?, kind: Int) : this(target, kind)

    // Scores a codec 1 when it handles the format's MIME type (or its alternative) and supports the format.
    override fun getScore(item: Any?): Int {
        val codecInfo = item as CodecInfo
        val format = target as androidx.media3.common.a_2
        val sampleMimeType = format.n
        val mimeType = codecInfo.mimeType
        // A codec counts only if its MIME type equals the sample MIME type or the alternative one
        // from CodecSelector.alternativeMimeType, and it also passes both format checks. For
        // example, a matching MIME type with an unsupported format still scores 0, so the result
        // is only ever 0 or 1.
        val mimeTypeMatches = mimeType == sampleMimeType || mimeType == CodecSelector.alternativeMimeType(format)
        return if (!mimeTypeMatches || !codecInfo.isFormatSupported(format, false) || !codecInfo.isFormatCompatible(format)) 0 else 1
    }

    /**
     * Decodes the job from the worker's input data and either reports a failure at once or hands
     * the job to the dispatcher's executor. The future is completed later through resultCallback,
     * and the decoded JobInfo is what this method returns.
     */
    override fun attachCompleter(completer: FutureAdapter.Completer<Any?>): Any? {
        val worker: ListenableWorker = target as AirshipWorker
        // A parse failure is logged and turned into null, so bad input data completes the future
        // instead of throwing out of the adapter.
        val jobInfo: JobInfo? = try {
            WorkDataConverter.toJobInfo(worker.inputData)
        } catch (e: JsonException) {
            Logger.error(e, "Failed to parse jobInfo.")
            null
        }
        // With no job info, the completer is set straight away and nothing is dispatched or
        // rescheduled.
        if (jobInfo == null) {
            return completer.set(ListenableWorker.a_2.a_3())
        }
        val runAttemptCount = worker.runAttemptCount
        Logger.debug("Running job: %s, work Id: %s run attempt: %s", jobInfo, worker.id, runAttemptCount)
        val dispatcher = JobDispatcher.shared(worker.applicationContext)
        val attempt = runAttemptCount.toLong()
        // This callback is the only route back to the completer: the rate-limited branch calls it
        // directly, and the execution branch passes it on inside JobCompletion.
        val resultCallback = androidx.fragment.app.l_2(completer, 1)
        Logger.debug("Running job: %s, run attempt: %s", jobInfo, attempt)
        val delay = dispatcher.getRateLimitDelay(jobInfo)
        // A positive delay means a rate limit is currently exhausted. The attempt reports FAILURE
        // and the job is rescheduled after that delay, for example 5000 ms gives
        // reschedule(jobInfo, 5000). No hits are recorded in this case.
        if (delay > 0L) {
            resultCallback.accept(JobResult.FAILURE)
            dispatcher.reschedule(jobInfo, delay)
        } else {
            // Record a hit for every rate limit the job is subject to.
            for (limitId in jobInfo.rateLimitIds as HashSet<String>) {
                val limiter = dispatcher.rateLimiter
                // The hit list and rule are read and mutated under the limiter's lock, so jobs
                // running at the same time cannot interleave their appends and trims.
                synchronized(limiter.lock) {
                    @Suppress("UNCHECKED_CAST")
                    val hits = limiter.hits.get(limitId) as MutableList<Long>?
                    val rule = limiter.rules.get(limitId) as RateLimiter.Rule?
                    val currentTimeMillis = System.currentTimeMillis()
                    // Limit ids that lack either a hit list or a rule are skipped without error.
                    if (hits != null && rule != null) {
                        hits.add(currentTimeMillis)
                        // The new timestamp is appended before trimming, and trim receives the
                        // same currentTimeMillis, so old hits are dropped relative to this hit.
                        RateLimiter.trim(hits, rule, currentTimeMillis)
                    }
                }
            }
            val jobExecutor = dispatcher.jobExecutor
            val completion = JobCompletion(dispatcher, jobInfo, attempt, resultCallback)
            // The job itself runs on the executor's thread, not here. This method returns before
            // the job finishes.
            jobExecutor.executor.execute(JobTask(jobExecutor, jobInfo, completion, 4))
        }
        return jobInfo
    }

    override fun b(): Any? {
        androidx.car.app.utils.h.a()
        androidx.car.app.utils.h.a()
        throw NullPointerException()
    }

    /**
     * Uploads the request body as gzip-compressed JSON by POST. Failures while opening or writing
     * are turned into synthetic 500 or 400 responses instead of exceptions.
     */
    @Throws(IOException::class)
    fun sendRequest(request: CctUploader.HttpRequest): CctUploader.HttpResponse {
        val uploader = target as CctUploader
        val tag = TransportLog.tag("CctTransportBackend")
        // Level 4 is Log.INFO, so the URL is logged only when info logging is enabled for this
        // tag.
        val loggable = Log.isLoggable(tag, 4)
        val url = request.url
        if (loggable) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        val connection = url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30000 ms, while the read timeout comes from the
        // uploader.
        connection.setConnectTimeout(30000)
        connection.setReadTimeout(uploader.readTimeout)
        connection.setDoOutput(true)
        // Redirects are not followed automatically; a 301, 302 or 307 is returned to the caller
        // with its Location further down.
        connection.setInstanceFollowRedirects(false)
        connection.setRequestMethod("POST")
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.apiKey
        // The API key header is sent only when the request carries a key.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // Closing the gzip stream writes its trailer before the connection's output stream
            // closes. The nesting of the use blocks keeps that order.
            connection.getOutputStream().use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    val encoder = uploader.encoder
                    val body = request.body
                    val writer = BufferedWriter(OutputStreamWriter(stream))
                    val config = encoder.config as EncoderConfig
                    val valueWriter = JsonValueWriter(
                        writer,
                        config.objectEncoders,
                        config.valueEncoders,
                        config.fallbackEncoder,
                        config.ignoreNullValues
                    )
                    valueWriter.write(body)
                    valueWriter.finish()
                    // The BufferedWriter is never closed, so this flush is what pushes the
                    // buffered JSON into the gzip stream before that stream is closed.
                    valueWriter.writer.flush()
                }
            }
        } catch (e: ConnectException) {
            TransportLog.error(e, "CctTransportBackend", "Couldn't open connection, returning with 500")
            return CctUploader.HttpResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            TransportLog.error(e, "CctTransportBackend", "Couldn't open connection, returning with 500")
            return CctUploader.HttpResponse(500, null, 0L)
        } catch (e: EncodingException) {
            TransportLog.error(e, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return CctUploader.HttpResponse(400, null, 0L)
        } catch (e: IOException) {
            TransportLog.error(e, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return CctUploader.HttpResponse(400, null, 0L)
        }
        // Reading the status happens only after the body has been fully sent. An IOException here
        // is not caught and reaches the caller.
        val responseCode = connection.getResponseCode()
        val statusTag = TransportLog.tag("CctTransportBackend")
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        TransportLog.debug(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s")
        TransportLog.debug(connection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s")
        // Any status other than a redirect or 200 returns with no URL and a next-request time of
        // 0, for example 503 gives HttpResponse(503, null, 0).
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return CctUploader.HttpResponse(responseCode, null, 0L)
            }
            connection.getInputStream().use { inputStream ->
                val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                stream.use {
                    // Of the parsed response, only nextRequestMillis is kept and returned with the
                    // 200.
                    val nextRequestMillis = LogResponseParser.parse(BufferedReader(InputStreamReader(it))).nextRequestMillis
                    return CctUploader.HttpResponse(responseCode, null, nextRequestMillis)
                }
            }
        }
        // Only 301, 302 and 307 reach this point. They return the redirect target from the
        // Location header with a next-request time of 0.
        val location = connection.getHeaderField("Location")
        return CctUploader.HttpResponse(responseCode, URL(location), 0L)
    }

    /**
     * Runs once the consent SDK is ready and registers a consent listener for the fragment. If no
     * notice is showing, the view model is told at once that consent is ready; otherwise that step
     * is left to the registered listener.
     */
    override fun call() {
        val fragment = target as FakeSplashFragment
        fragment.viewModel()
        FakeSplashViewModel.log("Didomi onReady")
        Didomi.getInstance().addEventListener(SplashConsentListener(fragment))
        if (!Didomi.getInstance().isNoticeVisible()) {
            fragment.viewModel()
            FakeSplashViewModel.log("Didomi onReady not isNoticeVisible")
            fragment.viewModel().onConsentReady()
        }
    }

    // Nothing is done once an iteration over the listeners has finished.
    override fun onIterationFinished(listener: Any?, flags: EventFlags) {
    }

    /**
     * Builds a FirestoreClient from the captured instance's fields and the given AsyncQueue. All
     * of those fields are read inside the lock on firestore.i, so a concurrent change made under
     * the same lock cannot land halfway through.
     */
    fun createInstance(queue: Any?): Any {
        val firestore = target as FirebaseFirestore
        val asyncQueue = queue as AsyncQueue
        synchronized(firestore.i) {
            val databaseId = firestore.c
            val persistenceKey = firestore.d
            val settings = firestore.h
            val params = ClientParams(3, databaseId, persistenceKey)
            val context = firestore.b
            val authProvider = firestore.e
            val appCheckProvider = firestore.f
            val metadataProvider = firestore.j
            // The component provider is produced per call by applying firestore.a to the settings
            // read above.
            val componentProvider = firestore.a.apply(settings) as ComponentProvider
            return FirestoreClient(context, params, authProvider, appCheckProvider, asyncQueue, metadataProvider, componentProvider)
        }
    }

    /**
     * Level 3 is Log.DEBUG. The component from the source is stored in the holder's reference,
     * replacing any earlier value.
     */
    override fun onComponentAvailable(source: ComponentSource<Any?>) {
        val holder = target as NativeComponentHolder
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        val component = source.get() as NativeComponent
        holder.component.set(component)
    }

    /**
     * Instantiates through the captured no-argument constructor. Each reflective failure is
     * rethrown as an unchecked RuntimeException that names the constructor.
     */
    override fun construct(): Any? {
        val constructor = target as Constructor<*>
        try {
            return constructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException(
                "Failed to invoke constructor '" + ReflectionUtils.constructorToString(constructor) + "' with no args",
                e
            )
        } catch (e: InvocationTargetException) {
            // The wrapped cause is the exception the constructor body itself threw, not the
            // reflective wrapper around it.
            throw RuntimeException(
                "Failed to invoke constructor '" + ReflectionUtils.constructorToString(constructor) + "' with no args",
                e.cause
            )
        } catch (e: IllegalAccessException) {
            ReflectionUtils.recordSupport
            throw RuntimeException(
                "Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                e
            )
        }
    }

    /**
     * The meaning of target depends on kind: 2 means PlaybackSettings and 4 means PlayerMessage.
     * Every other kind is treated as a VideoSize, so a kind of 0 calls onVideoSizeChanged.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            2 -> (listener as PlayerListener).onPlaybackSettingsChanged(target as PlaybackSettings)
            4 -> (listener as PlayerAnalyticsListener).onPlayerMessage(target as PlayerMessage)
            else -> {
                val analyticsListener = listener as PlayerAnalyticsListener
                val videoSize = target as VideoSize
                analyticsListener.onVideoSizeChanged(videoSize)
                videoSize.width
            }
        }
    }

    override fun onCompletion(response: Any?) {
        Collector.b(target as Response, response as Response)
    }

    /**
     * Kind 14 reports a credential failure to the captured activity. Every other kind posts the
     * exception message to the reporter's listener on the reporter's executor.
     */
    override fun onFailure(e: Exception) {
        val captured = target
        when (kind) {
            14 -> {
                HiddenActivity.c
                val activity = captured as HiddenActivity
                // Only an ApiException whose status code is in the retryable set counts as
                // interrupted. Any other exception, for example a plain IOException, is reported
                // as no credentials.
                val errorType = if (e is ApiException && CredentialErrorCodes.retryable.contains(e.statusCode)) {
                    "GET_INTERRUPTED"
                } else {
                    "GET_NO_CREDENTIALS"
                }
                // This requires activity.a to be set; if it is null, a NullPointerException is
                // thrown before any error is reported.
                val receiver = activity.a!!
                activity.a(receiver, errorType, "During begin sign in, failure response from one tap: " + e.message)
            }
            else -> {
                val message = e.message
                val reporter = captured as FailureReporter
                val runnable = MessageRunnable(3, reporter.listener, message)
                reporter.executor.execute(runnable)
            }
        }
    }

    /**
     * A result that is not a CallbackResult fails the cast with ClassCastException before the
     * consumer is called.
     */
    override fun onResult(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        (target as ValueConsumer<CallbackResult>).accept(result as CallbackResult)
    }

    override fun onSuccess(result: Any?) {
        HiddenActivity.c
        (target as SuccessHandler).invoke(result)
    }

    /**
     * The incoming Void result is ignored. Fetched and active configs are loaded together, and
     * whenAllComplete waits for both to finish whether they succeed or fail. The continuation then
     * runs on the activator's executor with both tasks, so it can inspect each outcome.
     */
    override fun then(result: Void?): Task<Any> {
        val activator = target as ConfigActivator
        val fetchedTask = activator.fetchedConfigs.load()
        val activeTask = activator.activeConfigs.load()
        val allComplete = Tasks.whenAllComplete(fetchedTask, activeTask)
        val continuation = ActivationContinuation(activator, fetchedTask, activeTask, 0)
        @Suppress("UNCHECKED_CAST")
        return allComplete.continueWithTask(activator.executor, continuation) as Task<Any>
    }
}
