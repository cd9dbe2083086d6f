/*
 * Binds the fifteen named views of the programme detail screen, including a
 * DetailContentRecyclerView and a StickyAdView, and its ConstraintLayout root into public final
 * fields. A binding comes from inflate, which inflates R.layout.program_detail_layout and passes
 * the result to bind, or from bind directly on an already inflated view. bind looks the views up
 * one by one in a fixed order and stops at the first missing one. A successful call therefore has
 * every field set, and a failed call throws and returns no binding.
 */
package com.nordetor.ser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ads.StickyAdView;
import com.nordetor.ser.R;
import com.nordetor.ser.presentation.components.recyclerDetailProgram.DetailContentRecyclerView;

/**
 * View binding for res/layout/program_detail_layout.xml: a programme detail: toolbar, image, title and descriptions, the share, favourite and contact rows, the tabs, the date chooser, refresh, the content list and the sticky ad.
 */
public final class ProgramDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the androidx.appcompat Toolbar class, not android.widget.Toolbar, as the import shows.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Declared as an ImageView; the cast on assignment in bind requires the view with id photo_txt
   * to be one.
   */
  @NonNull
  public final ImageView photoTxt;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final TextView descriptionTxt;

  @NonNull
  public final ImageView shareImageView;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final TextView favTxt;

  @NonNull
  public final TextView sectionPodcastDescriptionTxt;

  @NonNull
  public final LinearLayout scheduleLayout;

  @NonNull
  public final RecyclerView recyclerViewTabsPrograms;

  @NonNull
  public final TextView chooseText;

  @NonNull
  public final Button btnRefresh;

  /**
   * Typed as DetailContentRecyclerView; bind requires the view with id recycler_detail_program to
   * be of that class or a subclass, else ClassCastException.
   */
  @NonNull
  public final DetailContentRecyclerView recyclerDetailProgram;

  @NonNull
  public final RecyclerView list;

  /**
   * Typed as StickyAdView; bind casts the view with id sticky_ad_view_container to it on
   * assignment.
   */
  @NonNull
  public final StickyAdView stickyAdViewContainer;

  /**
   * Assigns fields and checks nothing; only bind verifies that each view exists before calling
   * this.
   */
  public ProgramDetailLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageView photoTxt, @NonNull TextView titleTxt, @NonNull TextView descriptionTxt, @NonNull ImageView shareImageView, @NonNull LinearLayout shareLayout, @NonNull TextView favTxt, @NonNull TextView sectionPodcastDescriptionTxt, @NonNull LinearLayout scheduleLayout, @NonNull RecyclerView recyclerViewTabsPrograms, @NonNull TextView chooseText, @NonNull Button btnRefresh, @NonNull DetailContentRecyclerView recyclerDetailProgram, @NonNull RecyclerView list, @NonNull StickyAdView stickyAdViewContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.photoTxt = photoTxt;
    this.titleTxt = titleTxt;
    this.descriptionTxt = descriptionTxt;
    this.shareImageView = shareImageView;
    this.shareLayout = shareLayout;
    this.favTxt = favTxt;
    this.sectionPodcastDescriptionTxt = sectionPodcastDescriptionTxt;
    this.scheduleLayout = scheduleLayout;
    this.recyclerViewTabsPrograms = recyclerViewTabsPrograms;
    this.chooseText = chooseText;
    this.btnRefresh = btnRefresh;
    this.recyclerDetailProgram = recyclerDetailProgram;
    this.list = list;
    this.stickyAdViewContainer = stickyAdViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflation always uses false for attaching, so parent only shapes layout parameters and the
   * root is added afterwards when asked. A null parent with attachToParent true makes addView
   * throw NullPointerException.
   */
  @NonNull
  public static ProgramDetailLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.program_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static ProgramDetailLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a break happens it holds the id of the first view not found.
    int id;
    missingId: {
      id = R.id.toolbar;
      // The assignment casts the generic result, so a view with this id of the wrong class throws
      // ClassCastException, not the missing-view error.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.photo_txt;
      ImageView photoTxt = ViewBindings.findChildViewById(rootView, id);
      if (photoTxt == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.description_txt;
      TextView descriptionTxt = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTxt == null) {
        break missingId;
      }

      id = R.id.share_image_view;
      ImageView shareImageView = ViewBindings.findChildViewById(rootView, id);
      if (shareImageView == null) {
        break missingId;
      }

      id = R.id.share_layout;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.fav_txt;
      TextView favTxt = ViewBindings.findChildViewById(rootView, id);
      if (favTxt == null) {
        break missingId;
      }

      id = R.id.section_podcast_description_txt;
      TextView sectionPodcastDescriptionTxt = ViewBindings.findChildViewById(rootView, id);
      if (sectionPodcastDescriptionTxt == null) {
        break missingId;
      }

      id = R.id.schedule_layout;
      LinearLayout scheduleLayout = ViewBindings.findChildViewById(rootView, id);
      if (scheduleLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view_tabs_programs;
      RecyclerView recyclerViewTabsPrograms = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTabsPrograms == null) {
        break missingId;
      }

      id = R.id.choose_text;
      TextView chooseText = ViewBindings.findChildViewById(rootView, id);
      if (chooseText == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      Button btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.recycler_detail_program;
      DetailContentRecyclerView recyclerDetailProgram = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDetailProgram == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.sticky_ad_view_container;
      StickyAdView stickyAdViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickyAdViewContainer == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast fails with ClassCastException if
      // the root is not a ConstraintLayout.
      return new ProgramDetailLayoutBinding((ConstraintLayout) rootView, toolbar, photoTxt, titleTxt, descriptionTxt, shareImageView, shareLayout, favTxt, sectionPodcastDescriptionTxt, scheduleLayout, recyclerViewTabsPrograms, chooseText, btnRefresh, recyclerDetailProgram, list, stickyAdViewContainer);
    }
    // Example: if every view but btn_refresh is present, the lookups from toolbar through
    // choose_text succeed and id is left at R.id.btn_refresh. The message then names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
