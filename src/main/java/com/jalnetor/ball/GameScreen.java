/*
 * Builds and runs one level screen. The constructor creates a World from the shared Progress and
 * places everything on one Stage: the cage grid group, the left column of action buttons, the top
 * row of HUD labels, the right-hand icon buttons, the bonus row, and the results, exit and info
 * windows. Gesture listeners pan and zoom the grid, and the BACK key steps through whichever
 * window is open. Button callbacks change World and Progress, and can switch Main to the menu or
 * to a new GameScreen built with the same Progress. show routes input to the stage, render
 * advances the level timer and draws, and hide disposes the stage.
 */
package com.jalnetor.ball;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.jalnetor.ball.Windows.AWindow;
import com.jalnetor.ball.Windows.TextScrollPane;
import com.jalnetor.ball.Windows.YesNoScrollPane;
import com.jalnetor.ball.actor_classes.ADrawable;
import com.jalnetor.ball.actor_classes.AImageButton;
import com.jalnetor.ball.actor_classes.AImageTextButton;
import com.jalnetor.ball.actor_classes.ALabel;
import com.jalnetor.ball.actor_classes.LevelResults;
import com.jalnetor.ball.actor_classes.TextImageButtonGroup;
import com.jalnetor.ball.objects.BallInfo;
import com.jalnetor.ball.objects.GoodInfo;

class GameScreen implements Screen {

    private Stage stage;
    private Main main;
    private Progress progress;
    private World world;
    /**
     * Cage size taken from Progress at construction; the zoom handler uses it to bound how large a
     * cage may appear on screen.
     */
    private float size;
    /**
     * Scale of worldGroup captured on touchDown, so each zoom event scales from the value the
     * gesture started with.
     */
    private float groupScale;
    /**
     * Scratch vector reused by the pan handler, so no new object is allocated per event.
     */
    private Vector2 tmpVector;

