/*
 * Builds the app's dependencies for a Koin container, one kind per numeric index, through a
 * two-argument function whose first argument is usually the resolving Scope. Most branches pull
 * their collaborators from that scope with get, so those collaborators must be registered before
 * the branch runs. API branches ask the scope for a Retrofit instance under a string qualifier and
 * create a service interface from it. One branch instead acts as a step in a fold over coroutine
 * context elements, taking a Boolean accumulator and an element. Two branches read Firebase
 * singletons directly, and one opens a Room database under a lock.
 */
package app.coroutines

import app.di.GoogleRetrofitClient
import app.api.services.ProgramApi
import app.audio2.AudioService
import app.miviria.MiviRiaService
import app.auto.PlaylistManager
import app.automotive.live.GetRadioStationsUseCase
import app.data.api.LoginApi
import app.data.api.LiveContentApi
import app.download3.ResetFailedDownloads
import app.home2.AlternativeHomeHolder
import app.home2.HomeStateSource
import app.media.bridge.MediaSessionBridge
import app.notifications.AlertTagsRepository
import app.progress.ProgressUseCase
import app.progress2.ProgressRepository
import app.radio2.GetCurrentRadioStation
import app.repository.ContentDataSource
import app.repository.ContentRepository
import app.repository.NewsIn3MinutesRepository
import app.repository.UserIdRepository
import app.unregister.AccountApi
import app.unregister.MobileServiceApi as SessionServiceApi
import app.unregister.UserReleaseRepository
import app.walkthrough.WalkThroughRepository
import alarm.AlarmController
import alarm2.AlarmLoadUseCase
import ads2.AdsConfigMapper
import ads2.AdsRepository
import app.analytics.AnalyticsTracker
import audio.service.AudioTagApi
import org.koin.core.qualifier.named
import favourites.FavouritesRepository
import model.toggle.SizeResolver
import userpreferences.UserPreferencesRepository
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Logger
import com.nordetor.serdownloadmanager.data.room.MediaDatabase
import retrofit2.Retrofit
import androidx.room.Room
import kotlinx.coroutines.CopyableThreadContextElement
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder

// Dependency definitions and coroutine-context folds, selected by index. Indexes 2 and 19 and the
// last branch built classes the app no longer has; those and any other index fail.
class ServiceDefinitions(val index: Int) : Function2<Any?, Any?, Any?> {

    // Opens the database with persistence enabled and logging off, and returns its root reference.
    private fun createDatabaseReference(): Any {
        // Persistence and log level must be set before any other use of the database.
        val database = FirebaseDatabase.getInstance("https://sample-app.firebaseio.example")
        database.setPersistenceEnabled(true)
        database.setLogLevel(Logger.Level.NONE)
        // Index 11 exposes this root reference. Indexes 14 and 16 later read its database back,
        // while 15 and 20 take the reference itself.
        return database.getReference()
    }

