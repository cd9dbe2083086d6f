package com.nordetor.ser.presentation.screens.searcher.modal;

import app.screen.SERTransition;

/**
 * Only one state, reached through instance; compare by reference.
 */
public abstract class SearcherModalState extends SERTransition.Success {

    public static final class Default extends SearcherModalState {

        public static final Default instance = new Default();

    }
}
