package com.nordetor.ser.presentation.screens.home.serpod.podcast

import com.nordetor.ser.common.entities.programDetail.MelvaTraEntity

/**
 * Receives the podcast detail once it has loaded. Failures go to the section package's
 * FailureHandler.
 */
typealias DetailSuccessHandler = (MelvaTraEntity) -> Unit
