package app.galnovia

import com.nordetor.ser.presentation.components.buttonWithIcon.ButtonWithIcon

/** The schedule row's header button: opens the schedule through the cover's callback. */
class ScheduleButtonCallback(private val holder: ScheduleViewHolder) : ButtonWithIcon.CardClickListener {
    override fun onCardClick() {
        holder.callback.onScheduleClick()
    }
}
