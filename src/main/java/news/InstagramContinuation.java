/*
 * Holds the resumption state for NewsRepository's Instagram fetch. L$0 keeps the news detail
 * entity across the suspension. invokeSuspend stores the awaited result, then passes this object
 * and the repository back to the static getInstagram, which continues where label says.
 */
package news;

import com.nordetor.ser.common.entities.NewsDetailContentEntity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.nordetor.ser.data.news.NewsRepository", f = "NewsRepository.kt", l = 261, m = "getInstagram")
public final class InstagramContinuation extends ContinuationImpl {
    public NewsDetailContentEntity L$0;
    public Object result;
    public int label;
    public final NewsRepository this$0;

    public InstagramContinuation(NewsRepository newsRepository, ContinuationImpl completion) {
        super(completion);
        this.this$0 = newsRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the high bit marks a resumed call
        this.label |= 0x80000000;
        return NewsRepository.getInstagram(this.this$0, null, this);
    }
}
