/*
 * Checks an email's subscription as a flow that emits one Result. It starts a trace and stores it
 * on the repository, then sends both the encrypted and the plain email through
 * serviceCRCL.request. The trace is stopped before the converted reply is re-emitted, and any
 * upstream exception is emitted as an Unknown error.
 */
package app.unregister

import app.result.Result
import app.network2.toResult
import app.push.ActionDispatcher
import com.nordetor.serdata.entities.ErrorEntity
import crypto.encrypt
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

fun CheckUserRepository.checkUserSubscriber( email: String) = flow<Result<Any>> {
	val trace = ActionDispatcher.createTrace("PL11-Comprobar Suscripcion")
	this@checkUserSubscriber.trace = trace
	trace.start()
	val encryptedEmail = email.encrypt()
	val call = serviceCRCL.request( "00000000-0000-0000-0000-000000000000", "checkUserSuscriber", "email", encryptedEmail,email )
	when(val result=call.toResult()){
	 is Result.Error ->
	 {
		 this@checkUserSubscriber.trace.stop()
		 emit(Result.Error(result.error))
	 }
	 is Result.Success ->{
		 this@checkUserSubscriber.trace.stop()
		 emit(Result.Success(result.value))
	 }
	}
}.catch {
	trace.stop()
	emit(Result.Error(ErrorEntity.Unknown))
}
