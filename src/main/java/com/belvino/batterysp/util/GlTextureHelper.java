/*
 * surfaceCreated must run first, on a thread with a current GL context: it builds and links the
 * program, looks up the attribute and uniform handles, generates the external texture and puts the
 * rotation into mvpMatrix. A SurfaceTexture tied to the name getTextureId returns is then drawn
 * with drawFrame, once per frame. drawFrame copies that texture's transform into stMatrix, can
 * flip it vertically, and draws the four interleaved vertices as a triangle strip. Any GL error,
 * failed compile or failed link throws a RuntimeException.
 */
package com.belvino.batterysp.util;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** Draws the frame of a SurfaceTexture (an external OES texture) as a quad, turned by the given rotation. */
public class GlTextureHelper {

    /**
     * uMVPMatrix places the quad, here only turning it by the rotation; uSTMatrix maps each
     * corner's u,v into the SurfaceTexture's own texture coordinates.
     */
    public static final String VERTEX_SHADER = "uniform mat4 uMVPMatrix;\n"
            + "uniform mat4 uSTMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "  gl_Position = uMVPMatrix * aPosition;\n"
            + "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n"
            + "}\n";
    /**
     * Sampling an external OES texture needs the extension directive and a samplerExternalOES
     * uniform in place of sampler2D.
     */
    public static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";
    // x, y, z, u, v for the four corners
    public static final float[] VERTICES = {
            -1f, -1f, 0f, 0f, 0f,
            1f, -1f, 0f, 1f, 0f,
            -1f, 1f, 0f, 0f, 1f,
            1f, 1f, 0f, 1f, 1f,
    };

    /**
     * A direct buffer in native byte order, as glVertexAttribPointer with client memory requires;
     * drawFrame moves its position between 0 and 3 to point at the x,y,z and u,v runs.
     */
    public final FloatBuffer vertices;
    public final float[] mvpMatrix = new float[16];
    public final float[] stMatrix = new float[16];
    /**
     * Degrees about the z axis, applied once in surfaceCreated; 0 leaves mvpMatrix as the
     * identity.
     */
    public final int rotation;
    public int program;
    /**
     * getTextureId returns -12345 until surfaceCreated assigns a generated texture name.
     */
    public int textureId = -12345;
    public int mvpMatrixHandle;
    public int stMatrixHandle;
    public int positionHandle;
    public int textureHandle;

    public GlTextureHelper(int rotation) {
        this.rotation = rotation;
        // Four bytes per float: the 20 floats of VERTICES fill an 80-byte buffer.
        vertices = ByteBuffer.allocateDirect(VERTICES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertices.put(VERTICES).position(0);
        Matrix.setIdentityM(stMatrix, 0);
    }

    public int getTextureId() {
        return textureId;
    }

    public void drawFrame(SurfaceTexture surfaceTexture, boolean invert) {
        checkGlError("onDrawFrame start");
        // The matrix belongs to the image latched by the last updateTexImage, so that call must
        // come before drawFrame for each new frame.
        surfaceTexture.getTransformMatrix(stMatrix);
        // Element 5 is the y scale and element 13 the y translation; for the identity they become
        // -1 and 1, so v=0 samples v=1 and v=1 samples v=0, drawing the image upside down.
        if (invert) {
            stMatrix[5] = -stMatrix[5];
            stMatrix[13] = 1.0f - stMatrix[13];
        }
        GLES20.glUseProgram(program);
        checkGlError("glUseProgram");
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // The stride of 20 bytes is five floats per vertex; position 0 starts each vertex at x,
        // position 3 at u, so both attributes read their own run from the same buffer.
        vertices.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 20, vertices);
        GLES20.glEnableVertexAttribArray(positionHandle);
        vertices.position(3);
        GLES20.glVertexAttribPointer(textureHandle, 2, GLES20.GL_FLOAT, false, 20, vertices);
        GLES20.glEnableVertexAttribArray(textureHandle);
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(stMatrixHandle, 1, false, stMatrix, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        checkGlError("glDrawArrays");
        // Blocks until GL has executed the draw, so the frame is complete when drawFrame returns.
        GLES20.glFinish();
    }

    public void surfaceCreated() {
        program = createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        textureHandle = GLES20.glGetAttribLocation(program, "aTextureCoord");
        mvpMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        stMatrixHandle = GLES20.glGetUniformLocation(program, "uSTMatrix");
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // External textures allow only nearest or linear filtering without mipmaps and
        // clamp-to-edge wrapping, so these are the settings set here.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        checkGlError("glTexParameter");
        Matrix.setIdentityM(mvpMatrix, 0);
        // Rotation turns the quad in the screen plane; a positive angle turns it
        // counter-clockwise.
        if (rotation != 0) {
            Matrix.rotateM(mvpMatrix, 0, rotation, 0, 0, 1);
        }
    }

    /**
     * Compiles both sources through loadShader and links them; on a failed link the info log is
     * read before the program is deleted, because the log is lost with the program.
     */
    public int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new RuntimeException("Could not link program: " + log);
        }
        return program;
    }

    /**
     * glCompileShader reports nothing itself, so the compile status query is the only sign of
     * failure; the message carries the shader type and the compiler log.
     */
    public int loadShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        checkGlError("glCreateShader type=" + shaderType);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("Could not compile shader " + shaderType + ": " + log);
        }
        return shader;
    }

    /**
     * glGetError returns and clears one recorded error; any code other than GL_NO_ERROR becomes a
     * RuntimeException naming op.
     */
    public void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new RuntimeException(op + ": glError " + error);
        }
    }
}
