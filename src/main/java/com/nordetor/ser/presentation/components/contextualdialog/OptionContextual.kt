/*
 * Draws one option row. At construction it inflates its own row layout into itself and keeps the
 * image and text in binding. bindOption then sets text, icon, tint and typeface from the option's
 * type, its selected flag and the sheet's highlight mode. Selected SAVE, SUBSCRIBE and ALARM
 * options swap in a fixed label and icon. Each call sets all four, so a recycled row carries
 * nothing over from its previous option.
 */
package com.nordetor.ser.presentation.components.contextualdialog

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.nordetor.ser.R
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment.ContextualItemType.ALARM
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment.ContextualItemType.SAVE
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment.ContextualItemType.SUBSCRIBE
import ui.binding.ContextualOptionBinding

/**
 * Only the attribute constructor exists, so the view is built from layout XML.
 */
class OptionContextual(context: Context,attrs: AttributeSet):ConstraintLayout(context,attrs) {
    lateinit var binding: ContextualOptionBinding


    init {

        // The layout is inflated unattached and then added as a child, so the row content sits one
        // level below this view.
        val view = LayoutInflater.from(context).inflate(R.layout.contextual_option, this, false)
        addView(view)

        val b = view as ConstraintLayout
        val image = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.img)
        val textView = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.text)
        if (image == null || textView == null) {
            val xmlName: Int
            if (image == null) {
                xmlName = R.id.img
            } else {
                xmlName = R.id.text
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                    xmlName
                )
            )
        }

        binding = ContextualOptionBinding(b, image, textView)

    }

    private fun setIcon(icon : Int){
        binding.img.setImageResource(icon)
    }

    private fun setText(text : String){
        binding.text.text = text
    }

    /**
     * pos is the adapter's highlightState. For example, a selected SAVE with pos 1 shows the saved
     * string and sc_saved, and ends with its icon tinted sp_coral and its text bold.
     */
    fun bindOption(icon : Int, name : String, pos : Int, selected: Boolean, optionType: ContextualDialogFragment.ContextualItemType){
        if (optionType == SAVE && selected){
            val text = resources.getString(R.string.saved)
            setText(text)
            setIcon(R.drawable.sc_saved)
        } else if(optionType == SUBSCRIBE && selected){
            var text = resources.getString(R.string.subscribed)
            setText(text)
            setIcon(R.drawable.ic_subscribed)
        }else if(optionType == ALARM && selected){
            var text = resources.getString(R.string.diale_alarm_enabled)
            setText(text)
            setIcon(R.drawable.alarm)
        } else {
            setText(name)
            setIcon(icon)
        }

        var textColorRes: Int

        if (pos == 1) {
            textColorRes = R.color.ser_separator
        }else{
            textColorRes = R.color.gray_border
        }

        binding.text.setTextColor(binding.text.resources.getColor(textColorRes, null))
        DrawableCompat.setTint(binding.img.drawable, binding.text.resources.getColor(textColorRes, null))

        // This tint replaces the one set just above. When pos is not 1, selected rows get
        // ser_primary_color and the others gray_border.
        val color = when{
            pos == 1 -> if (selected) R.color.sp_coral else R.color.ser_separator
            selected -> R.color.ser_primary_color
            else -> R.color.gray_border
        }
        DrawableCompat.setTint(binding.img.drawable, ContextCompat.getColor(context, color))
        binding.text.setTypeface(if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
    }
}
