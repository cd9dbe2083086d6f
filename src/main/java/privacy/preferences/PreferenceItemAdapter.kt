/*
 * Shows one row per preference entry, each a checkbox plus a name. Binding sets the checkbox from
 * the entry. When the entry has a description, the name gets an info icon and a click that passes
 * that description to onItemClick. Binding also attaches a PreferenceClickListener, which writes
 * taps back to the entry and notifies owner.
 */
package privacy.preferences

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.detail.audio.ActionDispatcher
import com.nordetor.ser.R
import com.nordetor.ser.presentation.entities.PreferencesPrivacy
import ui.binding.SimpleBinding

class PreferenceItemAdapter(
    private val privacies: ArrayList<PreferencesPrivacy>,
    val onItemClick: ActionDispatcher
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null until the parent adapter assigns itself; while it is null, taps only change the
     * entry.
     */
    var owner: PrivacyPreferenceAdapter? = null

    override fun getItemCount() =
        privacies.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as PreferenceItemHolder).run {
            val privacy = privacies[position]
            binding.run {
                (firstView as CheckBox).isChecked = privacy.selected
                // The else branch clears the name's click listener, so a recycled row never keeps
                // the previous entry's description handler.
                if (privacy.description.isNotEmpty()) {
                    val icon = ContextCompat.getDrawable(itemView.context, R.drawable.ic_info_small)?.also {
                        // ImageSpan sizes and draws the icon from its bounds, which are set here
                        // to the icon's intrinsic size.
                        it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                    }
                    // The info icon replaces the trailing spaces after the name
                    (secondView as TextView).text = if (icon == null) {
                        privacy.name
                    } else {
                        // Example: the name Ads plus five spaces has length 8, so the span covers
                        // index 6, the fourth appended space.
                        SpannableString(privacy.name + "     ").apply {
                            ImageSpan(icon, ImageSpan.ALIGN_BASELINE).let { imageSpan ->
                                setSpan(imageSpan, length - 2, length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }
                    }
                    (secondView as TextView).setOnClickListener {
                        onItemClick(privacy.description)
                    }
                } else {
                    (secondView as TextView).text = privacy.name
                    (secondView as TextView).setOnClickListener(null)
                }
                // A new listener on each bind ties the checkbox to the entry shown now, not to one
                // from an earlier position.
                val listener = PreferenceClickListener(privacy, binding, this@PreferenceItemAdapter)
                (firstView as CheckBox).setOnClickListener(listener)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558833, parent, false)
        // missingId always holds the ID being looked up, so the exception below names the first
        // child that is absent; the LinearLayout must exist but is not kept.
        var missingId = 2131362147
        val checkBox = ViewBindings.findChildViewById<View>(view, 2131362147) as CheckBox?
        if (checkBox != null) {
            val layout = view as ConstraintLayout
            missingId = 2131362805
            if ((ViewBindings.findChildViewById<View>(view, 2131362805) as LinearLayout?) != null) {
                missingId = 2131363620
                val textView = ViewBindings.findChildViewById<View>(view, 2131363620) as TextView?
                if (textView != null) {
                    // The checkbox and the text view become the firstView and secondView that
                    // onBindViewHolder casts.
                    return PreferenceItemHolder(SimpleBinding(layout, checkBox, textView, 1))
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    inner class PreferenceItemHolder(
        val binding: SimpleBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
