/*
 * A RecyclerView that installs its own MoreInformationAdapter when built and passes each list to
 * it, copying the callback onto the adapter's listener at the same time.
 */
package com.nordetor.ser.presentation.components.recyclerMoreInformation

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.nordetor.ser.common.entities.MoreInfoEntity
import app.ui.diff.MoreInformationAdapter
import app.newsdetail.adapter.MoreInfoListener

class SerMoreInformationRecyclerView(
    context: Context,
    attrs: AttributeSet
) : RecyclerView(context, attrs) {

    init {
        // The view's size may change as the adapter's content changes.
        setHasFixedSize(false)
        adapter = MoreInformationAdapter()
    }

    var onNewsDetailCallback: MoreInfoListener? = null

    /**
     * A callback assigned after this call reaches the adapter only on the next submit.
     */
    fun submitMoreInfo(stations: List<MoreInfoEntity>) {
        (adapter as? MoreInformationAdapter)?.submitList(stations)
        (adapter as? MoreInformationAdapter)?.listener = onNewsDetailCallback
    }

}
