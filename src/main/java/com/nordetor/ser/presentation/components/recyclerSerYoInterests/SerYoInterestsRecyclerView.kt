/*
 * A RecyclerView that creates and installs its own InterestsAdapter when it is built from XML.
 */
package com.nordetor.ser.presentation.components.recyclerSerYoInterests

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import app.interests.InterestsAdapter

class SerYoInterestsRecyclerView(context: Context, attrs: AttributeSet) :
    RecyclerView(context, attrs) {

    init {
        // Adapter changes then leave this view's own size alone, so they skip a full relayout.
        setHasFixedSize(true)
        adapter = InterestsAdapter()
    }
}
