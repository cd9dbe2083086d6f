package app.push

import android.content.Context
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.tabs.TabLayout
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.FirebasePerformance
import com.urbanairship.UAirship
import com.urbanairship.json.JsonValue

/**
 * Shared callback implementation; [kind] selects which behaviour each callback method uses.
 */
class ActionDispatcher(
    @JvmField val kind: Int
) : i7.d_2<Any?>, SuccessContinuation<Any?, Any?>, com.google.android.material.tabs.d_2.b_2, J0.m_2.a_2<Any?>,
    H6.e_2<Any?, Any?>, Yf.a_2<Any?>, E8.f_2.a_2, dg.d_2<Any?> {

    /**
     * The arguments are ignored; only the kind is kept, here fixed at 13.
     */
    constructor(count: Int, time: Long, event: O0.b_2.a_2) : this(13)

    /**
     * The event is ignored; this builds the kind 12 dispatcher.
     */
    constructor(event: O0.b_2.a_2) : this(12)

    /**
     * Only the kind argument is kept; the event and extra are dropped.
     */
    constructor(event: O0.b_2.a_2, extra: Any?, kind: Int) : this(kind)

    /**
     * A task of the wrong type for this kind fails with ClassCastException.
     */
    override fun apply(task: Any?): Any? {
        return when (kind) {
            18 -> {
                val state = task as R0.k_2
                // The state's w() runs before its fields are read for the result.
                state.w()
                I6.s.A(I6.A_2.a(state.I.b, A4.d_2(20)))
            }
            else -> (task as t1.c_2).b
        }
    }

    override fun b(context: Context): String {
        // The package manager returns null when no installer is recorded, so an empty string is
        // returned then.
        val installerPackage = context.packageManager.getInstallerPackageName(context.packageName)
        return if (installerPackage != null) {
            FirebaseCommonRegistrar.a(installerPackage)
        } else {
            ""
        }
    }

    @Throws(gg.a_2::class)
    override fun d(json: String?, metadata: Map<String, Any>, type: Int): Any? {
        // Any other type returns null without reading the JSON.
        if (kotlin.jvm.internal.i_2.l(type)) {
            val contactId = JsonValue.n(json).l().g("contact_id").h()
            // A missing contact_id stops here with "Missing contact ID".
            Bg.c_2.i(contactId, "Missing contact ID")

            return bg.m_2(
                contactId,
                JsonValue.n(json).l().g("is_anonymous").b(false),
                null
            )
        }

        return null
    }

    override fun e(tab: TabLayout.f_2, position: Int) {
        // Positions outside 0 to 3 leave the tab untouched.
        when (position) {
            0 -> tab.a(2131952402)
            1 -> tab.a(2131952400)
            2 -> tab.a(2131952401)
            3 -> tab.a(2131952399)
        }
    }

    override fun g(components: i7.s): Any? {
        val versions = components.e(i7.r_2.a(E8.d_2::class.java))
        // Lazily creates the shared registrar with double-checked locking.
        var registrar = E8.c_2.b
        if (registrar == null) {
            synchronized(E8.c_2::class.java) {
                // The field is read again under the lock, so two threads never both create a
                // registrar.
                registrar = E8.c_2.b
                if (registrar == null) {
                    registrar = E8.c_2()
                    E8.c_2.b = registrar
                }
            }
        }
        return E8.b_2(versions, registrar)
    }

    override fun get(): Any? {
        // Kind 20 returns q; every other kind resolves the contact.
        return when (kind) {
            20 -> UAirship.f().q
            else -> {
                val contact = UAirship.f().p
                bg.h(contact, contact.j)
            }
        }
    }

    override fun then(task: Any?): Task<Any?> {
        // The task is ignored; the result always completes at once with null.
        return Tasks.forResult(null)
    }

    override fun invoke(p1: Any?) {
        // The listener callbacks for these events do nothing; only a listener is required.
        (p1 as O0.b_2).javaClass
    }

    companion object {
        @JvmStatic
        fun isStopping(i: Int): Boolean {
            // States 4 and 5 give true. Values outside 1 to 5 throw NullPointerException.
            return when (i) {
                1, 2, 3 -> false
                4 -> true
                5 -> true
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun hashCombine(i: Int, i2: Int, i3: Int): Int {
            // Integer.hashCode(i) is i, so (3, 4, 31) gives (3 + 4) * 31 = 217.
            return (Integer.hashCode(i) + i2) * i3
        }

        @JvmStatic
        fun hashListCombine(i: Int, i2: Int, list: List<*>): Int {
            return (list.hashCode() + i) * i2
        }

        @JvmStatic
        fun createTrace(str: String?): Trace {
            return FirebasePerformance.getInstance().newTrace(str!!)
        }

        @JvmStatic
        fun concatWithLong(first: Long, prefix: String?, suffix: String?): String {
            // The prefix must not be null. A null suffix is appended as the text "null".
            return StringBuilder(prefix!!).append(first).append(suffix).toString()
        }

        @JvmStatic
        fun appendAll(builder: StringBuilder?, str: String?, str1: String?, str2: String?): String {
            return builder!!.append(str).append(str1).append(str2).toString()
        }

        @JvmStatic
        fun newStringBuilder(str: String?, str1: String?, str2: String?): StringBuilder {
            return StringBuilder(str!!).append(str1).append(str2)
        }

        @JvmStatic
        fun singletonMap(key: Class<*>?, value: T7.a_2?): HashMap<Class<*>?, T7.a_2?> {
            val hashMap = HashMap<Class<*>?, T7.a_2?>()
            // The map holds exactly one entry, and a null key is allowed.
            hashMap[key] = value
            return hashMap
        }

        @JvmStatic
        fun consumeAll(i: Int, i2: Int, i3: Int, i4: Int, i5: Int) {
            J0.F_2.C(i)
            J0.F_2.C(i2)
            J0.F_2.C(i3)
            J0.F_2.C(i4)
            J0.F_2.C(i5)
        }

        @JvmStatic
        fun logWithPrefix(value: Int, logPrefix: String?, message: String?) {
            J0.a_2.g(message, StringBuilder(logPrefix!!).append(value).toString())
        }

        @JvmStatic
        fun dispatchPlayerState(listener: androidx.media3.common.a_2.a_3?, player: f1.C_2) {
            player.e(androidx.media3.common.a_2(listener))
        }

        @JvmStatic
        fun stateName(state: Int): String {
            // Only 1 to 6 have names. Anything else throws NullPointerException.
            return when (state) {
                1 -> "NOT_RUNNING"
                2 -> "CONNECTING"
                3 -> "SERVER_READY"
                4 -> "RUNNING"
                5 -> "STOPPING"
                6 -> "ERROR"
                else -> throw NullPointerException()
            }
        }
    }
}
