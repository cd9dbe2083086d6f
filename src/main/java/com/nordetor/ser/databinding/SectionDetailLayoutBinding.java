/*
 * Binds the section detail layout, whose header, audio list, share button and ad are all required
 * views. inflate produces the tree and calls bind. bind looks up the twelve children in the order
 * the constructor takes them and builds the binding only if none is missing. A failed lookup
 * leaves the partial results unused and raises NullPointerException naming the missing id. The
 * binding keeps no state beyond these view references.
 */
package com.nordetor.ser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nordetor.ads.StickyAdView;
import com.nordetor.ser.R;
import com.nordetor.ser.presentation.components.recyclerSectionDetail.SectionDetailContentRecyclerView;

/**
 * View binding for res/layout/section_detail_layout.xml: a section detail: toolbar, header with image, titles and description, the calendar and subscribe buttons, the audio list, its progress bar, the share button and the sticky ad.
 */
public final class SectionDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView titleSection;

  @NonNull
  public final TextView presentersSection;

  @NonNull
  public final TextView descriptionSection;

  @NonNull
  public final ImageView calendar;

  @NonNull
  public final Button activateBtn;

  /**
   * A custom RecyclerView subclass. The view found under audio_content is cast to this type on
   * assignment, so a plain view with that id throws ClassCastException rather than reaching the
   * null check.
   */
  @NonNull
  public final SectionDetailContentRecyclerView audioContent;

  @NonNull
  public final ProgressBar statusProgressBar;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * Required like the rest, so a layout without adView fails bind instead of producing a binding
   * without an ad.
   */
  @NonNull
  public final StickyAdView adView;

  public SectionDetailLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull ConstraintLayout header, @NonNull ImageView thumbnail, @NonNull TextView titleSection, @NonNull TextView presentersSection, @NonNull TextView descriptionSection, @NonNull ImageView calendar, @NonNull Button activateBtn, @NonNull SectionDetailContentRecyclerView audioContent, @NonNull ProgressBar statusProgressBar, @NonNull FloatingActionButton fab, @NonNull StickyAdView adView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.header = header;
    this.thumbnail = thumbnail;
    this.titleSection = titleSection;
    this.presentersSection = presentersSection;
    this.descriptionSection = descriptionSection;
    this.calendar = calendar;
    this.activateBtn = activateBtn;
    this.audioContent = audioContent;
    this.statusProgressBar = statusProgressBar;
    this.fab = fab;
    this.adView = adView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionDetailLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches by itself; parent, if given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.section_detail_layout, parent, false);
    if (attachToParent) {
      // addView is called directly on parent, so passing attachToParent true with a null parent
      // cannot succeed.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static SectionDetailLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Twelve lookups share one exit. The first one that returns null breaks out, later views are
    // skipped, and id keeps the missing view's id for the message.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title_section;
      TextView titleSection = ViewBindings.findChildViewById(rootView, id);
      if (titleSection == null) {
        break missingId;
      }

      id = R.id.presenters_section;
      TextView presentersSection = ViewBindings.findChildViewById(rootView, id);
      if (presentersSection == null) {
        break missingId;
      }

      id = R.id.description_section;
      TextView descriptionSection = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSection == null) {
        break missingId;
      }

      id = R.id.calendar;
      ImageView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.activate_btn;
      Button activateBtn = ViewBindings.findChildViewById(rootView, id);
      if (activateBtn == null) {
        break missingId;
      }

      // findChildViewById is generic, so the result is cast to the declared local type at this
      // assignment.
      id = R.id.audio_content;
      SectionDetailContentRecyclerView audioContent = ViewBindings.findChildViewById(rootView, id);
      if (audioContent == null) {
        break missingId;
      }

      id = R.id.status_progress_bar;
      ProgressBar statusProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (statusProgressBar == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.adView;
      StickyAdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters one for one. Most are distinct
      // types, but the three TextViews and the two ConstraintLayouts would compile if swapped.
      return new SectionDetailLayoutBinding((ConstraintLayout) rootView, toolbar, header, thumbnail, titleSection, presentersSection, descriptionSection, calendar, activateBtn, audioContent, statusProgressBar, fab, adView);
    }
    // Only reachable after a break; the resolved name turns a bare int into a readable id in the
    // error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
