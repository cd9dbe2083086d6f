/*
 * Exposes the InterestRepository that GetSectionByInterestInvokeSuspend reads to look up sections
 * by slug.
 */
package app.interest2

import app.interest.repository.InterestRepository
import usecase.CoroutineLauncher

class GetSectionByInterest(
    val repository: InterestRepository
) : CoroutineLauncher() {
}
