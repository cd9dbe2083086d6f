package app.callback

import app.engine.Engine
import app.keys.StepKey
import app.names.StepKeys
import app.source.StepValue
import kotlin.jvm.internal.Ref

/**
 * The caller owns found and reads it afterwards; this only sets it and never clears it.
 */
class ResultCallback(
    private val found: Ref.BooleanRef,
) : Engine.StepFactory {

    override fun resolve(key: StepKey, value: StepValue): Engine.ResolvedStep? {
        // Only records whether the marker key was seen; never resolves a step.
        if (key == StepKeys.MARKER) found.element = true
        return null
    }

    override fun onStart() {}
}
