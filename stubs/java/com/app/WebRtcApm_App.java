package com.app;

/**
 * Stand-in for the device SDK's native WebRTC audio processing module (echo cancellation). No
 * native code runs on the JVM: it keeps its settings and passes audio through unchanged.
 */
public class WebRtcApm_App {

    private int streamDelayOffset;

    public void Init(int captureRate, int captureChannels, int captureBits, int renderRate,
                     int renderChannels, int renderBits) {
    }

    public void SetAdaptiveCtrlEnable(boolean enable) {
    }

    public void SetModuleConfig(int config) {
    }

    public void SetStreamDelayOffset(int offset) {
        streamDelayOffset = offset;
    }

    public int GetStreamDelayOffset() {
        return streamDelayOffset;
    }

    public void SetDataDumpPath(String path) {
    }

    public void UpdateCapturedTick() {
    }

    /** Leaves the captured frame as it is. */
    public void ProcessNearStream(byte[] data, int offset) {
    }

    public void release() {
    }
}
