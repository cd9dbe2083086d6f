/*
 * A final CoroutineLauncher subtype that adds no members, so it inherits all its behavior.
 */
package app.player2;

import usecase.CoroutineLauncher;

public final class StreamingEvents extends CoroutineLauncher {}
