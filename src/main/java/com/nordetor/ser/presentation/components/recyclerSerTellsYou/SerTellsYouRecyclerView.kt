/*
 * A RecyclerView subclass usable from XML that adds no behavior of its own.
 */
package com.nordetor.ser.presentation.components.recyclerSerTellsYou

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

class SerTellsYouRecyclerView(context: Context, attrs: AttributeSet) :
    RecyclerView(context, attrs)
