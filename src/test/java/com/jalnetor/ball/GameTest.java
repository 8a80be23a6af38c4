package com.jalnetor.ball;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.jalnetor.ball.Windows.AWindow;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** Drives the game the way a player does: taps on what the screen shows, the Back key, the files. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest extends GdxHarness {
    /** The game's statics outlive a test in Robolectric's sandbox; a new process starts from these. */
    @Override
    protected void launch() {
        Main.adsTimer = 0;
        Main.clickCount = 0;
        super.launch();
    }

    /** The big menu ball rolls back to its place a second after loading, as the buttons fade in. */
    @Override
    protected void startGame() {
        super.startGame();
        waitSeconds(1.1f);
    }

    /** A gift file written just now: the daily gift window stays closed on this start. */
    protected void startWithoutGift() {
        try {
            write("gift", "");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        startGame();
    }

    protected Stage stage() {
        return (Stage) Gdx.input.getInputProcessor();
    }

    protected Progress progress() {
        return Main.menuScreen.progress;
    }

    /** A file the game keeps, in the app's files directory. */
    protected static File file(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
    }

    protected static void write(String name, String text) throws IOException {
        Files.write(file(name).toPath(), text.getBytes());
    }

    protected static String read(String name) throws IOException {
        return new String(Files.readAllBytes(file(name).toPath()));
    }

    /** The shown actor whose text is this, searched from the front. */
    protected Actor find(String text) {
        Actor actor = find(stage().getRoot(), text);
        if (actor == null) throw new AssertionError("not shown: " + text);
        return actor;
    }

    protected boolean shows(String text) {
        return find(stage().getRoot(), text) != null;
    }

    private static Actor find(Group group, String text) {
        for (int i = group.getChildren().size - 1; i >= 0; i--) {
            Actor actor = group.getChildren().get(i);
            if (!actor.isVisible()) continue;
            if (actor instanceof Label && ((Label) actor).getText().toString().trim().equals(text)) return actor;
            if (actor instanceof Group) {
                Actor found = find((Group) actor, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected void tap(String text) {
        tap(find(text));
    }

    protected void tap(Actor actor) {
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tap(point.x, point.y);
    }

    /** A real touch on the GL view at a stage point, delivered on the next frames. */
    protected void tap(float stageX, float stageY) {
        Vector2 screen = stage().stageToScreenCoordinates(new Vector2(stageX, stageY));
        View view = graphics.getView();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, screen.x, screen.y, 0));
        frames(1);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, screen.x, screen.y, 0));
        frames(1);
    }

    /** A finger dragged up or down on the stage, held still at the end so the pane does not fling. */
    protected void drag(float stageX, float fromY, float toY) {
        View view = graphics.getView();
        Vector2 from = stage().stageToScreenCoordinates(new Vector2(stageX, fromY));
        Vector2 to = stage().stageToScreenCoordinates(new Vector2(stageX, toY));
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.x, from.y, 0));
        frames(1);
        for (int i = 1; i <= 20; i++) {
            float y = from.y + (to.y - from.y) * Math.min(i, 10) / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, to.x, y, 0));
            waitSeconds(0.02f);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, to.x, to.y, 0));
        waitSeconds(0.3f);
    }

    protected void back() {
        View view = graphics.getView();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(2);
    }

    /** Frames over this much real time, as the actions' delays and fades count it. */
    protected void waitSeconds(float seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < end) {
            frames(1);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A window's close button. */
    protected static Actor closeButton(AWindow window) {
        try {
            Field field = AWindow.class.getDeclaredField("exitBtn");
            field.setAccessible(true);
            return (Actor) field.get(window);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
