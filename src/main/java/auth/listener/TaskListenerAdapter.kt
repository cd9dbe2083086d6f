/*
 * Bridges several callback interfaces to two untyped fields: each callback casts primary and
 * secondary to the types it needs, so the interface an instance is registered under decides what
 * they must hold, and a mismatch throws ClassCastException. onResult turns a code into a
 * DatabaseError and dispatches the listener's callbacks through the repository's events.
 * onComplete drops a completion source from the registry's pending set, and onSuccess completes
 * one with the auth result.
 */
package auth.listener

import database.QueryRegistry
import database.RepoOperations

import callback.LazyProvider
import callback.ResultListener

import android.content.Context

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.AuthResult

import components.ComponentConfig
import components.ContextComponent

import errors.DatabaseError

import ids.ClassIdentifier

import loading.ClassEntry
import loading.EntrySource

import lookup.ClassLookup
import lookup.ComponentHolder

import naming.ClassIds

import provider.InstanceHolder
import provider.InstanceProvider

import resolve.ClassData
import resolve.ClassDataFinder

import session.SessionStore

import support.Conversions

public class TaskListenerAdapter(
    @JvmField public val primary: Any?,
    @JvmField public val secondary: Any?
) : OnCompleteListener<Any>, InstanceProvider, ClassDataFinder, OnSuccessListener<AuthResult>, ResultListener {

    /**
     * Stores second as primary and first as secondary.
     */
    public constructor(first: Any?, second: Any?, swapped: Boolean) : this(second, first)

    override fun onResult(code: String?, message: String?) {
        // A null code gives a null error, which is still passed to handleError.
        val error = if (code != null) DatabaseError.fromCode(code, message) else null
        val callbacks = (this.primary as QueryRegistry.Listener).handleError(error)
        (this.secondary as RepoOperations).events.dispatch(callbacks)
    }

    override fun findClassData(classId: ClassIdentifier): ClassData? {
        val holder = this.secondary as ComponentHolder
        val context = Conversions.toLookupContext(holder.getComponents().configuration)
        // Returns null when the lookup finds no entry, without building class data.
        val entry = ClassLookup.find(this.primary as EntrySource, classId, context) ?: return null
        ClassIds.identifierOf((entry as ClassEntry).target).equals(classId)
        return holder.toClassData(entry)
    }

    override fun get(): Any {
        val context = (this.primary as InstanceHolder).instance as Context
        val obj = (this.secondary as LazyProvider).get()
        val toImageRequestUseCase = obj as ComponentConfig
        return ContextComponent(context, toImageRequestUseCase)
    }

    override fun onComplete(task: Task<Any>) {
        val registry = this.primary as TaskRegistry
        val taskCompletionSource = this.secondary as TaskCompletionSource<*>

        // The removal holds registry.lock, so it is serialized with any other code locking the
        // same object.
        synchronized(registry.lock) {
            registry.pendingSources.remove(taskCompletionSource)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(authResult: AuthResult) {
        (this.secondary as TaskCompletionSource<AuthResult>).setResult(authResult)
        // The session refresh runs only after setResult returns; setResult throws if the source
        // was already completed, which skips the refresh.
        SessionStore.refresh(this.primary as Context)
    }
}
