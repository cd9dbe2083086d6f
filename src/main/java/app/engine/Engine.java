/*
 * Declares the engine contract. An engine exposes its location, root descriptor and state, and
 * takes a listener and a StepFactory. The factory's resolve turns a descriptor and version into a
 * ResolvedStep, whose find returns a StepResult offering the same operations already bound to one
 * property.
 */
package app.engine;

public interface Engine {

  void setListener(ClassAnnotationCollector listener);

  String getLocation();

  Gh.b_2 getRoot();

  Ah.a_2 getState();

  void setResolver(StepFactory resolver);

  interface StepFactory {

    void onStart();

    ResolvedStep resolve(Gh.b_2 descriptor, mh.b_2 version);

  }

  interface ResolvedStep {

    void commit();

    ResolvedStep enter(Gh.b_2 descriptor, Gh.f_2 property);

    void store(Gh.f_2 property, Lh.f_2 value);

    StepResult find(Gh.f_2 property);

    void put(Gh.f_2 property, Object descriptor);

    void move(Gh.f_2 source, Gh.b_2 descriptor, Gh.f_2 target);

  }

  interface StepResult {

    void reset();

    ResolvedStep enter(Gh.b_2 descriptor);

    void store(Lh.f_2 value);

    void put(Object descriptor);

    void move(Gh.b_2 descriptor, Gh.f_2 target);

  }
}
