/*
 * Resumption record for the suspending get method of AudioRemoteDataSourceImpl. It holds the value
 * delivered on resume and a step label, and when the coroutine machinery resumes it, it calls get
 * again with itself.
 */
package app.audio2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.nordetor.ser.data.audio.datasource.AudioRemoteDataSourceImpl", f = "AudioRemoteDataSourceImpl.kt", l = {10}, m = "get")
public final class AudioRemoteGetContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final AudioRemoteDataSourceImpl dataSource;

    public AudioRemoteGetContinuation(AudioRemoteDataSourceImpl dataSource, ContinuationImpl continuation) {
        super(continuation);
        this.dataSource = dataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks this call as a resumption of the suspended function.
        this.label |= Integer.MIN_VALUE;
        // Passes itself back so get can read label and result and continue from the point where it
        // suspended.
        return this.dataSource.get(null, this);
    }
}
