/*
 * Final CoroutineLauncher subclass; all of its behavior comes from the parent.
 */
package app.radio2;

import usecase.CoroutineLauncher;

public final class RadioStationMapper extends CoroutineLauncher {
}
