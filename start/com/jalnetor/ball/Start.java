package com.jalnetor.ball;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.jalnetor.ball.actor_classes.AImageTextButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game from AndroidLauncher under Robolectric, its Android host here, lets the menu
 * load and prints the buttons it shows. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start extends GdxHarness {
    @Test
    public void start() {
        startGame();
        frames(150);
        System.out.println("Menu buttons:");
        print(((Stage) Gdx.input.getInputProcessor()).getRoot());
    }

    private static void print(Group group) {
        for (Actor actor : group.getChildren()) {
            if (!actor.isVisible()) continue;
            if (actor instanceof AImageTextButton)
                System.out.println("  " + ((AImageTextButton) actor).getText());
            else if (actor instanceof Group)
                print((Group) actor);
        }
    }
}
