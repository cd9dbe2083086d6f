package com.nordetor.ser.presentation.components.buttonWithIcon

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.cardview.widget.CardView

class ButtonWithIcon @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : CardView(context, attrs){

    /**
     * Null until setCallback is called, so earlier clicks do nothing.
     */
    var callback: CardClickListener? = null

    init {
        // The layout is attached directly to this card.
        LayoutInflater.from(context).inflate(2131558458, this, true)
        this.setOnClickListener {
            callback?.onCardClick()
        }
    }

    fun setCallback(onCardClicked: CardClickListener) {
        this.callback = onCardClicked
    }

    interface CardClickListener {
        fun onCardClick()
    }
}
