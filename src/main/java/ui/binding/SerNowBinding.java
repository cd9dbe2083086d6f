/*
 * Holds a screen's root layout and its one recycler in public final fields set once by the
 * constructor. With no inflate or bind, the caller passes views from one inflated layout.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView;

/**
 * Binding of the "SER now" screen: its content is one feed recycler.
 */
public final class SerNowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CalreRioRecyclerView recycler;

  public SerNowBinding(@NonNull ConstraintLayout rootView, @NonNull CalreRioRecyclerView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
