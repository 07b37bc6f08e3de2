/*
 * Stretches contrast by 1.1 around 0.5, then lowers red and raises green and blue.
 */
package com.example.library_video.gpufilter;

import com.example.library_video.gpufilter.base.VideoFilter;

/**
 * 天空之城: clear cyan sky tones with a little more contrast.
 */
public class SkyCityFilter extends VideoFilter {
    /**
     * An input of 0.2 becomes 0.17 after the stretch and then about (0.156, 0.177, 0.196); black
     * falls below 0 and clamps back to 0.
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = color.rgb;\n"
            + "    c = (c - 0.5) * 1.1 + 0.5;\n"
            + "    c = c * vec3(0.92, 1.04, 1.15);\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}\n";

    /**
     * Shares the pass-through vertex shader.
     */
    public SkyCityFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
