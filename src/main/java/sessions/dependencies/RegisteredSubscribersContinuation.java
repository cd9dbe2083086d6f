/*
 * Holds the suspended state of getRegisteredSubscribers: the L$ fields keep values between
 * resumptions, and label holds the resume point. invokeSuspend stores the resumed value and calls
 * the method again with this object.
 */
package sessions.dependencies;

import Kg.c_2;
import Kg.e_2;

import sync.Guard;

import java.util.Iterator;
import java.util.Map;

@e_2(c = "com.google.firebase.sessions.api.FirebaseSessionsDependencies", f = "FirebaseSessionsDependencies.kt", l = {124}, m = "getRegisteredSubscribers$com_google_firebase_firebase_sessions")
public final class RegisteredSubscribersContinuation extends c_2 {
    public Map L$0;
    public Iterator L$1;
    public Subscriber.Key L$2;
    public Guard L$3;
    public Map L$4;
    public Object L$5;
    public Object result;
    public int label;
    public final SessionDependencies this$0;

    public RegisteredSubscribersContinuation(SessionDependencies sessionDependencies, c_2 continuation2) {
        super(continuation2);
        this.this$0 = sessionDependencies;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is ORed in, and the lower bits of label are kept.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getRegisteredSubscribers(this);
    }
}
