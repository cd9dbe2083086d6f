/*
 * Turns a cue-point map into an Android Bundle and posts it to the target's handler.
 * handleCuePoint reads the "onCuePoint" entry and chooses the extended path when its parameters
 * contain cue_title. Otherwise it copies known legacy parameter keys into fixed bundle keys
 * according to the cue name. The resulting bundle, or null, is sent as a message with what 60, and
 * nothing is kept between calls.
 */
package app.ads.cues

import android.os.Bundle
import extras.CueExtras
import kotlin.jvm.internal.n_2

class CuePointHandler(val target: PlayerEvents.PlayerEventHandler) {

    fun handleCuePoint(map: HashMap<String, Any?>) {
        // When the map has no "onCuePoint" entry, this is null, and a message carrying a null obj
        // is still sent below.
        val cuePointBundle = (map["onCuePoint"] as Map<*, *>?)?.let {
            val parameters = it["parameters"] as Map<String, String>
            val name = it["name"] as String
            when {
                // If the CuePoint has a cue_title parameter, we'll assume this is an "extended" CuePoint.
                parameters.containsKey("cue_title") -> {
                    // Create an extended event bundle out of the CuePoint.
                    val extBundle = Bundle()
                    // On this path cue_type holds the raw cue name, while the legacy path replaces
                    // it with "ad", "track" or "unknown".
                    extBundle.putString("cue_type", name)
                    parameters.forEach {
                        CueExtras.addExtra(extBundle, name, it.key, it.value)
                    }

                    extBundle
                }
                // Otherwise, fall back on a legacy Android AndoXML handler.
                else -> {
                    val bundle = Bundle()

                    parameters["Type"]?.let { type ->
                        bundle.putString("legacy_type", type)
                    }

                    try {
                        // A missing Time is turned into the same exception as a non-numeric one,
                        // so both cases skip cue_time_duration; for example, "45" becomes 45000.
                        val seconds = parameters["Time"]?.toInt() ?: throw NumberFormatException()
                        // Store time in milliseconds instead of seconds
                        bundle.putInt("cue_time_duration", seconds * 1000)
                    } catch (e: NumberFormatException) {
                        e.toString()
                    }

                    // Names are matched exactly and case-sensitively, so "ads" falls through to
                    // the unknown branch.
                    when (name) {
                        "Ads" -> {
                            bundle.putString("cue_type", "ad")

                            parameters["BREAKADID"]?.let { id ->
                                bundle.putString("ad_id", id)
                            }

                            parameters["BREAKTYPE"]?.let { type ->
                                bundle.putString("ad_type", type)
                            }

                            // The same IMGURL parameter lands under a different bundle key for
                            // each cue type, track_cover_url for NowPlaying cues.
                            parameters["IMGURL"]?.let { imgurl ->
                                bundle.putString("legacy_ad_image_url", imgurl)
                            }

                        }
                        "NowPlaying" -> {
                            bundle.putString("cue_type", "track")

                            parameters["Title"]?.let { title ->
                                bundle.putString("cue_title", title)
                            }

                            parameters["Album"]?.let { album ->
                                bundle.putString("track_album_name", album)
                            }

                            parameters["Artist"]?.let { artist ->
                                bundle.putString("track_artist_name", artist)
                            }

                            parameters["IMGURL"]?.let { url ->
                                bundle.putString("track_cover_url", url)
                            }

                            parameters["Label"]?.let { label ->
                                bundle.putString("track_album_publisher", label)
                            }

                            parameters["BuyNowURL"]?.let { url ->
                                bundle.putString("legacy_buy_url", url)
                            }

                        }
                        else -> {
                            bundle.putString("cue_type", "unknown")
                            n_2.d(PlayerEvents.PlayerEventHandler.TAG, "Unknown AndoXML cue point type: $name")
                        }
                    }
                    bundle
                }
            }
        }
        // obtainMessage puts 60 in the message's what field and the bundle, possibly null, in its
        // obj field; sendMessage queues it on the handler's looper rather than running it here.
        val msg = target.handler.obtainMessage(60, cuePointBundle)
        target.handler.sendMessage(msg)
    }
}
