package com.nordetor.ser.presentation.screens.home.seryo.myplaylist;

import app.followed.FollowedAudios;

import com.nordetor.ser.common.entities.AudioEntity;
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.items.MyPlaylistAdapterModel;
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.items.MyPlaylistAudioModel;
import com.nordetor.serdata.entities.ErrorEntity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;

import login.IsLoggedUseCase;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The playlist's loader (the view model's eventHandler): it turns the favourite audios into rows,
 * marks those also found among the downloaded audios, and hands the loaded state to
 * [repository] when the list is empty or to [onSelected] otherwise. Both lists start null.
 */
public final class MyPlaylistViewModel implements KoinComponent {

    public final Function1<MyPlaylistState.DataLoaded, Unit> repository;

    public final Function1<MyPlaylistState.DataLoaded, Unit> onSelected;


    public MyPlaylistViewModel(Function1<MyPlaylistState.DataLoaded, Unit> repository, Function1<MyPlaylistState.DataLoaded, Unit> onSelected) {
        super();
        this.repository = repository;
        this.onSelected = onSelected;
        // Field initializers run right after super(), so emptyItem is already set when both
        // delegates receive this.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;
        this.downloadedLoader = LazyKt.lazy(mode, () -> (FollowedAudios) getKoin().get(JvmClassMappingKt.getKotlinClass(FollowedAudios.class), null, null));
        // Both lookups use the same mode and resolve on first read.
        this.streamingLoader = LazyKt.lazy(mode, () -> (IsLoggedUseCase) getKoin().get(JvmClassMappingKt.getKotlinClass(IsLoggedUseCase.class), null, null));
    }

    /** The favourite audios as rows, in the order they were loaded. */
    public List<MyPlaylistAudioModel> downloadedItems;
    /** The downloaded audios as rows; a favourite found here is shown as downloaded. */
    public List<MyPlaylistAudioModel> streamingItems;


    /**
     * One instance per view model, built from the same value every time.
     */
    public final MyPlaylistAdapterModel.AudioItemModel emptyItem =
            new MyPlaylistAdapterModel.AudioItemModel(CollectionsKt.emptyList());

    public final Lazy<FollowedAudios> downloadedLoader;

    public final Lazy<IsLoggedUseCase> streamingLoader;

    /** Whether the user is logged in now, read at each publication. */
    private boolean isLogged() {
        return streamingLoader.getValue().getRepository().isLogged();
    }

    /**
     * Any failure loading the favourite audios shows the empty list, unless rows are already
     * loaded.
     */
    public void manageError(ErrorEntity error) {
        if (downloadedItems == null || downloadedItems.isEmpty()) {
            repository.invoke(new MyPlaylistState.DataLoaded(emptyItem, isLogged()));
        }
    }

    /**
     * Every audio starts with all four flags false, both strings empty and 0L; an audio whose id
     * is among the downloaded rows is marked downloaded.
     */
    public void manageAudiosSuccess(List<AudioEntity> audios) {
        List<MyPlaylistAudioModel> rows = new ArrayList<>();
        for (AudioEntity audio : audios) {
            rows.add(new MyPlaylistAudioModel(audio, false, false, false, false, "", "", 0L));
        }
        downloadedItems = rows;
        List<MyPlaylistAudioModel> downloaded = streamingItems != null ? streamingItems : CollectionsKt.emptyList();
        for (MyPlaylistAudioModel row : rows) {
            boolean found = false;
            for (MyPlaylistAudioModel d : downloaded) {
                if (d.getAudio().getAudioId().equals(row.getAudio().getAudioId())) {
                    found = true;
                    break;
                }
            }
            row.setDownloaded(found);
        }
        if (rows.isEmpty()) {
            repository.invoke(new MyPlaylistState.DataLoaded(emptyItem, isLogged()));
        } else {
            onSelected.invoke(new MyPlaylistState.DataLoaded(new MyPlaylistAdapterModel.AudioItemModel(rows), isLogged()));
        }
    }

    @Override
    public Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
