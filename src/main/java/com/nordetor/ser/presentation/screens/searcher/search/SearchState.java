package com.nordetor.ser.presentation.screens.searcher.search;

import app.screen.SERTransition;

/**
 * One state, used through instance; equality is by reference.
 */
public abstract class SearchState extends SERTransition.Success {

    public static final class Default extends SearchState {

        public static final Default instance = new Default();

    }
}
