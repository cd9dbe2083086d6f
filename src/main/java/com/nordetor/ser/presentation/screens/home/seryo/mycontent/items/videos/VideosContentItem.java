package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos;

import app.callbacks.SwitchCallback;

import Dg.j_2;

import app.repository.ServiceLookup;

import podcast.list.MultiFunction;

import Qi.d_2;

import java.util.ArrayList;

/**
 * items stays null unless assigned from outside; this class never sets it.
 */
public final class VideosContentItem implements d_2 {
    public final Object lazyLoader$delegate;
    public final SwitchCallback repository;
    public final MultiFunction onLoaded;
    public ArrayList items;

    public VideosContentItem(SwitchCallback repository, MultiFunction onLoaded) {
        this.repository = repository;
        this.onLoaded = onLoaded;
        // Passes 2, while AudioContentItem gives ServiceLookup a 1.
        this.lazyLoader$delegate = G4.b_2.o(j_2.NONE, new ServiceLookup(this, 2));
    }

    @Override
    public Qi.a_2 h2() {
        return d_2.a_2.a();
    }
}
