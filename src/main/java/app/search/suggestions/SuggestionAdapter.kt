/*
 * Shows a list of suggestion strings, each in a carousel card whose three text views all show the
 * same string. onCreateViewHolder checks six child views in a fixed order and throws with the name
 * of the first one missing. Only four of these views go into the binding.
 */
package app.search.suggestions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import base.BaseViewHolder
import app.searchsuggestions.SuggestionDiffCallback
import ui.binding.CarouselItemBinding
import com.nordetor.ser.presentation.screens.searcher.watch.SearchWatchFragment

class SuggestionAdapter : ListAdapter<String, BaseViewHolder>(SuggestionDiffCallback()) {

    var watchScreen: SearchWatchFragment? = null

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val s = getItem(position)
        with((holder as SuggestionViewHolder).binding) {
            primaryText.text = s
            secondaryText.text = s
            tertiaryText.text = s
            // A new listener is made on each bind with no arguments, so it is given nothing from
            // this row.
            imageView.setOnClickListener(SuggestionClickListener())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558852, parent, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = 2131362073
        // missingId is updated before each lookup, so the exception names the first view that is
        // absent.
        val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362073)
        if (imageView != null) {
            missingId = 2131362248
            // This view and the next are only checked for presence; the binding doesn't take them.
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362248) != null) {
                missingId = 2131362740
                if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362740) != null) {
                    missingId = 2131363689
                    val tertiaryText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363689)
                    if (tertiaryText != null) {
                        missingId = 2131363690
                        val primaryText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363690)
                        if (primaryText != null) {
                            missingId = 2131363691
                            val secondaryText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363691)
                            if (secondaryText != null) {
                                val layout = view as ConstraintLayout
                                val binding = CarouselItemBinding(
                                    layout,
                                    imageView,
                                    tertiaryText,
                                    primaryText,
                                    secondaryText,
                                    4
                                )
                                return SuggestionViewHolder(binding)
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the stored id into its
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
