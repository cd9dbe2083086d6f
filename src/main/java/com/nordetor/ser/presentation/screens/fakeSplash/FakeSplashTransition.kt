/*
 * Lists the outcomes the splash fragment acts on in onSuccess, all extending
 * SERTransition.Success. Five are payload-free objects for errors, consent and destinations.
 * OfflineMode carries a podcast list, and SplashAds carries the splash entity whose image the
 * fragment loads.
 */
package com.nordetor.ser.presentation.screens.fakeSplash

import com.nordetor.ser.common.entities.user.SplashEntity
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListViewEntry

import app.screen.SERTransition

sealed class FakeSplashTransition : SERTransition.Success() {
    data class OfflineMode(val value: PodcastListViewEntry.PodcastList) : FakeSplashTransition()
    object AnonymousLoginError : FakeSplashTransition()
    object UnexpectedError : FakeSplashTransition()
    object Didomi : FakeSplashTransition()
    object Welcome : FakeSplashTransition()
    object Home : FakeSplashTransition()
    data class SplashAds(val value: SplashEntity) :FakeSplashTransition()
}
