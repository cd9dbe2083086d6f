/*
 * Shows tab entries through a TellsYouTabAdapter that is installed at construction. updateTabs
 * filters the list, replaces the adapter's items, redraws them and hands the adapter a
 * CalreRioRecyclerView. While attached, the view is its own item-touch listener and, on each
 * touch-down, asks its parent not to intercept, so the gesture stays with this list.
 */
package com.nordetor.ser.presentation.components.recyclerSerTellsYouTab

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import com.nordetor.serdata.entities.bulletin.SerTellYouTabEntity

import calrerio.tellsyou.TellsYouTabAdapter

class SerTellsYouTabRecyclerView(context: Context, attrs: AttributeSet) :
    RecyclerView(context, attrs), RecyclerView.OnItemTouchListener {

    init {
        adapter = TellsYouTabAdapter()
    }

    fun updateTabs(serTellsYou: List<SerTellYouTabEntity>, fragment: CalreRioRecyclerView) {

        Log.d("SerTellsYouTabRecyclerView", "update audio card tabs")

        (adapter as? TellsYouTabAdapter)?.let {
            // Only entries with an empty radioStationId are kept, so for ids "", "a", "" two tabs
            // remain.
            it.items = serTellsYou.filter { it.radioStationId.isEmpty() }
            it.notifyDataSetChanged()
        }
        (adapter as? TellsYouTabAdapter)?.recyclerView = fragment
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Added on attach and removed on detach, so reattaching never registers it twice.
        addOnItemTouchListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeOnItemTouchListener(this)
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_DOWN) {
            // The framework clears this flag when a gesture ends, so it is set again on every
            // touch-down.
            rv.parent.requestDisallowInterceptTouchEvent(true)
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
