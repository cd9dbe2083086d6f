/*
 * Wraps a HomeStateSource in a field that Java callers read directly.
 */
package app.home2

class AlternativeHomeHolder(@JvmField val alternativeHomeData: HomeStateSource)
