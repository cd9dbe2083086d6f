/*
 * Declares a pluggable loader whose implementation is found at run time through the Java
 * service-loader mechanism, which reads registrations under META-INF/services.
 */
package app.builtins.loader

import hh.B_2
import hh.H_2

import java.util.ServiceLoader

public interface BuiltInsLoader {

    public fun a(
        storageManager: Wh.c_2,
        builtInsModule: B_2,
        classDescriptorFactories: Iterable<*>,
        platformDependentDeclarationFilter: jh.c_2,
        additionalClassPartsProvider: jh.a_2,
        useFallback: Boolean
    ): H_2

    public companion object {

        /**
         * Computed once on first read; PUBLICATION mode lets racing threads each run the lookup
         * but keeps only the first result published. The first registered implementation wins, and
         * finding none throws with a hint about stripped service files.
         */
        public val b: BuiltInsLoader by lazy(LazyThreadSafetyMode.PUBLICATION) {
            ServiceLoader.load(
                BuiltInsLoader::class.java,
                BuiltInsLoader::class.java.classLoader
            ).firstOrNull() ?: throw IllegalStateException(
                "No BuiltInsLoader implementation was found. " +
                        "Please ensure that the META-INF/services/ is not stripped from your application and " +
                        "that the Java virtual machine is not running under a security manager"
            )
        }
    }
}
