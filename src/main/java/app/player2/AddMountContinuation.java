/*
 * Holds the suspended state of PlayStreaming's add coroutine. When the awaited call completes,
 * invokeSuspend stores its result and calls collectMounts again with this object, so the method
 * can continue from the step recorded in label.
 */
package app.player2;

import com.nordetor.serdata.entities.live.MountsEntity;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.nordetor.ser.domain.player.PlayStreaming", f = "PlayStreaming.kt", l = 195, m = "add")
public final class AddMountContinuation extends ContinuationImpl {
    /**
     * The L$ fields keep the method's lists, iterator, current mount and string across a
     * suspension.
     */
    public PlayStreaming L$0;
    public List L$1;
    public Iterator L$2;
    public MountsEntity L$3;
    public String L$4;
    public List L$5;
    public Object result;
    public int label;
    public final PlayStreaming this$0;

    public AddMountContinuation(PlayStreaming playStreaming, ContinuationImpl completion) {
        super(completion);
        this.this$0 = playStreaming;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the high bit marks a resumed call
        this.label |= 0x80000000;
        return this.this$0.collectMounts(null, null, this);
    }
}
