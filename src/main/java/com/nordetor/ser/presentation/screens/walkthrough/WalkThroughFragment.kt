/*
 * Hosts the walkthrough pager. renderState rebuilds the pager from the view model's list of
 * entries, with one child page per entry, and a tab mediator links the tabs to the pages. The skip
 * button hides on the last page and sends its clicks through ClickRouter. A Default transition
 * opens onboarding with a fixed origin and closes the activity. initViews calls showWalkthroughs
 * with an empty list before any state arrives, so the pager has an adapter and a mediator from the
 * start.
 */
package com.nordetor.ser.presentation.screens.walkthrough

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.navigation.findNavController
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.google.android.material.tabs.TabLayoutMediator
import com.nordetor.base.presentation.BaseState
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.OriginEntity
import com.nordetor.ser.common.entities.WalkthroughEntity
import com.nordetor.ser.databinding.FragmentWalkthroughBinding
import com.nordetor.ser.presentation.screens.onboarding.OnboardingTypeEntry
import app.screen.SERFragment
import ads.ClickRouter
import walkthrough.WalkthroughFragment
import walkthrough.WalkthroughPagerAdapter
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.io.Serializable

internal class WalkThroughFragment : SERFragment<FragmentWalkthroughBinding, WalkthroughState, WalkthroughTransition>() {

    override val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<WalkthroughViewModel>() }

    private var tabMediator: TabLayoutMediator? = null

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentWalkthroughBinding =
        FragmentWalkthroughBinding::inflate

    override fun initViews() {
        showWalkthroughs(listOf())

        binding?.apply {
            skipButton.setOnClickListener(ClickRouter(this@WalkThroughFragment, 26))
            pager.registerOnPageChangeCallback(object : OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // With an adapter of 3 pages, position 2 hides the button. With no adapter the
                    // right side is null, so the button stays shown, and an empty adapter gives
                    // -1, which no position matches.
                    val isLastPage = position == pager.adapter?.itemCount?.minus(1)
                    skipButton.isInvisible = isLastPage
                }
            })
        }
    }

    override fun renderState(state: WalkthroughState) {
        when (state) {
            is WalkthroughState.Walkthrough -> showWalkthroughs(state.data)
        }
    }

    override fun onSuccess(transition: WalkthroughTransition) {
        when (transition) {
            is WalkthroughTransition.Default -> {
                val entry = OriginEntity("REGAPP", "ONB", "V1", false)
                val origin = OnboardingTypeEntry.Origin(entry, false)
                val navController = requireView().findNavController()
                // Arguments of the onboarding destination, stored under "entryArg"
                val args = Bundle()
                // Picks the Bundle method by the type that OnboardingTypeEntry implements; if it
                // is neither Parcelable nor Serializable, the bundle is sent without "entryArg".
                if (Parcelable::class.java.isAssignableFrom(OnboardingTypeEntry::class.java)) {
                    args.putParcelable("entryArg", origin as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(OnboardingTypeEntry::class.java)) {
                    args.putSerializable("entryArg", origin as Serializable)
                }
                navController.navigate(R.id.action_back, args)
                // Finishing after navigate closes the activity that hosts the walkthrough; the
                // safe call leaves this out when the fragment has no activity.
                activity?.finish()
            }
        }
    }

    private fun showWalkthroughs(entries: List<WalkthroughEntity>) {
        binding?.apply {
            // Each call builds a fresh adapter, so pages from an earlier list are dropped. The
            // pages follow the order of the entries, and each page gets its imageUrl under
            // "walkthrough".
            val adapter = WalkthroughPagerAdapter(this@WalkThroughFragment)
            entries.forEach { entry ->
                adapter.fragments.add(WalkthroughFragment().apply {
                    arguments = Bundle().apply {
                        putString("walkthrough", entry.imageUrl)
                    }
                })
            }
            pager.apply {
                this.adapter = adapter
                // After every rebuild the pager starts on the first page, with no animation.
                setCurrentItem(0, false)
                // A new mediator replaces the earlier one on each call, and the empty lambda leaves
                // the tab text unset.
                tabMediator?.detach()
                tabMediator = TabLayoutMediator(tabLayout, pager) { _, _ -> }.also { it.attach() }
            }
        }
    }
}
