/*
 * Scales each channel and then adds a pink offset, so even black gets colour.
 */
package com.example.library_video.gpufilter;

import com.example.library_video.gpufilter.base.VideoFilter;

/**
 * 怦然心动: a soft rosy pink cast with lifted shadows.
 */
public class HeartbeatFilter extends VideoFilter {
    /**
     * Black becomes (0.08, 0.03, 0.07), and white becomes (1.12, 0.93, 1.03), clamped to (1, 0.93,
     * 1).
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = color.rgb;\n"
            + "    c = c * vec3(1.04, 0.90, 0.96) + vec3(0.08, 0.03, 0.07);\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}\n";

    /**
     * Shares the pass-through vertex shader.
     */
    public HeartbeatFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
