package com.nordetor.components.userpreference.managers

/**
 * ARC's stored value is "composer" rather than its own name, so read value when persisting.
 */
enum class SystemType(val value: String) {
    PEP("PEP"),
    ARC("composer")
}
