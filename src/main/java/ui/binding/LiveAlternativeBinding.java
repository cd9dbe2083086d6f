package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.nordetor.ser.presentation.components.buttonPlay.ButtonPlay;

/**
 * Binding of an alternative live row of the home feed: a card with the play button, the
 * programme's image, its name and presenter, and a label. The home feed adapter looks the views
 * up and builds it.
 */
public final class LiveAlternativeBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ButtonPlay buttonPlay;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final TextView programNameView;

  @NonNull
  public final TextView presenterView;

  @NonNull
  public final AppCompatTextView labelView;

  public LiveAlternativeBinding(@NonNull CardView rootView, @NonNull ButtonPlay buttonPlay,
      @NonNull AppCompatImageView imageView, @NonNull TextView programNameView,
      @NonNull TextView presenterView, @NonNull AppCompatTextView labelView) {
    this.rootView = rootView;
    this.buttonPlay = buttonPlay;
    this.imageView = imageView;
    this.programNameView = programNameView;
    this.presenterView = presenterView;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
