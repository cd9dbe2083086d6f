/*
 * Pairs the timer update repository with a lateinit result channel, which must be assigned before
 * it is read.
 */
package app.timer

import usecase.CoroutineLauncher
import app.result.Result
import app.timer2.TimerUpdateRepository
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.channels.ProducerScope

class NowLiveObserver(val repository: TimerUpdateRepository) : CoroutineLauncher()
{
    lateinit var channel: ProducerScope<Result<Int>>
}
