/*
 * Function object whose behaviour is fixed by index at construction; invoke casts its argument to
 * the type that branch expects, so a mismatched argument throws. The branches build text for map
 * entries and tab-indented values, wrap a list as an outgoing service, register the live radio
 * definitions into a module, and run two small tests on an Int and on a player item.
 */
package app.json

import D2.V_2
import D2.b0_2
import D2.d0_2
import app.automotive.live.CurrentRadioStationUseCase
import app.automotive.live.GetAlternativeSignalUseCase
import app.automotive.live.GetGrillUseCase
import app.automotive.live.GetLiveSignalUseCase
import app.automotive.live.GetNetworkStatusUseCase
import app.automotive.live.GetRadioStationsUseCase
import app.automotive.live.LiveDataUseCase
import app.automotive.live.StartupViewModel
import app.automotive.live.UpdateCurrentRadioStationUseCase
import app.automotive.live.GetSignalUseCase
import app.automotive.live.GetTopicsUseCase
import app.automotive.live.GetEpisodesUseCase
import app.automotive.live.GetPlaylistUseCase
import app.automotive.live.GetAlbumUseCase
import app.di.AppDefinitions
import app.di.DependencyFactory
import app.di.RepositoryDefinitions
import app.di.RootDefinitions
import app.di.ServiceDefinitions
import app.coroutines.DefinitionFactory
import app.network3.NetworkStatusHandler
import app.network3.NetworkStatusHolder
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.player.SERPlayerItemEntity

class PlayerModuleLambda(
    val index: Int,
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? = when (index) {
        // Builds key:element text: the key goes through Ci.y_2.a into the builder, then a colon,
        // then the element's toString, so a JsonLiteral value prints according to its lenient
        // flag.
        0 -> (p as Map.Entry<*, *>).run {
            (key as String).let { key ->
                (value as JsonElement).let { element ->
                    buildString {
                        Ci.y_2.a(key, this)
                        append(':')
                        append(element)
                    }
                }
            }
        }
        1 -> (p as List<*>).run {
            // The name comes from pg.d_2.L, given the fixed string and the list; d0_2 pairs the
            // list with that name, and b0_2 wraps the result, which is returned.
            val serviceName = pg.d_2.L("app.cash.zipline.internal.bridge.StateFlowZiplineService", this)
            val outgoingService = d0_2(this, serviceName)
            b0_2(outgoingService)
        }
        // Prefixes two tab characters to the text of b.
        2 -> (p as V_2).run {
            "\t\t$b"
        }
        // Registers the live radio definitions in the module
        3 -> (p as Wi.a_2).run {
            // Each block builds a holder object with an index and calls b() afresh. It then builds
            // an Si.a_2 from a, the class, a null third argument, the holder, a kind and that b()
            // result, and passes it with this.a to aj.d_2.a.
            val a1Def = RootDefinitions(1)
            val d = b()
            val d1 = NetworkStatusHolder::class
            aj.d_2.a(this.a, Si.a_2(a, d1, null, a1Def, Si.c_2.Single, d))

            val a2Def = RootDefinitions(2)
            val d3 = b()
            val d4 = NetworkStatusHandler::class
            aj.d_2.a(this.a, Si.a_2(a, d4, null, a2Def, Si.c_2.Single, d3))

            // GetSignalUseCase and GetGrillUseCase are the only two of the sixteen registrations
            // that use Si.c_2.Factory; all the others use Si.c_2.Single.
            val svc2 = ServiceDefinitions(2)
            val d5 = b()
            val d6 = GetSignalUseCase::class
            aj.d_2.a(this.a, Si.a_2(a, d6, null, svc2, Si.c_2.Factory, d5))

            val a4Def = RootDefinitions(0)
            val d7 = b()
            val d8 = GetGrillUseCase::class
            aj.d_2.a(this.a, Si.a_2(a, d8, null, a4Def, Si.c_2.Factory, d7))

            val svc0 = ServiceDefinitions(0)
            val d9 = b()
            val d10 = LiveDataUseCase::class
            aj.d_2.a(this.a, Si.a_2(a, d10, null, svc0, Si.c_2.Single, d9))

            val repo0 = RepositoryDefinitions(0)
            val d11 = b()
            val d12 = GetTopicsUseCase::class
            aj.d_2.a(this.a, Si.a_2(a, d12, null, repo0, Si.c_2.Single, d11))

            val dep0 = DependencyFactory(0)
            val d13 = b()
            val d14 = GetAlternativeSignalUseCase::class
            aj.d_2.a(this.a, Si.a_2(a, d14, null, dep0, Si.c_2.Single, d13))

            val defFactory1 = DefinitionFactory(1)
            val d16 = b()
            val d18 = GetLiveSignalUseCase::class
            aj.d_2.a(this.a, Si.a_2(a, d18, null, defFactory1, Si.c_2.Single, d16))

            // This holder is app.coroutines.ServiceDefinitions, a different type from the
            // app.di.ServiceDefinitions used above, even though the simple name is the same.
            val svcBase1 = app.coroutines.ServiceDefinitions(1)
            val d19 = b()
            val d20 = GetRadioStationsUseCase::class
            aj.d_2.a(this.a, Si.a_2(a, d20, null, svcBase1, Si.c_2.Single, d19))

            val appDef0 = AppDefinitions(0)
            val d21 = b()
            val d22 = UpdateCurrentRadioStationUseCase::class
            aj.d_2.a(this.a, Si.a_2(a, d22, null, appDef0, Si.c_2.Single, d21))

            val svc1 = ServiceDefinitions(1)
            val d23 = b()
            val d24 = GetNetworkStatusUseCase::class
            aj.d_2.a(this.a, Si.a_2(a, d24, null, svc1, Si.c_2.Single, d23))

            val repo1 = RepositoryDefinitions(1)
            val d25 = b()
            val d26 = GetEpisodesUseCase::class
            aj.d_2.a(this.a, Si.a_2(a, d26, null, repo1, Si.c_2.Single, d25))

            val dep1 = DependencyFactory(1)
            val d27 = b()
            val d28 = StartupViewModel::class
            aj.d_2.a(this.a, Si.a_2(a, d28, null, dep1, Si.c_2.Single, d27))

            val defFactory2 = DefinitionFactory(2)
            val d31 = b()
            val d32 = GetPlaylistUseCase::class
            aj.d_2.a(this.a, Si.a_2(a, d32, null, defFactory2, Si.c_2.Single, d31))

            val svcBase2 = app.coroutines.ServiceDefinitions(2)
            val d33 = b()
            val d34 = GetAlbumUseCase::class
            aj.d_2.a(this.a, Si.a_2(a, d34, null, svcBase2, Si.c_2.Single, d33))

            val appDef1 = AppDefinitions(1)
            val d35 = b()
            val d36 = CurrentRadioStationUseCase::class
            aj.d_2.a(this.a, Si.a_2(a, d36, null, appDef1, Si.c_2.Single, d35))
            // The branch yields Unit; only the registrations' side effects on this.a matter.
            Unit
        }
        // True only for exactly 2; null passes through the safe call and becomes false, and 3 also
        // gives false.
        4 -> (p as Int?)?.run { this == 2 } ?: false
        // The checks run in order: "1" gives 0, an empty string gives 1, and anything else, such
        // as "12", gives 2.
        5 -> (p as SERPlayerItemEntity).run {
            if (itemAlbum == "1") {
                0
            } else if (itemAlbum.length == 0) {
                1
            } else {
                2
            }
        }
        else -> (p as ErrorEntity).run {  }
    }
}
