/*
 * Holds a SwitchCallback, a MultiFunction and a videos list that starts null, with a lazily built
 * loader and the global Koin container. Nothing here fills items or calls the callbacks.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos;

import app.callbacks.SwitchCallback;

import app.di.ComponentContainer;
import app.di.ComponentProvider;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import app.repository.ServiceLookup;

import podcast.list.MultiFunction;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

import java.util.ArrayList;

public final class VideosContentItem implements ComponentProvider {
    public final Object lazyLoader$delegate;
    public final SwitchCallback repository;
    public final MultiFunction onLoaded;
    public ArrayList items;

    public VideosContentItem(SwitchCallback repository, MultiFunction onLoaded) {
        this.repository = repository;
        this.onLoaded = onLoaded;
        // Uses the same ServiceLookup as the audio item, but with 2; built once on first read,
        // without locking.
        this.lazyLoader$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ServiceLookup(this, 2));
    }

    @Override
    public ComponentContainer getKoinContext() {
        return ComponentProvider.DefaultImpls.getKoinContext(this);
    }

    @Override
    public ComponentContainer getContainer() {
        return ComponentProvider.DefaultImpls.getContainer(this);
    }

    /**
     * Koin lookups use the globally started instance.
     */
    @Override
    public Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
