package B9

import app.valnora.ParamUtils

/** Stands for the analytics library's error parameters (shrunk `B9.e_2.d_2`). */
object e_2 {
    object d_2 {
        /** The errorCode, errorMsg and errorMetadata parameters of an error event. */
        fun a(code: String?, msg: String?, metadata: String?): HashMap<String, String> =
            ParamUtils.ErrorParams.buildErrorMap(code, msg, metadata)
    }
}
