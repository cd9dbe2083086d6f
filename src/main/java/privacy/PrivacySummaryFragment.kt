/*
 * A dialog fragment that shows a privacy summary page in a web view. It takes its Host either from
 * the attaching context or from a parent fragment, and the close button reports back to that host
 * through onSummaryOpened. The view model is fetched lazily through Koin. State rendering and
 * dialog transitions do nothing.
 */
package privacy

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.screen.DialogFragmentWithMessage
import com.nordetor.ser.presentation.screens.privacy.SummaryLegalTermsState
import com.nordetor.ser.R
import databinding.PrivacyPolicyLayoutBinding
import kotlin.jvm.internal.Ref
import org.koin.androidx.viewmodel.ext.android.getViewModel

class PrivacySummaryFragment :
    DialogFragmentWithMessage<SummaryLegalTermsState, PrivacySummaryTransition>() {

    interface Host {
        fun onSummaryOpened(summary: PrivacySummaryFragment)
    }

    /**
     * This is assigned in onCreateView, and reading it before then throws.
     */
    private lateinit var binding: PrivacyPolicyLayoutBinding
    private var host: Host? = null
    /**
     * NONE mode uses no synchronization, so it assumes the view model is only accessed from one
     * thread.
     */
    private val summaryViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<PrivacySummaryViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.SERFragment_CleanDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val binding = PrivacyPolicyLayoutBinding.inflate(inflater)
        this.binding = binding
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        (context as? Host)?.let {
            host = it
        }
    }

    override fun onDetach() {
        super.onDetach()

        // The host is dropped so the fragment keeps no reference to a detached activity.
        host = null
    }

    override val viewModel: PrivacySummaryViewModel
        get() = summaryViewModel

    override fun initViews() {
        // The close button only notifies the host, and it does nothing when no host is set.
        binding.closeButton.setOnClickListener {
            host?.onSummaryOpened(this)
        }

        binding.webview.apply {
            isHorizontalScrollBarEnabled = false
            loadUrl("https://news.example/especiales/2022/app_news/privacidad/privacidad-resumen.html")
            setOnTouchListener(GestureTouchListener(Ref.FloatRef(), 0))
        }
    }

    override fun renderState(state: SummaryLegalTermsState) {
    }

    override fun onParentFragmentAttached(parent: Fragment) {
        // This replaces any host taken from the context, and a parent that is not a Host sets it
        // to null.
        host = parent as? Host
    }

    override fun onDialogTransition(transition: PrivacySummaryTransition) {}
}
