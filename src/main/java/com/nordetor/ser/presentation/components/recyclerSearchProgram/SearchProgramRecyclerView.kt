/*
 * A RecyclerView subclass with no behavior of its own, inflatable from layout XML.
 */
package com.nordetor.ser.presentation.components.recyclerSearchProgram

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class SearchProgramRecyclerView(
    context: Context,
    attrs: AttributeSet
) : RecyclerView(context, attrs) {

}
