// Stand-in for Koin's class qualifier under the name AlternativeHomeActivity imports: Koin 3.5's
// TypeQualifier (the qualifier of a scope declared for a class).
package qualifier

typealias ClassQualifier = org.koin.core.qualifier.TypeQualifier
