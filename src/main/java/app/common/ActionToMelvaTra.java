/*
 * Carries one podcast as a navigation direction. getActionId names the target action, and
 * getArguments packs the podcast into a Bundle under the key "entryArg", which the receiving
 * screen must read back by that same key. equals and hashCode depend only on the podcast, so two
 * directions holding equal podcasts are interchangeable.
 */
package app.common;

import androidx.navigation.NavDirections;

import android.os.Bundle;
import android.os.Parcelable;

import com.nordetor.ser.R;
import com.nordetor.ser.presentation.screens.home.serpod.podcast.PodcastEntry;

import java.io.Serializable;

public final class ActionToMelvaTra implements NavDirections {

    public final PodcastEntry.Podcast podcast;

    public ActionToMelvaTra(PodcastEntry.Podcast podcast) {
        this.podcast = podcast;
    }

    @Override
    public int getActionId() {
        return R.id.actionToMelvaTraFragment;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The storage form is chosen from what PodcastEntry implements, checking Parcelable first.
        // If PodcastEntry is neither Parcelable nor Serializable, the call throws instead of
        // returning a Bundle.
        if (Parcelable.class.isAssignableFrom(PodcastEntry.class)) {
            bundle.putParcelable("entryArg", podcast);
        } else if (Serializable.class.isAssignableFrom(PodcastEntry.class)) {
            // Casting through Object keeps this line compiling whatever types Podcast declares.
            bundle.putSerializable("entryArg", (Serializable) (Object) podcast);
        } else {
            throw new UnsupportedOperationException(
                    PodcastEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum."
            );
        }
        return bundle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ActionToMelvaTra)) return false;
        ActionToMelvaTra that = (ActionToMelvaTra) o;
        // Dereferences podcast, so a direction built with null throws here and in hashCode.
        return podcast.equals(that.podcast);
    }

    @Override
    public int hashCode() {
        return podcast.hashCode();
    }

    @Override
    public String toString() {
        return "ActionToMelvaTraFragment(entryArg=" + podcast + ")";
    }
}
