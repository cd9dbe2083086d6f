/*
 * A ConstraintLayout that inflates an ad card, reads one ad size from its XML attributes and
 * places a Google Ad Manager banner in the card's container. Callers set adUnitId, customTargeting
 * and contentUrl first. They then call createRequest, which installs a fresh AdManagerAdView in
 * the adView field and passes a built request to the callback. Passing that request to loadAd
 * loads it into the same view. The ad listener shows the whole view when an ad arrives and hides
 * it when loading fails.
 */
package com.nordetor.ads

import com.nordetor.ser.R
import app.ads.AdUnitIds
import ui.binding.AdCardBinding
import com.amazon.device.ads.DTBAdResponse
import app.model.AdSizeConfig
import app.theme.AdConfigDefaults
import app.theme.AdListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import androidx.viewbinding.ViewBindings

class RobapaginasAdView constructor(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    private val binding: AdCardBinding

    /**
     * Every entry becomes one AdSize of the banner; when XML attributes are given, init replaces
     * the list with exactly one entry.
     */
    val adSizeConfigs: MutableList<AdSizeConfig> = mutableListOf()

    private var adView: AdManagerAdView? = null

    /**
     * Null means the banner uses AdConfigDefaults.adUnitIdValue; otherwise the value goes through
     * AdUnitIds.resolve together with that default.
     */
    var adUnitId: String? = null
    var customTargeting: MutableMap<String, String> = mutableMapOf()
    var contentUrl: String? = null

    /**
     * Builds a new banner on each call and destroys the one held in adView, but does not store the
     * new one; callers must assign it to adView so that the next call can destroy it.
     */
    private fun getConfigAdView(): AdManagerAdView {
        return binding.run {
            AdManagerAdView(root.context).apply {
                setAdSizes(*adSizeConfigs.map { AdSize(it.width, it.height) }.toTypedArray())
                adUnitId =
                    this@RobapaginasAdView.adUnitId
                        ?.let { AdUnitIds.resolve(AdConfigDefaults.adUnitIdValue, it) }
                        ?: AdConfigDefaults.adUnitIdValue

                // remove previous views
                this@RobapaginasAdView.adView?.destroy()
                // Clearing first leaves the new banner as the container's only child.
                container!!.removeAllViews()
                // add new view
                container!!.addView(this)

                // The slot shows only while an ad is loaded and hides when none comes back.
                setAdListener(AdListenerAdapter(
                    onAdLoaded = {
                        this@RobapaginasAdView.isVisible = true
                    }, onAdFailedToLoad = {
                        this@RobapaginasAdView.isVisible = false
                    }))

                setSoundEffectsEnabled(false)
            }
        }
    }

    /**
     * The banner is replaced before the request is built, so a later loadAd reuses it instead of
     * building another one.
     */
    fun createRequest(
        callback: (AdManagerAdRequest) -> Unit
    ) {
        adView = getConfigAdView()
        callback(AdManagerAdRequest.Builder().apply {
            customTargeting.forEach {
                addCustomTargeting(it.key, it.value)
            }
            // An empty URL is skipped just like null, so the request carries no content URL.
            contentUrl?.let {
                if (it.isNotEmpty()) setContentUrl(it)
            }
        }.build())
    }

    /** Loads [request] into the ad view that [createRequest] set up (a new one if none). */
    fun loadAd(request: AdManagerAdRequest) {
        (adView ?: getConfigAdView().also { adView = it }).loadAd(request)
    }

    /**
     * Installs a fresh banner in adView, destroying the previous one, in the same way
     * createRequest does.
     */
    fun applyDtbResponse(
        callback: (AdManagerAdRequest) -> Unit,
        dtbAdResponse: DTBAdResponse
    ) {
        adView = getConfigAdView()
        customTargeting.forEach { }
    }

    companion object {
        /**
         * Used as the default style attribute, the default style resource and the fallback for a
         * missing width or height.
         */
        val NO_FLAGS = 0
    }

    init {
        // Inflating with attachToRoot false and then adding the view makes the card's root the
        // single child of this layout.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.ad_card, this, false)
            .also {
                addView(it)
            }

        // Bind the required child views, failing on the first one that is missing
        val container = ViewBindings.findChildViewById<FrameLayout>(view, R.id.ad_container)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.ad_container)}"
            )
        ViewBindings.findChildViewById<TextView>(view, R.id.ad_label)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.ad_label)}"
            )
        // The cast throws if the root of the layout is not a ConstraintLayout.
        binding = AdCardBinding(view as ConstraintLayout, container, 0)

        // Without attributes, such as when the view is built from code, adSizeConfigs stays empty
        // until a caller fills it.
        attrs?.let { attributeSet ->
            val attrArray = context.obtainStyledAttributes(
                attributeSet, R.styleable.AdView, NO_FLAGS, NO_FLAGS
            )
            // Width is read from index 2 and height from index 1 of R.styleable.AdView; a missing
            // one becomes 0, which gives AdSize(0, 0) if both are absent.
            val adSize = attrArray.getString(0)
            val adWidth = attrArray.getInt(2, NO_FLAGS)
            val adHeight = attrArray.getInt(1, NO_FLAGS)
            val showNameTagAd = attrArray.getBoolean(3, false)

            adSizeConfigs.clear()
            adSizeConfigs.add(
                AdSizeConfig(
                    size = adSize, width = adWidth, height = adHeight
                )
            )

            // Recycle the TypedArray
            attrArray.recycle()
        }
    }
}
