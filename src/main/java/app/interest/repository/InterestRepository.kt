package app.interest.repository

import base.BaseViewModel
import app.interest.service.InterestService
import com.google.firebase.perf.metrics.Trace

class InterestRepository(
    val interestService: InterestService
) : BaseViewModel(0) {
    /**
     * Must be assigned before any collector calls stop on it.
     */
    lateinit var trace: Trace
}
