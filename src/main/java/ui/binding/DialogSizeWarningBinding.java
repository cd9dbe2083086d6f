/*
 * Binds the title, body and close button of the dialog_size_warning layout, whose root is a
 * LinearLayout. Unlike the bind-based classes here, its inflate looks each child up with
 * findViewById and passes what that returns straight to the constructor.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.nordetor.ser.R;

/**
 * Binding of the download size warning dialog (dialog_size_warning): title, body with the size
 * already downloaded, and the close button.
 */
public final class DialogSizeWarningBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView body;

  @NonNull
  public final AppCompatButton closeButton;

  public DialogSizeWarningBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView body, @NonNull AppCompatButton closeButton) {
    this.rootView = rootView;
    this.title = title;
    this.body = body;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSizeWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams. The
    // LinearLayout cast and each child cast throw ClassCastException if the layout's views have
    // other types.
    View root = inflater.inflate(R.layout.dialog_size_warning, null, false);
    return new DialogSizeWarningBinding((LinearLayout) root,
        (TextView) root.findViewById(R.id.size_warning_title),
        (TextView) root.findViewById(R.id.size_warning_body),
        (AppCompatButton) root.findViewById(R.id.size_warning_close));
  }
}
