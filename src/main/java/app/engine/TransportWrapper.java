/*
 * Wraps an Engine as a Vh.j_2; the config argument is ignored, and toString prints the class name
 * followed by the engine.
 */
package app.engine;

public final class TransportWrapper implements Vh.j_2 {

  public final Engine transport;

  public TransportWrapper(final Engine transport, final Vh.i_2 config) {
    this.transport = transport;
  }

  @Override
  public String toString() {
    return TransportWrapper.class.getSimpleName() + ": " + this.transport;
  }

}
