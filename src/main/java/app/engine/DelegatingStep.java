/*
 * Wraps a MutableStore as a ResolvedStep. Every navigation and write call is forwarded unchanged
 * to that store, and commit also records the collected items in a second store. On commit the
 * source is committed first, then the items list is passed through Eg.s.x0, wrapped in an Lh.a_2
 * and put into the target store's items under key. The target store must be a MutableStore at run
 * time, or commit throws ClassCastException.
 */
package app.engine;

import java.util.ArrayList;

import app.engine.Engine.ResolvedStep;
import app.engine.Engine.StepResult;

public final class DelegatingStep implements ResolvedStep {

  public final MutableStore delegate;
  public final MutableStore source;
  public final StoreRegistry.Store store;
  public final Gh.f_2 key;
  public final ArrayList<ih.b_2> items;

  public DelegatingStep(final MutableStore source, final StoreRegistry.Store store, final Gh.f_2 key,
    final ArrayList items) {
    this.source = source;
    this.store = store;
    this.key = key;
    this.items = items;
    // delegate and source hold the same object; commit uses source and the forwarding methods use
    // delegate.
    this.delegate = source;
  }

  @Override
  public void commit() {
    this.source.commit();
    Lh.a_2 value = new Lh.a_2(Eg.s.x0(this.items));
    Gh.f_2 name = key;

    MutableStore mutableStore = (MutableStore) this.store;
    mutableStore.items.put(name, value);
  }

  @Override
  public ResolvedStep enter(final Gh.b_2 descriptor, final Gh.f_2 property) {
    return delegate.enter(descriptor, property);
  }

  @Override
  public void store(final Gh.f_2 property, final Lh.f_2 value) {
    delegate.store(property, value);
  }

  @Override
  public StepResult find(final Gh.f_2 property) {
    return delegate.find(property);
  }

  @Override
  public void put(final Gh.f_2 property, final Object descriptor) {
    delegate.put(property, descriptor);
  }

  @Override
  public void move(final Gh.f_2 source, final Gh.b_2 descriptor, final Gh.f_2 target) {
    delegate.move(source, descriptor, target);
  }
}
