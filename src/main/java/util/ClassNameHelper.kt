package util

import kotlin.reflect.KClass

/**
 * Names a class for analytics: the last segment of its qualified name (the simple name, the
 * inner name for a nested class). Screens are tracked, keyed and compared by this name, so every
 * spelling below gives the same value.
 */
object ClassNameHelper {

    @JvmStatic
    fun getLastSegmentFromClassName(kClass: KClass<*>): String =
        (kClass.qualifiedName ?: kClass.java.name).substringAfterLast('.')

    @JvmStatic
    fun nameOf(kClass: KClass<*>): String = getLastSegmentFromClassName(kClass)

    @JvmStatic
    fun name(kClass: KClass<*>): String = getLastSegmentFromClassName(kClass)

    @JvmStatic
    fun className(kClass: KClass<*>): String = getLastSegmentFromClassName(kClass)

    @JvmStatic
    fun getName(kClass: KClass<*>): String = getLastSegmentFromClassName(kClass)

    @JvmStatic
    fun getClassName(kClass: KClass<*>): String = getLastSegmentFromClassName(kClass)

    @JvmStatic
    fun getFullName(kClass: KClass<*>): String = getLastSegmentFromClassName(kClass)
}

/** The analytics name of the class, as ClassNameHelper gives it. */
fun KClass<*>.className(): String = ClassNameHelper.getLastSegmentFromClassName(this)

@JvmName("classNameOf")
fun className(kClass: KClass<*>): String = ClassNameHelper.getLastSegmentFromClassName(kClass)
