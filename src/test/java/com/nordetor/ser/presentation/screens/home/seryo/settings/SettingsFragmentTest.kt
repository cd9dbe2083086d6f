package com.nordetor.ser.presentation.screens.home.seryo.settings

import android.content.Context
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.home.seryo.ZoneHost
import com.nordetor.ser.presentation.screens.home.seryo.settings.maxsize.MaximumSizeViewModel
import app.download2.DownloadManagerProvider
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordetor.ser.presentation.screens.home.HomeActivity
import com.nordetor.ser.presentation.screens.home.serpod.SerPodFragment
import com.nordetor.ser.presentation.screens.home.seryo.profile.EditProfileFragment
import com.nordetor.ser.presentation.screens.home.seryo.settings.maxsize.MaximumSizeDialogFragment
import dialog.GeneralDialogFragment
import navargs.EditProfileArgs
import databinding.SettingsLayoutBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Settings as the home shell opens it (action_to_settings): each switch changes the setting it
 * governs (autoplay in the app's preferences, Wi-Fi only and confirm-before-download in the
 * download manager), the storage picker's choice becomes the download limit, seven quick taps on
 * the version show the push channel id; the privacy entry only where consent is required; the
 * picker's rules.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    @get:Rule
    val host = ZoneHost()

    private lateinit var home: HomeActivity

    /** Settings as the podcasts tab's top-bar gear opens it. */
    private fun openSettings(): SettingsFragment {
        host.logIn("4001")
        home = host.home()
        home.handleDeeplink("podcast")
        host.idle()
        val gear = ZoneHost.shown<SerPodFragment>(home).binding!!.topBar.binding.secondaryButton
        assertTrue(gear.isShown && gear.width > 0 && gear.drawable != null)
        gear.performClick()
        host.idle()
        return ZoneHost.shown(home)
    }

    @Test
    fun eachSettingChangesWhatItGoverns() {
        val settings = openSettings()
        val views = SettingsLayoutBinding.bind(settings.requireView())
        // Outside the consent regulation (the default region, the US) there is no privacy entry.
        assertFalse(views.didomiLink.isShown)
        val manager = GlobalContext.get().get<DownloadManagerProvider>().getDownloadManager()
        val preferences = host.app.getSharedPreferences("preferences", Context.MODE_PRIVATE)

        assertTrue(views.autoPlaySwitch.isChecked)
        views.autoPlaySwitch.isChecked = false
        views.onlyWifiSwitch.isChecked = !manager.isOnlyWifi()
        views.confirmDownloadSwitch.isChecked = !manager.isConfirmDownload()
        host.idle(4)
        assertFalse(preferences.getBoolean("playOnInit", true))
        assertEquals(views.onlyWifiSwitch.isChecked, manager.isOnlyWifi())
        assertEquals(views.confirmDownloadSwitch.isChecked, manager.isConfirmDownload())

        val picker = GlobalContext.get().get<MaximumSizeViewModel> { parametersOf(manager.getMaxSizeMemory()) }
        settings.onSizeSelected(picker.dataLiveData.value!!.data[3])
        host.idle(4)
        assertEquals(2147483648L, manager.getMaxSizeMemory())
        assertEquals("2 GB", views.maximumSizeText.text.toString())

        // Seven taps on the version within a second each show the push channel id; a pause of a
        // second starts the count again.
        val before = ShadowDialog.getLatestDialog()
        repeat(6) { views.versionText.performClick() }
        host.idle()
        views.versionText.performClick()
        assertTrue(ShadowDialog.getLatestDialog() === before)
        repeat(6) { views.versionText.performClick() }
        assertTrue(ShadowDialog.getLatestDialog() !== before && ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    @Config(qualifiers = "es-rES")
    fun privacyEntryShowsWhereConsentIsRequired() {
        val views = SettingsLayoutBinding.bind(openSettings().requireView())
        assertTrue(views.didomiView.isShown && views.didomiTitle.isShown && views.didomiLink.isShown)
        assertTrue(views.didomiView.height > 0 && views.didomiTitle.text.isNotEmpty() && views.didomiLink.text.isNotEmpty())
        views.didomiView.performClick()
    }

    @Test
    fun eachRowIsLabelledTheSizeIsPickedFromItsRowAndTheUserLogsOut() {
        val settings = openSettings()
        val views = SettingsLayoutBinding.bind(settings.requireView())
        listOf(views.autoPlaySwitch, views.onlyWifiSwitch, views.confirmDownloadSwitch).forEach { assertTrue(it.text.isNotEmpty() && it.height > 0) }
        // The maximum size row opens the picker; a size chosen there and accepted is the limit.
        views.maximumSizeText.performClick()
        host.idle()
        val picker = settings.childFragmentManager.fragments.filterIsInstance<MaximumSizeDialogFragment>().single()
        val sizes = picker.binding!!.rvRecyclerView
        (0 until sizes.childCount).map(sizes::getChildAt).single { (it as android.view.ViewGroup).getChildAt(0).let { v -> (v as TextView).text == "2 GB" } }.performClick()
        picker.binding!!.btnAccept.performClick()
        host.idle()
        val manager = GlobalContext.get().get<DownloadManagerProvider>().getDownloadManager()
        assertEquals(2147483648L, manager.getMaxSizeMemory())
        assertEquals("2 GB", views.maximumSizeText.text.toString())

        // The profile's logout button asks first; accepting logs the user out.
        home.navController.navigate(R.id.editProfileFragment, EditProfileArgs(loggedIn = true).toBundle())
        host.idle()
        val profile = ZoneHost.shown<EditProfileFragment>(home)
        profile.requireView().findViewById<android.view.View>(R.id.logout_button).performClick()
        host.idle()
        val dialog = profile.childFragmentManager.fragments.filterIsInstance<GeneralDialogFragment>().single()
        dialog.requireView().findViewById<android.view.View>(R.id.positive_dialog_button).performClick()
        host.idle()
        assertEquals(null, host.app.getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("userid", null))
    }

    @Test
    fun pickerPreselectsTheStoredLimitOnlyWhenListed() {
        val picker = { size: Long -> GlobalContext.get().get<MaximumSizeViewModel> { parametersOf(size) } }
        val known = picker(1073741824L)
        val loaded = known.dataLiveData.value!!
        assertEquals(listOf("256 MB", "512 MB", "1 GB", "2 GB", "4 GB"), loaded.data.map { it.sizeText })
        assertEquals(2, loaded.selectedPos)
        assertEquals(true, loaded.data[2].selected.value)
        assertEquals("1 GB", known.selectedModel.sizeText)
        val unknown = picker(1000000000L)
        assertEquals(-1, unknown.dataLiveData.value!!.selectedPos)
        assertEquals(-1L, unknown.selectedModel.size)
        assertEquals(null, SettingsViewModel.sizeLabel(1000000000L))
    }
}
