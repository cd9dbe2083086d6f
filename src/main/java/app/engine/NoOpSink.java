/*
 * A shared singleton event sink whose onEvent discards every event it is given.
 */
package app.engine;

public final class NoOpSink {

	public static final NoOpSink INSTANCE = new NoOpSink();

	public final void onEvent(final hh.e_2 event) {
	}

}
