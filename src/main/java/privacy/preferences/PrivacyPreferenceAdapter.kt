/*
 * Lays out the privacy preferences screen as sections: consent and opposition headers, each
 * hosting a nested PreferenceItemAdapter, and a footer that lists five fixed strings. View types
 * come from the position and the entry's type string. Each nested adapter gets this adapter as
 * owner. A checkbox tap then flows through PreferenceClickListener to updateSelection, which syncs
 * listOpposition and resubmits both lists to legalTermsDialog when one is set.
 */
package privacy.preferences

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.detail.audio.ActionDispatcher
import com.nordetor.ser.R
import com.nordetor.ser.presentation.entities.PreferencesPrivacy
import com.nordetor.ser.presentation.screens.privacy.terms.LegalTermsDialog
import base.BaseViewHolder
import ui.binding.RecyclerItemBinding
import ui.binding.SimpleBinding
import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * privatePreferenceList only decides how many rows exist and their view types; the nested rows
 * come from listConsent and listOpposition.
 */
class PrivacyPreferenceAdapter(
    private val privatePreferenceList: ArrayList<PreferencesPrivacy>,
    val listConsent: ArrayList<PreferencesPrivacy>,
    val listOpposition: ArrayList<PreferencesPrivacy>,
    private val context: Context,
    val selectionListener: (String) -> Unit
) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * With each flag, its header builds the nested list only on its first bind; later binds of
     * that view type leave the holder as it is.
     */
    private var consentHeaderBound = false
    private var oppositionHeaderBound = false
    /**
     * Assigned from outside; while it is null, updateSelection only changes the entries.
     */
    var legalTermsDialog: LegalTermsDialog? = null

    /**
     * PreferenceClickListener calls this after it has already set privacy.selected. The value is
     * copied onto every opposition entry whose idAuto matches, then both lists go to the dialog.
     */
    fun updateSelection(privacy: PreferencesPrivacy) {
        listOpposition.forEach {
            if (it.idAuto == privacy.idAuto)
                it.selected = privacy.selected
        }
        legalTermsDialog?.submitConsents(listConsent, listOpposition)
    }

    override fun getItemCount() = privatePreferenceList.size

    /**
     * The last position is always the footer, whatever its type. Example: entries typed
     * consentimiento, oposicion, consentimiento map to 0, 1 and 2. Any other type string also maps
     * to 2.
     */
    override fun getItemViewType(position: Int) = when {
        position == privatePreferenceList.size - 1 -> 2
        privatePreferenceList[position].type =="consentimiento" -> 0
        privatePreferenceList[position].type =="oposicion" -> 1
        else -> 2

    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {
        // The type is recomputed from the position, and each branch casts the holder to the class
        // onCreateViewHolder built for that type.
        when (getItemViewType(position)) {
            0 -> {
                if (consentHeaderBound.not()) {
                    (viewHolder as ConsentHeaderHolder).binding.run {
                        subtitle.isVisible = true
                        subtitle.text = viewHolder.itemView.resources.getString(R.string.privacy_preference_consent_title)
                        // The nested adapter receives a new list holding the current consent
                        // entries, so entries added to listConsent later are not shown.
                        list.adapter = PreferenceItemAdapter(
                            ArrayList(listConsent),
                            ActionDispatcher(this@PrivacyPreferenceAdapter, 19)
                        ).also {
                            // Setting owner is what lets checkbox taps in the nested list reach
                            // updateSelection.
                            it.owner = this@PrivacyPreferenceAdapter
                        }
                        consentHeaderBound = true
                    }
                }
            }
            1 -> {
                // Follows the same once-only rule as the consent header; its SimpleBinding exposes
                // the subtitle as secondView and the list as firstView.
                if (oppositionHeaderBound.not()) {
                    (viewHolder as OppositionHeaderHolder).binding.run {
                        (secondView as TextView).isVisible = true
                        (secondView as TextView).text = viewHolder.itemView.resources.getString(R.string.privacy_preference_opposition_title)
                        (firstView as RecyclerView).adapter =
                            PreferenceItemAdapter(
                                ArrayList(listOpposition),
                                ActionDispatcher(this@PrivacyPreferenceAdapter, 19)
                            ).also {
                                it.owner = this@PrivacyPreferenceAdapter
                            }
                        oppositionHeaderBound = true
                    }
                }
            }
            // The footer is rebuilt on every bind. items is assigned inside apply before the
            // adapter is attached, which its lateinit list requires.
            2 -> {
                (viewHolder as FooterHolder).binding.run {
                    (subtitle as TextView).isVisible = true
                    (subtitle as TextView).text = viewHolder.itemView.resources.getString(R.string.privacy_preference_footer)
                    (list as RecyclerView).adapter = StringListAdapter().apply {
                        items = arrayListOf(
                            context.resources.getString(R.string.privacy_preference_footer_1),
                            context.resources.getString(R.string.privacy_preference_footer_2),
                            context.resources.getString(R.string.privacy_preference_footer_3),
                            context.resources.getString(R.string.privacy_preference_footer_4),
                            context.resources.getString(R.string.privacy_preference_footer_5)
                        )
                    }
                }
            }
        }
    }

    /**
     * Each branch inflates its layout and looks up two children in order. It tracks the ID being
     * looked up in missingId, so a missing child fails with its resource name.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            0 -> {
                val view = inflater.inflate(2131558841, parent, false)
                var missingId = 2131363159
                val list = ViewBindings.findChildViewById<View>(view, 2131363159) as RecyclerView?
                if (list != null) {
                    missingId = 2131363623
                    val subtitle = ViewBindings.findChildViewById<View>(view, 2131363623) as TextView?
                    if (subtitle != null) {
                        return ConsentHeaderHolder(
                            RecyclerItemBinding(view as ConstraintLayout, list, subtitle, 0)
                        )
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            1 -> {
                val view = inflater.inflate(2131558844, parent, false)
                var missingId = 2131363161
                val list = ViewBindings.findChildViewById<View>(view, 2131363161) as RecyclerView?
                if (list != null) {
                    missingId = 2131363626
                    val subtitle = ViewBindings.findChildViewById<View>(view, 2131363626) as TextView?
                    if (subtitle != null) {
                        // The list is passed first and the subtitle second, which matches the
                        // firstView and secondView casts in onBindViewHolder.
                        return OppositionHeaderHolder(
                            SimpleBinding(view as ConstraintLayout, list, subtitle, 2)
                        )
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> {
                // Any view type other than 0 or 1 gets the footer layout.
                val view = inflater.inflate(2131558843, parent, false)
                var missingId = 2131363160
                val list = ViewBindings.findChildViewById<View>(view, 2131363160) as RecyclerView?
                if (list != null) {
                    missingId = 2131363625
                    val subtitle = ViewBindings.findChildViewById<View>(view, 2131363625) as TextView?
                    if (subtitle != null) {
                        return FooterHolder(
                            RecyclerItemBinding(view as ConstraintLayout, list, subtitle, 2)
                        )
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }

    inner class ConsentHeaderHolder(
        val binding: RecyclerItemBinding
    ) : BaseViewHolder(binding.root)

    inner class OppositionHeaderHolder(
        val binding: SimpleBinding
    ) : BaseViewHolder(binding.root)

    inner class FooterHolder(
        val binding: RecyclerItemBinding
    ) : BaseViewHolder(binding.root)
}
