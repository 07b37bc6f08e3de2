/*
 * Blends 60% of a sepia matrix into each pixel and dims the result by 5%, clamping it into range.
 */
package com.example.library_video.gpufilter;

import com.example.library_video.gpufilter.base.VideoFilter;

/**
 * 浓情巧克力: a warm brown, half sepia and half the original colour.
 */
public class ChocolateFilter extends VideoFilter {
    /**
     * White (1, 1, 1) gives sepia (1.351, 1.203, 0.937), then 0.4 + 0.6 × sepia times 0.95 gives
     * (1.15, 1.07, 0.91), clamped to (1, 1, 0.91).
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = color.rgb;\n"
            + "    vec3 sepia = vec3(dot(c, vec3(0.393, 0.769, 0.189)), dot(c, vec3(0.349, 0.686, 0.168)), dot(c, vec3(0.272, 0.534, 0.131)));\n"
            + "    c = mix(c, sepia, 0.6) * 0.95;\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}\n";

    /**
     * Uses the shared pass-through vertex shader for its textureCoordinate varying.
     */
    public ChocolateFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
