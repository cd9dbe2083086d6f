/*
 * Holds one player page row's binding, the shared status and download LiveData, and the item it
 * shows. Both observers are created once per holder, so the adapter can remove and re-add the same
 * instances on each bind; item must be set before they fire.
 */
package presentation.player

import android.graphics.Color
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.nordetor.ser.common.entities.DownloadProgressEntity
import com.nordetor.ser.presentation.entities.player.PlayerItemEntity
import app.alerts.ui.AlertStateObserver as PlayerStatusObserver
import base.BaseViewHolder
import ui.binding.ItemPlayerPageBinding

class PlayerItemViewHolder(
    val binding: ItemPlayerPageBinding,
    val playerStatusLD: MutableLiveData<*>,
    val downloadProgressLD: MutableLiveData<Map<String, DownloadProgressEntity.DownloadStatus>>
) : BaseViewHolder(binding.root) {

    lateinit var item: PlayerItemEntity
    val playerStatusObserver: Observer<Any?> = PlayerStatusObserver(this, 1)
    val downloadObserver = DownloadedIconObserver(this)

    /**
     * Other controls become INVISIBLE rather than GONE, so they keep their layout space.
     */
    fun showDefaultState() {
        binding.thirdView.visibility = View.VISIBLE
        binding.secondView.visibility = View.INVISIBLE
        binding.firstView.visibility = View.INVISIBLE
        binding.fourthView.visibility = View.INVISIBLE
        binding.titleView.setTextColor(Color.parseColor("#FFFFFF"))
    }
}
