/*
 * Holds the fields of one social-network registration and runs it. invoke builds a flow from
 * RegisterRsFlow with the repository and every field, routes failures through RegisterRsErrorFlow,
 * and hands each Result to RegisterUseCase.dispatchResult. That method maps errors to ErrorEntity
 * values or runs the follow-up registration flow on success. The class is itself a suspend
 * (CoroutineScope) -> Unit, so an instance can be passed as the block of a coroutine builder.
 */
package app.register

import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import app.register2.RegisterRsErrorFlow
import app.register2.RegisterRsFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * password, birthDate, country and phone may be null and are passed to RegisterRsFlow unchanged.
 */
internal class SocialRegisterCoroutine(
    private val useCase: RegisterUseCase,
    private val email: String,
    private val name: String,
    private val userId: String,
    private val idSocial: String,
    private val tokenSocial: String,
    private val password: String?,
    private val birthDate: String?,
    private val country: String?,
    private val phone: String?,
    private val prod: String,
    private val origin: String,
    private val onError: (ErrorEntity) -> Unit,
    private val onSuccess: (Empty) -> Unit
) : suspend (CoroutineScope) -> Unit {

    /** The form the register click launches it in; the continuation is not used. */
    constructor(
        useCase: RegisterUseCase, email: String, name: String, userId: String, idSocial: String,
        tokenSocial: String, password: String?, birthDate: String?, country: String?, phone: String?,
        prod: String, origin: String, onError: (ErrorEntity) -> Unit, onSuccess: (Empty) -> Unit,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
    ) : this(useCase, email, name, userId, idSocial, tokenSocial, password, birthDate, country, phone, prod, origin, onError, onSuccess)

    /**
     * The scope argument is ignored, so this does the same work as calling invoke() directly.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        // The arguments are named, so each String value binds to its parameter by name and not by
        // position among the many String parameters.
        val login = flow(
            RegisterRsFlow(
                repository = useCase.repository,
                email = email,
                name = name,
                userId = userId,
                idSocial = idSocial,
                tokenSocial = tokenSocial,
                password = password,
                birthDate = birthDate,
                country = country,
                phone = phone,
                prod = prod,
                origin = origin
            )
        ).catch(RegisterRsErrorFlow())

        // flowOn moves only the upstream request and its catch onto IO. dispatchResult, and so
        // onError and onSuccess, run in the caller's context.
        login.flowOn(Dispatchers.IO).collect { useCase.dispatchResult(onError, onSuccess, it) }
    }
}
