/*
 * Returns the Java Field behind a property and the Java Method behind a function, or null when
 * none is found.
 */
package app.ser.reflection

import bh.W_2
import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty

val KProperty<*>.javaField: Field?
    get() = W_2.c(this)?.let { (it.j as Lazy<*>).value as Field? }

val KFunction<*>.javaMethod: Method?
    get() = W_2.a(this)?.o()?.b() as? Method
