package newswebview

import app.screen.SERTransition

/**
 * Transitions of the news web view (SerNewsWebView). The screen only shows the page it is given,
 * so it has no transitions of its own.
 */
sealed class SerNewsWebViewTransition : SERTransition.Success()
