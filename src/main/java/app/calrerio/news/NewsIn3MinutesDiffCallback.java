package app.calrerio.news;

import androidx.recyclerview.widget.q_2;

import com.nordetor.ser.common.entities.NewsIn3MinutesEntity;

/**
 * Both comparisons use full equals, so an item counts as the same only when nothing in it changed.
 */
public final class NewsIn3MinutesDiffCallback extends q_2.e_2 {

    @Override
    public final boolean a(Object oldItem, Object newItem) {
        return ((NewsIn3MinutesEntity) oldItem).equals((NewsIn3MinutesEntity) newItem);
    }

    @Override
    public final boolean b(Object oldItem, Object newItem) {
        return ((NewsIn3MinutesEntity) oldItem).equals((NewsIn3MinutesEntity) newItem);
    }
}
