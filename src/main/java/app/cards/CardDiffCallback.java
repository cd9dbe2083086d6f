package app.cards;

import androidx.recyclerview.widget.q_2;

import com.nordetor.ser.common.entities.CardPaged;

/**
 * Both a and b use CardPaged.equals, so they always agree for a pair.
 */
public final class CardDiffCallback extends q_2.e_2 {

    @Override
    public boolean a(Object obj, Object obj2) {
        return ((CardPaged) obj).equals((CardPaged) obj2);
    }

    @Override
    public boolean b(Object obj, Object obj2) {
        return ((CardPaged) obj).equals((CardPaged) obj2);
    }
}
