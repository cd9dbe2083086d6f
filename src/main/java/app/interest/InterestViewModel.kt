/*
 * Holds an InterestService and passes 0 to the BaseRepository constructor.
 */
package app.interest

import app.interest.service.InterestService
import base.BaseRepository

class InterestViewModel (val interestService: InterestService): BaseRepository(0)
