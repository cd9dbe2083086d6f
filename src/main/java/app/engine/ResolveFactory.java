/*
 * Supplies ResolvedSteps by handing each resolve request, together with its own items list, to the
 * registry; onStart does nothing. The same list instance is passed on every call, so all
 * resolutions share it.
 */
package app.engine;

import java.util.ArrayList;

import app.engine.Engine.ResolvedStep;
import app.engine.Engine.StepFactory;

public final class ResolveFactory implements StepFactory {

  public final AppContextHolder<Object, AppContextHolder.Entry<Object>> registry;
  public final ArrayList<Object> items;

  public ResolveFactory(final AppContextHolder<Object, AppContextHolder.Entry<Object>> registry,
    final ArrayList<Object> items) {
    this.registry = registry;
    this.items = items;
  }

  @Override
  public void onStart() {
  }

  @Override
  public ResolvedStep resolve(final Gh.b_2 id, final mh.b_2 version) {
    return registry.resolve(id, version, this.items);
  }
}
