package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs;

import app.callbacks.CoroutineStartCallback;

import Dg.j_2;

import app.mycontent.handlers.ServiceLookupSwitch;

import app.programs.ProgramListStateCollector;

import Qi.d_2;

import java.util.ArrayList;

/**
 * items is never assigned in this class and starts null, so readers must handle null.
 */
public final class ProgramsContentItem implements d_2 {
    public final Object lazyLoader$delegate;
    public final CoroutineStartCallback repository;
    public final ProgramListStateCollector onLoaded;
    public ArrayList items;

    public ProgramsContentItem(CoroutineStartCallback repository, ProgramListStateCollector onLoaded) {
        this.repository = repository;
        this.onLoaded = onLoaded;
        // Runs after repository and onLoaded are set, so the object given this already sees both
        // fields.
        this.lazyLoader$delegate = G4.b_2.o(j_2.NONE, new ServiceLookupSwitch(this, 1));
    }

    @Override
    public Qi.a_2 h2() {
        return d_2.a_2.a();
    }
}
