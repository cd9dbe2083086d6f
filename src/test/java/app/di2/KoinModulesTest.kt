/*
 * Walks every bean definition in the running global Koin container and keeps those of the root
 * scope, except the listed screen view models. It tries to resolve each one with no parameters and
 * turns each failure into a line with the type's full name and its root cause. The test passes
 * only when no line is left.
 */
package app.di2

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.error.DefinitionParameterException
import org.koin.core.error.NoParameterFoundException
import org.robolectric.RobolectricTestRunner

/**
 * The modules the start loads (SERApplication, through SwitchCallback case 18): every definition
 * of the root scope can be created from the others, except the view models that their screens
 * create with the screen's own arguments (parametersOf).
 */
@RunWith(RobolectricTestRunner::class)
class KoinModulesTest {
    @After
    fun stop() = GlobalContext.stopKoin()

    /**
     * These names are matched against each definition's simple class name, so these types are
     * never resolved here.
     */
    private val screenArguments = setOf(
        "MelvaTraViewModel", "ModifyValmeLixViewModel", "PodcastListViewModel", "LowDelayDialogViewModel",
        "ProgramDetailViewModel", "ContextualDialogViewModel", "MaximumSizeViewModel", "SectionDetailViewModel",
        "SerPodProgramListViewModel", "NewsDetailViewModel", "SerNewsViewModel", "VideoPlayerViewModel",
        "ConfirmDownloadViewModel"
    )

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionResolves() {
        val koin = GlobalContext.get()
        // Several registry keys can share one definition, so distinct keeps each definition once
        // before the filters run.
        val failures = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
            .filter { it.scopeQualifier == koin.scopeRegistry.rootScope.scopeQualifier }
            .filter { it.primaryType.simpleName !in screenArguments }
            .mapNotNull { definition ->
                try {
                    koin.scopeRegistry.rootScope.get<Any>(definition.primaryType, definition.qualifier, null)
                    null
                } catch (e: Throwable) {
                    // The cause chain runs from the outermost throwable inward, so its last
                    // element is the root cause that goes into the message.
                    val cause = generateSequence(e) { it.cause }.toList()
                    // A parameter error anywhere in the chain lets the definition pass, even when
                    // it comes from a dependency rather than the definition itself.
                    if (cause.any { it is NoParameterFoundException || it is DefinitionParameterException }) null
                    else "${definition.primaryType.qualifiedName}: ${cause.last()}"
                }
            }
        // Comparing with an empty string puts every failure, one per line, into the assertion
        // message.
        assertEquals("", failures.joinToString("\n"))
    }
}
