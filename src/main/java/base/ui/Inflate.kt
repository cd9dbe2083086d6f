package base.ui

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * How a fragment or bottom sheet builds its view binding: inflater, parent container (null when
 * there is none) and whether to attach; usually a generated binding's `::inflate`.
 */
typealias TriInflate<B> = (LayoutInflater, ViewGroup?, Boolean) -> B

/**
 * How an activity builds its view binding from its layout inflater; usually a binding's `::inflate`.
 */
typealias Inflate<B> = (LayoutInflater) -> B
