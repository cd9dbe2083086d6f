// Stand-in for Koin's log level under the name AlternativeHomeActivity imports: Koin 3.5's Level.
package logging

typealias LogLevel = org.koin.core.logger.Level
