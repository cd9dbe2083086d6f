/*
 * Returns UserIdRepository from the root scope of the container reached through
 * ComponentProvider.ComponentScope.instance(), resolving by class with null first and third
 * arguments on every invoke.
 */
package com.nordetor.serplayer.service

import app.di.ComponentProvider
import app.repository.UserIdRepository
import app.tasks.DependencyContainer
import kotlin.jvm.internal.Lambda

class SettingsDependencyProvider(arity: Int) : Lambda<UserIdRepository>(arity), Function0<UserIdRepository> {
    override fun invoke(): UserIdRepository {
        val scope = (ComponentProvider.ComponentScope.instance().container as DependencyContainer).rootScope()
        scope.let { it.resolve(null, UserIdRepository::class, null) }.let { return it as UserIdRepository } 
    }
}
