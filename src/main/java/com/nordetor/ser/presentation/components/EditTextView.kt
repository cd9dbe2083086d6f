/*
 * Compound input field that wraps an edit text, a level image, a message label and a divider,
 * configured from XML attributes at construction. The init block inflates and binds the children,
 * reads the styled attributes, then applies visibilities, colors, text and input type in a fixed
 * order, since later steps override earlier colors. Text is saved by this view rather than by its
 * inner edit text, through onSaveInstanceState and onRestoreInstanceState. Callers then update the
 * status message, read the text or attach text listeners.
 */
package com.nordetor.ser.presentation.components

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import androidx.viewbinding.ViewBindings

import ui.binding.EditTextBinding


class EditTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    /**
     * Assigned once in init before any other member touches it.
     */
    lateinit var binding: EditTextBinding

    init {
        // Inflated without attaching so that the returned view is the inflated root, which the
        // binding later casts to ConstraintLayout.
        val view = LayoutInflater.from(context).inflate(2131558600, this, false)
        addView(view)

        // Binds the child views; a missing one fails with its resource name
        var missingId = 2131362259
        var bound: EditTextBinding? = null
        if ((ViewBindings.findChildViewById(view, 2131362259) as ConstraintLayout?) != null) {
            missingId = 2131362436
            val editText = ViewBindings.findChildViewById(view, 2131362436) as AppCompatEditText?
            if (editText != null) {
                missingId = 2131362727
                val level = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362727)
                if (level != null) {
                    missingId = 2131363590
                    val message = ViewBindings.findChildViewById(view, 2131363590) as TextView?
                    if (message != null) {
                        missingId = 2131363761
                        val divider = ViewBindings.findChildViewById<View>(view, 2131363761)
                        if (divider != null) {
                            bound = EditTextBinding(view as ConstraintLayout, editText, level, message, divider)
                        }
                    }
                }
            }
        }
        if (bound == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = bound

        // Attributes are read by position in the styleable array and must all be read before the
        // recycle call below.
        val ta = context.obtainStyledAttributes(attrs, com.nordetor.ser.R.styleable.EditTextView)
        val selectorBackground = ta.getString(7)
        val drawable = ta.getDrawable(5)
        // Every color attribute that is unset falls back to this one color.
        val defaultColor = ContextCompat.getColor(context, 2131099715)
        val textColor = ta.getInteger(6, defaultColor)
        val editTextColor = ta.getInteger(0, defaultColor)
        val editTextHintColor = ta.getInteger(2, defaultColor)
        val levelStatusText = ta.getString(9)
        val levelStatusColor = ta.getInteger(8, defaultColor)
        val messageVisibility = ta.getString(10)
        val viewVisibility = ta.getString(12)
        val editTextValue = ta.getString(4)
        val hintEditText = ta.getString(1)
        val viewColor = ta.getInteger(11, defaultColor)
        val inputType = ta.getString(3)


        // Visibility attributes are strings; applyVisibility turns any unknown value into VISIBLE.
        selectorBackground?.let {
            applyVisibility(binding.level, selectorBackground)
        }

        viewVisibility?.let {
            applyVisibility(binding.view, viewVisibility)
        }

        messageVisibility?.let {
            applyVisibility(binding.message, messageVisibility)
        }

        drawable?.let {
            binding.level.background = drawable
        }

        // Runs after the drawable is assigned so the tint applies to that drawable; it does
        // nothing if the level has no background.
        applyBackgroundColor(binding.level, textColor)

        // These base colors are applied first because setTextWithColor below overrides the edit
        // text and divider colors when a status text is given.
        setEditTextColor(editTextColor)
        setEditTextHintColor(editTextHintColor)
        setViewColor(viewColor)

        levelStatusText?.let { text ->
            setTextWithColor(levelStatusColor, text)
        }

        // setEditText returns Unit, which is non-null, so the hint is applied only when no initial
        // value attribute is set.
        editTextValue?.let {
            setEditText(it)
        } ?: hintEditText?.let {
            setHintText(it)
        }

        inputType?.let {
            setInputTypeText(it)
        }

        ta.recycle()

        // Stops the inner field from saving its own state, so several instances whose inner fields
        // share one id don't restore each other's text; this view saves the text itself instead.
        binding.editText.isSaveEnabled = false
    }

    private fun setEditTextColor(color: Int) {
        binding.editText.setTextColor(color)
    }

    private fun setEditTextHintColor(color: Int) {
        binding.editText.setHintTextColor(color)
    }

    private fun setHintText(text: String) {
        binding.editText.hint = text
    }

    /**
     * Unrecognised type strings fall back to plain text input.
     */
    private fun setInputTypeText(type: String) {
        when(type) {
            "number" -> binding.editText.inputType = InputType.TYPE_CLASS_NUMBER
            "phone" -> binding.editText.inputType = InputType.TYPE_CLASS_PHONE
            "text" -> binding.editText.inputType = InputType.TYPE_CLASS_TEXT
            "textPassword" -> {
                binding.editText.inputType = InputType.TYPE_CLASS_TEXT
                binding.editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                // The transformation method masks the characters on screen in addition to the
                // password input type.
                binding.editText.transformationMethod = PasswordTransformationMethod.getInstance()            }
            "textEmailAddress" -> binding.editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            "datetime" -> binding.editText.inputType = InputType.TYPE_CLASS_DATETIME
            else -> binding.editText.inputType = InputType.TYPE_CLASS_TEXT
        }
    }

    private fun setViewColor(color: Int) {
        binding.view.setBackgroundColor(color)
    }

    fun setTextWithColor(color: Int, text: String) {
        // Only an empty string hides the message; whitespace-only text still shows it. The color
        // is applied to the divider and edit text in both branches.
        if (text.isNotEmpty() || !text.isBlank()) {
            binding.message.visibility = View.VISIBLE
            binding.message.text = text
            binding.message.setTextColor(color)
        } else {
            binding.message.visibility = View.GONE
        }
        setViewColor(color)
        binding.editText.setTextColor(color)
    }

    fun getText() = binding.editText.text.toString()

    /** The same text, for callers that read it as a property (the screens' text watchers). */
    val text: String
        /**
         * Renamed on the JVM because the property getter would otherwise clash with the getText()
         * method.
         */
        @JvmName("textValue") get() = getText()

    fun setEditText(text: String) {
        binding.editText.setText(text)
    }

    fun setTextWatcher(textWatcher: TextWatcher) {
        // Adds to any existing listeners rather than replacing them, so repeated calls stack up.
        binding.editText.addTextChangedListener(textWatcher)
    }

    /** Calls [onTextChanged] with the field's whole text after each change. */
    fun setTextWatcher(onTextChanged: (String) -> Unit) {
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is passed to the callback as an empty string.
                onTextChanged(s?.toString() ?: "")
            }
        })
    }


    /**
     * Only the edit text and divider fade; the message and level keep their alpha.
     */
    fun setAlphaView(alpha: Float) {
        binding.editText.alpha = alpha
        binding.view.alpha = alpha
    }

    companion object {

        fun applyVisibility(view: View, visibility: String) {
            when (visibility) {
                "visible" -> view.visibility = View.VISIBLE
                "invisible" -> view.visibility = View.INVISIBLE
                "gone" -> view.visibility = View.GONE
                else -> view.visibility = View.VISIBLE
            }
        }

        fun applyBackgroundColor(view: AppCompatImageView, color: Int) {
            // SRC_ATOP tints just the drawable's drawn pixels and keeps its shape; a null
            // background is left untouched.
            view.background?.let {
                it.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        // The parent state goes under "ss" and the text under "t"; onRestoreInstanceState reads
        // the same keys.
        val bundle = Bundle()
        bundle.putParcelable("ss", super.onSaveInstanceState())
        bundle.putString("t", binding.editText.text.toString())
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // States that aren't this view's Bundle go to the superclass unchanged.
        if (state is Bundle) {
            binding.editText.setText(state.getString("t"))
            super.onRestoreInstanceState(state.getParcelable("ss"))
        } else {
            super.onRestoreInstanceState(state)
        }
    }
}
