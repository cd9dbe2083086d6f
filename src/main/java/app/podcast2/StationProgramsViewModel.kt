package app.podcast2

import base.BaseViewModel
import app.api.services.AudioNewsApi
import app.api.services.CoverPageApi
import app.api.services.ProgramApi
import com.google.firebase.perf.metrics.Trace

class StationProgramsViewModel(
    private val coverPageService: CoverPageApi,
    private val getAllProgramsService: ProgramApi,
    private val getBulletines: AudioNewsApi,
) :
    BaseViewModel(0) {
    /**
     * Must be assigned before StationProgramsFlow runs and stops it; reading it earlier throws.
     */
    lateinit var trace: Trace
}
