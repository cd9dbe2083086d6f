/*
 * Wraps one inflated podcast card of the player. inflate creates it detached, optionally adds it
 * to parent and passes it to bind, which finds the card's single image view or throws.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * View binding for res/layout/item_player_podcast_card.xml: one card of the full player's
 * more-podcasts strip, a card holding the podcast's image.
 */
public final class PlayerPodcastCardBinding implements ViewBinding {
  /**
   * Private, so callers reach the card only through getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView secondView;

  public PlayerPodcastCardBinding(@NonNull CardView rootView, @NonNull ImageView secondView) {
    this.rootView = rootView;
    this.secondView = secondView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerPodcastCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_player_podcast_card, parent, false);
    // A true attachToParent needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerPodcastCardBinding bind(@NonNull View rootView) {
    // The view found under podcastCardImage is the one stored as secondView; the search covers the
    // card's children, not the card itself.
    ImageView secondView = ViewBindings.findChildViewById(rootView, R.id.podcastCardImage);
    if (secondView == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.podcastCardImage));
    }
    // Throws ClassCastException if the layout root is not a CardView.
    return new PlayerPodcastCardBinding((CardView) rootView, secondView);
  }
}
