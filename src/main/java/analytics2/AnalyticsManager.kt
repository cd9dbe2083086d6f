/*
 * Builds analytics events as key/value maps and hands each one to a background executor. Every
 * track method starts from buildBaseEvent, which resolves the page name from the screen key and
 * adds the fields shared by all events: timestamp, section, station, app version, user ids, login
 * state, consent and device ids. It then adds event-specific keys and queues a copy through
 * sendEvent, or through ViewEventTask for page views. Program, section and editorial values
 * persist between calls: page views and clicks set them, and later player and ad events read them.
 * pageName and screenPath are cleared after every event.
 */
package analytics2

import android.content.Context
import android.os.Build
import android.util.Log
import app.preferences.PreferencesStore
import app.radio2.GetCurrentRadioStation
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.nordetor.ser.presentation.screens.fakeSplash.FakeSplashViewModel
import com.nordetor.ser.presentation.screens.grill.GrillViewModel
import com.nordetor.ser.presentation.screens.home.serpod.SerPodProgramListViewModel
import com.nordetor.ser.presentation.screens.home.serpod.SerPodViewModel
import com.nordetor.ser.presentation.screens.home.serpod.bulletines.BulletinViewModel
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailViewModel
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.SectionDetailViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramListViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections.SectionListViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos.VideoListViewModel
import com.nordetor.ser.presentation.screens.home.seryo.profile.EditProfileViewModel
import com.nordetor.ser.presentation.screens.home.seryo.settings.SettingsViewModel
import com.nordetor.ser.presentation.screens.login.LoginStartViewModel
import com.nordetor.ser.presentation.screens.login.LoginViewModel2
import com.nordetor.ser.presentation.screens.onboarding.WelcomeAppFragmentViewModel
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector.RadioStationSelectorViewModel
import com.nordetor.ser.presentation.screens.passwordremember.PasswordRememberViewModel
import com.nordetor.ser.presentation.screens.register.RegisterViewModel
import com.nordetor.ser.presentation.screens.register.RegisterViewModel2
import com.urbanairship.UAirship
import events.SendEventTask
import executors.BackgroundExecutor
import java.io.Serializable
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import legal.LegalTermsViewModel
import app.repository.UserIdRepository
import app.permissions.location.LocationPermissionViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import login.IsLoggedUseCase
import galrerel.GalrerelTracker
import privacy.HomeDataDefinition
import privacy.HomeRepositoryDefinition
import screenviews.ViewEventTask
import util.ClassNameHelper

/**
 * context is used for the advertising id and the package version lookup; userId supplies both the
 * tracker's user name and the preference store for user ids.
 */
