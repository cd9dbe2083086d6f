/*
 * Click handler for RegisterFragment. Action 0 shows a loading dialog and calls startIdpSignIn on
 * listenerHolder. Any other action opens a date picker seeded from fragment.calendar, with the
 * fragment as its date listener.
 */
package app.register3

import android.app.DatePickerDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import com.nordetor.ser.presentation.screens.register.RegisterFragment
import app.loading.LoadingDialogFragment as LoadingDialog
import utils.DimensionUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class RegisterPickerListener(
    private val fragment: RegisterFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                DimensionUtils.showDialog(fragment, LoadingDialog(), "loading")
                val activity = fragment.requireActivity()
                fragment.listenerHolder.startIdpSignIn(activity)
            }

            else -> {
                val calendar = fragment.calendar
                // Year, month and day are read before the calendar is overwritten below, so the
                // dialog opens on the previously stored date.
                val year = calendar[Calendar.YEAR]
                val month = calendar[Calendar.MONTH]
                val day = calendar[Calendar.DAY_OF_MONTH]
                fragment.context?.let { context ->
                    val datePickerDialog = DatePickerDialog(
                        context,
                        android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth,
                        fragment,
                        year, month, day
                    )
                    // Users must be at least 14 years old
                    val yearNow = SimpleDateFormat("yyyy").format(Date().time).toInt()
                    // Moves the calendar to the current year minus 14, on the same month and day,
                    // with hour, minute and second set to zero. That moment then becomes the
                    // latest date the user can pick.
                    fragment.calendar[yearNow - 14, month, day, 0, 0] = 0
                    // calendar and fragment.calendar are the same object, so this reads the value
                    // adjusted just above.
                    datePickerDialog.datePicker.maxDate = calendar.time.time
                    datePickerDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    datePickerDialog.show()
                }
            }
        }
    }
}
