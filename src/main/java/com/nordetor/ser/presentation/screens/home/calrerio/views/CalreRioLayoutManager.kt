package com.nordetor.ser.presentation.screens.home.calrerio.views

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Vertical layout of the home cover's sections; CalreRioRecyclerView reads the visible range from
 * it to update rows in place.
 */
class CalreRioLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false)
