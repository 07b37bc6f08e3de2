/*
 * Replaces each pixel with its luma passed through an S curve, so the output is gray in all three
 * channels.
 */
package com.example.library_video.gpufilter;

import com.example.library_video.gpufilter.base.VideoFilter;

/**
 * 黑白森林: black and white with a contrast curve.
 */
public class BlackWhiteForestFilter extends VideoFilter {
    /**
     * smoothstep makes luma at or below 0.05 black and at or above 0.95 white; 0.5 stays 0.5,
     * while 0.25 gives t = 0.222 and 3t² - 2t³ ≈ 0.126, darkening the shadows.
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = color.rgb;\n"
            + "    float gray = dot(c, vec3(0.299, 0.587, 0.114));\n"
            + "    c = vec3(smoothstep(0.05, 0.95, gray));\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}\n";

    /**
     * Shares the pass-through vertex shader.
     */
    public BlackWhiteForestFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
