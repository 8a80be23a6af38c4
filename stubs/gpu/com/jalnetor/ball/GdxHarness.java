// Stand-in for the GPU, a device that is not here: plays the part of GLSurfaceView's GL thread
// for the game under Robolectric, with a GL20 that answers the status queries libGDX checks.
package com.jalnetor.ball;

import com.badlogic.gdx.backends.android.AndroidGL20;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public abstract class GdxHarness {
    /** What GLSurfaceView hands the renderer: only glGetString matters (AndroidGraphics.setupGL). */
    static final GL10 GL10_STUB = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

    /** GLES20 natives do nothing under Robolectric: shaders and programs report success. */
    static class StubGL20 extends AndroidGL20 {
        @Override
        public String glGetString(int name) {
            return name == GL20.GL_VERSION ? "OpenGL ES 2.0" : "";
        }

        @Override
        public void glGetShaderiv(int shader, int pname, IntBuffer params) {
            params.put(0, 1);
        }

        @Override
        public void glGetProgramiv(int program, int pname, IntBuffer params) {
            params.put(0, pname == GL20.GL_LINK_STATUS ? 1 : 0);
        }
    }

    protected ActivityController<AndroidLauncher> controller;
    protected AndroidLauncher activity;
    protected AndroidGraphics graphics;

    /** Starts AndroidLauncher on a 1920 by 1080 surface and draws frames until the menu has loaded. */
    protected void startGame() {
        launch();
        while (Main.loading)
            frames(1);
        // Windows shown by the loading callback appear on the next frame.
        frames(2);
    }

    /** AndroidLauncher through onResume, then what the GL thread does first: create() and resize(). */
    protected void launch() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        graphics.setGL20(new StubGL20());
        // What the GL thread does first: create() and resize().
        graphics.onSurfaceCreated(GL10_STUB, null);
        graphics.onSurfaceChanged(GL10_STUB, 1920, 1080);
    }

    protected void frames(int n) {
        for (int i = 0; i < n; i++)
            graphics.onDrawFrame(GL10_STUB);
    }
}
