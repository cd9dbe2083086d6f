/*
 * One click handler whose behavior is picked by kind, with owner, binding and data cast to the
 * types that branch expects. Kind 0 resets the holder's date filter for "videos", shows the given
 * title and hides the image. Kind 1 hands its arguments and the clicked view to zl.g. Any other
 * kind copies a checkbox's state into a privacy preference and into the matching consent entries,
 * then resubmits consents and oppositions. If the objects passed do not match the kind, the first
 * cast fails with a ClassCastException.
 */
package app.detail.audio

import android.view.View
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatImageView
import com.nordetor.ser.presentation.entities.PreferencesPrivacy
import io.didomi.sdk.am
import io.didomi.sdk.vl
import io.didomi.sdk.zl
import privacy.preferences.PreferenceItemAdapter
import ui.binding.PlayerListBinding
import ui.binding.SimpleBinding

class ProgramClickListener(
    val owner: Any,
    val binding: Any,
    val data: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(
        v: View?
    ) {
        // The casts run only inside the chosen branch, so a mismatch between kind and arguments
        // shows up only when the view is clicked.
        when (kind) {
            0 -> {
                val holder =
                    owner as ProgramDetailViewHolder

                val currentBinding =
                    binding as PlayerListBinding

                val title =
                    data as String

                holder.callbacks?.resetDateFilter(
                    "videos"
                )

                currentBinding.recyclerView
                    .setText(title)

                (currentBinding.imageView as AppCompatImageView)
                    .setVisibility(View.GONE)
            }

            1 -> {
                val currentBinding =
                    binding as vl.a_2

                val model =
                    data as zl

                zl.g(
                    owner as am,
                    currentBinding,
                    model,
                    v
                )
            }

            else -> {
                val preferencesPrivacy =
                    owner as PreferencesPrivacy

                val currentBinding =
                    binding as SimpleBinding

                val adapter =
                    data as PreferenceItemAdapter

                preferencesPrivacy.selected = (
                    (currentBinding.firstView as CheckBox)
                        .isChecked
                )

                // With no owner on the adapter, only this preference keeps the new state and
                // nothing is submitted.
                val privacyViewModel =
                    adapter.owner ?: return

                // Every consent with the same idAuto is updated, so duplicates stay in step; with
                // no match the lists are submitted unchanged.
                privacyViewModel.listConsent.forEach {
                    if (
                        it.idAuto ==
                        preferencesPrivacy.idAuto
                    ) {
                        it.selected =
                            preferencesPrivacy.selected
                    }
                }

                // Both full lists are sent, not just the changed entry, and nothing is sent when
                // the dialog is null.
                privacyViewModel.legalTermsDialog
                    ?.submitConsents(
                        privacyViewModel.listConsent,
                        privacyViewModel.listOpposition
                    )
            }
        }
    }
}
