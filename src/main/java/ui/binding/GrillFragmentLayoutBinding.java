/*
 * Binds the schedule screen's layout: inflate builds the view tree and passes it to bind, which
 * finds each required child once and stores it in a final field. Callers then reach the current
 * programme's image, play icon, strip and text, and the TabLayout and ViewPager2 for the days,
 * through these fields, with getRoot giving the view to display.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.nordetor.ser.R;

/**
 * Binding of the schedule screen (grill_fragment_layout): the current programme strip and the day
 * tabs over their pager.
 */
public final class GrillFragmentLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageProgram;

  @NonNull
  public final AppCompatImageView iconPlay;

  @NonNull
  public final ConstraintLayout mini;

  @NonNull
  public final TextView textProgram;

  @NonNull
  public final TabLayout tabGrill;

  @NonNull
  public final ViewPager2 viewPagerGrill;

  public GrillFragmentLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imageProgram, @NonNull AppCompatImageView iconPlay, @NonNull ConstraintLayout mini, @NonNull TextView textProgram, @NonNull TabLayout tabGrill, @NonNull ViewPager2 viewPagerGrill) {
    this.rootView = rootView;
    this.imageProgram = imageProgram;
    this.iconPlay = iconPlay;
    this.mini = mini;
    this.textProgram = textProgram;
    this.tabGrill = tabGrill;
    this.viewPagerGrill = viewPagerGrill;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GrillFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach set to false even when attachToParent is true, so the parent only
    // supplies layout parameters and the view is added explicitly below.
    View root = inflater.inflate(R.layout.grill_fragment_layout, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true; parent is nullable in the signature, so this
      // call needs a non-null parent in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up by id in a fixed order; the first one missing is named in the
   * NullPointerException.
   */
  @NonNull
  public static GrillFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labelled block with id still holding the id just tried,
    // skipping the return; for example, if R.id.mini is absent, the two earlier lookups succeed
    // and the message names mini.
    missingId: {
      id = R.id.imageProgram;
      AppCompatImageView imageProgram = ViewBindings.findChildViewById(rootView, id);
      if (imageProgram == null) {
        break missingId;
      }
      id = R.id.iconPlay;
      AppCompatImageView iconPlay = ViewBindings.findChildViewById(rootView, id);
      if (iconPlay == null) {
        break missingId;
      }
      id = R.id.mini;
      ConstraintLayout mini = ViewBindings.findChildViewById(rootView, id);
      if (mini == null) {
        break missingId;
      }
      id = R.id.textProgram;
      TextView textProgram = ViewBindings.findChildViewById(rootView, id);
      if (textProgram == null) {
        break missingId;
      }
      id = R.id.tabGrill;
      TabLayout tabGrill = ViewBindings.findChildViewById(rootView, id);
      if (tabGrill == null) {
        break missingId;
      }
      id = R.id.viewPagerGrill;
      ViewPager2 viewPagerGrill = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerGrill == null) {
        break missingId;
      }
      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new GrillFragmentLayoutBinding((ConstraintLayout) rootView, imageProgram, iconPlay, mini, textProgram, tabGrill, viewPagerGrill);
    }
    // Only reached through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
