/*
 * A ConstraintLayout that inflates a sticky ad section with a close button and shows a Google Ad
 * Manager banner in its container. Its ad size and two colours come from XML attributes, and init
 * pins the close button to the right. Each loadAd call builds a new AdManagerAdView in adContainer
 * after destroying any banner already there. The ad listener shows the background and the close
 * button only while an ad is loaded. Clicking close destroys the banner and hides this whole view.
 */
package com.nordetor.ads

import com.nordetor.ser.R
import app.ads.AdUnitIds
import ui.binding.ItemSectionBinding
import com.amazon.device.ads.DTBAdResponse
import app.model.AdSizeConfig
import app.theme.AdConfigDefaults
import app.theme.AdListenerAdapter
import android.content.Context
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import androidx.viewbinding.ViewBindings

class StickyAdView constructor(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {
    private val binding: ItemSectionBinding
    /**
     * Each entry becomes one AdSize of the banner; XML attributes replace the list with a single
     * entry.
     */
    val adSizes: MutableList<AdSizeConfig> = mutableListOf()

    /**
     * Null falls back to AdConfigDefaults.adUnitIdValue; otherwise the value goes through
     * AdUnitIds.resolve together with that default.
     */
    var adUnit: String? = null
    /**
     * Read again on every loadAd, so changes take effect with the next request.
     */
    var customParams: MutableMap<String, String> = mutableMapOf()

    /**
     * No reference is kept to the current banner; old banners are found by scanning the
     * container's children, so any AdManagerAdView in it is destroyed before the new one is added.
     */
    private fun getConfigAdView(): AdManagerAdView {
        return binding.run {
            AdManagerAdView(root.context).apply {
                setAdSizes(*adSizes.map { AdSize(it.width, it.height) }.toTypedArray())
                adUnitId =
                    this@StickyAdView.adUnit
                        ?.let { AdUnitIds.resolve(AdConfigDefaults.adUnitIdValue, it) }
                        ?: AdConfigDefaults.adUnitIdValue

                // remove previous views
                adContainer.children.filterIsInstance<AdManagerAdView>().forEach { old -> old.destroy() }
                adContainer.removeAllViews()
                // add new view
                adContainer.addView(this)

                // The background and the close button follow the load result: both are shown on
                // load and both are hidden on failure, so a failed ad leaves no empty bar.
                setAdListener(AdListenerAdapter(
                    onAdLoaded = {
                        stickyBackground.isVisible = true
                        closeButtonAdsLayout.isVisible = true
                    }, onAdFailedToLoad = {
                        stickyBackground.isVisible = false
                        closeButtonAdsLayout.isVisible = false
                    }))

                setSoundEffectsEnabled(false)
            }
        }
    }

    /**
     * Each call builds a new banner and a request that carries only the custom targeting from
     * customParams.
     */
    fun loadAd() {
        getConfigAdView().loadAd(AdManagerAdRequest.Builder().apply {
            customParams.forEach {
                addCustomTargeting(it.key, it.value)
            }
        }.build())
    }

    /** Loads the ad with the targeting set here and no bidding answer: same request as [loadAd]. */
    fun loadAdWithoutBids() {
        loadAd()
    }

    /**
     * Replaces any banner in the container with a fresh one, configured the same way as in loadAd.
     */
    fun applyDtbResponse(dtbAdResponse: DTBAdResponse) {
        getConfigAdView()
        customParams.forEach { }
    }

    /**
     * Example: for true, END connects to PARENT_ID and START is unset, so the button hugs the
     * right edge with the close_circle_right background; for false, the two sides swap and the
     * left drawable is used.
     */
    private fun setRightCloseIcon(isRight: Boolean) {
        val parent = binding.root
        val set = ConstraintSet()
        // Cloning keeps every other constraint of the root, so only the close button's horizontal
        // anchors change.
        set.clone(parent)

        val closeTo = if (isRight) ConstraintSet.PARENT_ID else ConstraintSet.UNSET
        val closeFrom = if (isRight) ConstraintSet.UNSET else ConstraintSet.PARENT_ID

        set.connect(binding.closeButtonAdsLayout.id, ConstraintSet.END, closeTo, ConstraintSet.END)
        set.connect(binding.closeButtonAdsLayout.id, ConstraintSet.START, closeFrom, ConstraintSet.START)

        // Edits to a ConstraintSet have no effect on the views until they are applied.
        set.applyTo(parent)

        binding.closeButtonAdsLayout.background =
            if (isRight) {
                ContextCompat.getDrawable(context, R.drawable.close_circle_right)
            } else {
                ContextCompat.getDrawable(context, R.drawable.close_circle_left)
            }
    }

    /**
     * Reads the background colour from index 1 (default base_dark_25) and the icon colour from
     * index 4 (default base_dark_100) of the styled attributes.
     */
    private fun setUpStickyColors(attr: TypedArray) {
        val backgroundColor = attr.getColor(
            1, resources.getColor(
                R.color.base_dark_25, context.theme
            )
        )

        val backgroundTint = attr.getColor(
            4, resources.getColor(
                R.color.base_dark_100, context.theme
            )
        )

        binding.run {
            adContainer.background.setTint(backgroundColor)
            // The same colour tints the container, the sticky background and the close button, so
            // the strip reads as one surface.
            stickyBackground.background.setTint(backgroundColor)

            closeButtonAdsLayout.run {
                background.setTint(backgroundColor)

                children.also {
                    // Only the first ImageView child is tinted; if there is none, the icon colour
                    // is not applied.
                    it.find { view -> view is ImageView }
                        ?.let { closeIcon -> closeIcon as ImageView }
                        ?.apply {
                            // SRC_ATOP keeps the icon's alpha and replaces its colour with the
                            // tint.
                            colorFilter = PorterDuffColorFilter(
                                backgroundTint, PorterDuff.Mode.SRC_ATOP
                            )
                        }
                }
            }
        }
    }

    companion object {
        val NO_FLAGS = 0
    }

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_section, this, false)
            .also {
                addView(it)
            }

        // Bind the required child views, failing on the first one that is missing
        val adContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.ad_container)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.ad_container)}"
            )
        // This group is only checked for presence and is not passed to the binding.
        ViewBindings.findChildViewById<Group>(view, R.id.ad_group)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.ad_group)}"
            )
        val closeButtonAdsLayout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.close_button_ads_layout)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.close_button_ads_layout)}"
            )
        val stickyDivider = ViewBindings.findChildViewById<View>(view, R.id.sticky_divider)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.sticky_divider)}"
            )
        val stickyBackground = ViewBindings.findChildViewById<View>(view, R.id.sticky_background)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.sticky_background)}"
            )
        // The cast throws if the root of the layout is not a ConstraintLayout.
        binding = ItemSectionBinding(
            view as ConstraintLayout, adContainer, closeButtonAdsLayout, stickyDivider, stickyBackground, 0
        )

        attrs?.let { attributeSet ->
            val attrArray = context.obtainStyledAttributes(
                attributeSet, R.styleable.StickyAdView, NO_FLAGS, NO_FLAGS
            )
            val adSize = attrArray.getString(0)
            // Width is read from index 3 and height from index 2; a missing value becomes 0.
            val adWidth = attrArray.getInt(3, NO_FLAGS)
            val adHeight = attrArray.getInt(2, NO_FLAGS)

            adSizes.clear()
            adSizes.add(
                AdSizeConfig(
                    size = adSize, width = adWidth, height = adHeight
                )
            )

            // The colours must be read before recycle, because a recycled TypedArray may no longer
            // be used.
            setUpStickyColors(attrArray)

            // Recycle the TypedArray
            attrArray.recycle()
        }

        // Runs after the attributes are read, so the close button always starts on the right.
        setRightCloseIcon(true)

        // listeners
        binding.closeButtonAdsLayout.setOnClickListener {
            // The whole view is hidden; the ad listener later shows only the background and the
            // close button, so this view stays hidden until a caller makes it visible again.
            binding.adContainer.children.filterIsInstance<AdManagerAdView>().forEach { old -> old.destroy() }
            binding.adContainer.removeAllViews()
            isVisible = false
        }
    }
}
