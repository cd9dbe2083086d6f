package B9

import app.valnora.ValnoraLog

/** Stands for the analytics library's log (shrunk `B9.d_2.a_2`): `a` debug, `b` error. */
object d_2 {
    object a_2 {
        fun a(message: String) = ValnoraLog.Logger.debug(message)
        fun b(message: String) = ValnoraLog.Logger.error(message)
    }
}
