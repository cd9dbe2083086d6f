package com.nordetor.ser.presentation.screens.home.seryo

/** What the personal zone runs each time a login is observed (ObserveLogIn.start). */
typealias SerYoLoginObserver = () -> Unit
