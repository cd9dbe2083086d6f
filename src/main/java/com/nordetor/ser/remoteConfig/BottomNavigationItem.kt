package com.nordetor.ser.remoteConfig

import com.google.gson.annotations.SerializedName

import com.nordetor.ser.R

import app.config2.NameItem

data class BottomNavigationItem(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: NameItem?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("link")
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
