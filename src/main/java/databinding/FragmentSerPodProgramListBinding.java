/*
 * Binds the programme list screen: inflate builds the layout under an optional parent and hands
 * its root to bind, which finds seven required children in order, from the back button to the
 * sticky ad, and stores them with the root. The fields are final and public, so callers reach each
 * view directly, and getRoot returns the view that bind was given.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.nordetor.ads.StickyAdView;
import com.nordetor.ser.R;

/**
 * View binding for res/layout/fragment_ser_pod_program_list.xml: a programme list: title bar with back and action buttons, the programme grid, its empty and loading views and the sticky ad.
 */
public final class FragmentSerPodProgramListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView actionButton;

  @NonNull
  public final RecyclerView programsList;

  @NonNull
  public final TextView emptyState;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final StickyAdView stickyAd;

  public FragmentSerPodProgramListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton, @NonNull TextView titleText, @NonNull ImageView actionButton, @NonNull RecyclerView programsList, @NonNull TextView emptyState, @NonNull LottieAnimationView loadingAnimation, @NonNull StickyAdView stickyAd) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.programsList = programsList;
    this.emptyState = emptyState;
    this.loadingAnimation = loadingAnimation;
    this.stickyAd = stickyAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSerPodProgramListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attach false turns the root's layout_ attributes into params for
    // that parent, while the call still returns the root itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_ser_pod_program_list, parent, false);
    // attachToParent true needs a non-null parent; a null one throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static FragmentSerPodProgramListBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before each lookup, so a break leaves it naming the first view that is
    // missing; later views are never looked up.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.action_button;
      ImageView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.programs_list;
      RecyclerView programsList = ViewBindings.findChildViewById(rootView, id);
      if (programsList == null) {
        break missingId;
      }

      id = R.id.empty_state;
      TextView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.loading_animation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      // StickyAdView is required like the rest: a layout without sticky_ad cannot be bound at all.
      id = R.id.sticky_ad;
      StickyAdView stickyAd = ViewBindings.findChildViewById(rootView, id);
      if (stickyAd == null) {
        break missingId;
      }

      // Casting requires a ConstraintLayout root; any other root type throws ClassCastException,
      // after all lookups succeed.
      return new FragmentSerPodProgramListBinding((ConstraintLayout) rootView, backButton, titleText, actionButton, programsList, emptyState, loadingAnimation, stickyAd);
    }
    // For a missing programs_list the message ends in id/programs_list, the resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
