package triton.player

import app.ads.cues.BasePlayer
import app.ads.cues.TritonPlayer

/*
 * The Triton player members the analytics adapters read, under the short names they call:
 * `n` the inner stream player, `i()` its duration in ms (0: streams report none), `k()` its
 * position in ms, `j()` its last error code, and `C()` the address being streamed.
 */
internal val TritonPlayer.n: BasePlayer get() = player

internal fun BasePlayer.i(): Int = 0

internal fun BasePlayer.k(): Int = getPosition()

internal fun BasePlayer.j(): Int = getLastErrorCode()

internal fun TritonPlayer.C(): String? = streamUrl
