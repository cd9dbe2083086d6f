/*
 * Holds the settings layout's root and its thirteen child views in final fields, each required and
 * non-null. inflate builds the tree against an optional parent and can add it to that parent. It
 * then hands the tree to bind, which looks up the views in field order and stops at the first one
 * that is absent. getRoot returns the root cast to ConstraintLayout, so callers can place or show
 * the whole screen.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;
import com.nordetor.ser.presentation.components.topBar.TopBar;

/**
 * View binding for res/layout/settings_layout.xml: settings: the top bar, the station row, the three switches, the storage row, the privacy row and the version.
 */
public final class SettingsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout firstRow;

  @NonNull
  public final TextView stationNameText;

  @NonNull
  public final SwitchCompat autoPlaySwitch;

  @NonNull
  public final SwitchCompat onlyWifiSwitch;

  @NonNull
  public final SwitchCompat confirmDownloadSwitch;

  @NonNull
  public final TextView maximumSizeText;

  @NonNull
  public final ConstraintLayout actionRow;

  @NonNull
  public final ConstraintLayout didomiView;

  @NonNull
  public final TextView didomiTitle;

  @NonNull
  public final TextView didomiLink;

  @NonNull
  public final TextView versionText;

  public SettingsLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TopBar topBar, @NonNull View divider, @NonNull ConstraintLayout firstRow, @NonNull TextView stationNameText, @NonNull SwitchCompat autoPlaySwitch, @NonNull SwitchCompat onlyWifiSwitch, @NonNull SwitchCompat confirmDownloadSwitch, @NonNull TextView maximumSizeText, @NonNull ConstraintLayout actionRow, @NonNull ConstraintLayout didomiView, @NonNull TextView didomiTitle, @NonNull TextView didomiLink, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.divider = divider;
    this.firstRow = firstRow;
    this.stationNameText = stationNameText;
    this.autoPlaySwitch = autoPlaySwitch;
    this.onlyWifiSwitch = onlyWifiSwitch;
    this.confirmDownloadSwitch = confirmDownloadSwitch;
    this.maximumSizeText = maximumSizeText;
    this.actionRow = actionRow;
    this.didomiView = didomiView;
    this.didomiTitle = didomiTitle;
    this.didomiLink = didomiLink;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the root gets layout parameters suited to that parent, but
    // attachToParent is false here. Adding the view is left to the explicit addView below, so it
    // happens only when asked.
    View root = inflater.inflate(R.layout.settings_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached, so the lookups do not depend on the
    // parent.
    return bind(root);
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static SettingsLayoutBinding bind(@NonNull View rootView) {
    // id always holds the id being searched for, so a break leaves it naming the missing view. For
    // example, if every view up to the storage text is found but action_row is not, id is
    // R.id.action_row at the throw.
    int id;
    missingId: {
      id = R.id.top_bar;
      // findChildViewById searches below rootView and returns null when no view carries the id. A
      // null result breaks out of the labelled block instead of letting a null reach a final
      // @NonNull field.
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is typed as a plain View, so any view class with this id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.first_row;
      ConstraintLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.station_name_text;
      TextView stationNameText = ViewBindings.findChildViewById(rootView, id);
      if (stationNameText == null) {
        break missingId;
      }

      id = R.id.auto_play_switch;
      // The three switches are looked up one after another. A missing one stops the search there,
      // so only the first missing switch is reported.
      SwitchCompat autoPlaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoPlaySwitch == null) {
        break missingId;
      }

      id = R.id.only_wifi_switch;
      SwitchCompat onlyWifiSwitch = ViewBindings.findChildViewById(rootView, id);
      if (onlyWifiSwitch == null) {
        break missingId;
      }

      id = R.id.confirm_download_switch;
      SwitchCompat confirmDownloadSwitch = ViewBindings.findChildViewById(rootView, id);
      if (confirmDownloadSwitch == null) {
        break missingId;
      }

      id = R.id.maximum_size_text;
      TextView maximumSizeText = ViewBindings.findChildViewById(rootView, id);
      if (maximumSizeText == null) {
        break missingId;
      }

      id = R.id.action_row;
      ConstraintLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = R.id.didomi_view;
      ConstraintLayout didomiView = ViewBindings.findChildViewById(rootView, id);
      if (didomiView == null) {
        break missingId;
      }

      id = R.id.didomi_title;
      TextView didomiTitle = ViewBindings.findChildViewById(rootView, id);
      if (didomiTitle == null) {
        break missingId;
      }

      id = R.id.didomi_link;
      TextView didomiLink = ViewBindings.findChildViewById(rootView, id);
      if (didomiLink == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The arguments must follow the
      // constructor's parameter order, because several share a type (TextView, ConstraintLayout,
      // SwitchCompat) and a swap would still compile.
      return new SettingsLayoutBinding((ConstraintLayout) rootView, topBar, divider, firstRow, stationNameText, autoPlaySwitch, onlyWifiSwitch, confirmDownloadSwitch, maximumSizeText, actionRow, didomiView, didomiTitle, didomiLink, versionText);
    }
    // getResourceName turns the numeric id into its full resource name, in package:type/entry
    // form, ending in id/ followed by the view's id name. The message therefore names the view
    // that the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
