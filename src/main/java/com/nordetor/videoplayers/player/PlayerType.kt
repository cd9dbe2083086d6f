package com.nordetor.videoplayers.player

/** Which surface AdvancedVideoPlayer plays on. */
enum class PlayerType { INTERNAL, YOUTUBE, DAILYMOTION }
