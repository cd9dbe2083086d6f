package app.calrerio.news;

import androidx.recyclerview.widget.DiffUtil;

import com.nordetor.ser.common.entities.NewsIn3MinutesEntity;

/**
 * Both comparisons use full equals, so an item counts as the same only when nothing in it changed.
 */
public final class NewsIn3MinutesDiffCallback extends DiffUtil.ItemCallback {

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return ((NewsIn3MinutesEntity) oldItem).equals((NewsIn3MinutesEntity) newItem);
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        return ((NewsIn3MinutesEntity) oldItem).equals((NewsIn3MinutesEntity) newItem);
    }
}
