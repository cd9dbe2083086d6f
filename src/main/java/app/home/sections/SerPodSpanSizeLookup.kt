/*
 * Gives each ad row (view type 1 in the fragment's adapter) two grid spans and every other row one
 * span.
 */
package app.home.sections

import androidx.recyclerview.widget.GridLayoutManager
import com.nordetor.ser.presentation.screens.home.serpod.SerPodListFragment

public class SerPodSpanSizeLookup(private val fragment: SerPodListFragment) :
  GridLayoutManager.SpanSizeLookup() {
  override fun getSpanSize(position: Int): Int = if (fragment.adapter.getItemViewType(position) == 1) 2 else 1
}
