package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;
import com.nordetor.ser.R;
import com.nordetor.ser.presentation.components.buttonPlay.ButtonPlay;

/**
 * Binding of the main live row of the home feed (item_live_main). Built by CalreRioAdapter.
 */
public final class CalreRioMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ButtonPlay buttonPlay;

  @NonNull
  public final TextView stationNameView;

  @NonNull
  public final TextView programNameView;

  @NonNull
  public final View bottomCard;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final ImageView ivLowDelay;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView presenterView;

  @NonNull
  public final TextView infoButton;

  /**
   * The live video button (bt_video_enable), shown while the station's live video can be watched.
   * It is looked up in the root, so the card's layout must hold it.
   */
  public final View btVideoEnable;

  public CalreRioMainBinding(@NonNull ConstraintLayout rootView, @NonNull ButtonPlay buttonPlay, @NonNull TextView stationNameView, @NonNull TextView programNameView, @NonNull View bottomCard, @NonNull ShapeableImageView imageView, @NonNull ImageView ivLowDelay, @NonNull ProgressBar progressBar, @NonNull TextView presenterView, @NonNull TextView infoButton) {
    this.rootView = rootView;
    this.buttonPlay = buttonPlay;
    this.stationNameView = stationNameView;
    this.programNameView = programNameView;
    this.bottomCard = bottomCard;
    this.imageView = imageView;
    this.ivLowDelay = ivLowDelay;
    this.progressBar = progressBar;
    this.presenterView = presenterView;
    this.infoButton = infoButton;
    this.btVideoEnable = rootView.findViewById(R.id.bt_video_enable);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
