/*
 * Shows a sequence of tutorial steps one at a time over a full-screen FocusOverlayView. The steps
 * arrive as a parcelable list in the intent extras. onCreate must load that list first, then
 * restore the saved step index, then build the overlay, bind its handlers and render. Each step
 * change writes the index into a shared progress map in preferences. Skipping marks the current
 * model's key false, and "showcase_already_showing" stays true from loading until onDestroy.
 */
package com.nordetor.ser.presentation.screens.focusViewsIndicators

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import base.ActivityBase
import com.nordetor.ser.R
import focus.FocusOverlayView
import showcase.FocusState

class FocusIndicatorsActivity : ActivityBase() {
    /**
     * Index into focusIndicatorsModelList of the step on screen; the next and previous handlers
     * keep it within 0..size-1, but onCreate may restore it from preferences.
     */
    var currentIndex: Int = DEFAULT_INDEX
    private var preferences: FocusIndicatorsPreferencesImpl? = null
    lateinit var focusIndicatorsModelList: ArrayList<FocusIndicatorsModel>
    lateinit var layout: FocusOverlayView
    lateinit var onIndexChangedListener: FocusIndicatorsActivity

    /**
     * Called by the skip handler: stores false under the current model's key, reports RESULT_OK
     * and closes the screen with a fade.
     */
    fun finishWithResult() {
        preferences?.let {
            // Uses the current step's key, while the progress map always uses the first model's
            // key.
            it.preferences.edit().putBoolean(focusIndicatorsModelList[currentIndex].key, false).apply()
        }
        setResult(Activity.RESULT_OK)
        finish()

        // Placed right after finish() so the fade replaces the default exit animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Only stores handlers on the overlay; showCurrentIndicator attaches them to each inflated
     * layout's buttons, so this must run before the first render.
     */
    fun bindListeners() {
        layout.setOnSkipClickListener { finishWithResult() }

        layout.setOnNextClickListener {
            // At the last step Next does nothing: with 3 models, index 2 stays 2.
            if (currentIndex < focusIndicatorsModelList.size - 1) {
                currentIndex++
                showCurrentIndicator()
            }
        }
        layout.setOnPreviousClickListener {
            if (currentIndex > 0) {
                currentIndex--
                showCurrentIndicator()
            }
        }
    }

    /**
     * Throws when the extras are missing, and the cast fails when "EXTRAS_SHOWCASES" is absent.
     */
    fun loadShowcases() {
        (intent.extras
            ?: throw NullPointerException("Extras can not be null. To pass the extras, you need to pass mandatory parameters to FocusIndicators.")
        ).run {
            focusIndicatorsModelList =
                getParcelableArrayList<FocusIndicatorsModel>("EXTRAS_SHOWCASES") as ArrayList<FocusIndicatorsModel>
        }
        preferences = FocusIndicatorsPreferencesImpl(this)

        // Set here and cleared again in onDestroy.
        preferences?.preferences?.edit()?.putBoolean("showcase_already_showing", true)?.apply()
    }

    fun showCurrentIndicator() {
        preferences?.let {
            // Saved on every step change. The key comes from the first model, not from the current model, so
            // the whole list shares one progress entry.
            it.saveProgress(currentIndex, focusIndicatorsModelList.first().key)
        }

        // The receiver is this activity itself, so the block reads the activity's own members.
        with(onIndexChangedListener) {
            val showcase = focusIndicatorsModelList[currentIndex]

            layout.apply {
                val isFirstShowcase = currentIndex == 0
                val stepNumber = currentIndex + 1
                // An all-zero rect leaves the overlay's previous highlighted area in place.
                if (showcase.rect.bottom != 0 || showcase.rect.left != 0 || showcase.rect.right != 0 || showcase.rect.top != 0) {
                    highlightedRect = showcase.rect
                }

                // Drops the previous step's views; the step's layout resource decides which
                // buttons exist.
                removeAllViews()
                View.inflate(context, showcase.layout, this)
                val skipImageBtn = findViewById<ImageView>(R.id.tutorialSkip)
                val nextBtn = findViewById<TextView>(R.id.tutorialNext)
                val backBtn = findViewById<TextView>(R.id.tutorialBack)

                // A layout without the skip button counts as the last step.
                val lastShowcase = skipImageBtn == null

                skipImageBtn?.setOnClickListener(onSkipClickListener)
                nextBtn?.setOnClickListener(onNextClickListener)
                backBtn?.setOnClickListener(onPreviousClickListener)

                // Only the first step, when its layout has a skip button, restyles the back
                // button.
                if (!lastShowcase && isFirstShowcase) {
                    backBtn?.setBackgroundResource(R.drawable.rounded_rectangle_border_selectedday_white)
                }

                // Index 1 gives "2 de 3"; the total is the literal 3, not the list size.
                val stepsTxt = "$stepNumber de 3"

                // Both views must exist in every step layout, otherwise setting their text throws.
                findViewById<TextView>(R.id.stepsTutorial).text = stepsTxt
                findViewById<TextView>(R.id.titleTutorial).text = showcase.title
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Closes the screen whenever FocusState emits false while this activity is started.
        FocusState.liveData.observe(this) {
            if (!it) {
                finish()
            }
        }
        loadShowcases()
        // Resume from the stored progress of this showcase group, or start it at the first step
        preferences?.let {
            if (!it.getProgressMap().containsKey(focusIndicatorsModelList.first().key)) {
                it.saveProgress(DEFAULT_INDEX, focusIndicatorsModelList.first().key)
            } else {
                // A stored map {"intro": 2} with first key "intro" resumes at the third step.
                currentIndex = it.getProgressMap()[focusIndicatorsModelList.first().key] ?: DEFAULT_INDEX
            }
        }

        // Built only after the list and index are known, because showCurrentIndicator reads both.
        layout = FocusOverlayView(this)
        onIndexChangedListener = this

        setContentView(layout)
        bindListeners()
        showCurrentIndicator()
    }

    override fun onDestroy() {
        preferences?.let {
            it.preferences.edit().putBoolean("showcase_already_showing", false).apply()
        }
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
