package app.repository;

import com.nordetor.serdata.entities.radioStation.RadioStationEntity;

/**
 * Centralized holder for RadioPlayer state.
 */
public final class RadioPlayerStateHolder implements Qi.d_2 {

    /**
     * Flags start false so observers see a defined value before the player reports anything.
     */
    public final androidx.lifecycle.v<Boolean> isPlaying = new androidx.lifecycle.v<>(false);
    public final androidx.lifecycle.v<Boolean> isLoading = new androidx.lifecycle.v<>(false);
    public final androidx.lifecycle.v<Boolean> isFavorite = new androidx.lifecycle.v<>(false);
    public final androidx.lifecycle.v<Boolean> isMuted = new androidx.lifecycle.v<>(false);
    /**
     * Created without an initial value, unlike the flags above.
     */
    public final androidx.lifecycle.v<RadioStationEntity> currentStation = new androidx.lifecycle.v<>();

    @Override
    public final Qi.a_2 h2() {
        return Qi.d_2.a_2.a();
    }

}
