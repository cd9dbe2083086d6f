/*
 * Holds typed references to the welcome_app_fragment_layout root and eight of its children: two
 * texts, two images, two more texts and two buttons. inflate builds the tree and gives its root to
 * bind, which resolves each child by id before constructing the binding. bind can also wrap a root
 * inflated elsewhere, and it fails with an exception rather than returning a partly filled
 * binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * Binding of the welcome page (welcome_app_fragment_layout).
 */
public final class WelcomeAppFragmentLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView body;

  @NonNull
  public final AppCompatImageView image1;

  @NonNull
  public final AppCompatImageView image2;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final AppCompatButton button1;

  public WelcomeAppFragmentLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView heading, @NonNull TextView body, @NonNull AppCompatImageView image1, @NonNull AppCompatImageView image2, @NonNull TextView textView1, @NonNull TextView textView2, @NonNull AppCompatButton button, @NonNull AppCompatButton button1) {
    this.rootView = rootView;
    this.heading = heading;
    this.body = body;
    this.image1 = image1;
    this.image2 = image2;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.button = button;
    this.button1 = button1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeAppFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach stays false so the inflater returns this layout's root, not the parent; the parent
    // still supplies layout parameters. The manual addView needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.welcome_app_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up by id in a fixed order; the first one missing is named in the
   * NullPointerException.
   */
  @NonNull
  public static WelcomeAppFragmentLayoutBinding bind(@NonNull View rootView) {
    // The eight lookups run in field order, heading through button1. id is overwritten before each
    // one, so after a break it holds the id of the first view not found, and later views are never
    // searched.
    int id;
    missingId: {
      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }
      id = R.id.image1;
      AppCompatImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }
      id = R.id.image2;
      AppCompatImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }
      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }
      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }
      id = R.id.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      id = R.id.button1;
      AppCompatButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }
      // Reached only when every lookup succeeded; the cast then requires the layout's top element
      // to be a ConstraintLayout, or it throws ClassCastException.
      return new WelcomeAppFragmentLayoutBinding((ConstraintLayout) rootView, heading, body, image1, image2, textView1, textView2, button, button1);
    }
    // getResourceName resolves the numeric id back to its "package:id/name" text, for example one
    // ending in id/button1 when only the last button is missing, and the thrown
    // NullPointerException carries that text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
