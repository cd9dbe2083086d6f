package com.nordetor.base.presentation

import android.os.Parcelable

/**
 * Clase base para los estados de todas las vistas.
 * */
abstract class BaseState : Parcelable
