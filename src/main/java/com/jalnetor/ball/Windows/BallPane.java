/*
 * Shows the details of one chosen ball in a fixed 1020 by 680 pane at (940, 650) with a title, a
 * description, a stats block and one action button. Its behaviour is injected through setLogic: a
 * veto check, a condition that switches between the "oo" and the numeric ball count, and one
 * callable for each of those two cases. setLogic has to be called before setData, because setData
 * uses those callbacks without null checks. setData then fills the labels in both languages and
 * runs the callable that matches the condition.
 */
package com.jalnetor.ball.Windows;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.ball.Cage;
import com.jalnetor.ball.Callable;
import com.jalnetor.ball.MyClickListener;
import com.jalnetor.ball.ResultCallable;
import com.jalnetor.ball.actor_classes.AImageTextButton;
import com.jalnetor.ball.actor_classes.ALabel;
import com.jalnetor.ball.objects.BallInfo;

public class BallPane extends Group {
    private Callable btnCallable;
    public AImageTextButton button;
    private ALabel title,
            description,
            characteristics;
    private BallInfo chosenBall;
    private ResultCallable<Boolean, BallInfo> denySettingDataCallable,
                                                specialDataCondition;
    private Callable specialDataCallable, normalDataCallable;


    public BallPane(String buttonEn, String buttonRu) {
        setBounds(940f, 650f, 1020f, 680f);
        title = new ALabel("", "", 90, Color.WHITE, Align.center);
        title.setPosition(470f, 590f);
        description = new ALabel("", "", 45, Color.WHITE, Align.topLeft);
        description.setBounds(20f, 430f, 900f, 120f);
        description.setWrap(true);
        characteristics = new ALabel("", "", 60, Color.WHITE, Align.left);
        characteristics.setBounds(20f, 0f, 400f, 450f);
        button = new AImageTextButton(buttonEn, buttonRu, 60, Color.BLACK, (Callable) null);
        button.setBounds(680f, 50f, 300f, 120f);
        button.setColor(Cage.BUTTONS_COLOR);
        // The null check lets the button be tapped before setLogic without failing.
        button.addListener(new MyClickListener(() -> {
            if (btnCallable != null)
                btnCallable.call();
        }));
        addActor(title);
        addActor(description);
        addActor(characteristics);
        addActor(button);
    }

    /**
     * Each call adds another image sized to the whole pane; toBack places it behind the labels and
     * the button.
     */
    void setBackground(Drawable background) {
        Image image = new Image(background);
        image.setBounds(0f, 0f, getWidth(), getHeight());
        addActor(image);
        image.toBack();
    }

    /**
     * Only stores the callbacks; nothing is shown again until the next setData.
     */
    public void setLogic(Callable btnCallable, ResultCallable<Boolean, BallInfo> denySettingDataCallable,
                         ResultCallable<Boolean, BallInfo> specialDataCondition, Callable specialDataCallable,
                         Callable normalDataCallable) {
        this.btnCallable = btnCallable;
        this.denySettingDataCallable = denySettingDataCallable;
        this.specialDataCondition = specialDataCondition;
        this.specialDataCallable = specialDataCallable;
        this.normalDataCallable = normalDataCallable;
    }

    public void setData(BallInfo chosenBall) {
        // A true result returns early, so the previously chosen ball and its texts stay as they
        // were.
        if (denySettingDataCallable.produce(chosenBall))
            return;

        this.chosenBall = chosenBall;

        title.setText(chosenBall.getName());
        description.setText(chosenBall.getDescription());
        // The first string is English and the second Russian; when specialDataCondition is true,
        // both show "oo" instead of the remaining count.
        characteristics.setText("Balls available: " + (specialDataCondition.produce(chosenBall) ? "oo" : chosenBall.getRemains()) + '\n' +
                "Ball speed: " + chosenBall.getBasicSpeed() + '\n' +
                "Escaping reward: " + chosenBall.getEscapeReward() + '\n' +
                "Ball cost: " + chosenBall.getCost(),

                "Остаток мячей: " + (!specialDataCondition.produce(chosenBall) ? chosenBall.getRemains() : "oo") + '\n' +
                         "Скорость мяча: " + chosenBall.getBasicSpeed() + '\n' +
                         "Награда за спасение: " + chosenBall.getEscapeReward() + '\n' +
                         "Стоимость мяча: " + chosenBall.getCost());

        // The condition is evaluated again here, so it should give the same answer for the same
        // ball on every call.
        if (specialDataCondition.produce(chosenBall))
            specialDataCallable.call();
        else
            normalDataCallable.call();
    }

    /**
     * Returns the last ball accepted by setData, or null before the first accepted one.
     */
    public BallInfo getChosenBall() {
        return chosenBall;
    }

}
