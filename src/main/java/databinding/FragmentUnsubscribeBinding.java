/*
 * Binds the unsubscribe screen's layout: inflate builds it, optionally under a parent, and bind
 * looks up ten required children in a fixed order and stores them with the root in final public
 * fields. Callers read the views from the fields, and getRoot returns the view bind was given.
 * Nothing is looked up lazily, so a layout lacking any of the ten ids fails at bind time, not when
 * a view is first used.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * View binding for res/layout/fragment_unsubscribe.xml: account unsubscription: the avatar letter, the unsubscribe links and the option texts.
 */
public final class FragmentUnsubscribeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView avatarText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final TextView commercialText;

  @NonNull
  public final TextView newsletterText;

  @NonNull
  public final TextView profileText;

  @NonNull
  public final TextView productsText;

  public FragmentUnsubscribeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton, @NonNull ScrollView scrollView, @NonNull TextView avatarText, @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout optionsLayout, @NonNull TextView linkText, @NonNull TextView commercialText, @NonNull TextView newsletterText, @NonNull TextView profileText, @NonNull TextView productsText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.scrollView = scrollView;
    this.avatarText = avatarText;
    this.contentLayout = contentLayout;
    this.optionsLayout = optionsLayout;
    this.linkText = linkText;
    this.commercialText = commercialText;
    this.newsletterText = newsletterText;
    this.profileText = profileText;
    this.productsText = productsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnsubscribeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching keeps the return value as the root, while its
    // layout params still come from that parent.
    View root = inflater.inflate(R.layout.fragment_unsubscribe, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static FragmentUnsubscribeBinding bind(@NonNull View rootView) {
    int id;
    // Every break from this block leaves id at the first view not found, which the code after the
    // block reports.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // This id is camelCase, unlike the others, so an error message for it reads id/scrollView.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.avatar_text;
      TextView avatarText = ViewBindings.findChildViewById(rootView, id);
      if (avatarText == null) {
        break missingId;
      }

      // contentLayout is a ConstraintLayout inside the root, found like the other children; only
      // the root itself goes through the cast below.
      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.options_layout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.link_text;
      TextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.commercial_text;
      TextView commercialText = ViewBindings.findChildViewById(rootView, id);
      if (commercialText == null) {
        break missingId;
      }

      id = R.id.newsletter_text;
      TextView newsletterText = ViewBindings.findChildViewById(rootView, id);
      if (newsletterText == null) {
        break missingId;
      }

      id = R.id.profile_text;
      TextView profileText = ViewBindings.findChildViewById(rootView, id);
      if (profileText == null) {
        break missingId;
      }

      id = R.id.products_text;
      TextView productsText = ViewBindings.findChildViewById(rootView, id);
      if (productsText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise the cast throws ClassCastException, after
      // all ten lookups.
      return new FragmentUnsubscribeBinding((ConstraintLayout) rootView, closeButton, scrollView, avatarText, contentLayout, optionsLayout, linkText, commercialText, newsletterText, profileText, productsText);
    }
    // getResourceName yields the package-qualified name, so a missing products_text gives a
    // message ending in id/products_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
