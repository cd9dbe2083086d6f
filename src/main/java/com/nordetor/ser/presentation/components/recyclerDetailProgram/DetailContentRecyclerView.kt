/*
 * A RecyclerView that passes program detail items and their fragment to whichever adapter has been
 * set on it.
 */
package com.nordetor.ser.presentation.components.recyclerDetailProgram

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailFragment
import app.detail2.ProgramDetailAdapter

class DetailContentRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : RecyclerView(context, attrs) {

    /**
     * Both steps use a safe cast, so with no adapter or one that is not a ProgramDetailAdapter the
     * call does nothing; items that are not DetailDomainEntity are dropped.
     */
    fun setDetailComponents(
        detailComponents: List<*>,
        fragment: ProgramDetailFragment
    ) {
        (adapter as? ProgramDetailAdapter)?.submitList(detailComponents.filterIsInstance<com.nordetor.ser.domain.entities.DetailDomainEntity>())
        (adapter as? ProgramDetailAdapter)?.fragment = fragment
    }
}
