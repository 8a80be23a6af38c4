// Stand-in for the GPU, a device that is not here (test class path only).
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;
import javax.microedition.khronos.opengles.GL;

/**
 * Test-only stand-in for android-all's EGLContext. Robolectric never loads javax.* classes in its
 * sandbox, so the real one comes from android-all on the plain class path, where
 * com.google.android.gles_jni.EGLImpl is not instrumented and its natives throw UnsatisfiedLinkError.
 * test-classes come first on surefire's class path, so this class wins. Its EGL10 finds one config
 * (libGDX's AndroidGraphics.checkGL20) and answers false/0/null to everything else.
 */
public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                if (method.getName().equals("eglChooseConfig")) ((int[]) args[4])[0] = 1;
                Class<?> r = method.getReturnType();
                return r == boolean.class ? Boolean.valueOf(method.getName().equals("eglChooseConfig"))
                        : r == int.class ? Integer.valueOf(0) : null;
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
