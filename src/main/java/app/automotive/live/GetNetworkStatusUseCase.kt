/*
 * Exposes the NetworkStatusHolder that GetNetworkStatusStartCoroutine reads network status from.
 */
package app.automotive.live

import app.network3.NetworkStatusHolder
import usecase.CoroutineLauncher

internal class GetNetworkStatusUseCase(val repository: NetworkStatusHolder) :
    CoroutineLauncher()
