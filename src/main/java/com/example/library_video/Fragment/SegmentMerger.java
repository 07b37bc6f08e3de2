/*
 * merge copies the segment list and starts a new thread whose run joins the files and posts
 * MergedPreviewTask only when no IOException or RuntimeException escaped. join adds muxer tracks
 * from the first segment that has them, starts the muxer once, then copies every segment's samples
 * with their times shifted by a running offset.
 */
package com.example.library_video.Fragment;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.example.library_video.constant.PathConfig;
import com.example.library_video.util.ClickThrottle;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Joins the recorded segments, in order, into primeval_video.mp4 of the video folder on a worker
 * thread (MediaExtractor to MediaMuxer, samples copied as they are; every segment comes from the
 * same camera session, so the first one's track formats stand for all), then opens the preview of
 * the joined video.
 */
class SegmentMerger implements Runnable {
    private static final String TAG = "SegmentMerger";
    /** Gap put between the last sample of a segment and the first of the next, 1/30 s. */
    private static final long FRAME_GAP_US = 33333;

    private Context context;
    private final List<String> segmentPaths = new ArrayList<>();
    String outputPath;

    void merge(Context context, List<String> segmentPaths) {
        this.context = context;
        // Copying the paths means later changes to the caller's list do not reach the join.
        this.segmentPaths.clear();
        this.segmentPaths.addAll(segmentPaths);
        // The name is fixed, so each join writes the same output file.
        outputPath = ClickThrottle.joinPath(PathConfig.videoDir, "primeval_video.mp4");
        new Thread(this, TAG).start();
    }

    @Override
    public void run() {
        try {
            join();
            // Reached only when join returned normally; a failed join just logs and opens no
            // preview.
            new Handler(Looper.getMainLooper()).post(new MergedPreviewTask(context, outputPath));
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "segments not joined", e);
        }
    }

    private void join() throws IOException {
        new File(outputPath).getParentFile().mkdirs();
        MediaMuxer muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        // -1 marks a kind of track not yet added to the muxer.
        int videoTrack = -1;
        int audioTrack = -1;
        // Tracks may only be added before the muxer starts, so an audio or video track first met
        // in a later segment gets -1 and its samples are skipped.
        boolean started = false;
        // Running shift added to every sample time, in microseconds.
        long offsetUs = 0;
        // Reused for every sample, so it has to hold the largest single sample.
        ByteBuffer buffer = ByteBuffer.allocate(2 * 1024 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        try {
            for (String path : segmentPaths) {
                MediaExtractor extractor = new MediaExtractor();
                try {
                    extractor.setDataSource(path);
                    // Maps each extractor track to its muxer track; -1 means the track is not
                    // copied.
                    int[] trackMap = new int[extractor.getTrackCount()];
                    for (int i = 0; i < trackMap.length; i++) {
                        MediaFormat format = extractor.getTrackFormat(i);
                        String mime = format.getString(MediaFormat.KEY_MIME);
                        trackMap[i] = -1;
                        if (mime == null) {
                            continue;
                        }
                        if (mime.startsWith("video/")) {
                            if (videoTrack < 0 && !started) {
                                videoTrack = muxer.addTrack(format);
                            }
                            trackMap[i] = videoTrack;
                        } else if (mime.startsWith("audio/")) {
                            if (audioTrack < 0 && !started) {
                                audioTrack = muxer.addTrack(format);
                            }
                            trackMap[i] = audioTrack;
                        }
                        // Only mapped tracks are selected, so getSampleTrackIndex below never
                        // yields an unmapped index.
                        if (trackMap[i] >= 0) {
                            extractor.selectTrack(i);
                        }
                    }
                    // Starting after the first segment's tracks are added; with an empty list it
                    // never starts.
                    if (!started) {
                        muxer.start();
                        started = true;
                    }
                    long lastUs = 0;
                    int size;
                    while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
                        int track = trackMap[extractor.getSampleTrackIndex()];
                        long timeUs = extractor.getSampleTime();
                        if (track >= 0) {
                            // The extractor's sync flag becomes the muxer's key-frame flag; other
                            // flags are dropped.
                            int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                                    ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                            // If the first segment's last sample is at 2,000,000 µs, the offset
                            // becomes 2,033,333, so the second segment's sample at 0 is written at
                            // 2,033,333.
                            info.set(0, size, offsetUs + timeUs, flags);
                            muxer.writeSampleData(track, buffer, info);
                        }
                        // Tracks kept in the output and skipped tracks alike count toward the
                        // segment's end time.
                        lastUs = Math.max(lastUs, timeUs);
                        extractor.advance();
                    }
                    offsetUs += lastUs + FRAME_GAP_US;
                } finally {
                    // Released even when the segment fails; the exception still leaves join and
                    // ends the whole merge.
                    extractor.release();
                }
            }
            // MediaMuxer.stop throws when start was never called, as with no segments.
            if (started) {
                muxer.stop();
            }
        } finally {
            // Released in every case, after stop or after a failure.
            muxer.release();
        }
    }
}