    GameScreen(Main m, Progress p){
        // The same Actor instance is passed for every qualifying ball and is renamed just before
        // each addItem call.
        Actor manualActor = new Actor();
        for(BallInfo ballInfo : Main.ballManager.getBallsInfo()){
            // Only balls whose colour index is at most maxColorIndex() are added to the manual.
            if(ballInfo.getColorIndex() <= p.maxColorIndex()){
                manualActor.setName(ballInfo.getName());
                Main.manual.addItem(manualActor, ballInfo.getDrawable(), "");
            }
        }
        progress = p;

        // render accumulates into this field, so it must start at zero for the level's time label.
        progress.levelTime = 0f;

        size = progress.getCageSize();

        main = m;
        tmpVector = new Vector2();

        StretchViewport viewport = new StretchViewport(Main.screenWidth, Main.screenHeight, m.camera);
        // The handlers below read the field world when an event arrives, not here; world is
        // assigned further down, before show() gives the stage any input.
        stage = new Stage(viewport){ //Тут происходит вся обработка вода с типа кнопка назад
            @Override
            public boolean keyDown(int keyCode) {
                // Checks run in priority order: close help first, then leave a showing results
                // window, then close the exit confirmation, and otherwise open it. Returning true
                // consumes BACK so the default handling never sees it.
                if (keyCode == Input.Keys.BACK) {
                    if (Main.helpWindow.isShowed()) {
                        Main.helpWindow.hide();
                    } else if (world.resultsWindow.isShowed()) {
                        // Leaving the results window with no balls left records the win through
                        // levelUp before returning to the menu; in any other case the menu opens
                        // without a level-up.
                        if (world.ballsLeft == 0){ //Уровень пройден полностью
                            progress.levelUp(world.starsCount, world.reward);
                        }
                        m.setScreen(Main.menuScreen);
                    } else if (world.exitConfirmation.isShowed()) {
                        world.exitConfirmation.hide();
                    }
                    else {
                        world.exitConfirmation.show();
                    }
                    return true;
                }
                // Every other key goes to the normal Stage dispatch, so actors still receive their
                // key events.
                return super.keyDown(keyCode);
            }
        };
        stage.addListener(
            //Zoom
            new ActorGestureListener(){
                @Override
                public void zoom(InputEvent event, float initialDistance, float distance) {
                    // Zoom only applies outside ball-game mode and only when the event's stage
                    // point lies inside a central band. The left edge of that band is 1.5 times
                    // the action column's width, and the other three edges are that width divided
                    // by 1.5.
                    if(!p.ballGame &&
                       event.getStageX() > world.actionsGroup.getWidth() * 1.5f &&
                       event.getStageX() < Main.screenWidth - world.actionsGroup.getWidth()/1.5f &&
                       event.getStageY() > world.actionsGroup.getWidth() / 1.5f &&
                       event.getStageY() < Main.screenHeight - world.actionsGroup.getWidth()/1.5f){
                        // The ratio is relative to the scale saved on touchDown. For example, a
                        // saved scale of 1 with fingers moving from 100 to 150 apart gives a zoom
                        // of 1.5.
                        float zoom = groupScale * distance / initialDistance;
                        // The product size * zoom is the on-screen cage size, and it must stay
                        // between 2.5% and 20% of the screen width. With a 1920 width the limits
                        // are 48 and 384, so a cage of size 60 allows zooms of 0.8 to 6.4. Outside
                        // that range the scale is left unchanged.
                        if(size * zoom > Main.screenWidth * 0.025f && size * zoom < Main.screenWidth * 0.2f) {
                            // The origin is set to the group's centre before scaling, so the grid
                            // grows and shrinks around its middle rather than its lower-left
                            // corner.
                            world.worldGroup.setOrigin(world.worldGroup.getWidth() / 2f, world.worldGroup.getHeight() / 2);
                            world.worldGroup.setScale(zoom);
                        }
                    }
                }

                @Override
                public void touchDown(InputEvent event, float x, float y, int pos, int buttons) {
                    // The scale is read at touch-down; without this, each zoom event would
                    // multiply an already zoomed scale.
                    groupScale = world.worldGroup.getScaleX();
                }
            }
        );

        world = new World(progress);

        //Перемещение бокса с клетками + проверки на нажатие на клекту
        world.worldGroup.addListener(
            new ActorGestureListener() {

                @Override
                public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                    tmpVector.x = x;
                    tmpVector.y = y;
                    // Local touch coordinates are converted to stage space, so the band test below
                    // uses the same screen margins as the zoom check. libGDX writes the result
                    // into the vector it is given and returns it.
                    tmpVector = world.worldGroup.localToStageCoordinates(tmpVector);
                    if(tmpVector.x > world.actionsGroup.getWidth() * 1.5f && tmpVector.x < Main.screenWidth - world.actionsGroup.getWidth()/1.5f){
                        // X and Y are tested separately, so a drag near one edge can still move
                        // the grid along the other axis. Deltas are local, so they are multiplied
                        // by the group's scale to follow the finger.
                        world.worldGroup.moveBy(deltaX * world.worldGroup.getScaleX(), 0);
                    }
                    if(tmpVector.y > world.actionsGroup.getWidth() / 1.5f && tmpVector.y < Main.screenHeight - world.actionsGroup.getWidth()/1.5f){
                        world.worldGroup.moveBy(0, deltaY * world.worldGroup.getScaleY());
                    }
                }
            }
        );

        // Grid extent is the cell count times the pitch (cage plus spacing). For example, 10 cells
        // with a cage of 70 and spacing of 10 give a width of 800.
        final float worldWidth  = p.getSizeX() * (p.getCageSize() + p.getSpaceSize());
        final float worldHeight = p.getSizeY() * (p.getCageSize() + p.getSpaceSize());
        world.actionsGroup = new Group();
        world.actionsGroup.setBounds(
            0,
            0,
            Main.screenWidth * 0.16f,
            Main.screenHeight
        );

        // Action buttons are 3/6 of this (10% of the screen width) when square, and the selected
        // one is widened to 4/6.
        final float buttonWidth = Main.screenWidth * 0.2f;

