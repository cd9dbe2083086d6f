/*
 * Holds radio player state in observable LiveData fields: four flags that start as false and the
 * current station, which starts with no value. The holder resolves its Koin instance from the
 * global context.
 */
package app.repository;

import com.nordetor.serdata.entities.radioStation.RadioStationEntity;

/**
 * Centralized holder for RadioPlayer state.
 */
public final class RadioPlayerStateHolder implements org.koin.core.component.KoinComponent {

    public final androidx.lifecycle.MutableLiveData<Boolean> isPlaying = new androidx.lifecycle.MutableLiveData<>(false);
    public final androidx.lifecycle.MutableLiveData<Boolean> isLoading = new androidx.lifecycle.MutableLiveData<>(false);
    public final androidx.lifecycle.MutableLiveData<Boolean> isFavorite = new androidx.lifecycle.MutableLiveData<>(false);
    public final androidx.lifecycle.MutableLiveData<Boolean> isMuted = new androidx.lifecycle.MutableLiveData<>(false);
    /**
     * Created without an initial value, so getValue returns null and observers get no call until a
     * station is set or posted.
     */
    public final androidx.lifecycle.MutableLiveData<RadioStationEntity> currentStation = new androidx.lifecycle.MutableLiveData<>();

    @Override
    public final org.koin.core.Koin getKoin() {
        // Reads the global context on every call, so Koin must be started before anything is
        // resolved through this component, or the call fails.
        return org.koin.core.context.GlobalContext.INSTANCE.get();
    }

}
