// Stand-in for the media player's "player released" analytics event.
package analyticsevents

import analytics.AnalyticsCollector

class PlayerReleasedEvent(val eventTime: AnalyticsCollector.EventTime)
