/*
 * A RecyclerView that creates and installs its own MyInterestsAdapter when it is built from XML.
 */
package com.nordetor.ser.presentation.components.recyclerSerYoStations

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import app.radio3.MyInterestsAdapter

public class SerYoStationRecyclerView(context: Context, attrs: AttributeSet) :
    RecyclerView(context, attrs) {

    init {
        // Content changes never resize this view, so they avoid a requestLayout.
        setHasFixedSize(true)
        setAdapter(MyInterestsAdapter())
    }
}
