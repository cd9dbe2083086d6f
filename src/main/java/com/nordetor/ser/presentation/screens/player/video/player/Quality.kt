package com.nordetor.ser.presentation.screens.player.video.player

/**
 * The video quality a user picks in the player's quality dialog, in the dialog's order.
 */
enum class Quality { Auto, Low, Standard }
