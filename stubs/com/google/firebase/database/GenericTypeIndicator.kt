package com.google.firebase.database

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Stand-in for Firebase Realtime Database's GenericTypeIndicator: subclassed as
 * `GenericTypeIndicator<List<X>>` so that DataSnapshot.getValue learns the full generic type.
 */
abstract class GenericTypeIndicator<T> {

    /** The type argument given by the subclass that extends this class directly. */
    internal val type: Type
        get() {
            var cls: Class<*> = javaClass
            while (cls.superclass != GenericTypeIndicator::class.java) {
                cls = cls.superclass ?: error("not a GenericTypeIndicator subclass")
            }
            val superType = cls.genericSuperclass as? ParameterizedType
                ?: throw IllegalStateException("GenericTypeIndicator needs a type argument")
            return superType.actualTypeArguments[0]
        }
}
