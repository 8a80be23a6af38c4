package com.jalnetor.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;

import org.junit.Test;

/** Jobs 1 Start, 2 Settings, 12 About, 15 Exit and Back. */
public class MenuTest extends GameTest {
    private boolean melodyPlaying() {
        for (Music melody : (Music[]) field(Main.musicManager, "melodies"))
            if (melody.isPlaying()) return true;
        return false;
    }

    @Test
    public void startShowsLoadingThenTheMenuAndTheGift() throws Exception {
        launch();
        frames(2);
        assertTrue(shows("LOADING"));
        while (Main.loading)
            frames(1);
        frames(2);
        assertTrue(file("settings").exists());
        assertTrue(shows("Get!"));
        for (String button : new String[]{"Play", "Settings", "Shop", "About"})
            assertTrue(button, shows(button));
        assertTrue(melodyPlaying());
    }
}