    /**
     * Only index 7 reads p2. Indexes 4, 6, 11, 12, 18 and 25 also ignore p1, so they can be built
     * without a scope.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each index builds one dependency; most branches cast p1 to Scope, which throws
        // ClassCastException for any other argument.
        return when (index) {
            1 -> {
                val scope = p1 as Scope
                // Koin's get throws if no ContentRepository can be resolved in this scope, so the
                // use case is never built half-wired.
                val repository = scope.get<ContentRepository>()
                GetRadioStationsUseCase(repository)
            }
            3 -> {
                val scope = p1 as Scope
                // Takes the Android context that was registered with the container when it
                // started.
                SizeResolver(scope.androidContext())
            }
            4 -> MediaSessionBridge()
            5 -> {
                val scope = p1 as Scope
                // Synchronizing on the companion object means every caller here shares one
                // monitor.
                val lock = MediaDatabase.Companion
                val context = scope.androidContext()
                // The unlocked first read lets calls skip synchronization once an instance exists.
                var database = MediaDatabase.instance
                if (database == null) {
                    synchronized(lock) {
                        // Reading again inside the lock stops two threads that both saw null from
                        // each building a database.
                        database = MediaDatabase.instance ?: Room.databaseBuilder(context.applicationContext, MediaDatabase::class.java,
                            "media_database").build()
                        // The instance is stored so later calls, and any other code that reads
                        // MediaDatabase.instance, reuse the same database.
                        MediaDatabase.instance = database
                    }
                }
                // At this point the value is set, either by the unlocked read or inside the locked
                // block.
                database
            }
            6 -> PlaylistManager()
            // Acts as a fold step: the result stays true once the accumulator is true or any
            // element is a CopyableThreadContextElement.
            7 -> (p1 as Boolean) || p2 is CopyableThreadContextElement<*>
            8 -> {
                val scope = p1 as Scope
                // The qualifier name picks which registered Retrofit instance builds the API, so
                // services on different qualifiers use different clients.
                val qualifier = named("ser_podcast_retrofit")
                scope.get<Retrofit>(qualifier).create(MiviRiaService::class.java)
            }
            9 -> {
                val scope = p1 as Scope
                val qualifier = named("ser_retrofit")
                scope.get<Retrofit>(qualifier).create(ProgramApi::class.java)
            }
            10 -> {
                val scope = p1 as Scope
                val qualifier = named("ser_retrofit")
                // This uses the same ser_retrofit client as the program API and the audio tag API.
                scope.get<Retrofit>(qualifier).create(AudioService::class.java)
            }
            11 -> createDatabaseReference()
            12 -> FirebaseAuth.getInstance()
            13 -> {
                val scope = p1 as Scope
                val api = scope.get<LiveContentApi>()
                ContentDataSource(api)
            }
            14 -> {
                val scope = p1 as Scope
                val reference = scope.get<DatabaseReference>()
                // Only the database handle behind the reference is passed on, not the root
                // reference itself.
                AdsRepository(reference.database)
            }
            15 -> {
                val scope = p1 as Scope
                val userIds = scope.get<UserIdRepository>()
                val reference = scope.get<DatabaseReference>()
                // This repository receives the root reference directly, unlike those built from
                // reference.database.
                AlertTagsRepository(userIds, reference)
            }
            16 -> {
                val scope = p1 as Scope
                val reference = scope.get<DatabaseReference>()
                WalkThroughRepository(reference.database)
            }
            17 -> {
                val scope = p1 as Scope
                val accountApi = scope.get<AccountApi>()
                // SessionServiceApi is the import alias for MobileServiceApi, the same type index
                // 22 creates from the session_retrofit client.
                val sessionApi = scope.get<SessionServiceApi>()
                UserReleaseRepository(accountApi, sessionApi)
            }
            18 -> GoogleRetrofitClient()
            20 -> {
                val scope = p1 as Scope
                val reference = scope.get<DatabaseReference>()
                val userIds = scope.get<UserIdRepository>()
                FavouritesRepository(userIds, reference)
            }
            21 -> {
                val scope = p1 as Scope
                val source = scope.get<HomeStateSource>()
                AlternativeHomeHolder(source)
            }
            22 -> {
                val scope = p1 as Scope
                val qualifier = named("session_retrofit")
                scope.get<Retrofit>(qualifier).create(SessionServiceApi::class.java)
            }
            23 -> {
                val scope = p1 as Scope
                val qualifier = named("auth_retrofit")
                // Only this branch uses the auth_retrofit qualifier.
                scope.get<Retrofit>(qualifier).create(LoginApi::class.java)
            }
            24 -> {
                val scope = p1 as Scope
                val qualifier = named("ser_retrofit")
                scope.get<Retrofit>(qualifier).create(AudioTagApi::class.java)
            }
            25 -> ResetFailedDownloads()
            26 -> {
                val scope = p1 as Scope
                val repository = scope.get<ProgressRepository>()
                ProgressUseCase(repository)
            }
            27 -> {
                val scope = p1 as Scope
                val controller = scope.get<AlarmController>()
                AlarmLoadUseCase(controller)
            }
            28 -> {
                val scope = p1 as Scope
                val up = scope.get<UserPreferencesRepository>()
                val ui = scope.get<UserIdRepository>()
                val at = scope.get<AnalyticsTracker>()
                val cr = scope.get<ContentRepository>()
                // The dependencies are fetched in a different order from the one they are passed
                // in. Only the constructor's parameter order ties each one to its role.
                GetCurrentRadioStation(cr, ui, up, at)
            }
            else -> throw IllegalArgumentException("No definition of index $index")
        }
    }
}
