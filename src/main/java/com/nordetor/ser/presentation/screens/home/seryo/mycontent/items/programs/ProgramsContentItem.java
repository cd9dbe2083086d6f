/*
 * Holds a CoroutineStartCallback, a ProgramListStateCollector and a program list that starts null,
 * plus a lazily built loader and the global Koin container for lookups. No method here reads items
 * or calls either callback.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs;

import app.callbacks.CoroutineStartCallback;

import app.di.ComponentContainer;
import app.di.ComponentProvider;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import app.mycontent.handlers.ServiceLookupSwitch;

import app.programs.ProgramListStateCollector;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

import java.util.ArrayList;

public final class ProgramsContentItem implements ComponentProvider {
    /**
     * Built on first read by ServiceLookupSwitch with this item and 1; mode NONE takes no lock.
     */
    public final Object lazyLoader$delegate;
    public final CoroutineStartCallback repository;
    public final ProgramListStateCollector onLoaded;
    public ArrayList items;

    public ProgramsContentItem(CoroutineStartCallback repository, ProgramListStateCollector onLoaded) {
        this.repository = repository;
        this.onLoaded = onLoaded;
        this.lazyLoader$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ServiceLookupSwitch(this, 1));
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
     * Returns the globally started Koin instance; GlobalContext throws if Koin has not been
     * started.
     */
    @Override
    public Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
