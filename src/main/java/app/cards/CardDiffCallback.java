package app.cards;

import androidx.recyclerview.widget.DiffUtil;

import com.nordetor.ser.common.entities.CardPaged;

/**
 * Both areItemsTheSame and areContentsTheSame use CardPaged.equals, so they always agree for a pair.
 */
public final class CardDiffCallback extends DiffUtil.ItemCallback {

    @Override
    public boolean areContentsTheSame(Object obj, Object obj2) {
        return ((CardPaged) obj).equals((CardPaged) obj2);
    }

    @Override
    public boolean areItemsTheSame(Object obj, Object obj2) {
        return ((CardPaged) obj).equals((CardPaged) obj2);
    }
}
