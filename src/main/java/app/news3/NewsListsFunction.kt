package app.news3

import com.nordetor.ser.presentation.screens.news.SerNewsViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

class NewsListsFunction(arity: Int,
                        receiver: Any?,
                        owner: Class<*>,
                        name: String,
                        signature: String,
                        flGs: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flGs), Function3<List<*>, List<*>, List<*>, Any?> {

    /**
     * The second list is ignored, and only the first and third reach coverSuccessFromLists. The receiver
     * must be a SerNewsViewModel.
     */
    override fun invoke(p0: List<*>, p1: List<*>, p2: List<*>) {
        (receiver as SerNewsViewModel).coverSuccessFromLists(p0,p2)
    }
}
