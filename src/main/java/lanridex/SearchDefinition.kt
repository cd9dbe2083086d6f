package lanridex

import analytics2.AnalyticsManager
import app.screen.SERTransition
import app.screen.SERViewModel
import com.nordetor.ser.presentation.screens.searcher.listen.LanriDexState

/**
 * View model of the search's "listen" page (LanriDexFragment). The page only hosts the programme
 * and audio result tabs, whose own view models run the searches (SearchProgramViewModel over
 * SearchUseCase, SearchAudiosViewModel), so this one holds no state and only tracks the screen view.
 */
class SearchDefinition(analyticsManager: AnalyticsManager) :
    SERViewModel<LanriDexState, SERTransition.Success>(analyticsManager)
