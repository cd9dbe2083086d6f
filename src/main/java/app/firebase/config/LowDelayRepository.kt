package app.firebase.config

/**
 * The remote settings (low-delay maximum, Didomi and categories flags) read from the Realtime
 * Database: the same repository as FirebaseConfigRepository.
 */
typealias LowDelayRepository = FirebaseConfigRepository
