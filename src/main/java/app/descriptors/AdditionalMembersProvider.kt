/*
 * Declares lookups that return extra functions, constructors, variable names and declarations for
 * a class descriptor. EmptyMembersProvider answers every lookup with an empty list, so using it
 * adds nothing.
 */
package app.descriptors

import declarations.AppContextHolder
import declarations.ClassDescriptor
import declarations.DimenUtils
import names.Name
import types.DeclaredType

/**
 * A provider of additional members of the specified class descriptor.
 */
internal interface AdditionalMembersProvider {

    /**
     * Filtered by the given name, unlike the other lookups, which take only the class descriptor.
     */
    fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<DimenUtils>

    /**
     * Returns a collection with descriptors of additional constructors.
     */
    fun getConstructors(classDescriptor: ClassDescriptor): Collection<AppContextHolder>

    fun getVariableNames(classDescriptor: ClassDescriptor): Collection<Name>

    fun getExtraDeclarations(classDescriptor: ClassDescriptor): Collection<DeclaredType>

    /**
     * A stateless singleton whose every method returns emptyList() and never null.
     */
    object EmptyMembersProvider : AdditionalMembersProvider {
        override fun getExtraDeclarations(classDescriptor: ClassDescriptor): Collection<DeclaredType> {
            return emptyList()
        }

        override fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<DimenUtils> {
            return emptyList()
        }

        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<AppContextHolder> {
            return emptyList()
        }

        override fun getVariableNames(classDescriptor: ClassDescriptor): Collection<Name> {
            return emptyList()
        }
    }
}
