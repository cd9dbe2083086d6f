package com.nordetor.ser.remoteConfig

import com.google.gson.annotations.SerializedName as b_2

import com.nordetor.ser.R

import app.config2.NameItem

data class BottomNavigationItem(
    @b_2("id")
    val id: Int?,
    @b_2("name")
    val name: NameItem?,
    @b_2("icon")
    val icon: String?,
    @b_2("link")
    val link: String?,
) {

    /**
     * Icon values are compared exactly, so "Home" or "home " does not match STRING_HOME.
     */
    companion object {
        const val STRING_HOME = "home"
        const val STRING_NEWS = "news"
        const val STRING_PODCAST = "podcast"
        const val STRING_PERSONAL = "personal"
        const val STRING_PLAYLIST = "playlist"
    }

    /**
     * A null or unknown icon falls back to the home drawable; for example, icon "radio" returns
     * ic_navigation_home.
     */
    fun getItemImage(): Int {
        var item = R.drawable.ic_navigation_home
        if (icon != null) {
            when (icon) {
                STRING_HOME -> item = R.drawable.ic_navigation_home
                STRING_NEWS -> item = R.drawable.ic_navigation_news
                STRING_PODCAST -> item = R.drawable.ic_navigation_podcast
                STRING_PERSONAL -> item = R.drawable.ic_navigation_peson
                STRING_PLAYLIST -> item = R.drawable.ic_navigation_playlist
            }
        }
        return item
    }
}
