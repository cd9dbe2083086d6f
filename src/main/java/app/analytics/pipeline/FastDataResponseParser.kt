/*
 * Reads a tracking response that wraps a JSON object, takes the server settings under "q" and
 * stores them in the interceptor's session defaults. The host, session root and ping values are
 * required, and the beat and epsilon values fall back to 30 when absent. Only after every field is
 * stored does it call refreshViewCode and then disable on the interceptor; any other outcome just
 * logs a warning.
 */
package app.analytics.pipeline

import app.valnora.ValnoraLog
import java.net.HttpURLConnection
import org.json.JSONObject
import app.analytics.request.TrackingRequest

/**
 * Fast Data Config Response Parser
 */
class FastDataResponseParser(private val config: SessionParamsInterceptor) :
    TrackingRequest.ResponseListener {

    override fun onResponse(
        connection: HttpURLConnection,
        response: String?,
        parsed: Map<*, *>?
    ) {
        if (response.isNullOrEmpty()){
            ValnoraLog.Logger.warn("FastData empty response")
        }else {
            try {
                // Drops the first seven characters and the last one before parsing, so a
                // 10-character response keeps characters 7 and 8; anything shorter than 8
                // characters throws here and ends up in the catch below.
                val str = response.substring(7, response.length - 1)

                //Create json object
                val json = JSONObject(str)

                //parse json
                if (json.has("q")) {
                    val qJson = json.getJSONObject("q")
                    // A missing key becomes an empty string, which makes the check below reject
                    // the whole response.
                    val apiHost = if (qJson.has("h")) qJson.getString("h") else ""
                    val host = if (qJson.has("c")) qJson.getString("c") else ""
                    val ping = if (qJson.has("pt")) qJson.getString("pt") else ""
                    var beat = ""

                    var epsilon = ""


                    // Beat and epsilon are optional, and an empty value here later becomes the
                    // default of 30.
                    if (qJson.has("i")) {
                        beat = if (qJson.getJSONObject("i").has("bt")) {
                            qJson.getJSONObject("i").getString("bt")
                        } else {
                            ""
                        }
                        epsilon = if (qJson.getJSONObject("i").has("exp")) {
                            qJson.getJSONObject("i").getString("exp")
                        } else {
                            ""
                        }
                    }

                    if (apiHost.isNotEmpty() && host.isNotEmpty() && ping.isNotEmpty()) {

                        // Creates the defaults on first use so the non-null assertions that follow
                        // have an object to write into.
                        if (config.defaults == null) {
                            config.defaults = SessionParamsInterceptor.SessionDefaults()
                        }
                        config.defaults!!.sessionRoot = host
                        // The scheme follows the session's httpSecure option, and a null options
                        // object counts as plain http.
                        config.defaults!!.hostUrl = if (config.session.options?.httpSecure == true) {
                            "https://$apiHost"
                        } else {
                            "http://$apiHost"
                        }
                        // A non-numeric ping, beat or epsilon throws NumberFormatException into
                        // the catch, but sessionRoot and hostUrl have already been written by
                        // then.
                        config.defaults!!.pingTime = ping.toInt()
                        config.defaults!!.beatTime = if (beat.isNotEmpty()) {
                            beat.toInt()
                        } else {
                            30
                        }
                        config.defaults!!.epsilonTime = if (epsilon.isNotEmpty()) {
                            epsilon.toInt()
                        } else {
                            30
                        }
                        config.refreshViewCode()
                        ValnoraLog.Logger.debug("FastData '$host' is ready.")

                        config.disable()
                    } else {
                        ValnoraLog.Logger.warn("FastData response is wrong.")
                    }

                } else {
                    ValnoraLog.Logger.warn("FastData response is wrong.")
                }


            } catch (e: Exception) {
                ValnoraLog.Logger.warn("FastData response is wrong.")
                ValnoraLog.logException(e)
            }
        }
    }
}
