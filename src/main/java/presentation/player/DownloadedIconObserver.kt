/*
 * Shows a player row's downloaded icon only while the shared download map reports SUCCESS for that
 * row's item id; a missing id or any other status hides it with GONE.
 */
package presentation.player

import android.view.View
import androidx.lifecycle.Observer
import com.nordetor.ser.common.entities.DownloadProgressEntity

class DownloadedIconObserver(
    private val holder: PlayerItemViewHolder
) : Observer<Map<String, DownloadProgressEntity.DownloadStatus>> {
    override fun onChanged(downloadPodcastStatusMap: Map<String, DownloadProgressEntity.DownloadStatus>) {
        holder.binding.successDownloadedIv.visibility = if (downloadPodcastStatusMap[holder.item.id] == DownloadProgressEntity.DownloadStatus.SUCCESS) View.VISIBLE else View.GONE
    }
}
