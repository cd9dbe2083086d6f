/*
 * Wraps several small lookups and actions behind one zero-argument function. The `kind` fixed at
 * construction picks a branch, which casts `owner` to the type that branch expects. The branch
 * then either returns a value or performs a side effect and returns Unit. An owner of the wrong
 * type for its kind fails with ClassCastException when invoked, not when built. Branches that need
 * several arguments bundle them with Parameters.of, and every call re-reads the owner's current
 * state instead of caching it.
 */
package app.zipline.bridge

import android.view.View
import android.widget.ImageView
import base.ActivityBase
import ui.binding.AdCardBinding
import confirmdownload.ConfirmDownloadDialogFragment
import app.di.Parameters
import app.valmelix.ModifyValmeLixDialog
import app.preferences.PreferencesHolder
import app.structure.Composite
import utils.DimensionUtils
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment
import com.nordetor.ser.presentation.screens.home.serpod.podcast.MelvaTraFragment
import com.nordetor.ser.presentation.screens.home.serpod.podcast.PodcastEntry
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListState
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListViewModel
import com.nordetor.ser.presentation.screens.login.LoginState
import com.nordetor.ser.presentation.screens.login.LoginViewModel
import com.nordetor.ser.presentation.screens.news.SerNewsFragment
import com.nordetor.ser.presentation.screens.newsdetail.SerNewsDetailViewEntry
import com.nordetor.ser.presentation.screens.player.MinimizedPlayerFragment
import com.nordetor.ser.presentation.screens.player.PlayerView
import com.nordetor.ser.presentation.screens.register.PrivacyPreferencesFragment
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serplayer.service.SERPlayerService
import privacy.PrivacyPolicyWebFragment

class DelegatingThunk(
  val owner: Any,
  val kind: Int,
) : () -> Any? {
  /**
   * Kinds 3, 7 and 12 act only for their side effect and return Unit; every other kind returns the
   * value its branch builds.
   */
  override fun invoke(): Any? = when (kind) {
    0 -> {
      (owner as LiveRepository)
        .component
    }
    1 -> {
      val detailArgs = (owner as MelvaTraFragment)
        .navArgs
        .value
        .entryArg

      when (detailArgs) {
        is PodcastEntry.Podcast -> {
          Parameters.of(
            detailArgs.programId,
            detailArgs.programNameNormalized
          )
        }
      }
    }
    // Falls back to a fresh default UpdateState while the LiveData holds no value, so this branch
    // never returns null.
    2 -> {
      (owner as PodcastListViewModel)
        .updateState
        .value
        ?: PodcastListState.UpdateState()
    }
    3 -> {
      (owner as AdCardBinding)
        .container
        .visibility = View.VISIBLE
      Unit
    }
    4 -> {
      (owner as PreferencesHolder)
        .preferences
        .value
        .edit()
    }
    // Same null fallback as kind 2, with a default Register state.
    5 -> {
      (owner as LoginViewModel)
        .registerLiveData
        .value ?: LoginState.Register()
    }
    6 -> {
      val detailArgs = (owner as SerNewsFragment)
        .navArgsLazy
        .value
        .entry

      // Only a NewsId entry carries arguments; a Deeplink entry yields an empty Parameters.
      when (detailArgs) {
        is SerNewsDetailViewEntry.NewsId -> {
          Parameters.of(
            detailArgs.id,
            detailArgs.stationTab
          )
        }
        is SerNewsDetailViewEntry.Deeplink -> {
          Parameters.of()
        }
      }
    }
    7 -> {
      (owner as SERPlayerService)
        .notificationManager
        .showNotification()
      Unit
    }
    8 -> {
      // Reuses the fragment already attached under "min_player_fragment". A new
      // MinimizedPlayerFragment is built when that tag is absent or when the view's context is not
      // an ActivityBase.
      val context = (owner as PlayerView).context
      (context as? ActivityBase)
        ?.supportFragmentManager
        ?.findFragmentByTag("min_player_fragment")
        ?: MinimizedPlayerFragment()
    }
    9 -> {
      // Each held value is cast without a null check, so a null or differently typed value throws
      // when this kind is invoked.
      Parameters.of(
        (owner as ConfirmDownloadDialogFragment).headerHolder.value as AudioEntity,
        owner.footerHolder.value as SERPlayerItemEntity,
        owner.isDeleteMode.value as Boolean
      )
    }
    10 -> {
      (owner as ApsInterstitialActivity).let {
        ImageView(it).apply {
          setImageDrawable(DimensionUtils.loadDrawable(it, 2131231487))
        }
      }
    }
    11 -> {
      Parameters.of(
        (owner as ModifyValmeLixDialog)
          .argsLazy
          .value,
        owner.dependenciesLazy
          .value
      )
    }
    12 -> {
      DimensionUtils.openFragment(
        owner as PrivacyPreferencesFragment,
        PrivacyPolicyWebFragment(),
        "privacyPolicy"
      )
      Unit
    }
    13 -> {
      Parameters.of(
        (owner as ContextualDialogFragment).hostActivity(),
        owner.context
      )
    }

    else -> {
      // Any kind outside 0 to 13 lands here, so such an owner must be a Composite.
      kotlin.jvm.internal.c_2.m(
        owner as Composite,
        owner.parts
      )
    }
  }
}
