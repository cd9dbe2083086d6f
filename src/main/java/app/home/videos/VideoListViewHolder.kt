/*
 * Holds a program-card binding plus its VideoListAdapter, which onCreateViewHolder assigns right
 * after construction.
 */
package app.home.videos

import base.BaseViewHolder
import ui.binding.ProgramCardBinding

class VideoListViewHolder(val binding: ProgramCardBinding) : BaseViewHolder(binding.rootLayout) {
    lateinit var adapter: VideoListAdapter;
}
