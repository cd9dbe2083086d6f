package app.injection

import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * What the other modules take from the platform rather than build: the coroutine dispatchers
 * (unqualified and `io_dispatch` for I/O, `default_dispatch` for CPU work) and the Firebase
 * database with its root reference.
 */
object DiModule {
    val module: Module = module {
        single<CoroutineDispatcher> { Dispatchers.IO }
        single<CoroutineDispatcher>(named("io_dispatch")) { Dispatchers.IO }
        single<CoroutineDispatcher>(named("default_dispatch")) { Dispatchers.Default }
        // Persistence and log level must be set before any other use of the database.
        single<FirebaseDatabase> {
            FirebaseDatabase.getInstance("https://sample-app.firebaseio.example").apply {
                setPersistenceEnabled(true)
                setLogLevel(Logger.Level.NONE)
            }
        }
        single<DatabaseReference> { get<FirebaseDatabase>().getReference() }
    }
}
