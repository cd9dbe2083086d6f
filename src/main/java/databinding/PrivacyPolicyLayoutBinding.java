/*
 * Holds the privacy policy layout's root and its two child views in final fields, so callers reach
 * them without looking them up again. inflate builds the view tree with no parent and passes it to
 * bind. bind looks up the close button and then the web view under that root, and casts the root
 * to ConstraintLayout. getRoot returns that root, which the caller attaches or shows itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * View binding for res/layout/privacy_policy_layout.xml: the privacy policy dialog: the web view and its close button.
 */
public final class PrivacyPolicyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final WebView webview;

  public PrivacyPolicyLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton, @NonNull WebView webview) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyPolicyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the layout's own root layout parameters are not
    // generated, and nothing is attached.
    return bind(inflater.inflate(R.layout.privacy_policy_layout, null, false));
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static PrivacyPolicyLayoutBinding bind(@NonNull View rootView) {
    // id keeps the id last searched for, so after a break it names the view that was absent. For
    // example, with the close button found but no web view, id is R.id.webview when the exception
    // is built.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new PrivacyPolicyLayoutBinding((ConstraintLayout) rootView, closeButton, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
