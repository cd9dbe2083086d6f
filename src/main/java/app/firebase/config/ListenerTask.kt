/*
 * Runs one teardown or UI action chosen by an integer type, with two untyped operands cast per
 * branch; wrong operand types throw ClassCastException when invoked. Types 0, 3, 5, 6 and any
 * other number remove a specific listener class from a DatabaseReference, each with its own
 * listener type.
 */
package app.firebase.config

import ads2.AdsListenerC
import ads2.AllProgramListAdsListener
import ads2.BulletinAdsListener
import android.view.View
import app.network3.NetworkStatusHandler
import app.timer2.LiveFlagsCallback
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.presentation.screens.home.seryo.accountdeletion.UnsubscribeFragment
import com.nordetor.ser.presentation.screens.player.PlayerViewModel2
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import ui.binding.UnsubscribeBinding

class ListenerTask(val type: Int, val first: Any?, val second: Any?) : () -> Unit {

    /**
     * Reorders its arguments so the reference becomes second and the listener first, with the type
     * taken from the last argument.
     */
    constructor(t: DatabaseReference, l: ValueEventListener, n: Int) : this(n, l ,t)

    override fun invoke() {
        when(type) {
            // Used by CategoriesConfigFetcher at channel close.
            0 -> (second as DatabaseReference).removeEventListener(first as CategoriesConfigFetcher.CategoriesValueListener)
            1 -> {
                (first as UnsubscribeBinding).apply {
                    progressBar.visibility = View.GONE
                    // After this cast, second is smart-cast to UnsubscribeFragment, which is why
                    // the next line reads viewModel without another cast.
                    acceptButton.text = (second as UnsubscribeFragment).resources.getString(R.string.back)
                    second.viewModel.onAcceptButtonClicked()
                }
            }
            // Unregisters the network callback first, then cancels the producer scope held in
            // second.
            2 -> {
                val handler = first as NetworkStatusHandler
                val callback = handler.networkCallback
                handler.connectivityManager.unregisterNetworkCallback(callback)
                (second as ProducerScope<*>).cancel(null)
            }
            3 -> (second as DatabaseReference).removeEventListener(first as LiveFlagsCallback)
            // Deletes the given audio through the player's dialog service.
            4 -> (first as PlayerViewModel2).run { (second as AudioEntity).apply { iDialogService.deleteAudio(this) } }
            5 -> (second as DatabaseReference).removeEventListener(first as AllProgramListAdsListener)
            6 -> (second as DatabaseReference).removeEventListener(first as BulletinAdsListener)
            else -> (second as DatabaseReference).removeEventListener(first as AdsListenerC)
        }
    }
}
