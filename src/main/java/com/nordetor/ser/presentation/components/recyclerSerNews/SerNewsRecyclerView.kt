/*
 * Shows SerNewsEntity items through a SerNewsAdapter that is created lazily and installed during
 * construction. Callers push a new list and a NewsCallback through updateSerTellsYou. While
 * attached, the view acts as its own item-touch listener and, on each touch-down, lets its parent
 * intercept again.
 */
package com.nordetor.ser.presentation.components.recyclerSerNews

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import app.news.ui.NewsCallback
import app.news.ui.SerNewsAdapter

import com.nordetor.serdata.entities.news.SerNewsEntity

class SerNewsRecyclerView(context: Context, attrs: AttributeSet) :
    RecyclerView(context, attrs), RecyclerView.OnItemTouchListener {

    private val _adapter by lazy {
        SerNewsAdapter()
    }

    init {
        setAdapter(_adapter)
    }

    fun updateSerTellsYou(
        serTellsYou: List<SerNewsEntity>,
        fragment: NewsCallback
    ) {
        // The list goes to the adapter's diff; notifyDataSetChanged below still rebinds every
        // visible row.
        _adapter.submitList(serTellsYou)
        _adapter.listener = fragment
        _adapter.notifyDataSetChanged()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered only while attached and removed on detach, so a reattached view never holds
        // this listener twice.
        addOnItemTouchListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeOnItemTouchListener(this)
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_DOWN) {
            // Passing false clears any earlier disallow flag up the parent chain, so an enclosing
            // scrolling parent may take over the gesture.
            rv.parent.requestDisallowInterceptTouchEvent(false)
        }
        // Never claims the gesture, so normal scrolling and child clicks still run.
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    /**
     * Left empty, so disallow requests from child views change nothing in this listener.
     */
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    companion object {
        const val DEFAULT_MODE = 0
    }
}
