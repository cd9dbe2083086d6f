/*
 * Declares no members, so all of its behaviour comes from the CoroutineLauncher base.
 */
package app.live;

import app.base.CoroutineLauncher;

public final class CalreRioViewModel extends CoroutineLauncher {
}
