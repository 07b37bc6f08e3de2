/*
 * Tints the picture toward gold: it keeps 85% of each pixel's saturation, then boosts red and cuts
 * blue.
 */
package com.example.library_video.gpufilter;

import com.example.library_video.gpufilter.base.VideoFilter;

/**
 * 秋天的童话: golden orange autumn tones, blues held back.
 */
public class AutumnTaleFilter extends VideoFilter {
    /**
     * Mid gray 0.5 stays 0.5 after the mix, then becomes (0.5 * 1.15 + 0.04, 0.5 + 0.02, 0.5 *
     * 0.75) = (0.615, 0.52, 0.375); alpha passes through.
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = color.rgb;\n"
            + "    float gray = dot(c, vec3(0.299, 0.587, 0.114));\n"
            + "    c = mix(vec3(gray), c, 0.85);\n"
            + "    c = c * vec3(1.15, 1.0, 0.75) + vec3(0.04, 0.02, 0.0);\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}\n";

    /**
     * Pairs with the shared pass-through vertex shader, whose varying textureCoordinate this
     * shader reads.
     */
    public AutumnTaleFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
