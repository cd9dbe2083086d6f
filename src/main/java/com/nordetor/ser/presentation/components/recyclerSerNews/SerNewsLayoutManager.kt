/*
 * A LinearLayoutManager subclass with the four-argument constructor that RecyclerView needs to
 * create a layout manager named in XML; its scroll override only forwards.
 */
package com.nordetor.ser.presentation.components.recyclerSerNews

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

public class SerNewsLayoutManager(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) :
    LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Returns the distance LinearLayoutManager actually scrolled, unchanged.
     */
    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        return super.scrollHorizontallyBy(dx, recycler, state)
    }
}
