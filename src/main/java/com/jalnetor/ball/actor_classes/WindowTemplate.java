/*
 * Empty scene2d Group subclass that adds no fields or behavior of its own.
 */
package com.jalnetor.ball.actor_classes;

import com.badlogic.gdx.scenes.scene2d.Group;

public class WindowTemplate extends Group {
}
