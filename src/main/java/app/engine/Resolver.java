/*
 * Resolves a request under a strategy into a Success holding a payload; the Failure variant
 * carries no data.
 */
package app.engine;

public interface Resolver {
  ResolveResult.Success resolve(Gh.b_2 request, Fh.e_2 strategy);

  abstract class ResolveResult {
    public static final class Success extends ResolveResult {

      public final mh.d_2 payload;

      public Success(mh.d_2 payload) {
        this.payload = payload;
      }
    }

    public static final class Failure extends ResolveResult {}
  }
}
