/*
 * Drives the main menu through the game's own screens: each test taps buttons by label, or actors
 * read from private fields, then checks shown texts, Main's static flags, the music and the files
 * written. A second start in the same test reads back the settings that closing the window saved.
 */
package com.jalnetor.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.jalnetor.ball.Windows.AWindow;
import com.jalnetor.ball.objects.GoodInfo;

import org.junit.Test;

/** Start, Settings, About, Exit and Back. */
public class MenuTest extends GameTest {
    private boolean melodyPlaying() {
        // Reads the music manager's private melodies array; any one playing counts, so muting must
        // stop all of them.
        for (Music melody : (Music[]) field(Main.musicManager, "melodies"))
            if (melody.isPlaying()) return true;
        return false;
    }

    private AWindow window(String name) {
        return field(Main.menuScreen, name);
    }

    /** The checkbox in front of a settings row's label. */
    private Actor checkbox(String label) {
        // Child 0 of the group holding the label is taken as its checkbox, so the row must keep
        // the box first.
        return ((Group) find(label).getParent()).getChildren().get(0);
    }

    @Test
    public void startShowsLoadingThenTheMenuAndTheGift() {
        // Frames are drawn by hand here so LOADING can be seen after two frames, before the menu
        // replaces it.
        launch();
        frames(2);
        assertTrue(shows("LOADING"));
        while (Main.loading)
            frames(1);
        // Two more frames after loading ends let windows opened as it ends be drawn before they
        // are checked.
        frames(2);
        assertTrue(file("settings").exists());
        assertTrue(shows("Get!"));
        for (String button : new String[]{"Play", "Settings", "Shop", "About"})
            assertTrue(button, shows(button));
        assertTrue(melodyPlaying());
    }

    @Test
    public void settingsAreSavedOnCloseAndReadOnTheNextStart() throws Exception {
        startWithoutGift();
        tap("Settings");
        tap(checkbox("Music"));
        assertFalse(Main.enableMusic);
        assertFalse(melodyPlaying());
        tap(checkbox("Sounds"));
        tap(checkbox("Vibration"));
        assertFalse(Main.enableSounds || Main.enableVibration);
        tap(closeButton(window("settingsWindow")));
        assertFalse(window("settingsWindow").isShowed());
        // Five lines are written with music first; the fifth, read again below, holds the language
        // choice.
        assertEquals("false\ntrue\nfalse\nfalse\nfalse\n", read("settings"));

        startWithoutGift();
        assertFalse(Main.enableMusic || Main.enableSounds || Main.enableVibration);
        assertFalse(melodyPlaying());
        tap("Settings");
        tap(checkbox("Music"));
        assertTrue(melodyPlaying());
        tap("Русский");
        assertTrue(Main.isRussian);
        assertTrue(shows("Перезапустите приложение для смены языка"));
        assertEquals("true", read("settings").split("\n")[4]);
    }

    @Test
    public void twentyTapsOnTheAboutTitleGrantEachBonus() throws Exception {
        startWithoutGift();
        tap("About");
        // Twenty taps give every bonus one use, and the count of 20 is saved as the c line right
        // after the five bonus counts.
        for (int i = 0; i < 20; i++)
            tap("About Find-The-Ball");
        for (GoodInfo bonus : Main.goodManager.getBonusesInfo())
            assertEquals(1, bonus.getRemains());
        assertTrue(read("progress").contains(" 1 1 1 1 1\nc 20"));
    }

    @Test
    public void backClosesWindowsAndTogglesTheExitConfirmationWhoseYesExits() {
        startWithoutGift();
        AWindow exitConfirmation = field(field(Main.menuScreen, "menuScreenTemplate"), "exitConfirmation");
        tap("Settings");
        // The first back only closes settings; a second opens the exit confirmation and a third
        // closes it.
        back();
        assertFalse(window("settingsWindow").isShowed());
        assertFalse(exitConfirmation.isShowed());
        back();
        assertTrue(exitConfirmation.isShowed());
        back();
        assertFalse(exitConfirmation.isShowed());

        tap((Actor) field(field(Main.menuScreen, "menuScreenTemplate"), "exitButton"));
        assertTrue(exitConfirmation.isShowed());
        tap("Yes");
        // Runs what is queued on the main looper, so the finish asked for by Yes has happened
        // before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
