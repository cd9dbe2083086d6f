/*
 * Orders live signals by priority, or home-screen content models by element id. It uses Kotlin's
 * compareValues, so a null value sorts before any non-null one.
 */
package app.player2;

import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel;
import com.nordetor.serdata.entities.live.LiveSignalEntity;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * One comparator type for three orderings, chosen by kind. Elements of the wrong type
 * make compare throw ClassCastException.
 */
public final class SignalComparator implements Comparator {
    public final int kind;

    public SignalComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Kind 0 compares LiveSignalEntity priorities and kind 1 compares SerTellsYou content ids;
        // every other kind, including negative ones, compares SerSpecialFeatured content ids.
        switch (this.kind) {
            case 0:
                return ComparisonsKt.compareValues(((LiveSignalEntity) first).getSignalPriority(), ((LiveSignalEntity) second).getSignalPriority());
            case 1:
                {
                    CalreRioRecyclerModel.SerTellsYou.Content content = (CalreRioRecyclerModel.SerTellsYou.Content) first;
                    // Only this case tolerates null elements: a null element yields a null id, so
                    // comparing it with an item whose id is 3 returns a negative number and the
                    // null goes first.
                    Integer firstId = content != null ? Integer.valueOf(content.getElementId()) : null;
                    CalreRioRecyclerModel.SerTellsYou.Content content2 = (CalreRioRecyclerModel.SerTellsYou.Content) second;
                    return ComparisonsKt.compareValues(firstId, content2 != null ? Integer.valueOf(content2.getElementId()) : null);
                }
            default:
                return ComparisonsKt.compareValues(((CalreRioRecyclerModel.SerSpecialFeatured.Content) first).getElementId(),
                        ((CalreRioRecyclerModel.SerSpecialFeatured.Content) second).getElementId());
        }
    }
}
