/*
 * Keeps 80% of saturation, darkens midtones with a 1.1 power and shifts the result toward blue.
 */
package com.example.library_video.gpufilter;

import com.example.library_video.gpufilter.base.VideoFilter;

/**
 * 月半小夜曲: cool moonlight blue, a little darker and softer.
 */
public class SerenadeFilter extends VideoFilter {
    /**
     * Mid gray 0.5 gives 0.5^1.1 ≈ 0.466, then the gains and offsets give about (0.397, 0.449,
     * 0.573).
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = color.rgb;\n"
            + "    float gray = dot(c, vec3(0.299, 0.587, 0.114));\n"
            + "    c = mix(vec3(gray), c, 0.8);\n"
            + "    c = pow(c, vec3(1.1)) * vec3(0.85, 0.92, 1.1) + vec3(0.0, 0.02, 0.06);\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}\n";

    /**
     * Uses the shared pass-through vertex shader, whose varying name the fragment shader matches.
     */
    public SerenadeFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
