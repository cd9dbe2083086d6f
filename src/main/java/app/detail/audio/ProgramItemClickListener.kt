/*
 * A second click handler whose behavior is picked by kind; owner, binding and data change meaning
 * from one branch to the next, so each caller must pass them in the order its branch casts them.
 * Kind 0 resets the date filter for "completeHours", shows a title and hides the image. Kind 1
 * pauses or plays an audio row, depending on its button's state. Kind 2 opens a paged card with
 * "image". Kinds 3 and 4 forward to gm.e and ib_2.t0. Any other kind stores a checkbox's state on
 * a privacy preference and passes the preference to the adapter's owner.
 */
package app.detail.audio

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatImageView
import com.nordetor.ser.common.entities.CardPaged
import com.nordetor.ser.presentation.components.buttonPlay.ButtonPlay
import com.nordetor.ser.presentation.entities.PreferencesPrivacy
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.AudioModel
import io.didomi.sdk.gm
import io.didomi.sdk.ib_2
import io.didomi.sdk.purpose.common.model.PurposeCategory
import io.didomi.sdk.vl
import io.didomi.sdk.zl
import app.cards.CardPagedViewHolder
import app.podcast.list.AudioPlayAdapter
import privacy.preferences.PreferenceItemAdapter
import ui.binding.SimpleBinding
import ui.binding.AudioItemBinding
import ui.binding.CardBinding
import ui.binding.PlayerListBinding

class ProgramItemClickListener(
    val owner: Any,
    val binding: Any,
    val data: Any?,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(
        v: View?
    ) {
        when (kind) {
            0 -> {
                val holder =
                    owner as ProgramDetailViewHolder

                val currentBinding =
                    binding as PlayerListBinding

                val title =
                    data as String

                holder.callbacks?.resetDateFilter(
                    "completeHours"
                )

                currentBinding.recyclerView
                    .setText(title)

                (currentBinding.imageView
                        as AppCompatImageView)
                    .setVisibility(View.GONE)
            }

            1 -> {
                // In this branch the row binding arrives as owner and the adapter as binding.
                val currentBinding =
                    owner as AudioItemBinding

                val adapter =
                    binding as AudioPlayAdapter

                val model =
                    data as AudioModel

                // First button state pauses, second one starts playback
                when ((currentBinding.playButton as ButtonPlay).state.ordinal) {
                    0 -> {
                        adapter.pauseAudio.invoke()
                    }

                    // Ordinals above 1 match neither case, so a click in those button states does
                    // nothing.
                    1 -> {
                        adapter.playListener.invoke(model)
                    }
                }
            }

            2 -> {
                val currentBinding =
                    binding as CardPaged

                // Here data is cast to a recycler view type, not to a data model.
                val item =
                    data as CalreRioRecyclerView

                CardPagedViewHolder.openCard(
                    currentBinding,
                    item,
                    "image"
                )
            }

            3 -> {
                // The owner is cast to gm, the same type whose static e is called.
                val currentBinding =
                    binding as zl.a_2

                val privacy =
                    data as vl.e_2

                gm.e(
                    owner as gm,
                    currentBinding,
                    privacy,
                    v
                )
            }

            4 -> {
                // The owner is passed on as the receiver of ib_2.t0 along with the clicked view.
                val viewHolder =
                    owner as ib_2

                val currentBinding =
                    binding as PurposeCategory

                val purpose =
                    data as Button

                ib_2.t0(
                    viewHolder,
                    currentBinding,
                    purpose,
                    v
                )
            }

            else -> {
                val preferencesPrivacy =
                    owner as PreferencesPrivacy

                val currentBinding =
                    binding as SimpleBinding

                // data is nullable in this class, so a null here fails the cast with an exception.
                val adapter =
                    data as PreferenceItemAdapter

                preferencesPrivacy.selected = (
                    (currentBinding.firstView as CheckBox).isChecked
                )

                // The owner applies the change; with no owner, the new state stays only on the
                // preference.
                adapter.owner?.updateSelection(
                    preferencesPrivacy
                )
            }
        }
    }
}
