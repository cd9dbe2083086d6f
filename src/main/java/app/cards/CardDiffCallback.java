package app.cards;

import androidx.recyclerview.widget.DiffUtil;

import com.nordetor.ser.common.entities.CardPaged;

/**
 * Both areItemsTheSame and areContentsTheSame use CardPaged.equals, so they always agree for a pair.
 */
public final class CardDiffCallback extends DiffUtil.ItemCallback<CardPaged> {

    @Override
    public boolean areContentsTheSame(CardPaged obj, CardPaged obj2) {
        return ((CardPaged) obj).equals((CardPaged) obj2);
    }

    @Override
    public boolean areItemsTheSame(CardPaged obj, CardPaged obj2) {
        return ((CardPaged) obj).equals((CardPaged) obj2);
    }
}
