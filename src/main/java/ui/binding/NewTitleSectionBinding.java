package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of a section title row whose root may be the title itself (mode 2, as SectionAdapter
 * builds it).
 */
public final class NewTitleSectionBinding implements ViewBinding {
  public final int mode;

  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatTextView titleSection;

  public NewTitleSectionBinding(@NonNull View rootView, @NonNull AppCompatTextView titleSection,
      int mode) {
    this.mode = mode;
    this.rootView = rootView;
    this.titleSection = titleSection;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
