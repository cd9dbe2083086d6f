/*
 * Holds typed references to the settings layout's root, two separate list views and the accept and
 * cancel buttons. inflate builds the tree and passes its root to bind, which finds the four
 * children by id and constructs the binding. A root inflated elsewhere can go straight to bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * Binding of the maximum download size dialog (settings): the options list and accept/cancel.
 */
public final class SettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvRecyclerView;

  @NonNull
  public final AppCompatButton btnAccept;

  @NonNull
  public final AppCompatButton btnCancel;

  public SettingsBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull RecyclerView rvRecyclerView, @NonNull AppCompatButton btnAccept, @NonNull AppCompatButton btnCancel) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.rvRecyclerView = rvRecyclerView;
    this.btnAccept = btnAccept;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false gives the root layout parameters from that parent without
    // adding it. With attach true the inflater would return the parent, not the layout root that
    // bind must receive. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.settings, parent, false);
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
  public static SettingsBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out of the labelled block with id still set to the view it was
    // looking for. Only the first missing one of recyclerView, rvRecyclerView, btnAccept and
    // btnCancel is reported, even if several are absent.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.rvRecyclerView;
      RecyclerView rvRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rvRecyclerView == null) {
        break missingId;
      }
      id = R.id.btnAccept;
      AppCompatButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }
      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }
      // The root must itself be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new SettingsBinding((ConstraintLayout) rootView, recyclerView, rvRecyclerView, btnAccept, btnCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
