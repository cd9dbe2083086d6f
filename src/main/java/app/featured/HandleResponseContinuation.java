/*
 * Suspend-state frame for GetFeaturedCrossPodcasts.loadPodcasts, keeping the resumed result, the
 * state bits, the owner and both callbacks across suspension.
 */
package app.featured;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function1;

@DebugMetadata(
  c = "com.nordetor.ser.domain.featuredMiviRia.GetFeaturedCrossPodcasts",
  f = "GetFeaturedCrossPodcasts.kt",
  l = {65, 65}, m = "handleResponse"
)
public final class HandleResponseContinuation extends ContinuationImpl {

  public Object result;
  public int stateBits;

  public final GetFeaturedCrossPodcasts owner;
  public Function1 onError;
  public Function1 onSuccess;

  public HandleResponseContinuation(final GetFeaturedCrossPodcasts owner,
    final Continuation<? super HandleResponseContinuation> completion) {
    super((Continuation) completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(final Object $result) {
    this.result = $result;
    // Sets the sign bit of stateBits, marking this frame as being resumed, then re-enters
    // loadPodcasts with this frame and placeholder arguments.
    this.stateBits |= Integer.MIN_VALUE;
    return owner.loadPodcasts(0, null, null, null, this);
  }

}
