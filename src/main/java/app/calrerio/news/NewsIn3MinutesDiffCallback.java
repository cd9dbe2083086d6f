/*
 * DiffUtil callback for news entities in which both the identity check and the content check use
 * equals. An entity whose fields change therefore counts as a different item, not as an updated
 * one.
 */
package app.calrerio.news;

import androidx.recyclerview.widget.DiffUtil;

import com.nordetor.ser.common.entities.NewsIn3MinutesEntity;

public final class NewsIn3MinutesDiffCallback extends DiffUtil.ItemCallback<NewsIn3MinutesEntity> {

    @Override
    public final boolean areContentsTheSame(NewsIn3MinutesEntity oldItem, NewsIn3MinutesEntity newItem) {
        return oldItem.equals(newItem);
    }

    @Override
    public final boolean areItemsTheSame(NewsIn3MinutesEntity oldItem, NewsIn3MinutesEntity newItem) {
        return oldItem.equals(newItem);
    }
}
