/*
 * Shows RadioStationEntity items as cards, diffed by RadioStationDiffCallback so a submitted list
 * updates only the rows that changed. onCreateViewHolder inflates the card and wires its views
 * into a CardBinding inside a MyInterestViewHolder. onBindViewHolder fills that binding with the
 * station name, a background colour chosen by isSelected, and a click listener that carries the
 * item.
 */
package app.radio3

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import app.callbacks2.LambdaCallback
import app.radio.RadioStationDiffCallback
import app.ui.handlers.DispatchClickListener
import com.nordetor.ser.presentation.screens.home.seryo.myinterests.MyInterestsFragment
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import ui.binding.CardBinding
import base.BaseViewHolder

class MyInterestsAdapter :
    ListAdapter<RadioStationEntity, BaseViewHolder>(RadioStationDiffCallback()) {

    var fragment: MyInterestsFragment? = null

    override fun onBindViewHolder(holder: BaseViewHolder, pos: Int) {
        // The cast holds because onCreateViewHolder only ever returns MyInterestViewHolder. A null
        // item from getItem throws.
        val myInterestViewHolder = holder as MyInterestViewHolder
        val item = getItem(pos)!!
        // A new callback and click listener are built on every bind, so a recycled holder's click
        // always carries the item now shown at pos.
        val callback = LambdaCallback(this, 14)
        val binding = myInterestViewHolder.binding
        binding.titleText.text = item.name
        // Selected stations get a highlighted background.
        val color = ContextCompat.getColor(
            myInterestViewHolder.itemView.context,
            if (item.isSelected) 2131099715 else 2131100761
        )
        binding.rootLayout.setBackgroundColor(color)
        binding.root.setOnClickListener(
            DispatchClickListener(
                10,
                item,
                callback,
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val root: View = com.google.android.gms.ads.internal.client.a_2.e(parent, 2131558897, parent, false)
        // Holds the id of the first child view that was not found, so the exception below names
        // it. It starts at the container's id and switches to the message id once the container is
        // found.
        var missingId = 2131362142
        val container = androidx.viewbinding.ViewBindings.findChildViewById<View>(root, 2131362142)
        if (container != null) {
            val constraintLayout = container as ConstraintLayout
            val cardView = root as CardView
            val message = androidx.viewbinding.ViewBindings.findChildViewById<View>(root, 2131363662)
            if (message != null) {
                return MyInterestViewHolder(
                    CardBinding(
                        cardView,
                        constraintLayout,
                        message as TextView,
                    )
                )
            }
            missingId = 2131363662
        }
        val resourceName = root.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
