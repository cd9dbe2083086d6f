/*
 * Binds the privacy preferences dialog's layout: inflate builds it, optionally under a parent, and
 * bind finds three required children and keeps them with the root. The field names do not follow
 * the ids: switchView holds legal_terms_close, textView holds legal_terms_description and
 * recyclerView holds legal_terms_list.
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
import com.nordetor.ser.R;

/**
 * View binding for res/layout/legal_terms_dialog.xml: the privacy preferences dialog
 * (LegalTermsDialog): the close control, the description text and the list of consents.
 */
public final class LegalTermsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView switchView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final RecyclerView recyclerView;

  public LegalTermsDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView switchView,
      @NonNull TextView textView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.switchView = switchView;
    this.textView = textView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegalTermsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, so the root gets layout params for that
    // parent and is the view bind receives.
    View root = inflater.inflate(R.layout.legal_terms_dialog, parent, false);
    // With attachToParent true the parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static LegalTermsDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The error reports the id, not the field, so a missing switchView shows up as
      // id/legal_terms_close.
      id = R.id.legal_terms_close;
      ImageView switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.legal_terms_description;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The list is only found here; bind sets no adapter or items on it.
      id = R.id.legal_terms_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root and throws ClassCastException otherwise, but only
      // after all three lookups succeed.
      return new LegalTermsDialogBinding((ConstraintLayout) rootView, switchView, textView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
