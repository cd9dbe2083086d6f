package com.nordetor.ser.presentation.screens.home.seryo.myplaylist;

import detail.ActionDispatcher;

import Dg.j_2;

import app.mycontent.handlers.ServiceLookupSwitch;
import app.mycontent.handlers.ServiceLookupSwitchTwo;

import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.items.MyPlaylistAdapterModel;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

import java.util.ArrayList;

/**
 * Keeps the downloaded and streaming lists apart, each with its own delegate built in the
 * constructor. Both lists start null.
 */
public final class MyPlaylistViewModel implements KoinComponent {

    public final dispatchers.ActionDispatcher repository;

    public final ActionDispatcher onSelected;


    public MyPlaylistViewModel(dispatchers.ActionDispatcher repository, ActionDispatcher onSelected) {
        super();
        this.repository = repository;
        this.onSelected = onSelected;
        // Field initializers run right after super(), so emptyItem is already set when both
        // delegates receive this.
        j_2 mode = j_2.NONE;
        this.downloadedLoader = G4.b_2.o(mode, new ServiceLookupSwitch(this, 2));
        // Both calls use the same mode. The content items pass 1 to these same types; this class
        // passes 2.
        this.streamingLoader = G4.b_2.o(mode, new ServiceLookupSwitchTwo(this, 2));
    }

    public ArrayList downloadedItems;
    public ArrayList streamingItems;


    /**
     * One instance per view model, built from the same value every time.
     */
    public final MyPlaylistAdapterModel.AudioItemModel emptyItem =
            new MyPlaylistAdapterModel.AudioItemModel(Eg.u_2.a);

    public final Object downloadedLoader;

    public final Object streamingLoader;

    @Override
    public Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
