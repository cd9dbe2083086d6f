package app.home.videos;

import androidx.recyclerview.widget.DiffUtil;

import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos.VideoModel;

/**
 * Both areItemsTheSame and areContentsTheSame use VideoModel.equals; an argument that is not a VideoModel throws
 * ClassCastException.
 */
public final class VideoDiffCallback extends DiffUtil.ItemCallback {

    @Override
    public boolean areContentsTheSame(Object old, Object neu) {
        return ((VideoModel) old).equals((VideoModel) neu);
    }

    @Override
    public boolean areItemsTheSame(Object old, Object neu) {
        return ((VideoModel) old).equals((VideoModel) neu);
    }
}
