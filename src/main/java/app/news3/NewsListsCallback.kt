package app.news3

import com.nordetor.ser.presentation.screens.news.SerNewsViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

class NewsListsCallback(arity: Int,
                        receiver: Any?,
                        owner: Class<*>,
                        name: String,
                        signature: String,
                        flGs: Int
): FunctionReferenceImpl(arity, receiver, owner, name, signature, flGs),Function3<List<*>, List<*>, List<*>, Any?> {

    /**
     * The middle argument is dropped, and coverSuccessFromLists gets the first and third lists. Any other
     * receiver type throws ClassCastException.
     */
    override fun invoke(p0: List<*>, p1: List<*>, p2: List<*>) {
        (receiver as SerNewsViewModel).coverSuccessFromLists(p0,p2)
    }


}
