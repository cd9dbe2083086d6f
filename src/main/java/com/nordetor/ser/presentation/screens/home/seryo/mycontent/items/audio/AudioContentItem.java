/*
 * Holds a list of audio items and hands it to one of two callbacks, with a lazily built loader and
 * the global Koin container for lookups. A caller sets items and then calls dispatchLoaded, which
 * picks the callback by whether the list is empty.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio;

import app.di.ComponentContainer;
import app.di.ComponentProvider;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import ads.SwitchFunction;

import app.podcast.list.SearchLambda;

import app.repository.ServiceLookup;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

import java.util.ArrayList;

public final class AudioContentItem implements ComponentProvider {
    /**
     * Built on first read by ServiceLookup with this item and 1; mode NONE takes no lock, so
     * concurrent first reads may each build it.
     */
    public final Object lazyLoader$delegate;
    public final SwitchFunction repository;
    public final SearchLambda onLoaded;
    public ArrayList items;

    public AudioContentItem(SwitchFunction repository, SearchLambda onLoaded) {
        this.repository = repository;
        this.onLoaded = onLoaded;
        this.lazyLoader$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ServiceLookup(this, 1));
    }

    public final void dispatchLoaded() {
        ArrayList arrayList = this.items;
        // While items is still null, neither callback runs.
        if (arrayList != null) {
            if (arrayList.isEmpty()) {
                // An empty list goes to repository, wrapped around a new empty list rather than
                // items itself.
                this.repository.invoke(new PodcastListState.DataLoaded(new ArrayList()));
            } else {
                SearchLambda searchLambda = this.onLoaded;
                ArrayList arrayList2 = this.items;
                // A non-empty list goes to onLoaded both inside the loaded state and as the raw
                // list.
                searchLambda.invoke(new PodcastListState.DataLoaded(arrayList), arrayList2);
            }
        }
    }

    @Override
    public ComponentContainer getKoinContext() {
        return ComponentProvider.DefaultImpls.getKoinContext(this);
    }

    @Override
    public ComponentContainer getContainer() {
        return ComponentProvider.DefaultImpls.getContainer(this);
    }

    @Override
    public Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
