package com.example.library_video.gpufilter.base;

import android.opengl.GLES20;

import com.example.library_video.gl.GlUtil;

import java.nio.FloatBuffer;

/**
 * A GL ES 2 filter: draws a 2D texture over the whole viewport through its fragment shader. This
 * plain one copies the texture unchanged; each named filter brings its own fragment shader.
 * Creating a filter needs no GL; init, draw and destroy run on the GL thread.
 */
public class VideoFilter {
    /**
     * init looks up "position", "inputTextureCoordinate" and "inputImageTexture" by name, so every
     * fragment shader used with this must read varying textureCoordinate and sampler
     * inputImageTexture.
     */
    public static final String NO_FILTER_VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}\n";
    public static final String NO_FILTER_FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}\n";

    /** Full-screen quad as a triangle strip: bottom-left, bottom-right, top-left, top-right. */
    private static final float[] CUBE = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f
    };
    /**
     * Corners in the same order as CUBE, so texture (0,0) lands bottom-left; changing one array
     * without the other flips or rotates the picture.
     */
    private static final float[] TEXTURE = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f
    };

    private final String vertexShader;
    private final String fragmentShader;
    /**
     * Built at construction without GL, which is why a filter can be created before any context
     * exists.
     */
    private final FloatBuffer cubeBuffer = GlUtil.createFloatBuffer(CUBE);
    private final FloatBuffer textureBuffer = GlUtil.createFloatBuffer(TEXTURE);
    protected int programId;
    protected int positionLocation;
    protected int textureCoordinateLocation;
    protected int inputTextureLocation;
    protected int inputWidth;
    protected int inputHeight;
    protected int displayWidth;
    protected int displayHeight;
    private boolean initialized;

    public VideoFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public VideoFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /**
     * Builds the program in the current GL context; a filter draws nothing before this.
     */
    public void init() {
        // A program id of 0 leaves the filter uninitialized, so draw returns without touching GL
        // state.
        programId = GlUtil.createProgram(vertexShader, fragmentShader);
        positionLocation = GLES20.glGetAttribLocation(programId, "position");
        textureCoordinateLocation = GLES20.glGetAttribLocation(programId, "inputTextureCoordinate");
        inputTextureLocation = GLES20.glGetUniformLocation(programId, "inputImageTexture");
        initialized = programId != 0;
    }

    /**
     * Only stored here; the base draw uses neither size, it always covers the whole viewport.
     */
    public void onInputSizeChanged(int width, int height) {
        inputWidth = width;
        inputHeight = height;
    }

    public void onDisplaySizeChanged(int width, int height) {
        displayWidth = width;
        displayHeight = height;
    }

    /**
     * Draws the texture into the bound framebuffer, within the viewport and scissor set by the
     * caller.
     */
    public void draw(int textureId) {
        if (!initialized) {
            return;
        }
        GLES20.glUseProgram(programId);
        // Two floats per vertex, tightly packed (stride 0), four vertices for the triangle strip.
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(textureCoordinateLocation, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordinateLocation);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Sampler unit 0 matches the GL_TEXTURE0 made active above.
        GLES20.glUniform1i(inputTextureLocation, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Attribute arrays, texture and program are released so the next pass starts without this
        // filter's state.
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordinateLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
    }

    /**
     * May be called more than once; after it the filter draws nothing until init runs again in a
     * live context.
     */
    public void destroy() {
        if (initialized) {
            GLES20.glDeleteProgram(programId);
        }
        initialized = false;
        programId = 0;
    }
}