        // Centres the grid in the area to the right of the action column. With a screen width of
        // 1920, a column of 307.2 and a grid width of 800, x = (1920 - 800 + 307.2) / 2 = 713.6.
        world.worldGroup.setBounds((Main.screenWidth - worldWidth + world.actionsGroup.getWidth())/2, (Main.screenHeight - worldHeight)/2, worldWidth, worldHeight);

        Texture plateTexture = Main.assetManager.get("textures//plate.png", Texture.class);
        Image plateImage = new Image(plateTexture);
        plateImage.setBounds(0, 0, world.actionsGroup.getWidth(), world.actionsGroup.getHeight());
        plateImage.setVisible(false);
        world.actionsGroup.addActor(plateImage);

        world.actions = new TextImageButtonGroup[3];
        // Runs before the button loop, which reads p.actions[i].remains for its labels. The
        // ball-game branch is taken only when the stored state is above zero.
        if(Progress.ballGame && p.getState(true) > 0){
            world.balls = p.getBallGameBalls(world.world);
        }
        else {
            world.balls = p.getBallsAndCalculateActionsCount(world.world);
        }

        // One button is created per action slot, stacked upward from y = 250 at steps of one fifth
        // of the column height.
        for(int i = 0; i < world.actions.length; i++){
            GoodInfo goodInfo = Main.goodManager.getItem(i);
            final int index = i;
            world.actions[i] = new TextImageButtonGroup(
                goodInfo.getDrawable(),
                 null,
                null,
                new MyClickListener(() -> {
                    // In normal mode a tap shrinks the other two buttons back to square over 0.25
                    // s and widens the tapped one.
                    if(!Progress.ballGame) {
                        for (int j = 0; j < 3; j++) {
                            if (j == index) continue;
                            world.actions[j].addAction(Actions.sizeTo(buttonWidth * 3 / 6f, buttonWidth * 3 / 6f, 0.25f));
                        }
                        world.actions[index].addAction(Actions.sizeTo(buttonWidth * 4 / 6f, buttonWidth * 3 / 6f, 0.25f));

                        // Action slot 2 with exactly 2 remaining calls watchBalls for every cage
                        // whose usedItem is distance.
                        if(index == 2) {
                            if(goodInfo.getRemains() == 2) {
                                for(int x = 0; x < world.world.length; x++) {
                                    for (int y = 0; y < world.world[0].length; y++) {
                                        if(world.world[x][y].usedItem == Cage.UsedItem.distance) {
                                            world.watchBalls(x, y);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }),
                0,
                250 + world.actionsGroup.getHeight() / 5 * i,
                buttonWidth * 3 / 6f,
                buttonWidth * 3 / 6f,
                p.actions[i].remains + " ", //EN
                p.actions[i].remains + " ", //RU
                35,
                Color.BLACK,
                Align.bottomRight,
                Main.goodManager.getItem(i).getName()
            );

            // The checked state draws a tinted white sprite, which marks the selected action.
            world.actions[i].button.setCheckedDrawable(new ADrawable(new Sprite(Main.assetManager.get("textures//white.png", Texture.class)), new Color(1, 0.78f, 0.5f, 1)));
            world.actions[i].button.setColor(Cage.BUTTONS_COLOR);
            world.actions[i].addListener(
                new MyClickListener(()-> {
                    Main.musicManager.playSound(MusicManager.SoundTrack.cageTouch);
                    Main.vibrate(25);
                })
            );
            // The action button is registered with the manual under the good's info.
            Main.manual.addCustomItem(Main.goodManager.getItem(i), world.actions[i]);
            world.actions[i].button.setDisabled(false);
            world.actionsGroup.addActor(world.actions[i]);
            //Установка картинки поверх кнопки по центру
            world.actions[i].getImage().setAlign(Align.center);
        }
        // Normal mode starts with action 0 checked and widened. Ball-game mode keeps all three
        // square and gives slot 2 a handler that cycles the chosen ball.
        if(!Progress.ballGame){
            //Первая кнопка всегда нажатая
            world.actions[0].button.setChecked(true);
            world.actions[0].addAction(Actions.sizeTo(buttonWidth * 4 / 6f, buttonWidth * 3 / 6f, 0.25f));
        }
        else{
            for(int i = 0; i < 3; i++){
                world.actions[i].addAction(Actions.sizeTo(buttonWidth * 3 / 6f, buttonWidth * 3 / 6f, 0.25f));
            }
            world.actions[2].addListener(new MyClickListener(() -> {
                int newChosenBallIndex = world.chosenBallIndex;
                Ball newBall;
                // The search scans forward from the current index, wrapping with modulo, and
                // checks each ball once with the current one last. For example, with
                // chosenBallIndex 2 and 4 balls, indices 3, 4, 5 and 6 (slots 3, 0, 1, 2) are
                // tried, and at 7 the search returns with the choice unchanged.
                while (true){
                    newChosenBallIndex++;
                    if(newChosenBallIndex > world.balls.size() + world.chosenBallIndex){
                        //Нет живых бусинок
                        return;
                    }
                    newBall = world.balls.get(newChosenBallIndex % world.balls.size());
                    // Only a non-null ball that is alive and has enough step can be chosen. It
                    // becomes chosenBall and gets the camera focus; chosenBallIndex is not changed
                    // here.
                    if(newBall != null && newBall.isAlive() && newBall.hasEnoughStep()) {
                        world.chosenBall = newBall;
                        world.focusBall();
                        break;
                    }
                }
            }));
        }
        Button[] btns = new Button[3];
        btns[0] = world.actions[0].button; btns[1] = world.actions[1].button; btns[2] = world.actions[2].button;
        // A libGDX ButtonGroup allows one checked button by default, so checking one action
        // unchecks the others.
        world.buttonGroup = new ButtonGroup<Button>(btns);

        if(Progress.ballGame) {
            // sumStep is reset before each ball is programmed, so it is built only from the balls
            // of this level.
            world.sumStep = 0;
            for(Ball ball : world.balls){
                world.programmeBall(ball);
            }
        }

        // The counter starts at the list size and also feeds the label text below.
        world.ballsLeft = world.balls.size();
        for(Ball ball : world.balls) {
            world.worldGroup.addActor(ball);
            // Each ball is given the World, so it can reach shared level state.
            ball.setWorld(world);
        }

        Sprite sprite = new Sprite((Texture) Main.assetManager.get("textures//back2.jpg"));
        Drawable backgroundDrawable = new SpriteDrawable(sprite);
        Image background = new Image(backgroundDrawable);
        background.setBounds(0, 0,Main.screenWidth, Main.screenHeight);
        // Add order sets draw order: background first, then the grid, then the action column on
        // top of it.
        stage.addActor(background);
        stage.addActor(world.worldGroup);
        stage.addActor(world.actionsGroup);

        //Кнопка перезаходит в центр
        world.centerButton = new AImageTextButton("To center", "К центру", 80, Color.BLACK,
            new MyClickListener(
                () -> {
                    world.worldGroup.setScale(1);
                    world.worldGroup.setOrigin(Align.center);
                    // Restores the start layout by using the same centring formula as the initial
                    // bounds, with scale 1.
                    world.worldGroup.setPosition((Main.screenWidth - worldWidth + world.actionsGroup.getWidth()) / 2, (Main.screenHeight - worldHeight) / 2);
                }
            )
        );

        world.centerButton.setColor(Cage.BUTTONS_COLOR);
        world.centerButton.setSize(400, 120);

        //Прогресс игры
        AImageTextButton gameProgress = new AImageTextButton(progress.enGetProgress(false), progress.ruGetProgress(false), 65, Color.BLACK, Align.center);
        gameProgress.setColor(Cage.BUTTONS_COLOR);
        gameProgress.setSize(400, 120);
        // The HUD row runs left to right from the action column's edge along the top: progress
        // 400, balls 350, time 250 and ball-game progress 300 wide.
        gameProgress.setPosition(world.actionsGroup.getWidth(), Main.screenHeight - gameProgress.getHeight());
        stage.addActor(gameProgress);

        //Сколько бусинок осталось
        world.ballsLeftLabel = new AImageTextButton(
            "Balls: " + world.ballsLeft,
            "Мячей: " + world.ballsLeft,
            65,
            Color.BLACK,
            Align.center
        );
        world.ballsLeftLabel.setColor(Cage.BUTTONS_COLOR);
        world.ballsLeftLabel.setSize(350, 120);
        world.ballsLeftLabel.setPosition(world.actionsGroup.getWidth() + gameProgress.getWidth(), Main.screenHeight - world.ballsLeftLabel.getHeight());

        world.centerButton.setPosition(Main.screenWidth - world.centerButton.getWidth(), 0);
        stage.addActor(world.centerButton);

        stage.addActor(world.ballsLeftLabel);

        world.timeLabel = new AImageTextButton("0", "0", 80, Color.BLACK, Align.center);
        world.gameProgressLabel = new AImageTextButton("", "", 70, Color.BLACK, Align.center);

        // The ball-game progress label is shown only in ball-game mode with a non-zero state.
        // Tapping it fills the info pane with both language texts and opens infoWindow.
        if(p.ballGame && p.getState(true) != 0) {
            world.gameProgressLabel.setText(world.getBallGameProgress());
        }
        else{
            world.gameProgressLabel.setVisible(false);
        }

        world.timeLabel.setColor(Cage.BUTTONS_COLOR);
        world.gameProgressLabel.setColor(Cage.BUTTONS_COLOR);

        world.timeLabel.setSize(250, 120);
        world.gameProgressLabel.setSize(300, 120);

        world.timeLabel.setPosition(world.actionsGroup.getWidth() + gameProgress.getWidth() + world.ballsLeftLabel.getWidth(), Main.screenHeight - world.timeLabel.getHeight());
        world.gameProgressLabel.setPosition(world.actionsGroup.getWidth() + gameProgress.getWidth() + world.ballsLeftLabel.getWidth() + world.timeLabel.getWidth(), Main.screenHeight - world.timeLabel.getHeight());

        stage.addActor(world.timeLabel);
        stage.addActor(world.gameProgressLabel);

        TextScrollPane infoScrollPane = new TextScrollPane("", "", Align.left);
        final AWindow infoWindow = new AWindow("Information", "Информация", infoScrollPane,  1F, 1F, true);
        world.gameProgressLabel.addListener(new MyClickListener(() ->  {
            infoScrollPane.setText(world.getBallGameProgressInfo(true), world.getBallGameProgressInfo(false), true);
            infoWindow.show();
        }));

        world.exitButton = new AImageTextButton(
            "",
            "",
            80, Color.BLACK,
            () -> world.exitConfirmation.show(),
            new SpriteDrawable(new Sprite(Main.assetManager.get("textures//exit_icon.png", Texture.class))),
            null,
            null
        );

        world.helpButton = new AImageTextButton(
            "",
            "",
            80, Color.BLACK,
            () -> Main.helpWindow.show(),
            new SpriteDrawable(new Sprite(Main.assetManager.get("textures//help_icon.png", Texture.class))),
            null,
            null
        );

        world.restartButton = new AImageTextButton(
            "",
            "",
            80, Color.BLACK,
            () -> {
                // A new screen is built only if setLevel returns true. That path also adds 15 to
                // the ad timer and shows an ad first.
                if(progress.setLevel(progress.getState(true), progress.getLevel() - 1)) {
                    Main.adsTimer += 15f;
                    Main.showAd();
                    main.setScreen(new GameScreen(main, p));
                }
            },
            new SpriteDrawable(new Sprite(Main.assetManager.get("textures//refresh.png", Texture.class))),
            null,
            null
        );

        world.skipButton = new AImageTextButton(
            "",
            "",
            80, Color.BLACK,
            () -> {
                // The tutorial screen is reset before winGame, so the skip button finishes the
                // level from within the tutorial.
                Progress.tutorialManager.resetScreen();
                world.winGame();
            },
            new SpriteDrawable(new Sprite(Main.assetManager.get("textures//arrow_right.png", Texture.class))),
            null,
            null
        );



        // Icon buttons are stacked in a 120-pixel column at the right edge. Restart is drawn at
        // 100 and offset by 10, so it sits centred in its 120 slot.
        world.exitButton.setBounds(Main.screenWidth - 120, Main.screenHeight - 120, 120, 120);
        world.helpButton.setBounds(Main.screenWidth - 120, Main.screenHeight - 240, 120, 120);
        world.restartButton.setBounds(Main.screenWidth - 120 + 10, Main.screenHeight - 360 + 10 , 100, 100);
        world.skipButton.setBounds(Main.screenWidth - 120, Main.screenHeight - 480, 120, 120);

        stage.addActor(world.exitButton);
        stage.addActor(world.helpButton);
        stage.addActor(world.restartButton);
        stage.addActor(world.skipButton);

        world.bonuses = new TextImageButtonGroup[5];
        final float startX = world.actionsGroup.getWidth() + 6;
        for(int i = 0; i < world.bonuses.length; i++){
            final int index = i;
            GoodInfo bonus = Main.goodManager.getBonus(index);
            // Bonus buttons sit at y = 6 from startX in 200-pixel squares spaced 212 apart,
            // leaving 12-pixel gaps. Their count labels are blank when the state is zero.
            world.bonuses[i] = new TextImageButtonGroup(bonus.getDrawable(), null, null,
                new MyClickListener(
                    () -> {
                        // Bonus taps are ignored while the help window is open.
                        if(Main.helpWindow.isShowed()) {
                            return;
                        }
                        world.useBonus(index);
                    }
                ),
                startX + i * 212,
                6,
                200,
                200,
                p.getState(true) != 0 ? (bonus.getRemains() + " ") : "",
                p.getState(true) != 0 ? (bonus.getRemains() + " ") : "",
                60,
                Color.BLACK,
                Align.bottomRight,
                bonus.getName()
            );
            world.bonuses[i].button.setColor(Cage.BUTTONS_COLOR);
            Main.manual.addItem(world.bonuses[i], world.bonuses[i].imageUp, "");
            stage.addActor(world.bonuses[i]);
        }

        //При проигрыше и выиграше в одном и том же окошке
        world.resultScrollPane = new TextScrollPane("", "", Align.center);
        world.resultsWindow = new AWindow("You won!","Вы победили!", "", "" , world.resultScrollPane, 1, 1, true,    120, 80,  120, 120,   60, 60);

        // The results button records the level only when no balls are left, matching the BACK-key
        // path.
        world.resultsWindow.addBtnAction(new MyClickListener(() -> {
            if (world.ballsLeft == 0) {
                progress.levelUp(world.starsCount, world.reward);
            }
            main.setScreen(Main.menuScreen);
        }));
        world.levelResults = new LevelResults(430, 220, 1150, 580);

        world.resultsWindow.addActor(world.levelResults);

        ALabel resultsRemainsLabel = new ALabel("Items left:", "   Остаток:", 70, Color.WHITE, Align.left);
        // Positions are derived from the levelResults bounds (430, 220, 1150, 580): this label
        // lands near (159, 607), and the rating label below near (107.5, 322).
        resultsRemainsLabel.setBounds(world.levelResults.getX() / 2.7f, world.levelResults.getY() + world.levelResults.getHeight() / 1.5f, 0, 0);

        world.resultsWindow.addActor(resultsRemainsLabel);

        ALabel resultsStarsRatingLabel = new ALabel("Level rating:", "     Рейтинг:", 70, Color.WHITE, Align.left);
        resultsStarsRatingLabel.setBounds(world.levelResults.getX() / 4, world.levelResults.getY() + world.levelResults.getHeight() / 5.7f, 0, 0);

        world.resultsWindow.addActor(resultsStarsRatingLabel);

        world.arrRight = new AImageButton(
            new ADrawable(new Sprite(Main.assetManager.get("textures//slider.png", Texture.class)), 125, 360, Color.WHITE, false, false),
            new ADrawable(new Sprite(Main.assetManager.get("textures//slider.png", Texture.class)), 125, 360, Color.BLUE, false, false),
            () -> {
                // The arrow always records the win. After level 5, when items are not infinite, it
                // shows the ball-game window on the menu; otherwise it starts a new GameScreen.
                progress.levelUp(world.starsCount, world.reward);
                if(progress.getLevel() == 5 && !Main.infinityItems) {
                    Main.menuScreen.ballGameWindow.show();
                    main.setScreen(Main.menuScreen);
                }
                else{
                    main.setScreen(new GameScreen(main, p));
                }
            }
        );
        world.arrRight.setBounds(Main.screenWidth - 250, 410, 125, 360);

        world.resultsWindow.addActor(world.arrRight);

        stage.addActor(world.resultsWindow);

        world.exitConfirmation = new AWindow(
            "Confirmation",
            "Подтверждение",
            new YesNoScrollPane(
                "Do you really want to leave this game? The current level will have to start over.",
                "Вы хотите покинуть игру? Текущий уровень придётся начать сначала.",
                () -> main.setScreen(Main.menuScreen),
                () -> world.exitConfirmation.hide()
            ),
                0.75f,
                0.75f,
                true
        );

        // Windows are added after the HUD so they draw on top of it; infoWindow is added last of
        // all.
        stage.addActor(world.exitConfirmation);

        gameProgress.addListener(new MyClickListener(() -> Main.helpWindow.show()));

        // The shared help window is added to this screen's stage, so help can open above the
        // level.
        stage.addActor(Main.helpWindow);

        stage.addActor(infoWindow);

        //Самое конечное
        if(p.getState(true) == 0){
            Main.infinityItems = true;
            Progress.tutorialManager.programmeWorld(stage, world, progress);

            if (p.ballGame) {
                world.focusBall();
                world.actions[1].button.addListener(new MyClickListener(
                        () -> {
                            world.makeBallGameStep();
                        }
                ));
                for (TextImageButtonGroup bonus : world.bonuses) {
                    bonus.setVisible(false);
                }
            }
        }
        else{
            Main.infinityItems = false;
            if(p.ballGame){
                world.focusBall();
                world.actions[1].button.addListener(new MyClickListener(
                    () -> {
                        world.makeBallGameStep();
                    }
                ));

                for(TextImageButtonGroup bonus : world.bonuses){
                    bonus.setVisible(false);
                }

                // Outside the tutorial, each of the getBallGameBonusCount() iterations marks the
                // cage at a random coordinate; the same cell can be drawn more than once.
                for(int i = 0; i < p.getBallGameBonusCount(); i++){
                    int x = p.getRandomX();
                    int y = p.getRandomY();
                    world.world[x][y].setBonusInBallGame();
                }
            }
        }
        // The skip button is visible only when infinite items are on, which the branches above set
        // only for state 0.
        world.skipButton.setVisible(Main.infinityItems);
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void render(float delta) {
        if(!Main.helpWindow.isShowed()){
            // Time does not advance while help is open.
            progress.levelTime += delta;
        }
        main.readyWhite();
        stage.act();
        stage.draw();
        if(!Main.infinityItems) {
            // The label text is set after draw, so the new value appears on the next frame.
            // Seconds are truncated toward zero, and a dash is shown when items are infinite.
            world.timeLabel.setText("" + (int) (progress.levelTime));
        }
        else{
            world.timeLabel.setText("-");
        }
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
        // A game screen is never shown again: a restart or the next level makes a new one.
        dispose();
    }

    @Override
    public void dispose() {
        // Releases the stage, including the batch it created internally.
        stage.dispose();
    }
}
