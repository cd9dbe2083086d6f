package core.either

/**
 * Left and Right may hold null; a null value prints as "Left(null)" or "Right(null)" and still
 * compares equal to another null of the same side.
 */
sealed class Either<out A, out B> {
    fun describe(): String {
        return when (this) {
            is Right -> "Right($value)"
            is Left -> "Left($value)"
        }
    }

    /**
     * ifLeft gets a Left's value and ifRight a Right's value; the value is handed on as held, so a
     * null held for a non-null type is not checked here.
     */
    @Suppress("UNCHECKED_CAST")
    inline fun <C> fold(ifLeft: (A) -> C, ifRight: (B) -> C): C = when (this) {
        is Left -> ifLeft(value as A)
        is Right -> ifRight(value as B)
    }

    class Right<out B>(val value: B?) : Either<Nothing, B>() {
        override fun toString(): String {
            return describe()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // A Left never equals a Right, even when both hold the same value.
            if (other !is Right<*>) return false
            return value == other.value
        }

        override fun hashCode(): Int {
            // A null value hashes to 0, consistent with equals treating two null Rights as equal.
            return value.hashCode()
        }
    }

    class Left<out A>(val value: A?) : Either<A, Nothing>() {
        override fun toString(): String {
            return describe()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Left<*>) return false
            return value == other.value
        }

        override fun hashCode(): Int {
            return value.hashCode()
        }
    }
}
