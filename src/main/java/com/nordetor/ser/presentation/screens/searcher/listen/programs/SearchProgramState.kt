/*
 * Defines the search screen's state: UpdateSearch carries the result list, the paging cursor and
 * the query text.
 */
package com.nordetor.ser.presentation.screens.searcher.listen.programs

import android.os.Parcelable
import com.nordetor.ser.common.entities.SearchProgramEntity
import com.nordetor.ser.presentation.SERState
import kotlinx.parcelize.Parcelize

sealed class SearchProgramState: SERState() {

    /**
     * page and text are var, so a single instance can be changed in place while paging.
     */
    @Parcelize
    data class UpdateSearch(
        val searchList: MutableList<SearchProgramEntity> = mutableListOf(),
        var page:Int = 1,
        val itemPerPage:Int = 10,
        var text: String = ""
    ): SearchProgramState(), Parcelable
}
