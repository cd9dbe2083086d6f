package com.nordetor.base.presentation

import android.os.Parcelable

/**
 * Clase base para las entradas de todas las vistas.
 * */
abstract class BaseEntry : Parcelable
