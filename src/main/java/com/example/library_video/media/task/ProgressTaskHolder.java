/*
 * Copies a time range of a video's audio and video samples into a new mp4 file on a worker thread,
 * with no decoding, then reports the end on the main thread. Callers set the paths and listener
 * first, then call clipVideo, which checks the input on the calling thread and starts the thread
 * whose run calls copyRange. A failed copy deletes the output, and the listener, if set, is told
 * in either case through a TaskFinishNotifier posted to the main looper.
 */
package com.example.library_video.media.task;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.example.library_video.filter.helper.MagicFilterType;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Cuts a time range of a video into a new mp4 on a worker thread, then calls its listener on the
 * main thread. The samples are copied as they are (MediaExtractor to MediaMuxer): the GL filter
 * pass and re-encoding at the bit rate are not done here (a stand-in for that renderer and codec),
 * so the filter type and bit rate are only kept.
 */
public class ProgressTaskHolder implements Runnable {
    /**
     * Serves as both the log tag and the worker thread's name.
     */
    private static final String TAG = "ProgressTaskHolder";

    public interface ProgressTaskCallback {
        /** Called on the main thread when the task ends, whether the output was written or not. */
        void onFinish();
    }

    private int bitRate;
    private String inputPath;
    private String outputPath;
    private MagicFilterType filterType;
    private ProgressTaskCallback listener;
    private long startUs;
    private long endUs;

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setInputPath(String inputPath) {
        this.inputPath = inputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setFilterType(MagicFilterType filterType) {
        this.filterType = filterType;
    }

    public void setListener(ProgressTaskCallback listener) {
        this.listener = listener;
    }

    /**
     * Starts the cut of [startUs, endUs] (microseconds); an end of 0 or less means to the end.
     *
     * @throws IOException when the input cannot be opened
     */
    public void clipVideo(long startUs, long endUs) throws IOException {
        // Null and empty paths both fail here, before any file is touched.
        if (TextUtils.isEmpty(inputPath) || TextUtils.isEmpty(outputPath)) {
            throw new IOException("input or output path missing");
        }
        // Opening the input once on the caller's thread makes an unreadable file throw from
        // clipVideo itself, so no thread is started and no listener is called; the probe is
        // released either way.
        MediaExtractor probe = new MediaExtractor();
        try {
            probe.setDataSource(inputPath);
        } finally {
            probe.release();
        }
        // The range is stored before Thread.start, so the worker thread sees these values.
        this.startUs = startUs;
        this.endUs = endUs;
        new Thread(this, TAG).start();
    }

    @Override
    public void run() {
        try {
            copyRange();
        } catch (IOException | RuntimeException e) {
            // The partial output is deleted so a failed cut leaves no broken file behind.
            Log.e(TAG, "clip of " + inputPath + " failed", e);
            new File(outputPath).delete();
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new TaskFinishNotifier(listener));
        }
    }

    private void copyRange() throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(inputPath);
            File output = new File(outputPath);
            // The old file is removed so the muxer writes a new one.
            output.getParentFile().mkdirs();
            output.delete();
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Maps each extractor track to its muxer track; tracks that are neither video nor
            // audio keep -1 and are never selected, so their samples are not read.
            int[] trackMap = new int[extractor.getTrackCount()];
            // At least 1 MiB, raised to the largest KEY_MAX_INPUT_SIZE of a kept track; a track
            // reporting 2,000,000 gives a 2,000,000-byte buffer.
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < trackMap.length; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                trackMap[i] = -1;
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    trackMap[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                }
            }
            // The muxer accepts the orientation hint only before start.
            muxer.setOrientationHint(readRotation());
            muxer.start();
            // Seeking to the previous sync sample keeps the first video frame decodable, so the
            // cut can begin slightly before startUs.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long firstUs = -1;
            int size;
            while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
                long timeUs = extractor.getSampleTime();
                // Samples come interleaved in time order, so the first sample past the end stops
                // every track.
                if (endUs > 0 && timeUs > endUs) {
                    break;
                }
                if (firstUs < 0) {
                    // Output times are shifted to begin at zero: if the seek lands at 4,800,000
                    // µs, a sample at 5,000,000 µs is written at 200,000 µs.
                    firstUs = timeUs;
                }
                int track = trackMap[extractor.getSampleTrackIndex()];
                int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                // Samples stamped earlier than the first one are clamped to 0 rather than written
                // with a negative time.
                info.set(0, size, Math.max(0, timeUs - firstUs), flags);
                muxer.writeSampleData(track, buffer, info);
                extractor.advance();
            }
            muxer.stop();
        } finally {
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }

    /**
     * Reads the rotation in degrees from the input's metadata; a missing or unparsable value gives
     * 0.
     */
    private int readRotation() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(inputPath);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            return TextUtils.isEmpty(rotation) ? 0 : Integer.parseInt(rotation);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }
}
