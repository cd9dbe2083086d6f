/*
 * Shows a bottom sheet with a start and an end date picker, and keeps the chosen range as ISO-8601
 * strings and dd/MM/yyyy labels. onCreateView builds the binding by hand. onViewCreated wires the
 * clicks and seeds the range as today through tomorrow, and onDateChanged refreshes one side and
 * bounds the other picker. Every method shares one Calendar: formatDateLabel moves it to the given
 * day at 00:00:00, and the code right after reads that instant, so those calls must stay in that
 * order. The binding exists only between onCreateView and onDestroyView.
 */
package com.nordetor.ser.presentation.screens.home.serpod.programs

import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.detail.audio.ActionClickListener2
import app.detail.audio.ClickDispatcher
import app.detail.audio.ClickDispatcher2
import app.ui.handlers.ClickHandler3
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.nordetor.ser.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import ui.binding.DateRangeBinding

/**
 * A modal bottom sheet that allows the user to select a date range.
 * Displays two date pickers which let the user choose a start and end date.
 */
class DateRangeBottomSheet(
    private val initialTitle: String,
    dateRangeListener: DateRangeListener
) : BottomSheetDialogFragment(), DatePicker.OnDateChangedListener {

    /**
     * Kept as given; onCreate copies it into activeListener.
     */
    val listener: DateRangeListener = dateRangeListener

    /**
     * Used when the system re-creates the sheet: the title comes back from the arguments and the
     * host fragment, which every caller passes as the listener, receives the range.
     */
    constructor() : this("", object : DateRangeListener {
        // Forwards to the parent fragment, so this fails if the sheet isn't hosted by a fragment
        // that implements DateRangeListener.
        override fun onDateRangeSelected(
            type: String,
            textDate: String,
            fromPublicationDateStart: String,
            toPublicationDateStart: String,
            sheet: DateRangeBottomSheet
        ) = (sheet.parentFragment as DateRangeListener)
            .onDateRangeSelected(type, textDate, fromPublicationDateStart, toPublicationDateStart, sheet)
    })

    /**
     * Stores the title under the "title" key, which onCreate reads it back from.
     */
    init {
        arguments = bundleOf("title" to initialTitle)
    }

    /**
     * Shared scratch Calendar that starts at the current moment. formatDateLabel overwrites its
     * date and zeroes its time, and later lines read it as the selected day.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Set only when every view is found in onCreateView and cleared in onDestroyView; each user
     * returns early while it is null.
     */
    private var binding: DateRangeBinding? = null
    var title: String = ""
    /**
     * ISO start and end of the range with the device's offset, e.g. 2025-01-20T00:00:00+01:00;
     * once set, the end carries 23:59:59 of its day.
     */
    var startIso: String = ""
    var endIso: String = ""

    /**
     * The same two days as dd/MM/yyyy, e.g. 20/01/2025.
     */
    var startDisplay: String = ""
    var endDisplay: String = ""
    private var activeListener: DateRangeListener? = null

    /**
     * Called when the sheet is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activeListener = listener
        // Prefers the title stored in the arguments and falls back to the constructor value if
        // none is there.
        title = arguments?.getString("title") ?: this.initialTitle
        // Applied in onCreate so the theme is in place before the dialog is built.
        setStyle(
            DialogFragment.STYLE_NORMAL, R.style.ModalBottomSheetThemeDialog)
    }

    /**
     * Inflates the layout for the date range selection sheet.
     */
    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View {
        // Not attached to the container; the dialog adds the root view itself.
        val view = inflater.inflate(2131558860, container, false)
        // Looks up every required view; on the first missing one, fails with its resource name.
        var missingId = 2131362051
        // Each lookup returns null from the labelled block on a miss, leaving missingId at that
        // view's id.
        val root = run bind@{
            val confirmButton = ViewBindings.findChildViewById(view, 2131362051) as AppCompatButton? ?: return@bind null
            missingId = 2131362194
            val startDateLayout = ViewBindings.findChildViewById(view, 2131362194) as ConstraintLayout? ?: return@bind null
            missingId = 2131362262
            val endDateLayout = ViewBindings.findChildViewById(view, 2131362262) as ConstraintLayout? ?: return@bind null
            missingId = 2131362345
            val startDatePicker = ViewBindings.findChildViewById(view, 2131362345) as DatePicker? ?: return@bind null
            missingId = 2131362346
            val endDatePicker = ViewBindings.findChildViewById(view, 2131362346) as DatePicker? ?: return@bind null
            missingId = 2131362656
            val closeIcon = ViewBindings.findChildViewById(view, 2131362656) as AppCompatImageView? ?: return@bind null
            missingId = 2131362667
            val secondIcon = ViewBindings.findChildViewById(view, 2131362667) as AppCompatImageView? ?: return@bind null
            missingId = 2131362751
            val thirdIcon = ViewBindings.findChildViewById(view, 2131362751) as AppCompatImageView? ?: return@bind null
            missingId = 2131363529
            val startDateText = ViewBindings.findChildViewById(view, 2131363529) as TextView? ?: return@bind null
            missingId = 2131363530
            val endDateText = ViewBindings.findChildViewById(view, 2131363530) as TextView? ?: return@bind null
            missingId = 2131363548
            // These three text views are only checked to exist; the binding doesn't keep them.
            ViewBindings.findChildViewById(view, 2131363548) as TextView? ?: return@bind null
            missingId = 2131363678
            ViewBindings.findChildViewById(view, 2131363678) as TextView? ?: return@bind null
            missingId = 2131363682
            ViewBindings.findChildViewById(view, 2131363682) as TextView? ?: return@bind null
            missingId = 2131363758
            val separator = ViewBindings.findChildViewById<View>(view, 2131363758) ?: return@bind null
            // The inflated root must be a ConstraintLayout, or this cast throws.
            val rootLayout = view as ConstraintLayout
            binding = DateRangeBinding(
                rootLayout, confirmButton, startDateLayout, endDateLayout, startDatePicker,
                endDatePicker, closeIcon, secondIcon, thirdIcon, startDateText, endDateText, separator
            )
            rootLayout
        }
        // Throws instead of returning a partial layout, so onViewCreated only runs with every view
        // present.
        return root ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * Listener called when a date is changed in either picker.
     * Updates the corresponding label and limits the other picker's range.
     */
    override fun onDateChanged(datePicker: DatePicker, year: Int, month: Int, day: Int) {
        // Ignores changes that arrive after onDestroyView, when the binding is gone.
        val currentBinding = binding ?: return
        // Any picker other than the start one is handled as the end picker.
        if (datePicker == currentBinding.startDatePicker) {
            // Besides setting the label, this moves calendar to the picked day at 00:00:00, which
            // the next lines format.
            currentBinding.startDateText.text = formatDateLabel(year, month, day)

            val selectedCalendar = calendar
            val date = selectedCalendar.time

            // Formats in the default time zone, and XXX prints the offset as +01:00. Picking 20
            // Jan 2025 at UTC+1 gives 2025-01-20T00:00:00+01:00 and 20/01/2025.
            val fullFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale("es", "ES"))
            startIso = fullFormat.format(date)

            val displayFormat = SimpleDateFormat("dd/MM/yyyy", Locale("es", "ES"))
            startDisplay = displayFormat.format(date)
            val todayStart = calendar
            selectedCalendar.add(Calendar.DAY_OF_MONTH, 0)
            val todayStartMillis = todayStart.timeInMillis
            // The end picker can no longer go before the chosen start day.
            currentBinding.endDatePicker.minDate = todayStartMillis
        } else {
            currentBinding.endDateText.text = formatDateLabel(year, month, day)

            val selectedCalendar = calendar
            val date = selectedCalendar.time

            val fullFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale("es", "ES"))
            val rawEndIso = fullFormat.format(date)
            // Moves the end to the last second of its day, e.g. 2025-01-21T00:00:00+01:00 becomes
            // 2025-01-21T23:59:59+01:00, so the whole end day falls inside the range.
            endIso = rawEndIso.replace("00:00:00", "23:59:59")

            val displayFormat = SimpleDateFormat("dd/MM/yyyy", Locale("es", "ES"))
            endDisplay = displayFormat.format(date)
            val todayStart = calendar
            selectedCalendar.add(Calendar.DAY_OF_MONTH, 0)
            val todayStartMillis = todayStart.timeInMillis
            // The start picker can no longer go past the chosen end day; this replaces the today
            // cap set in onViewCreated.
            currentBinding.startDatePicker.maxDate = todayStartMillis
        }
    }

    /**
     * Called when the view is destroyed. Clears the binding reference.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references with the view; onDateChanged then ignores late calls.
        binding = null
    }

    /**
     * Called after the view is created. Sets listeners and initializes default values.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val currentBinding = binding ?: return


        // Each click goes to a dispatcher built from this sheet or the binding plus an integer
        // selector.
        currentBinding.closeIcon.setOnClickListener(
            ClickDispatcher(this, 0)
        )

        currentBinding.startDateLayout.setOnClickListener(ClickDispatcher2(currentBinding, 0))

        currentBinding.endDateLayout.setOnClickListener(
            ClickHandler3(currentBinding, 2)
        )

        currentBinding.confirmButton.setOnClickListener(
            ActionClickListener2(this, 2)
        )

        // Reads today from the fresh calendar before formatDateLabel zeroes its time.
        val fromYear = calendar.get(Calendar.YEAR)
        val fromMonth = calendar.get(Calendar.MONTH)
        val fromDay = calendar.get(Calendar.DAY_OF_MONTH)

        currentBinding.startDateText.text = formatDateLabel(fromYear, fromMonth, fromDay)
        // init also registers this sheet as the change listener, so onDateChanged fires for later
        // picks.
        currentBinding.startDatePicker.init(fromYear, fromMonth, fromDay, this)

        calendar.set(fromYear, fromMonth, fromDay)
        // The start can't be later than today until an end pick changes this cap.
        currentBinding.startDatePicker.maxDate = calendar.timeInMillis
        val fullFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale("es", "ES"))
        startIso = fullFormat.format(calendar.time)

        val displayFormat = SimpleDateFormat("dd/MM/yyyy", Locale("es", "ES"))
        startDisplay = displayFormat.format(calendar.time)

        // Steps to the next day, and month and year roll over, e.g. 31 Dec 2025 becomes 1 Jan
        // 2026.
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        val toYear = calendar.get(Calendar.YEAR)
        val toMonth = calendar.get(Calendar.MONTH)
        val toDay = calendar.get(Calendar.DAY_OF_MONTH)

        currentBinding.endDateText.text = formatDateLabel(toYear, toMonth, toDay)
        currentBinding.endDatePicker.init(toYear, toMonth, toDay, this)
        calendar.set(toYear, toMonth, toDay)


        // The end can't be earlier than tomorrow until a start pick changes this bound.
        currentBinding.endDatePicker.minDate = calendar.timeInMillis

        val fullFormat2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale("es", "ES"))
        val rawEndIso = fullFormat2.format(calendar.time)
        // Uses the same end-of-day rewrite as onDateChanged.
        endIso = rawEndIso.replace("00:00:00", "23:59:59")

        val displayFormat3 = SimpleDateFormat("dd/MM/yyyy", Locale("es", "ES"))
        endDisplay = displayFormat3.format(calendar.time)
    }

    /**
     * Formats a date into a readable string label like "2025 enero 20".
     */
    private fun formatDateLabel(year: Int, month: Int, day: Int): String {
        // Also leaves calendar on this day at 00:00:00, which callers read right after. The month
        // is zero-based as in Calendar and DatePicker, so 0 is enero.
        calendar.set(year, month, day, 0, 0, 0)
        // %tB takes the full month name from the calendar, in Spanish.
        val monthName = String.format(
            java.util.Locale("es", "ES"), "%tB", calendar
        )
        return "$year $monthName $day"
    }

    /**
     * Listener interface to notify selected date ranges.
     */
    interface DateRangeListener {
        /**
         * [type] is the sheet's title, [textDate] the range as shown, then the start and end as
         * ISO dates, and the sheet itself.
         */
        fun onDateRangeSelected(
            type: String,
            textDate: String,
            fromPublicationDateStart: String,
            toPublicationDateStart: String,
            sheet: DateRangeBottomSheet
        )
    }
}
