/*
 * A level-select pager with a title, left and right arrow buttons, a skip-tutorial button and a
 * row of LevelButton tiles, all showing one stage at a time. Tiles are added with addButton.
 * setState then asks Progress to switch stage and fills every tile from Progress with its level
 * index, star count and drawable. The arrows move currentPage down to 0 or up to the value of
 * progress.getLastState(true). Page 0 is the tutorial, the only page where the skip button can be
 * shown.
 */
package com.jalnetor.ball.actor_classes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.jalnetor.ball.Cage;
import com.jalnetor.ball.Callable;
import com.jalnetor.ball.Main;
import com.jalnetor.ball.Progress;

public class StageSlider extends Group {
    public int currentPage;
    private Array<LevelButton> buttonArray;
    private float buttonWidth, buttonHeight, buttonDistance,
    stageLabelDistance, labelWidth, labelHeight, starsWidth, starsHeight;
    private Group buttons;
    private ALabel title;
    private AImageTextButton skipTutorialButton;

    public StageSlider(float width, float height, Progress progress){
        setSize(width, height);

        buttonArray = new Array<>();
        // The arrow and skip lambdas read this field, so it has to be set before any of them can
        // run.
        this.progress = progress;

        // The tiles stay empty until setState runs after the addButton calls.
        currentPage = progress.getLastState(true);

        title = new ALabel("State " + currentPage, "Стадия " + currentPage, 120, Color.WHITE, Align.bottom);

        buttonWidth = 220f;
        buttonHeight = 220f;
        buttonDistance = 40f;
        stageLabelDistance = 160f;
        labelWidth = 220f;
        labelHeight = 75f;
        starsWidth = 220f;
        starsHeight = 40f;

        AImageButton leftButton = new AImageButton(
                new ADrawable(new Sprite(Main.assetManager.get("textures//slider.png", Texture.class)), 85, 380, Color.WHITE, true, false),
                new ADrawable(new Sprite(Main.assetManager.get("textures//slider.png", Texture.class)), 85, 380, Color.BLUE, true, false),
                () -> {
                    // The left arrow stops at page 0.
                    if (currentPage > 0) {
                        currentPage--;
                        setState(currentPage);
                    }
                });

        AImageButton rightButton = new AImageButton(
                new ADrawable(new Sprite(Main.assetManager.get("textures//slider.png", Texture.class)), 85, 380, Color.WHITE, false, false),
                new ADrawable(new Sprite(Main.assetManager.get("textures//slider.png", Texture.class)), 85, 380, Color.BLUE, false, false),
                () -> {
                    // The right arrow pre-increments only while currentPage differs from
                    // getLastState(true), so paging forward cannot go past that stage.
                    if (progress.getLastState(true) != currentPage) setState(++currentPage);
                });

        float sliderButtonSize = 380, sliderButtonWidth = 85;
        // Centres the 380-high arrows vertically in the slider.
        float sliderHeight = (height - sliderButtonSize) / 2;

        leftButton.setBounds(0, sliderHeight , sliderButtonWidth, sliderButtonSize);
        rightButton.setBounds(width - sliderButtonWidth, sliderHeight, sliderButtonWidth, sliderButtonSize);

        skipTutorialButton = new AImageTextButton("Skip tutorial", "Пропустить обучение",
                60, Color.BLACK, 2f, Color.WHITE, () -> {
            progress.skipTutorial();
            setState(1);
        }, Align.center);

        // This is placed from the screen width, not the slider width, and sits 100 below the
        // group's origin.
        skipTutorialButton.setBounds(Main.screenWidth - 800, -100, 650, 150);
        skipTutorialButton.setColor(Cage.BUTTONS_COLOR);

        addActor(rightButton);
        addActor(leftButton);
        addActor(skipTutorialButton);

        title.setBounds((width - 420) / 2, height - 120, 420, 80);
        addActor(title);

        buttons = new Group();
        addActor(buttons);
        // The tile row is inset by 205 on each side, and its height is 220 + 75 + 40 = 335.
        buttons.setBounds(205, 0, width - 410, buttonHeight + labelHeight + starsHeight);
        // The container ignores touches, but taps still reach the tiles inside it.
        buttons.setTouchable(Touchable.childrenOnly);
    }

    public void setState(int page){
        // When Progress returns false, the page number, the title and all tiles stay as they were.
        if (!progress.setState(page)) return;
        currentPage = page;

        for (int j = 0; j < buttonArray.size; j++){
            // j is the tile's slot on this page; Progress maps (page, j) to a level index, and the
            // label shows it one-based.
            int index = Progress.getLevelIndex(page, j);//индекс в таблице
            int stars = progress.getStars(index);//получение количества
            // A count of 0 shows the current-level image, -1 the locked image, and any other count
            // the completed image.
            buttonArray.get(j).setData((stars == 0) ? Main.CURRENT_DRAWABLE :
                    (stars == -1) ? Main.LOCKED_DRAWABLE :
                            Main.BALL_DRAWABLE, index + 1, stars);
        }

        if (page == 0) {
            title.setText("Tutorial state", "Обучение");
            // The skip button appears only while getLastState(true) is still the tutorial stage.
            if (progress.getLastState(true) == 0) skipTutorialButton.setVisible(true);
        }
        else {
            // The title takes its number from progress.getState(true), not from the page argument.
            title.setText("State " + progress.getState(true),
                    "Стадия " + progress.getState(true));
            skipTutorialButton.setVisible(false);
        }
    }

    public void addButton(Callable callable){
        LevelButton levelButton = new LevelButton(buttonWidth, labelHeight, starsHeight, callable);
        // Tiles run left to right in the order they are added, 260 apart (220 wide plus a 40 gap),
        // at y 100.
        levelButton.setPosition(buttonArray.size * (buttonWidth + buttonDistance), 100f);

        buttonArray.add(levelButton);
        buttons.addActor(levelButton);
    }

    private Progress progress;
}
