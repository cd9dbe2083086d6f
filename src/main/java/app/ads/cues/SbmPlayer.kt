/*
 * Plays an SBM stream through a worker built from the URL, turning the worker's callbacks into
 * player events. The constructor checks the URL in the arguments. A call to prepare without
 * preload creates the worker, and pause or stop tear it down through release before sending their
 * events. Position, duration and liveness queries return fixed values.
 */
package app.ads.cues

import android.os.Bundle
import com.nordetor.serplayer.service.SERPlayerService
import kotlin.jvm.internal.n_2

class SbmPlayer(service: SERPlayerService, arguments: Bundle) : BasePlayer(service, arguments) {

    companion object {
        val TAG = n_2.n("SbmPlayer")
    }

    init {
        val url = arguments.getString("sbm_url")
        require(url != null && url.startsWith("http")) { "Invalid settings.SETTINGS_SBM_URL: \"$url\"" }
        require(url.contains("sbmid=")) { "settings.SETTINGS_SBM_URL doesn't have a \"sbmid\" parameter: \"$url\"" }
    }

    var worker : AudioMenuClickListener? = null
    /**
     * Last status the worker reported, starting at 0. onStatus compares against it so repeated
     * statuses send no event.
     */
    var status = 0

    val callback = object : AudioMenuClickListener.Callback {
        override fun onError(code: Int) {
            dispatchEvent(code.scale())

            logger.e("Error connecting to SBM")
        }

        override var cross: ((status: Int) -> Unit)?
            get() = null
            set(value) {}

        override fun onStatus(status: Int) {
            val p = this@SbmPlayer.status
            this@SbmPlayer.status = status

            if(p != status) {
                logger.d( "onStatus(): $status")

                // Only STATUS_STARTED maps to PREPARED. Every other status change sends
                // BUFFERING_END.
                dispatchEvent(when (status) {
                    AudioMenuClickListener.STATUS_STARTED -> PREPARED
                    else -> BUFFERING_END
                })
            } else {
                logger.d( "onStatus(): $status (ignored)")
            }
        }

        override fun onAdData(adData: MenuButtonView.AdData) {
            logger.d( "onAdData()")

            dispatchEvent(ADINFO, MEDIA_INFO_SBM, adData)
        }
    }

    override val name: String get() {
        return n_2.n("SbmPlayer")
    }

    // Stops the worker thread and drops pending connection messages
    fun release() {
        // Interrupts the connection thread, then waits at most 500 ms for it. Does nothing if
        // there is no worker.
        worker?.let {w ->
            w.connectionThread?.let {thread ->
                try {
                    thread.interrupt()
                    thread.join(500)

                    w.connectionThread = null
                } catch (e: Exception) {
                    n_2.c(e, AudioMenuClickListener.TAG, "release()")
                }

                w.removeMessages(5251)
            }

            worker = null
        }
    }

    override fun isLive(): Boolean {
        return false
    }

    override fun isBuffering(): Boolean {
        return false
    }

    override fun getDuration(): Int {
        return Int.MAX_VALUE
    }

    override fun getPosition(): Int {
        return 0
    }

    override fun setVolume(v: Float) {

    }

    override fun reset() {

    }

    override fun isSeekable(): Boolean {
        return true
    }

    override fun prepare(preload: Boolean) {
        dispatchEvent(201)

        // Only a call without preload creates the worker, and it reads the URL from settings.
        if(!preload) {
            val url = settings.getString("sbm_url")
            worker = AudioMenuClickListener(url, callback)
        }
    }

    override fun setSize(primary: Int, secondary: Int) {

    }

    override fun pause() {
        release()

        dispatchEvent(204)
    }

    override fun stop() {
        release()

        dispatchEvent(205)
    }

}
