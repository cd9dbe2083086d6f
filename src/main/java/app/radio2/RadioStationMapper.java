package app.radio2;

import app.core.CoroutineLauncher;

/**
 * Declares no members of its own; all behaviour comes from CoroutineLauncher.
 */
public final class RadioStationMapper extends CoroutineLauncher {
}
