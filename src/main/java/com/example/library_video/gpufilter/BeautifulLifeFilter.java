/*
 * Pushes saturation past the original and then warms and lifts every channel, clamping the result
 * into range.
 */
package com.example.library_video.gpufilter;

import com.example.library_video.gpufilter.base.VideoFilter;

/**
 * 美丽人生: warmer, a little brighter and more saturated.
 */
public class BeautifulLifeFilter extends VideoFilter {
    /**
     * A mix factor of 1.2 extrapolates away from gray: pure red (1, 0, 0) with luma 0.299 becomes
     * (1.14, -0.06, -0.06), then gains and the 0.03 lift give about (1.26, -0.03, -0.03), clamped
     * to (1, 0, 0).
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = color.rgb;\n"
            + "    float gray = dot(c, vec3(0.299, 0.587, 0.114));\n"
            + "    c = mix(vec3(gray), c, 1.2);\n"
            + "    c = c * vec3(1.08, 1.02, 0.92) + 0.03;\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}\n";

    /**
     * Uses the shared vertex shader, whose varying textureCoordinate the fragment shader reads.
     */
    public BeautifulLifeFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
