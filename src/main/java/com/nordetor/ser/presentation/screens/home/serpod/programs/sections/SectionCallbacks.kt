package com.nordetor.ser.presentation.screens.home.serpod.programs.sections

import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.serdata.entities.ErrorEntity

/**
 * Receives the error of a failed detail load (section or podcast). The use cases report every
 * failure as ErrorEntity.Unknown.
 */
typealias FailureHandler = (ErrorEntity) -> Unit

/**
 * Receives the rows of a section detail screen, in the order the use case builds them.
 */
typealias DetailSuccessHandler = (List<DetailDomainEntity>) -> Unit
