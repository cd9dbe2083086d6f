package app.home.videos;

import androidx.recyclerview.widget.q_2;

import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos.VideoModel;

/**
 * Both a and b use VideoModel.equals; an argument that is not a VideoModel throws
 * ClassCastException.
 */
public final class VideoDiffCallback extends q_2.e_2 {

    @Override
    public boolean a(Object old, Object neu) {
        return ((VideoModel) old).equals((VideoModel) neu);
    }

    @Override
    public boolean b(Object old, Object neu) {
        return ((VideoModel) old).equals((VideoModel) neu);
    }
}
