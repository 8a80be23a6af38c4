// Stand-in for the GPU, a device that is not here (test class path only).
package com.google.android.gles_jni;

/**
 * Test-only stand-in, seen only by the plain class path: touching EGL10's constants builds an
 * EGLContextImpl, whose constructor makes a GLImpl, whose static init calls a native method.
 * (Robolectric's sandbox still loads android-all's own GLImpl, it prefers android-all.)
 */
public class GLImpl implements javax.microedition.khronos.opengles.GL {
}
