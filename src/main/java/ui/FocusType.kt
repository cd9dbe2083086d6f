package ui

/** The shape cut around a tutorial's highlighted view, in the order of the focusType attribute. */
enum class FocusType { ROUNDED, CIRCLE }
