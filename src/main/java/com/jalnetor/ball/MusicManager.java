/*
 * Loads four background melodies, a game-over track and three short effects, and plays them only
 * when Main.enableMusic or Main.enableSounds allows. playMelody registers itself as each melody's
 * completion listener, so when one melody ends another random one starts.
 */
package com.jalnetor.ball;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

class MusicManager {
    private Music[] melodies;
    private Music gameOver;
    private Sound cageTouch, cageHit, ballCaught;
    private float volume;

    public enum SoundTrack {cageTouch, cageHit, ballCaught}

    MusicManager(float volume) {
        melodies = new Music[4];
        for (int i = 0; i < 4; i++) {
            // Music volume is fixed at load time, while the effects get the stored volume on every
            // play.
            melodies[i] = Gdx.audio.newMusic(Gdx.files.internal("music/melody" + (i + 1)+ ".mp3"));
            melodies[i].setVolume(volume);
        }
        gameOver = Gdx.audio.newMusic(Gdx.files.internal("music/loose.mp3"));
        cageTouch = Gdx.audio.newSound(Gdx.files.internal("music/cageTouch.mp3"));
        cageHit = Gdx.audio.newSound(Gdx.files.internal("music/cageHit.mp3"));
        ballCaught = Gdx.audio.newSound(Gdx.files.internal("music/catch.mp3"));
        this.volume = volume;
        gameOver.setVolume(volume);
    }

    void playMelody() {
        if (Main.enableMusic) {
            // Stops every melody first so that only one plays at a time.
            stopMelody();
            // Math.random() is below 1, so the product lies from 0 to just under 4 and the cast
            // gives 0 to 3; the modulo keeps the index in range.
            int index = (int) (Math.random() * melodies.length) % melodies.length;
            melodies[index].setOnCompletionListener(music -> playMelody());
            melodies[index].play();
        }
    }

    void stopMelody() {
        for (Music m : melodies) {
            m.stop();
        }
    }

    void playGameOver() {
        if (Main.enableMusic)
            gameOver.play();
    }

    void playSound(SoundTrack soundTrack) {
        if (Main.enableSounds)
            switch (soundTrack) {
                case cageTouch:
                    cageTouch.play(volume);
                    break;
                case ballCaught:
                    ballCaught.play(volume);
                    break;
                case cageHit:
                    cageHit.play(volume);
                    break;
            }
    }
}
