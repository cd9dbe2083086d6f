/*
 * Final class that adds no members to CoroutineLauncher, so all of its behaviour is inherited.
 */
package app.register;

import usecase.CoroutineLauncher;

public final class RegisterBase extends CoroutineLauncher {
}
