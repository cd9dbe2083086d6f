/*
 * Sets focusType once, at construction, from this view's XML attributes; the property stays
 * mutable afterwards.
 */
package com.nordetor.ser.presentation.screens.focusViewsIndicators.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.nordetor.ser.R
import ui.FocusType

class FocusView(context: Context,  attrs: AttributeSet) : View(context, attrs) {

    var focusType: FocusType? = null

    init {

        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.FocusView,
            0,0
        ).apply {

            try {
                // Index 0 of the styleable is read as an ordinal into the FocusType entries; a
                // missing attribute gives 0, which selects the first entry.
                val type = FocusType.entries.toTypedArray()[getInt(0, 0)]
                focusType = type

            } finally {
                recycle()
            }
        }

    }
}