class AnalyticsManager (
    val context: Context,
    val isLogged: IsLoggedUseCase,
    val userId: PreferencesStore,
    val galrerel : GalrerelTracker,
    getCurrentRadioStation: GetCurrentRadioStation

) {
    /**
     * Prefix of every page name and of the tracker title, as "section: title". It starts as "", so
     * until something sets it a settings screen is named ": Ajustes".
     */
    var section: String
    /**
     * Filled by one of the station callbacks in init and sent as the station on every event. It
     * stays "" until a callback runs.
     */
    private var radioStationName: String = ""
    /**
     * Persists between events: trackPageView, trackButtonClick and trackElementClick overwrite it,
     * and the player and ad events read whatever was stored last.
     */
    var programName = ""
    /**
     * Only trackPageView sets this, so every later event carries the section of the last page
     * view.
     */
    private var sectionProgram = ""
    /**
     * Set by page views and button clicks. When trackButtonClick omits sectionNewName, the default
     * "" clears it for later events.
     */
    var editorialSection = ""
    /**
     * Scratch value for one event: buildBaseEvent overwrites it in most branches and resets it to
     * "" before returning.
     */
    private var pageName = ""

    /** Sets the page name the next event carries. */
    fun setPageName(name: String) {
        // The value lasts only until the next buildBaseEvent. It reaches the event unchanged only
        // when that event's screen is the station selector, because every other branch overwrites
        // it.
        pageName = name
    }
    /**
     * Most track methods pass this as the screen key. It is reset to "" after every event, so a
     * value set here applies to one event only. With "", the event reuses the last non-empty
     * screenName.
     */
    var screenPath = ""
    /**
     * Last non-empty screen key given to buildBaseEvent, used for the title lookup. Callers that
     * pass "" inherit it.
     */
    var screenName = ""

    /** The screen of the last page view; a dialog over it reports its events under it. */
    var lastScreenName = ""
    /**
     * Written by the background lookup in init. Events built before that lookup finishes carry ""
     * as their ad id.
     */
    var advertisingId:String = ""
    /**
     * Listeners are notified of video and audio starts before those events are queued.
     */
    private val listeners = mutableListOf<AnalyticsListener>()



    /**
     * Runs once per instance. Both lookups fill fields asynchronously, so the first events may
     * carry empty values.
     */
    init {
        section = ""
        // The advertising id lookup blocks, so it runs on the IO dispatcher instead of the calling
        // thread.
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
            advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).id.toString()
        }

        try {
            // The first callback stores a fixed station name and the second stores the name of the
            // station it receives. Whichever runs last wins.
            getCurrentRadioStation.fetchCurrentStation(
                {
                    radioStationName = "Cadena SER"
                },
                {
                    radioStationName = it.name
                }
            )
        }catch (e:Exception){
            // Only exceptions thrown during the call itself are caught. These leave
            // radioStationName as "".
            Log.d("error",e.toString())
        }


    }

    // Screen keys mapped to their readable page titles; unknown keys resolve to an empty title
    val pageTitles: Map<Serializable, String> = mapOf<Serializable, String>(
        ClassNameHelper.nameOf(SerPodViewModel::class) to "Portada programas y podcast",
        ClassNameHelper.nameOf(SerPodProgramListViewModel::class) to "Portada listado de programas",
        ClassNameHelper.nameOf(BulletinViewModel::class) to "Boletines",
        ClassNameHelper.nameOf(ProgramDetailViewModel::class) to "Detalle de programa",
        ClassNameHelper.nameOf(SectionDetailViewModel::class) to "Detalle de sección",
        ClassNameHelper.nameOf(FakeSplashViewModel::class) to "FakeSplash",
        ClassNameHelper.nameOf(LoginViewModel2::class) to "Inicia sesion",
        ClassNameHelper.nameOf(LoginStartViewModel::class) to "Inicia sesion",
        ClassNameHelper.nameOf(WelcomeAppFragmentViewModel::class) to "Bienvenido",
        ClassNameHelper.nameOf(LegalTermsViewModel::class) to "Preferencias de privacidad",
        ClassNameHelper.nameOf(HomeDataDefinition::class) to "Condiciones nordetor",
        ClassNameHelper.nameOf(HomeRepositoryDefinition::class) to "Politica de privacidad",
        ClassNameHelper.nameOf(LocationPermissionViewModel::class) to "Permisos de localizacion",
        "Portada Caracol Ahora" to "Portada Caracol Ahora",
        "activar notificaciones" to "activar notificaciones",
        "Portada Caracol Pod" to "Portada programas y podcast",
        "Portada listado de programas" to "Portada listado de programas",
        ClassNameHelper.nameOf(MyContentViewModel::class) to "Portada Caracol Yo",
        ClassNameHelper.nameOf(RadioStationSelectorViewModel::class) to "Selección de Emisoras",
        ClassNameHelper.nameOf(GrillViewModel::class) to "Portada Parrilla",
        ClassNameHelper.nameOf(RegisterViewModel2::class) to "Crea tu cuenta",
        ClassNameHelper.nameOf(RegisterViewModel::class) to "Completa tus datos",
        ClassNameHelper.nameOf(PasswordRememberViewModel::class) to "Recuperar contraseña",
        "Te hemos enviado email confirmacion" to "Te hemos enviado email confirmacion",
        "Recuperar contraseña" to "Recuperar contraseña",
        ClassNameHelper.nameOf(ProgramListViewModel::class) to "Programas que sigo",
        ClassNameHelper.nameOf(SectionListViewModel::class) to "Secciones que sigo",
        ClassNameHelper.nameOf(VideoListViewModel::class) to "Videos guardados",
        ClassNameHelper.nameOf(EditProfileViewModel::class) to "Perfil",
        ClassNameHelper.nameOf(SettingsViewModel::class) to "Ajustes"
    ).withDefault { "" }


    /**
     * Duplicates are detected with equals, so adding the same listener twice keeps one entry.
     */
    fun addListener(list: EmptyAnalyticsListener){
        for (item in listeners){
            if (item== list) return
        }
        listeners.add(list)
    }

    fun removeListener(list: EmptyAnalyticsListener){
        listeners.remove(list)
    }

    /**
     * Receives the live event map before it is copied and queued, so keys a listener adds or
     * changes go out with the event.
     */
    interface AnalyticsListener {
        fun onVideoStart(id: String, map: HashMap<String, Any>)
        fun onAudioStart(id: String, map: HashMap<String, Any>)
    }

    /**
     * No-op base class, so a subclass overrides only the callback it needs.
     */
    open class EmptyAnalyticsListener : AnalyticsListener {
        override fun onVideoStart(id: String, map: HashMap<String, Any>) {}
        override fun onAudioStart(id: String, map: HashMap<String, Any>) {}
    }


    companion object {
        /**
         * Maps two fixed social ids to provider names. Any other input, including "", yields
         * "apple", with no basic-login fallback, unlike trackRegister.
         */
        fun socialProvider(idSocial: String): String {
            return when (idSocial) {
                "55a2996a-fc4d-6094-55b7-4d2dd6961477" -> "facebook"
                "cd8db4b3-6cde-6842-27f5-4fa8e7120dd5" -> "google"
                else -> "apple"
            }
        }
    }

    /**
     * Sends a click event. Every optional text argument is added only when non-empty, so omitted
     * details produce no key rather than an empty value.
     */
    fun trackButtonClick(
        nameOfButton: String,
        dataButton: String,
        valueButton: Boolean,
        screenName: String = "",
        programName:String = "",
        sectionNewName:String="",
        superFavoriteRadio: String = "",
        audioName: String = "",
        multimediaId: String = "",
        multimediaType: String = "",
        audioLength: String = "",
        action: String = "",
        mediaType: String = "",
        rssType: String = "",
        videoName: String = "",
        videoLength: String = "",
        playerType: String = "",
        externalId: String = "",
        favoriteRadios: List<Any> = listOf()
    ) {
        val map: HashMap<String, Any> = buildBaseEvent("click_boton", screenName)
        // The qualified name is needed because the parameter shadows the field. With the default
        // "", this clears the stored program for later player events.
        this@AnalyticsManager.programName = programName
        val eventName = "click_boton"
        editorialSection = sectionNewName
        map["nordetor.valorboton"] = valueButton
        // The id is also added when it is empty, if the type is "video". For example, multimediaId
        // "" with multimediaType "video" still sends an empty id key.
        if (multimediaId.isNotEmpty() || multimediaType == "video") {
            map["nordetor.idmultimedia"] = multimediaId
        }
        if (dataButton.isNotEmpty()) {
            map["nordetor.datoasociadoboton"] = dataButton
        }

        if (nameOfButton.isNotEmpty()) {
            map["nordetor.nombreboton"] = nameOfButton
        }
        if (programName.isNotEmpty()) {
            map["nordetor.programa"] = programName
        }
        // This value comes from the last page view, not from an argument.
        if (sectionProgram.isNotEmpty()) {
            map["nordetor.seccionprograma"] = sectionProgram
        }
        if (editorialSection.isNotEmpty()) {
            map["nordetor.seccioneditorial"] = editorialSection
        }
        if (superFavoriteRadio.isNotEmpty()) {
            map["nordetor.emisorasuperfavorita"] = superFavoriteRadio
        }
        if (favoriteRadios.isNotEmpty()) {
            map["nordetor.emisorasfavoritas"] = favoriteRadios
        }
        if (audioName.isNotEmpty()) {
            map["nordetor.nombreaudio"] = audioName
        }
        if (multimediaType.isNotEmpty()) {
            map["nordetor.multimediavideoaudio"] = multimediaType
        }
        if (mediaType.isNotEmpty()) {
            map["nordetor.tipomultimedia"] = mediaType
        }
        if (action.isNotEmpty()) {
            map["nordetor.action"] = action
        }
        if (audioLength.isNotEmpty()) {
            map["nordetor.longitudaudio"] = audioLength
        }
        if (rssType.isNotEmpty()) {
            map["nordetor.tiporrss"] = rssType
        }
        if (videoName.isNotEmpty()) {
            map["nordetor.nombrevideo"] = videoName
        }
        if (videoLength.isNotEmpty()) {
            map["nordetor.longitudvideo"] = videoLength
        }
        if (playerType.isNotEmpty()) {
            map["nordetor.tiporeproductor"] = playerType
        }
        if (externalId.isNotEmpty()) {
            map["nordetor.idexternomultimedia"] = externalId
        }
        sendEvent(eventName, map)
    }

    /**
     * Sends a click on a content item. The section and editorial values come from stored state,
     * and program also becomes the stored program for later events.
     */
    fun trackElementClick(
        nameOfButton: String?,
        dataButton: String,
        valueButton: Boolean,
        id: String,
        title: String,
        duration: String,
        typeOfElement: String,
        radioStation: String?,
        program: String,
    ) {
        // screenPath is usually "" here, since each event clears it, so the event falls back to
        // the last screen key.
        val map: HashMap<String, Any> = buildBaseEvent("click_boton", screenPath)

        val eventName = "click_boton"

        programName = program
        if (program.isNotEmpty()) {
            map["nordetor.programa"] = programName
        }
        if (sectionProgram.isNotEmpty()) {
            map["nordetor.seccionprograma"] = sectionProgram
        }
        if (editorialSection.isNotEmpty()) {
            map["nordetor.seccioneditorial"] = editorialSection
        }

        // A null button name or station leaves its key out.
        nameOfButton?.let { map["nordetor.nombreboton"] = it }
        map["nordetor.datoasociadoboton"] = dataButton
        map["nordetor.valorboton"] = valueButton
        map["nordetor.contenidomultimedia"] = title
        // Each item type sets both the playback kind and the media type. For example, "audio"
        // gives "aod"/"audio", "video" gives "vod"/"video", and any unlisted type, including "",
        // is reported as a program.
        when (typeOfElement) {
            "new" -> {
                map["nordetor.reproduccionmultimedia"] = "noticia"
                map["nordetor.tipomultimedia"] = "noticia"
            }
            "audio" -> {
                map["nordetor.reproduccionmultimedia"] = "aod"
                map["nordetor.tipomultimedia"] = typeOfElement
            }
            "video" -> {
                map["nordetor.reproduccionmultimedia"] = "vod"
                map["nordetor.tipomultimedia"] = typeOfElement
            }
            "section" -> {
                map["nordetor.reproduccionmultimedia"] = "sección"
                map["nordetor.tipomultimedia"] = "sección"
            }
            else -> {
                map["nordetor.reproduccionmultimedia"] = "programa"
                map["nordetor.tipomultimedia"] = "programa"
            }
        }
        radioStation?.let { map["nordetor.emisoramultimedia"] = it }
        map["nordetor.programamultimedia"] = programName
        map["nordetor.idreferenciamultimedia"] = id
        map["nordetor.duraciontotalmultimedia"] = duration
        // Producer, series and season always carry the same fixed placeholder text.
        map["nordetor.productora"] = "no tenemos esta información"
        map["nordetor.serie"] = "no tenemos esta información"
        map["nordetor.temporada"] = "no tenemos esta información"

        sendEvent(eventName, map)
    }

    /**
     * Reports opening the full player. The media type is always "audio" and the position is always
     * "0".
     */
    fun trackPlayerExpand(
        playerName: String,
        title: String,
        duration: String,

        ) {
        val map: HashMap<String, Any> = buildBaseEvent("expandir_player", screenPath)

        val eventName = "expandir_player"
        val paused = "0"

        if (programName.isNotEmpty()) {
            map["nordetor.programa"] = programName
        }
        if (sectionProgram.isNotEmpty()) {
            map["nordetor.seccionprograma"] = sectionProgram
        }
        if (editorialSection.isNotEmpty()) {
            map["nordetor.seccioneditorial"] = editorialSection
        }

        map["nordetor.nombreplayer"] = playerName
        map["nordetor.contenidomultimedia"] = title
        map["nordetor.tipomultimedia"] = "audio"
        map["nordetor.tiempomultimedia"] = paused
        map["nordetor.duraciontotalmultimedia"] = duration

        sendEvent(eventName,map)
    }

    /**
     * Reports the start of an on-demand video in the app player. The position is "0" and the
     * program comes from stored state, even when that is "".
     */
    fun trackVideoStart(
        id: String,
        title: String,
        duration: String,
        radioStation: String,

        ) {
        val map: HashMap<String, Any> = buildBaseEvent("inicio_video", screenPath)

        val eventName = "inicio_video"
        val paused = "0"

        if (programName.isNotEmpty()) {
            map["nordetor.programa"] = programName
        }
        if (sectionProgram.isNotEmpty()) {
            map["nordetor.seccionprograma"] = sectionProgram
        }
        if (editorialSection.isNotEmpty()) {
            map["nordetor.seccioneditorial"] = editorialSection
        }

        map["nordetor.nombreplayer"] = "android_player"
        map["nordetor.contenidomultimedia"] = title
        map["nordetor.reproduccionmultimedia"] = "vod"
        map["nordetor.tipomultimedia"] = "video"
        map["nordetor.emisoramultimedia"] = radioStation
        map["nordetor.programamultimedia"] = programName
        map["nordetor.idreferenciamultimedia"] = id
        map["nordetor.duraciontotalmultimedia"] = duration
        map["nordetor.tiempomultimedia"] = paused
        map["nordetor.productora"] = "no tenemos esta información"
        map["nordetor.serie"] = "no tenemos esta información"
        map["nordetor.temporada"] = "no tenemos esta información"
        map["nordetor.nombrevideo"] = title

        // Iterating over a snapshot lets a listener add or remove listeners during its callback
        // without breaking the loop.
        listeners.toList().forEach { it.onVideoStart(id, map) }

        // sendEvent copies the map after the listeners have run, so their changes are included.
        sendEvent(eventName,map)
    }


    /**
     * Reports an audio start. The playback kind comes from the caller and the position is "0".
     */
    fun trackAudioStart(
        playerName: String,
        id: String,
        title: String,
        duration: String,
        reproduction: String,

    ) {
        val map: HashMap<String, Any> = buildBaseEvent("inicio_audio", screenPath)

        val eventName = "inicio_audio"
        val paused = "0"

        if (programName.isNotEmpty()) {
            map["nordetor.programa"] = programName
        }
        if (sectionProgram.isNotEmpty()) {
            map["nordetor.seccionprograma"] = sectionProgram
        }
        if (editorialSection.isNotEmpty()) {
            map["nordetor.seccioneditorial"] = editorialSection
        }

        map["nordetor.nombreplayer"] = playerName
        map["nordetor.contenidomultimedia"] = title
        map["nordetor.reproduccionmultimedia"] = reproduction
        map["nordetor.tipomultimedia"] = "audio"
        map["nordetor.emisoramultimedia"] = "no tenemos esta información"
        // Falls back to the title when no program is stored. For example, programName "" and title
        // "Morning news" gives "Morning news" as the program.
        if (programName.isNotEmpty()) {
            map["nordetor.programamultimedia"] = programName
        } else {
            map["nordetor.programamultimedia"] = title
        }
        map["nordetor.idreferenciamultimedia"] = id
        map["nordetor.duraciontotalmultimedia"] = duration
        map["nordetor.tiempomultimedia"] = paused
        map["nordetor.productora"] = "no tenemos esta información"
        map["nordetor.serie"] = "no tenemos esta información"
        map["nordetor.temporada"] = "no tenemos esta información"
        map["nordetor.nombreaudio"] = title

        listeners.toList().forEach { it.onAudioStart(id, map) }

        sendEvent(eventName,map)
    }

    /**
     * Reports the end of an audio. The same program fallback applies, and the position is the
     * caller's tempPause.
     */
    fun trackAudioEnd(
        playerName: String,
        id: String,
        title: String,
        duration: String,
        reproduction: String,
        tempPause: String,
    ) {
        val map: HashMap<String, Any> = buildBaseEvent("fin_audio", screenPath)

        val eventName = "fin_audio"

        if (programName.isNotEmpty()) {
            map["nordetor.programa"] = programName
        }
        if (sectionProgram.isNotEmpty()) {
            map["nordetor.seccionprograma"] = sectionProgram
        }
        if (editorialSection.isNotEmpty()) {
            map["nordetor.seccioneditorial"] = editorialSection
        }

        map["nordetor.nombreplayer"] = playerName
        map["nordetor.contenidomultimedia"] = title
        map["nordetor.reproduccionmultimedia"] = reproduction
        map["nordetor.tipomultimedia"] = "audio"
        map["nordetor.emisoramultimedia"] = "no tenemos esta información"
        if (programName.isNotEmpty()) {
            map["nordetor.programamultimedia"] = programName
        } else {
            map["nordetor.programamultimedia"] = title
        }
        map["nordetor.idreferenciamultimedia"] = id
        map["nordetor.duraciontotalmultimedia"] = duration
        map["nordetor.productora"] = "no tenemos esta información"
        map["nordetor.serie"] = "no tenemos esta información"
        map["nordetor.temporada"] = "no tenemos esta información"
        // Set after the other fields, so the end position is whatever the caller passes.
        map["nordetor.tiempomultimedia"] = tempPause

        sendEvent(eventName,map)
    }


    /**
     * Reports the end of a video. Unlike audio, the program is sent as stored, even when it is "".
     */
    fun trackVideoEnd(
        id: String,
        title: String,
        duration: String,
        radioStation: String,
        tempPause: String,
    ) {
        val map: HashMap<String, Any> = buildBaseEvent("fin_video", screenPath)

        val eventName = "fin_video"

        if (programName.isNotEmpty()) {
            map["nordetor.programa"] = programName
        }
        if (sectionProgram.isNotEmpty()) {
            map["nordetor.seccionprograma"] = sectionProgram
        }
        if (editorialSection.isNotEmpty()) {
            map["nordetor.seccioneditorial"] = editorialSection
        }

        map["nordetor.nombreplayer"] = "android_player"
        map["nordetor.contenidomultimedia"] = title
        map["nordetor.reproduccionmultimedia"] = "vod"
        map["nordetor.tipomultimedia"] = "video"
        map["nordetor.emisoramultimedia"] = radioStation
        map["nordetor.programamultimedia"] = programName
        map["nordetor.idreferenciamultimedia"] = id
        map["nordetor.duraciontotalmultimedia"] = duration
        map["nordetor.tiempomultimedia"] = tempPause
        map["nordetor.productora"] = "no tenemos esta información"
        map["nordetor.serie"] = "no tenemos esta información"
        map["nordetor.temporada"] = "no tenemos esta información"

        sendEvent(eventName,map)
    }

    /**
     * Same keys as trackVideoEnd, under the pause event name, with the position at which playback
     * paused.
     */
    fun trackVideoPause(
        id: String,
        title: String,
        duration: String,
        radioStation: String,
        tempPause: String,
    ) {
        val map: HashMap<String, Any> = buildBaseEvent("pausa_video", screenPath)

        val eventName = "pausa_video"

        if (programName.isNotEmpty()) {
            map["nordetor.programa"] = programName
        }
        if (sectionProgram.isNotEmpty()) {
            map["nordetor.seccionprograma"] = sectionProgram
        }
        if (editorialSection.isNotEmpty()) {
            map["nordetor.seccioneditorial"] = editorialSection
        }

        map["nordetor.nombreplayer"] = "android_player"
        map["nordetor.contenidomultimedia"] = title
        map["nordetor.reproduccionmultimedia"] = "vod"
        map["nordetor.tipomultimedia"] = "video"
        map["nordetor.emisoramultimedia"] = radioStation
        map["nordetor.programamultimedia"] = programName
        map["nordetor.idreferenciamultimedia"] = id
        map["nordetor.duraciontotalmultimedia"] = duration
        map["nordetor.tiempomultimedia"] = tempPause
        map["nordetor.productora"] = "no tenemos esta información"
        map["nordetor.serie"] = "no tenemos esta información"
        map["nordetor.temporada"] = "no tenemos esta información"

        sendEvent(eventName, map)
    }

    /** The pause of an on-demand audio in the app's player, at [tempPause] ms. */
    fun trackAudioPause(
        id: String,
        title: String,
        duration: String,
        tempPause: String,
    ) {
        val map: HashMap<String, Any> = buildBaseEvent("pausa_audio", screenPath)

        if (programName.isNotEmpty()) {
            map["nordetor.programa"] = programName
        }
        if (sectionProgram.isNotEmpty()) {
            map["nordetor.seccionprograma"] = sectionProgram
        }
        if (editorialSection.isNotEmpty()) {
            map["nordetor.seccioneditorial"] = editorialSection
        }

        map["nordetor.nombreplayer"] = "android_player"
        map["nordetor.contenidomultimedia"] = title
        map["nordetor.reproduccionmultimedia"] = "aod"
        map["nordetor.tipomultimedia"] = "audio"
        map["nordetor.emisoramultimedia"] = "no tenemos esta información"
        // Unlike trackAudioStart and trackAudioEnd, there is no title fallback: an empty stored
        // program is sent as "".
        map["nordetor.programamultimedia"] = programName
        map["nordetor.idreferenciamultimedia"] = id
        map["nordetor.duraciontotalmultimedia"] = duration
        map["nordetor.tiempomultimedia"] = tempPause
        map["nordetor.productora"] = "no tenemos esta información"
        map["nordetor.serie"] = "no tenemos esta información"
        map["nordetor.temporada"] = "no tenemos esta información"

        sendEvent("pausa_audio", map)
    }

    /**
     * Reports the end of an ad. The ad type goes in the media-type key.
     */
    fun trackAdEnd(
        playerName: String,
        title: String,
        duration: String,
        adType: String,
    ) {
        val map: HashMap<String, Any> = buildBaseEvent("fin_publicidad", screenPath)

        val eventName = "fin_publicidad"

        if (programName.isNotEmpty()) {
            map["nordetor.programa"] = programName
        }
        if (sectionProgram.isNotEmpty()) {
            map["nordetor.seccionprograma"] = sectionProgram
        }
        if (editorialSection.isNotEmpty()) {
            map["nordetor.seccioneditorial"] = editorialSection
        }


        map["nordetor.nombreplayer"] = playerName
        map["nordetor.contenidomultimedia"] = title
        map["nordetor.tipomultimedia"] = adType
        map["nordetor.duraciontotalmultimedia"] = duration
        // Position and duration are the same value, so the ad is reported as played to its full
        // length.
        map["nordetor.tiempomultimedia"] = duration

        sendEvent(eventName,map)
    }

    /**
     * Reports the start of an ad, with position "0".
     */
    fun trackAdStart(
        playerName: String,
        title: String,
        duration: String,
        adType: String,
    ) {
        val map: HashMap<String, Any> = buildBaseEvent("inicio_publicidad", screenPath)

        val eventName = "inicio_publicidad"
        val paused = "0"

        if (programName.isNotEmpty()) {
            map["nordetor.programa"] = programName
        }
        if (sectionProgram.isNotEmpty()) {
            map["nordetor.seccionprograma"] = sectionProgram
        }
        if (editorialSection.isNotEmpty()) {
            map["nordetor.seccioneditorial"] = editorialSection
        }


        map["nordetor.nombreplayer"] = playerName
        map["nordetor.contenidomultimedia"] = title
        map["nordetor.tipomultimedia"] = adType
        map["nordetor.duraciontotalmultimedia"] = duration
        map["nordetor.tiempomultimedia"] = paused

        sendEvent(eventName,map)
    }

    /**
     * Records a page view with the external tracker and queues the page-view event. It also resets
     * the stored program, section and editorial values from its arguments, and defaults of ""
     * clear them.
     */
    fun trackPageView(
        nameOfScreen: String,
        screenTitle: String = "",
        program: String = "",
        sectionName: String = "",
        sectionNewName: String = "",
        concert: String = "null",
        pageUrl: String = ""
    ) {
        // Logs pageName before buildBaseEvent runs, so the log shows the value from setPageName,
        // or "" after any earlier event.
        FirebaseCrashlytics.getInstance().log("viewPageEvent $pageName")
        lastScreenName = nameOfScreen
        // Any exception in the tracker call or while building the map drops this page view without
        // reporting an error.
        runCatching {
            // The tracker title uses screenTitle when given, else the screen key. For example,
            // section "Radio" with no title and key "Foo" gives "Radio: Foo".
            galrerel.trackPageView(
                "$section: ${screenTitle.ifEmpty { nameOfScreen }}",
                pageUrl,
                userId.name
            )
            val map: HashMap<String, Any> = buildBaseEvent("pagina_vista", nameOfScreen)
            // These assignments happen after the base map is built, which is fine because
            // buildBaseEvent reads none of them. The new values affect later events.
            programName = program
            sectionProgram = sectionName
            editorialSection = sectionNewName
            if (programName.isNotEmpty()) {
                map["nordetor.programa"] = programName
            }
            if (sectionProgram.isNotEmpty()) {
                map["nordetor.seccionprograma"] = sectionProgram
            }
            if (screenTitle.isNotEmpty()) {
                // A non-empty screenTitle replaces the page name that buildBaseEvent resolved from
                // the screen key.
                map["nordetor.nombrepantalla"] = "$section: $screenTitle"
            }
            if (editorialSection.isNotEmpty()) {
                map["nordetor.seccioneditorial"] = editorialSection
            }
            // Page views go through ViewEventTask rather than sendEvent, and receive their own
            // copy of the map.
            BackgroundExecutor.get().execute(ViewEventTask(HashMap(map)))

        }

    }


    /**
     * A screen view, sent as the same page-view event as [trackPageView] under the screen's name.
     */
    fun trackScreen(nameOfScreen: String, screenTitle: String = "", sectionName: String = "") =
        trackPageView(nameOfScreen, screenTitle, sectionName = sectionName)

    /**
     * A view that is not a screen of its own (a dialog such as "activar notificaciones"), sent as
     * a page view under its name.
     */
    fun trackView(name: String) = trackPageView(name)

    /**
     * Sends a registration event under a name chosen by the caller. Three fixed ids map to
     * providers, and any other value is reported as a basic registration.
     */
    fun trackRegister(eventName: String, typeOfRegister: String, screenName: String) {
        val map: HashMap<String, Any> = buildBaseEvent(eventName, screenName)
        val register = when (typeOfRegister) {
            "cd8db4b3-6cde-6842-27f5-4fa8e7120dd5" -> "google"
            "55a2996a-fc4d-6094-55b7-4d2dd6961477" -> "facebook"
            "43648d45-d3da-bba3-694b-5eb29ce7f47d" -> "apple"
            else -> "basico"
        }

        map["nordetor.tiporegistro"] = register!!
        sendEvent(eventName, map)
    }

    /**
     * Stores the login type, then sends the stored type as reported by the login repository.
     */
    fun trackLogin(socialProvider: String) {
        val eventName = "login_ok"
        val screenName = screenPath
        // The base map is built before the login type is saved, so its login-type key holds the
        // earlier value until the assignment below overwrites it.
        val map: HashMap<String, Any> = buildBaseEvent(eventName, screenName)

        when (socialProvider) {
            "google" -> isLogged.saveLoginType("google")
            "facebook" -> isLogged.saveLoginType("facebook")
            "apple" -> isLogged.saveLoginType("apple")
            else -> isLogged.saveLoginType("basico")
        }
        // When logged in, sends the stored loginType preference, or "email" if it is missing. When
        // logged out, sends "".
        val social = if (isLogged.repository.isLogged()) {
            isLogged.repository.preferences.getString("loginType", "email") ?: "email"
        } else {
            ""
        }

        map["nordetor.tipologin"] = social

        sendEvent(eventName,map)
    }


    /**
     * Builds the parameters shared by every event and resolves the page name
     * from the given screen (or the last known one).
     */
    private fun buildBaseEvent(eventName: String, newScreenName: String): HashMap<String, Any> {

        // An empty key keeps the previous screenName, so events without a screen of their own
        // inherit the last one.
        if (newScreenName != "") screenName = newScreenName

        // For the station selector only, a page name set beforehand is kept as is, without the
        // section prefix. With none set, the mapped title is used.
        if (newScreenName == ClassNameHelper.nameOf(RadioStationSelectorViewModel::class)) {
            if (
                pageName.isEmpty()
            ) {
                pageName = "$section: ${pageTitles.getValue(screenName)}"
            } else {
                screenPath = "$section: $pageName"
            }
        } else if (pageTitles.getValue(screenName).isNotEmpty()) {
            // A screen with a mapped title uses that title. For example, section "Radio" and the
            // grill key give "Radio: Portada Parrilla".
            pageName = "$section: ${pageTitles.getValue(screenName)}"

        } else {
            // An unmapped key falls back to the key itself, because the map's default title is "".
            pageName = "$section: $screenName"
        }

        val map = HashMap<String, Any>()

        // From API 26, the timestamp is LocalDateTime's ISO form with a "T" separator and
        // fractional seconds. Older devices use the pattern shown here.
        val date = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocalDateTime.now().toString()
        } else {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().time)
        }
        // The event name joined to the timestamp with ":", so this value differs for each send of
        // the same event.
        map["nordetor.type_of_event"] = "$eventName:$date"
        map["nordetor.nombrepantalla"] = pageName
        map["nordetor.seccion"] = section
        map["nordetor.emisora"] = radioStationName
        map["nordetor.producto"] = "caracol"

        /* Estáticos */
        map["nordetor.organizacion"] = "nordetor" //organization
        map["nordetor.dominio"] = "caracol.com.co" //url
        map["nordetor.unidaddenegocio"] = "radio"
        map["nordetor.tematica"] = "convencional"
        map["nordetor.nombreapp"] = "caracol"

        FirebaseCrashlytics.getInstance().log("getpackage analytics getVersionId ${context.packageName}")
        // The version is looked up from the package manager on every event, and a null versionName
        // is sent as "".
        val pInfo =  context.packageManager.getPackageInfo(context.packageName, 0)
        val versionName = pInfo.versionName
        map["nordetor.version"] = versionName ?: ""



        // The portal user id, or "" when missing. The next key sends the stored auth uid, or
        // "not-set" when that is blank.
        map["nordetor.usuarioid"] = userId.preferences.preferences.getString("useridportal","").toString()
        val uuid = userId.preferences.preferences.getString(UserIdRepository.KEY_UID_EP_AUTH, "") ?: ""
        map["nordetor.usuarioprisaid"] = if (uuid.isBlank()) "not-set" else uuid

        /*
        País
         */
        map["nordetor.pais"] = "colombia" //country

        /*
        Canal
         */
        map["nordetor.canal"] = "android" //os

        // The repository is queried on each event, so the logged-in flag reflects the state at
        // build time.
        map["nordetor.logado"] = isLogged.repository.isLogged()


        var consentsdidomi = ""
        // Any exception from the consent lookup is swallowed, and the key is then sent as "".
        try {
            consentsdidomi = getConsentStatus()
        } catch (e: Exception) {
        }
        map["nordetor.consentsdidomi"] = consentsdidomi
        // Uses the same rule as trackLogin: the stored type or "email" when logged in, "" when
        // logged out.
        map["nordetor.tipologin"] = if (isLogged.repository.isLogged()) {
            isLogged.repository.preferences.getString("loginType", "email") ?: "email"
        } else {
            ""
        }

        // A null result or any exception gives "".
        val dcAirship = try {
            UAirship.f().g.j() ?: ""
        } catch (e: Exception) {
            ""
        }

        map["nordetor.dcairship"] = dcAirship

        // Holds "" until the lookup started in init completes.
        map["nordetor.gaid"] = advertisingId

        // Both values are cleared so that they apply to one event only. A value set from outside
        // must be set again before the next call.
        pageName = ""
        screenPath = ""

        return map


    }

    private fun sendEvent(eventName: String, map: HashMap<String, Any>) {
        // The task receives its own copy, so changes the caller makes to the map after this call
        // do not reach the queued event.
        BackgroundExecutor.get().execute(SendEventTask(eventName, HashMap(map)))
    }



}
