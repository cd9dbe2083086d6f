package app.ser.reflection

import bh.W_2
import java.lang.reflect.AccessibleObject
import java.lang.reflect.Constructor
import kotlin.reflect.KCallable
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty

// True when every Java member backing this callable is accessible; missing members count as accessible.
val KCallable<*>.isCallableAccessible: Boolean
    get() = when (this) {
        is KMutableProperty<*> -> javaField?.isAccessible != false &&
                getter.javaMethod?.isAccessible != false &&
                setter.javaMethod?.isAccessible != false
        is KProperty<*> -> javaField?.isAccessible != false &&
                getter.javaMethod?.isAccessible != false
        is KProperty.Getter<*> -> property.javaField?.isAccessible != false &&
                javaMethod?.isAccessible != false
        is KMutableProperty.Setter<*> -> property.javaField?.isAccessible != false &&
                javaMethod?.isAccessible != false
        is KFunction<*> -> javaMethod?.isAccessible != false &&
                (W_2.a(this)?.q()?.b() as? AccessibleObject)?.isAccessible != false &&
                (W_2.a(this)?.o()?.b() as? Constructor<*>)?.isAccessible != false
        else -> throw UnsupportedOperationException("Unknown callable: $this (${this::class.java})")
    }
