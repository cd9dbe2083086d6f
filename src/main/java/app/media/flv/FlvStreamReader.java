/*
 * Reads FLV tags from the inherited input and turns them into callbacks. The first audio tag that
 * parses as a header becomes an AudioConfig for onAudioConfig, and later audio tags go to
 * onAudioFrame with size, body and timestamp. Script tags are converted from AMF values to plain
 * maps for onMetaData. readFlvTags loops until the thread is interrupted, running is false, no tag
 * is returned or an exception is thrown, and its finally block closes and clears input.
 * audioConfig is reset when reading starts and set by parseAudioHeader.
 */
package app.media.flv;

import app.media.AudioConfig;
import app.media.MediaStreamReader;

import com.stw.core.media.format.flv.FlvAudioTag;
import com.stw.core.media.format.flv.FlvInputStream;
import com.stw.core.media.format.flv.FlvMetaTag;
import com.stw.core.media.format.flv.FlvTag;
import com.stw.core.media.format.flv.amf.AmfBoolean;
import com.stw.core.media.format.flv.amf.AmfData;
import com.stw.core.media.format.flv.amf.AmfMixedArray;
import com.stw.core.media.format.flv.amf.AmfNumber;
import com.stw.core.media.format.flv.amf.AmfString;

import java.io.EOFException;
import java.util.HashMap;
import java.util.Map;

public final class FlvStreamReader extends MediaStreamReader {

    public Thread readerThread;
    /**
     * Checked before each tag is read; once it is false the loop ends after the current tag.
     */
    public boolean running;
    /**
     * While null, audio tags are tried as headers rather than sent as frames.
     */
    public AudioConfig audioConfig;

    public static void readFlvTags(FlvStreamReader flvStreamReader) {
        FlvInputStream flvInputStream = new FlvInputStream(flvStreamReader.input);
        flvStreamReader.audioConfig = null;

        try {
            // Called once before the loop. An EOFException from here or from any later read counts
            // as end of stream and is not reported.
            flvInputStream.readFrame();

            while (!Thread.interrupted() && flvStreamReader.running) {
                FlvTag currentFlvTag = flvInputStream.getNextTag();
                // A null tag ends reading just like end of stream.
                if (currentFlvTag == null) {
                    break;
                }
                // 8: audio tag
                if (currentFlvTag.getType() == 8) {

                    // Until a config exists, each audio tag goes to parseAudioHeader instead of
                    // onAudioFrame; an AAC tag that is not a sequence header returns false and is
                    // dropped, so AAC frames before the header are never delivered.
                    if (flvStreamReader.audioConfig == null) {
                        if (flvStreamReader.parseAudioHeader((FlvAudioTag) currentFlvTag)) {
                            flvStreamReader.onAudioConfig(flvStreamReader.audioConfig);
                        }
                    } else {
                        byte[] body = currentFlvTag.getBody();
                        flvStreamReader.onAudioFrame(
                                currentFlvTag.getBodySize(),
                                body,
                                currentFlvTag.getTimeStamp()
                        );
                    }
                // 18: script data (metadata) tag
                } else if (currentFlvTag.getType() == 18) {
                    FlvMetaTag metaTag = (FlvMetaTag) currentFlvTag;
                    // Assumes the payload is an AmfMixedArray; any other type throws
                    // ClassCastException, which the generic catch prints, ending the read.
                    Map<String, AmfData> amfValues = ((AmfMixedArray) metaTag.getAmfData()).getValues();
                    HashMap<String, Object> result = new HashMap<>();
                    convertAmfMap(amfValues, result);
                    // The result nests one level, for example {metaName -> {duration -> 12.5}}.
                    HashMap<String, Object> data = new HashMap<>();
                    data.put(metaTag.getMetaName(), result);
                    flvStreamReader.onMetaData(currentFlvTag.getTimeStamp(), data);
                }
            }

        } catch (EOFException exception) {
            // End of stream
        } catch (Exception exception) {
            // Other exceptions are printed and stop reading; the finally block still runs.
            exception.toString();
            exception.printStackTrace();
        } finally {
            // Setting input to null after closing keeps a second pass through this block from
            // closing it again.
            if (flvStreamReader.input != null) {
                flvStreamReader.input.close();
                flvStreamReader.input = null;
            }
        }
    }

    /**
     * Clears result first, then writes one entry per key, recursing into nested mixed arrays with
     * a fresh map per level. NULL and unrecognized types are stored as null, so every key still
     * appears.
     */
    public static void convertAmfMap(Map<String, AmfData> amfMap, HashMap<String, Object> result) {
        result.clear();
        for (String key : amfMap.keySet()) {
            AmfData amfData = amfMap.get(key);

            Object value = null;
            switch (amfData.getType()) {
                case 0: // Amf0Type.NUMBER
                    value = ((AmfNumber) amfData).getValue();
                    break;

                case 1: // Amf0Type.BOOLEAN
                    value = ((AmfBoolean) amfData).getValue();
                    break;

                case 2: // Amf0Type.STRING
                    value = String.valueOf(((AmfString) amfData).getValue());
                    break;

                case 5: // Amf0Type.NULL
                    break;

                case 8: // Amf0Type.ECMA_ARRAY
                    value = new HashMap<String, Object>();
                    convertAmfMap(((AmfMixedArray) amfData).getValues(), (HashMap<String, Object>) value);
                    break;

                default:
                    amfData.getType();
                    break;
            }

            result.put(key, value);
        }
    }

    /**
     * Returns false only for an AAC tag that is not a sequence header, leaving audioConfig
     * unchanged; in every other case it replaces audioConfig and returns true. Only AAC passes
     * header bytes, and other formats get null.
     */
    public final boolean parseAudioHeader(final FlvAudioTag audioTag) {

        byte[] aacHeader = null;

        if (audioTag.getSoundFormat() == FlvAudioTag.SoundFormat.AAC) {
            if (audioTag.getAacPacketType() != FlvAudioTag.AacPacketType.SequenceHeader) {
                return false;
            }
            aacHeader = audioTag.getBody();
        }

        // Codes run 3, 2, 1 for AAC, MP3 and other formats, and the same for stereo, mono and
        // other channel types. For example, a stereo MP3 tag at 44 kHz gives AudioConfig(2,
        // RATE_44K, 3, null).
        int format;
        switch (audioTag.getSoundFormat()) {
            case AAC:
                format = 3;
                break;

            case MP3:
                format = 2;
                break;

            default:
                format = 1;
                break;
        }

        AudioConfig.SampleRate sampleRate;
        switch (audioTag.getSoundRate()) {
            case R22KHz:
                sampleRate = AudioConfig.SampleRate.RATE_22K;
                break;

            case R44KHz:
                sampleRate = AudioConfig.SampleRate.RATE_44K;
                break;

            // Every rate except 22 kHz and 44 kHz, including lower FLV rates, becomes UNKNOWN.
            default:
                sampleRate = AudioConfig.SampleRate.UNKNOWN;
                break;
        }

        int channel;
        switch (audioTag.getSoundType()) {
            case Stereo:
                channel = 3;
                break;

            case Mono:
                channel = 2;
                break;

            default:
                channel = 1;
                break;
        }

        this.audioConfig = new AudioConfig(format, sampleRate, channel, aacHeader);
        return true;
    }
}
