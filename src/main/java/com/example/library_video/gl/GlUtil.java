/*
 * Wraps the GLES20 calls the filters repeat: building a shader program, making textures, binding
 * one to a framebuffer and packing vertex data for glVertexAttribPointer. Failures are logged
 * under one tag rather than thrown, and the program and shader helpers return 0 so callers can
 * test for it.
 */
package com.example.library_video.gl;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * OpenGL ES 2 helpers of the video filters; every method needs a current GL context.
 */
public class GlUtil {
    private static final String TAG = "GlUtil";

    private GlUtil() {
    }

    /**
     * Compiles both shaders and links them; returns 0 when either step fails.
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        // Returns before the fragment shader is made, so a bad vertex shader leaves nothing to
        // delete.
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertexShader == 0) {
            return 0;
        }
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (fragmentShader == 0) {
            // The vertex shader did compile, so it is freed here rather than left in the context.
            GLES20.glDeleteShader(vertexShader);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        checkGlError("glCreateProgram");
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // The shaders are only needed until the link, the program keeps what it uses.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        if (linkStatus[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "Could not link program: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    public static int loadShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        checkGlError("glCreateShader type=" + shaderType);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // Compile status 0 means failure; the log is read before the shader is deleted.
        if (compiled[0] == 0) {
            Log.e(TAG, "Could not compile shader " + shaderType + ": " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    public static void checkGlError(String op) {
        // glGetError returns one pending flag and clears it, so other errors may wait for the next
        // check; this only logs.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e(TAG, op + ": glError 0x" + Integer.toHexString(error));
        }
    }

    /**
     * Creates n empty textures of the given size and format, ready to be a framebuffer's colour
     * attachment.
     */
    public static void createTextures(int n, int[] textureIds, int offset, int format, int width, int height) {
        // Ids land in textureIds[offset] to textureIds[offset + n - 1]; e.g. n = 2, offset = 1
        // fills indices 1 and 2, so the array needs length 3 or more.
        GLES20.glGenTextures(n, textureIds, offset);
        for (int i = offset; i < offset + n; i++) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i]);
            // Null data allocates width by height storage with undefined contents; ES 2 needs
            // internal and pixel format to match, so format serves as both.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, null);
            setTextureParameters(GLES20.GL_TEXTURE_2D);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        checkGlError("createTextures");
    }

    /**
     * The texture a SurfaceTexture (the camera preview) writes into.
     */
    public static int createOesTexture() {
        // No storage is allocated here; the SurfaceTexture attached to this id supplies each
        // frame.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        setTextureParameters(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        checkGlError("createOesTexture");
        return textures[0];
    }

    /**
     * Draws that follow go into the texture through the framebuffer, until unbindFrameBuffer.
     */
    public static void bindFrameTexture(int frameBufferId, int textureId) {
        // The framebuffer id comes from the caller's glGenFramebuffers, and the texture must be a
        // 2D one such as those from createTextures.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, textureId, 0);
    }

    public static void unbindFrameBuffer() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public static FloatBuffer createFloatBuffer(float[] coords) {
        // Four bytes per float, e.g. 8 coordinates give 32 bytes. GL reads client arrays from a
        // direct buffer in native order, and position 0 makes it start at the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(coords.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        buffer.put(coords).position(0);
        return buffer;
    }

    private static void setTextureParameters(int target) {
        // Linear filtering without mipmaps plus edge clamping keeps a texture complete in ES 2
        // even when its size is not a power of two; otherwise it samples as black.
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }
}
