/*
 * Reads track metadata from a media file path through Android's MediaExtractor. getTrackIndex
 * finds the first track whose MIME type starts with a given prefix. The audio and video getters
 * call it first, then open a second extractor on the same path and copy that track's MediaFormat
 * keys into AudioMediaInfo or VideoMediaInfo. Each method creates and releases its own extractor,
 * so no state is shared between calls. Failures are printed and returned as -1, null or 0 rather
 * than thrown.
 */
package com.syraria.mediaUtil;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;

public class MediaUtil {

    /**
     * Returns the index of the first track whose MIME type starts with audioOrMedia, or -1 if none
     * matches. The prefix has no slash, so "video" matches "video/avc" and "audio" matches
     * "audio/mp4a-latm".
     */
    public static int getTrackIndex(String audioOrMedia, String mediaPath) {
        MediaExtractor mediaExtractor = new MediaExtractor();
        try {
            mediaExtractor.setDataSource(mediaPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int index = -1;
        int trackCount = mediaExtractor.getTrackCount();
        for (int i = 0; i < trackCount; i++) {
            MediaFormat format = mediaExtractor.getTrackFormat(i);
            if (format.getString(MediaFormat.KEY_MIME).startsWith(audioOrMedia)) {
                index = i;
                break;
            }
        }
        mediaExtractor.release();
        return index;
    }


    /**
     * Returns null when the file has no audio track or its format cannot be read. Each optional
     * key is read in its own try, so a key the format lacks leaves that field at its default and
     * the later keys are still read.
     */
    public static AudioMediaInfo getAudioMeidaInfo(String pathString) {
        int index = getTrackIndex("audio", pathString);
        if (index < 0) {
            return null;
        }


        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(pathString);
            MediaFormat mediaFormat = extractor.getTrackFormat(index);
            AudioMediaInfo audioMediaInfo = new AudioMediaInfo();
            audioMediaInfo.trackIndex = index;
            try {
                audioMediaInfo.bitRate = mediaFormat.getInteger(MediaFormat.KEY_BIT_RATE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Sample rate and channel count share one try, so if the sample rate read throws,
            // channelCount is not read either.
            try {
                audioMediaInfo.sampleRate = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                audioMediaInfo.channelCount = mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                audioMediaInfo.isAdts = mediaFormat.getInteger(MediaFormat.KEY_IS_ADTS);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                audioMediaInfo.keyChannelMask = mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_MASK);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                audioMediaInfo.aacProfile = mediaFormat.getInteger(MediaFormat.KEY_AAC_PROFILE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return audioMediaInfo;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block releases the extractor both after the return inside try and before
            // the fallthrough to null.
            extractor.release();
        }

        return null;
    }

    /**
     * Width, height, duration and max input size have no try of their own. If any of them throws,
     * the outer catch prints it and the method returns null. Only color format and frame rate are
     * optional here.
     */
    public static VideoMediaInfo getVideoMediaInfo(String pathString) {
        int index = getTrackIndex("video", pathString);
        if (index < 0) {
            return null;
        }


        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(pathString);
            MediaFormat mediaFormat = extractor.getTrackFormat(index);
            VideoMediaInfo mediaInfo = new VideoMediaInfo();
            mediaInfo.name = mediaFormat.getString(MediaFormat.KEY_MIME);
            mediaInfo.trackIndex = index;
            mediaInfo.language = mediaFormat.getString(MediaFormat.KEY_LANGUAGE);
            mediaInfo.width = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
            mediaInfo.height = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
            mediaInfo.durationTime = mediaFormat.getLong(MediaFormat.KEY_DURATION);
            mediaInfo.maxByteCount = mediaFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);

            // 码率只读取，不保存
            try {
                mediaFormat.getInteger(MediaFormat.KEY_BIT_RATE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                mediaInfo.colorFormat = mediaFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                mediaInfo.frameRate = mediaFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return mediaInfo;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            extractor.release();
        }

        return null;
    }

    /**
     * Counts every track of any type. Returns 0 when the source cannot be opened, and the finally
     * still releases the extractor after the early return.
     */
    public static int getMediaCount(String pathString) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(pathString);
            return extractor.getTrackCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            extractor.release();
        }
        return 0;
    }


}
