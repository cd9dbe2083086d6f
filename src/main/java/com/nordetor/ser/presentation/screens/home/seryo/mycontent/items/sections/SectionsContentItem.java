/*
 * Holds a LambdaCallback, a MyContentCallbacks and a sections list that starts null, with a lazily
 * built loader and the global Koin container. No method here sets items or invokes either
 * callback.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections;

import app.callbacks2.LambdaCallback;

import app.di.ComponentContainer;
import app.di.ComponentProvider;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import app.mycontent.handlers.MyContentCallbacks;

import app.mycontent.handlers.ServiceLookupSwitchTwo;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

import java.util.ArrayList;

public final class SectionsContentItem implements ComponentProvider {
    public final Object lazyLoader$delegate;
    public final LambdaCallback repository;
    public final MyContentCallbacks onLoaded;
    public ArrayList items;

    public SectionsContentItem(LambdaCallback repository, MyContentCallbacks onLoaded) {
        this.repository = repository;
        this.onLoaded = onLoaded;
        // ServiceLookupSwitchTwo builds the loader from this item and 1, once, on first read and
        // without locking.
        this.lazyLoader$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ServiceLookupSwitchTwo(this, 1));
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
     * Every lookup goes through the global Koin instance, which must already be started.
     */
    @Override
    public Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
