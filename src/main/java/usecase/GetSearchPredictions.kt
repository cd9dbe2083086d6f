package usecase

/**
 * The search dialog's predictions use case. The dialog lists no predictions yet (its state source
 * starts empty), so this holds nothing for it to call.
 */
class GetSearchPredictions
