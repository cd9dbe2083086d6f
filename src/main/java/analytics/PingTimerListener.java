/*
 * Builds and sends one /ping request each time the recorder's ping timer ticks. The tick's elapsed
 * time and any ping entities go into a data map. The current player and ad player states choose
 * which metric names to request. The dispatcher combines both into the parameters passed to the
 * recorder's sendRequest, and afterward the recorder is told a ping went out.
 */
package analytics;

import Eg.k_2;

import app.playback.PlayerAdapter;

import app.valnora.ParamUtils;
import valnora.TickTimer;
import app.valnora.ValnoraLog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public final class PingTimerListener implements TickTimer.Listener {
    public final AbstractEventRecorder owner;

    public PingTimerListener(AbstractEventRecorder eventRecorder) {
        this.owner = eventRecorder;
    }

    @Override
    public final void onTick(long diffTime) {
        AbstractEventRecorder recorder = this.owner;
        HashMap data = new HashMap<>();
        data.put("diffTime", Long.toString(diffTime));
        Dispatcher dispatcher = recorder.dispatcher;
        // When no ping entity names are configured, null is passed instead of a list, and the
        // entities key is added below only if the dispatcher returns a non-empty map.
        String[] entityParams = (String[]) Dispatcher.pingEntities.getValue();
        Map entities = dispatcher.buildParams(null, true, entityParams == null ? null : k_2.N(entityParams));
        if (!entities.isEmpty()) {
            data.put("entities", ParamUtils.mapToJson(entities));
        }
        LinkedList<String> params = new LinkedList<>();
        PlayerAdapter playerAdapter = recorder.player;
        if (playerAdapter != null) {
            // A paused player reports only its pause duration; a playing one reports bitrate,
            // throughput and fps, plus adBitrate while the ad player shows an ad.
            if (playerAdapter.state.paused) {
                params.add("pauseDuration");
            } else {
                params.add("bitrate");
                params.add("throughput");
                params.add("fps");
                PlayerAdapter adPlayer = recorder.adPlayer;
                if (adPlayer != null && adPlayer.state.adActive) {
                    params.add("adBitrate");
                }
            }
            // Playhead, buffer and seek metrics are added whether or not the player is paused,
            // each gated by its own flag.
            if (recorder.player.state.playheadEnabled) {
                params.add("playhead");
            }
            if (recorder.player.state.bufferEnabled) {
                params.add("bufferDuration");
            }
            if (recorder.player.state.seekEnabled) {
                params.add("seekDuration");
            }
            recorder.player.getClass();
        }
        // Ad metrics are collected even when no content player is attached.
        PlayerAdapter adPlayer2 = recorder.adPlayer;
        if (adPlayer2 != null) {
            if (adPlayer2.state.adActive) {
                params.add("adPlayhead");
                params.add("adViewability");
                params.add("adViewedDuration");
            }
            if (recorder.adPlayer.state.bufferEnabled) {
                params.add("adBufferDuration");
            }
            if (recorder.adPlayer.state.paused) {
                params.add("adPauseDuration");
            }
        }
        // sendRequest runs before onPingSent, so if sendRequest throws, the recorder is never
        // notified of this ping.
        recorder.sendRequest("/ping", dispatcher.buildParams(data, false, params));
        ValnoraLog.Companion.verbose("/ping");
        recorder.onPingSent();
        recorder.eventRecorder.getClass();
    }
}
