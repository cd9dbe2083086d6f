package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections;

import app.callbacks2.LambdaCallback;

import Dg.j_2;

import app.mycontent.handlers.MyContentCallbacks;

import app.mycontent.handlers.ServiceLookupSwitchTwo;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

import java.util.ArrayList;

/**
 * items starts null and is never set in this class; check for null before reading it.
 */
public final class SectionsContentItem implements KoinComponent {
    public final Object lazyLoader$delegate;
    public final LambdaCallback repository;
    public final MyContentCallbacks onLoaded;
    public ArrayList items;

    public SectionsContentItem(LambdaCallback repository, MyContentCallbacks onLoaded) {
        this.repository = repository;
        this.onLoaded = onLoaded;
        // Placed after both fields are assigned, so this is passed with repository and onLoaded
        // already filled.
        this.lazyLoader$delegate = G4.b_2.o(j_2.NONE, new ServiceLookupSwitchTwo(this, 1));
    }

    @Override
    public Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
