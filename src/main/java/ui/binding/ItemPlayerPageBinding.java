/*
 * Binds a queue row of the player: bind takes the inflated row and looks up its seven children in
 * turn. The resulting final fields let the row's code set the title and duration texts and switch
 * the state icons and the downloaded mark.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordetor.ser.R;

/**
 * Binding of one row of the player's queue (item_player_page): the title and duration, the three
 * state icons (firstView, secondView, thirdView: the play button by default), fourthView and the
 * downloaded mark.
 */
public final class ItemPlayerPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final ImageView firstView;

  @NonNull
  public final ImageView secondView;

  @NonNull
  public final ImageView thirdView;

  @NonNull
  public final ImageView fourthView;

  /**
   * Found under R.id.player_item_downloaded; the field name and the id name differ.
   */
  @NonNull
  public final ImageView successDownloadedIv;

  public ItemPlayerPageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull ImageView firstView, @NonNull ImageView secondView,
      @NonNull ImageView thirdView, @NonNull ImageView fourthView,
      @NonNull ImageView successDownloadedIv) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
    this.successDownloadedIv = successDownloadedIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Binds an inflated item_player_page; a missing child throws NullPointerException naming its
   * id.
   */
  @NonNull
  public static ItemPlayerPageBinding bind(@NonNull View view) {
    // id is reassigned before each lookup so that, when the chain stops, it names the view that
    // was not found.
    int id = R.id.player_item_title;
    TextView titleView = ViewBindings.findChildViewById(view, id);
    // Every lookup sits inside the previous one's success branch, so a null at any depth skips all
    // deeper lookups and falls to the throw. For example, if player_item_third is absent, the
    // title, subtitle, first and second views are found, id is R.id.player_item_third, and that
    // name is reported.
    if (titleView != null) {
      id = R.id.player_item_subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(view, id);
      if (subtitleView != null) {
        id = R.id.player_item_first;
        ImageView firstView = ViewBindings.findChildViewById(view, id);
        if (firstView != null) {
          id = R.id.player_item_second;
          ImageView secondView = ViewBindings.findChildViewById(view, id);
          if (secondView != null) {
            id = R.id.player_item_third;
            ImageView thirdView = ViewBindings.findChildViewById(view, id);
            if (thirdView != null) {
              id = R.id.player_item_fourth;
              ImageView fourthView = ViewBindings.findChildViewById(view, id);
              if (fourthView != null) {
                id = R.id.player_item_downloaded;
                ImageView downloaded = ViewBindings.findChildViewById(view, id);
                if (downloaded != null) {
                  // Reached only when all seven views exist; view itself must be a
                  // ConstraintLayout, or the cast fails.
                  return new ItemPlayerPageBinding((ConstraintLayout) view, titleView, subtitleView,
                      firstView, secondView, thirdView, fourthView, downloaded);
                }
              }
            }
          }
        }
      }
    }
    // Only reached when a child is missing; the full resource name from getResourceName is
    // appended to the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
