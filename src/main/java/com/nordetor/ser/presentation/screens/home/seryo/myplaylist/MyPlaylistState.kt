/*
 * The playlist screen's only state, DataLoaded, pairs the loaded audio rows with the login flag
 * that renderState uses for empty lists.
 */
package com.nordetor.ser.presentation.screens.home.seryo.myplaylist

import com.nordetor.ser.presentation.SERState
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.items.MyPlaylistAdapterModel
import kotlinx.parcelize.Parcelize

sealed class MyPlaylistState : SERState() {

    @Parcelize
    data class DataLoaded(val audioItems: MyPlaylistAdapterModel.AudioItemModel,
                          val logged:Boolean) : MyPlaylistState()
}
