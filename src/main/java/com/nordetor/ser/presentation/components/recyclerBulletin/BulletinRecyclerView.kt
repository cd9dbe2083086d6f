/*
 * A RecyclerView that creates its own BulletinAdapter with fixed size at construction, so
 * setBulletines only has to feed it data.
 */
package com.nordetor.ser.presentation.components.recyclerBulletin

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.bulletin.BulletinAdapter
import com.nordetor.ser.presentation.screens.home.serpod.bulletines.BulletinFragment

class BulletinRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : RecyclerView(context, attrs) {

    init {
        setHasFixedSize(true)
        adapter = BulletinAdapter()
    }

    /**
     * Items that are not BulletinEntity are dropped before submitting, and the fragment is stored
     * on the adapter after the list.
     */
    fun setBulletines(bulletines: List<*>, bulletinFragment: BulletinFragment) {
        (adapter as? BulletinAdapter)?.submitList(bulletines.filterIsInstance<com.nordetor.ser.presentation.entities.bulletin.BulletinEntity>())
        (adapter as? BulletinAdapter)?.bulletinFragment = bulletinFragment
    }
}
