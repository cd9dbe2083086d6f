/*
 * Inflates fragment_ser_news into its binding, in the three-argument form that getBindingInflater
 * returns.
 */
package com.nordetor.ser.presentation.screens.news

import android.view.LayoutInflater
import android.view.ViewGroup
import com.nordetor.ser.R
import com.nordetor.ser.databinding.FragmentSerNewsBinding

/**
 * @suppress
 */
object SerNewsFragmentInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentSerNewsBinding> {
  override fun invoke(
    p1: LayoutInflater,
    p2: ViewGroup?,
    p3: Boolean,
  ): FragmentSerNewsBinding {
    val root = p1.inflate(R.layout.fragment_ser_news, p2, false)
    if (p3) {
      // inflate never attaches the view, so it is added here; p2 must be non-null when p3 is true.
      p2!!.addView(root)
    }

    return FragmentSerNewsBinding.bind(root)
  }
}
