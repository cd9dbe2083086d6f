/*
 * Wraps the inflated login layout, a ConstraintLayout root with one required CustomMessageTop
 * child found by id. inflate builds the tree without a parent and hands its root to bind, which
 * resolves the child, casts the root and returns the binding. The constructor only stores the two
 * references and checks nothing.
 */
package com.nordetor.ser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;
import com.nordetor.ser.presentation.components.topMessageComponent.CustomMessageTop;

/**
 * View binding for res/layout/login_activity.xml: the login activity: the top message bar.
 */
public final class LoginActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomMessageTop messageTop;

  public LoginActivityBinding(@NonNull ConstraintLayout rootView, @NonNull CustomMessageTop messageTop) {
    this.rootView = rootView;
    this.messageTop = messageTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout attributes apply only once the activity attaches the root, for example through
    // setContentView.
    return bind(inflater.inflate(R.layout.login_activity, null, false));
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.message_top;
      CustomMessageTop messageTop = ViewBindings.findChildViewById(rootView, id);
      if (messageTop == null) {
        break missingId;
      }

      return new LoginActivityBinding((ConstraintLayout) rootView, messageTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
