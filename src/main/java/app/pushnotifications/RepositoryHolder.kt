/*
 * Plain holder for one alert tags repository passed in through the constructor.
 */
package app.pushnotifications

import app.notifications.AlertTagsRepository

class RepositoryHolder(
    val repository: AlertTagsRepository,
)
