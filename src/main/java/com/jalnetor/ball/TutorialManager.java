/*
 * Runs an interactive tutorial over a World on a scene2d Stage by walking a table of scripted
 * steps, indexed by stage, level and step, one step at a time. Each step darkens the screen with
 * one shared black overlay, lifts chosen actors above it, and shows a caption in English and
 * Russian. It also attaches a click listener that calls nextStep once the player does what the
 * step asks. nextStep first undoes the previous step's overlay, z-order changes and caption, then
 * runs the next step and raises the control buttons and dialogs to the top. programmeWorld must be
 * called first, since it binds the stage and world and starts step zero.
 */
package com.jalnetor.ball;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.ball.actor_classes.ALabel;
import com.jalnetor.ball.actor_classes.TextImageButtonGroup;

class TutorialManager {
    /**
     * Script table laid out as steps[stage][level][step]. Only stage 0 has content: five levels of
     * 13, 5, 5, 3 and 7 steps. Each entry is run through its call method.
     */
    private Callable[][][] steps;
    private Stage scriptStage;
    private World scriptWorld;
    /**
     * Position in steps. stepIndex is the next step to run and only grows while a script runs.
     */
    private int stageIndex, levelIndex, stepIndex;
    /**
     * One overlay reused by every step. setActive moves it into whichever group the current step
     * highlights.
     */
    private Image blackImage;
    /**
     * activeActors and oldZIndexActors are parallel arrays: entry i holds the z-index actor i had
     * before it was lifted, which resetActive restores.
     */
    private Actor[] activeActors;
    private Group activeGroup;
    private int[] oldZIndexActors;
    /**
     * Z-index of activeGroup before it was raised. scene2d reports -1 for an actor with no parent,
     * such as the stage root, and resetActive skips restoring in that case.
     */
    private int oldZIndexGroup;
    /**
     * Used as a z-index past the end of any child list; scene2d then moves the actor to the front
     * of its parent.
     */
    private final int BLACK_IMAGE_Z_INDEX = 900;
    /**
     * Scratch vector reused by setActive for the coordinate conversion instead of allocating each
     * step.
     */
    private Vector2 tmpVector = new Vector2();
    private ALabel label;
    private final int LABEL_Z_INDEX = 950;
    /**
     * One row per stage and one entry per level. Only stage 0 has entries, five of them, matching
     * its five scripted levels.
     */
    SimulatorParams[][] simulatorParams;

    TutorialManager()
    {
        // Read against the SimulatorParams constructor, the first entry is: 2 balls with colors 0
        // and 2 at (1, 0) and (3, 4), steps 0 and 0, a 5 by 5 world, and all four flags off.
        simulatorParams = new SimulatorParams[][]{{
                new SimulatorParams(2, new int[]{0, 2}, new int[]{1, 3}, new int[]{0, 4},
                        new int[]{0, 0}, 5, 5, false, false, false, false),
                new SimulatorParams(3, new int[]{0, 1, 2}, new int[]{0, 1, 2}, new int[]{0, 0, 0},
                        new int[]{0, 0, 0}, 3, 1, false, false, false, false),
                new SimulatorParams(1, new int[]{0}, new int[]{4}, new int[]{0},
                        new int[]{0}, 15, 2, false, false, false, false),
                new SimulatorParams(2, new int[]{0, 0}, new int[]{0, 4}, new int[]{4, 0},
                        new int[]{1, 1}, 6, 6, true, false, true, true),
                new SimulatorParams(1, new int[]{3}, new int[]{0}, new int[]{4},
                        new int[]{3}, 5, 5, true, true, true, true)},
                new SimulatorParams[]{},
                new SimulatorParams[]{},
                new SimulatorParams[]{},
                new SimulatorParams[]{},
        };
        // A step that never calls moveText keeps the label bounds set by an earlier step, because
        // hideText clears only the text and leaves the bounds as they were.
        steps = new Callable[][][]{{{() -> {
            moveText(true);
            bonusesVisibility(false);
            messageStep("Hi! It is the tutorial state. On the top right are useful buttons: exit the menu, help, restart the level and skip the training level.", "Привет! Это обучение. Справа сверху расположены полезные кнопки: выход в меню, помощь, перезапуск уровня и пропуск уровня обучения.");
        },
                () -> {
                    moveText(true);
                    worldStep("In front of you is a playing field where balls are hidden. The goal of the game is to find them all with a limited number of items. Are you ready?", "Перед тобой игровое поле, на котором прячутся мячики. Задача игры - отыскать их при ограниченном количестве предметов. Ты готов?");
                },
                () -> {
                    moveText(false);
                    itemStep("Great! First, select the search method. Let's start with the compass - it will show you the direction to the nearest ball.", "Отлично! Для начала выбери способ поиска. Начнём с компаса - он укажет тебе направление к ближайшему мячу.", 1);
                },
                () -> cageStep("Method selected! Now double-click on the selected cell...", "Способ выбран! Теперь нажми два раза на выделенную клетку...", 2, 2),
                () -> cageStep("Well, the ball is somewhere below! What will the next cell tell us?", "Хорошо, мяч где-то ниже! Что же нам скажет следующая клетка?", 1, 1),
                () -> itemStep("Even lower! Now let's try another search method-the ruler.", "Ага, ещё ниже! Теперь давай попробуем другой способ поиска - линейку.", 2),
                () -> cageStep("The ruler will show you the distance to the nearest ball. Don't forget that in the real level, balls can move to free cells!", "Линейка покажет тебе расстояние до ближайшего мяча. Не забывай, что в реальном уровне мячи могут перемещаться на свободные клетки!", 0, 0),
                () -> itemStep("Hm... Distance in one cell. The ball is either higher or to the right. Judging by the previous arrow, it should be to the right! Let's try the last method...", "Хм... Расстояние в одну клетку. Мяч либо выше,  либо правее. Судя по предыдущей стрелочке, он должен быть правее! Давай опробуем последний способ...", 0),
                () -> cageStep("This is a \"finger\", it will just open the selected cell for you. A great option when you know where the ball is or want to try your luck :)", "Это - \"палец\", он просто откроет тебе выбранную клетку. Отличный вариант,когда знаешь, где находится мяч или хочешь попытать удачу :)", 1, 0),
                () -> messageStep("Here it is! But there is another ball somewhere! Their remainder is shown in the top center.", "Вот он и попался! Но где-то бродит ещё один мячик! Их остаток показывается сверху по центру."),
                () -> {
                    moveText(false);
                    bonusesVisibility(true);
                    // Bonus type 3 goes on cell (3, 1), which the following cageStep highlights;
                    // the next step, bonusStep(..., 3), then highlights bonus button 3.
                    setBonus(3, 1, 3, false);
                    cageStep("Bonuses can be hidden on the cells! Click on the highlighted one...", "Кстати, на клетках могут быть спрятаны бонусы! Нажми на выделенную...", 3, 1);
                },
                () -> bonusStep("Great, you found the flashlight! Click on it - it will highlight all the cells with balls, and at the same time indicate their colors.", "Отлично, ты нашёл фонарик! Нажми на него - он подсветит все клетки с мячами, а заодно и укажет их цвета.", 3),
                () -> cageStep("Business for small! You can find out about other items in the store.", "Клетка позеленела, значит на ней стоит зелёный мяч... Дело за малым! Про остальные предметы ты можешь узнать в магазине.", 3, 4)},
                {
                        () -> {
                            moveText(true);
                            bonusesVisibility(false);
                            cageStep("Balls come in different colors. Each color has its own abilities. Let's open the first cage.", "Шары бывают разного цвета. У каждого цвета свои способности. Давай откроем первую клетку.", 0, 0);
                        },
                        () -> cageStep("You've already seen a normal ball. It just moves at its own speed to the free cells after each of your moves.", "Обычный шар ты уже видел. Он просто перемещается со своей скоростью на свободные клетки после каждого твоего хода.", 1, 0),
                        () -> cageStep("Blue ball. When hit, it paints the cell in blue, if possible, it moves to any neighboring cell, becoming normal at the same time.", "Синий шар. Если ты попадёшь в него, то клетка окрасится в синий цвет, а мяч станет обычным и уйдёт на соседнюю клетку - ищи его неподалёку!", 2, 0),
                        () -> worldStep("Green ball. It can even move through activated cells by pressing them. However, it is easier to detect it this way!", "Зелёный шар. Может перемещаться даже по активированным клеткам, отжимая их. Однако, его так проще обнаружить!"),
                        () -> worldStep("In the first stage, these are all the balls that you will meet, but in the next you will find more interesting ones! Good luck:) (the description of all the balls will open when you click on the question mark on the top right)", "На первой стадии это все шары, которые встретятся тебе, однако на следующих тебя ждут более интересные! Удачи :)")},
                {
                        () -> {
                            // Marks cell (8, 1) before the next step points the player at that
                            // same cell.
                            setPortal(8, 1);
                            bonusesVisibility(false);
                            moveText(true);
                            messageStep("To learn more about any object in the game, click on it and hold it for a while. If there is information about it, the directory will open (you can also open it by clicking on the question mark on the top right).", "Чтобы узнать подробнее про любой объект игры - нажми на него и держи некоторое время. Если про него есть информация, откроется справочник (также его можно открыть, нажав на знак вопроса справа сверху).");
                        },
                        () -> cageOpenManual("Try to hold the touch at the violet portal-cage...", "Попробуй нажать и удерживать фиолетовую клетку-портал...", 8, 1),
                        () -> worldStep("And a little hint... If the field does not fit on the screen, do not hesitate to scroll with your finger and zoom in/out:) if anything, the button .Toward the center. normalizes the position of the field on the screen.", "И ещё, маленькая подсказка... Если поле не помещается на экран, не стесняйся пальцем пролистывать мир ЗА КЛЕТКИ и приближать/отдалять его :) Если что, кнопка .К центру. нормализует положение поля на экране."),
                        () -> worldStep("For each new stage and level you are given coins-look in the store after each stage - there are useful improvements and bonuses :)", "За каждую новую стадию и уровень тебе дают монетки - заглядывай в магазин после каждой стадии - там есть полезные улучшения и бонусы :)"),
                        () -> {
                            moveText(false);
                            worldStep("Now go ahead! Find your first ball :)", "А теперь - вперёд! Найди свой первый мяч :)");
                        }
                },
                {
                        () -> {
                            moveText(true);
                            bonusesVisibility(false);
                            messageStep("The ball sees the exit-rolls to it! Therefore, if suddenly all the cells you opened were closed at the same time, and some doors appeared on the map, rather catch balls!", "Мяч видит выход - катится к нему! Поэтому, если вдруг все открытые тобой клетки одновременно закрылись, а на карте появились какие-то дверцы, скорее лови мячи!");
                        },
                        () -> messageStep("In this game mode, all open cells are closed after three rounds. In this case, each ball will try to get to the nearest exit.", "В таком режиме игры все открытые клетки закрываются через три раунда. При этом каждый мяч будет стремиться добраться до ближайшего выхода."),
                        () -> messageStep("Be smart and don't let them escape! If at least one ball reaches the exit, you lose!", "Прояви смекалку и не дай им сбежать! Если хотя бы один мяч достигнет выхода, ты проиграл!")
                },
                {
                        () -> {
                            bonusesVisibility(false);
                            // Runs after bonusesVisibility(false) has cleared every bonus cell, so
                            // this cell at (3, 3) is the only one holding a bonus.
                            setBonus(3, 3, 1, true);
                            moveText(true);
                            worldStep("Meet: bonus levels! Now you control the balls, and the phone will try to catch you :)", "Знакомься: бонусные уровни! Теперь управляешь мячами ты, а телефон будет пытаться поймать тебя :)");
                        },
                        () -> worldStep("Your task is to help your balls escape (exits will appear in three moves) without getting caught by the computer.", "Твоя задача - помочь своим мячам сбежать (выходы появятся через три хода), не попавшись при этом компьютеру."),
                        () -> ballStep("Click on the ball. Each of them has movement points (shown on the left on the buttons).", "Нажми на мяч. У каждого из них есть очки движения (будут показаны слева на кнопках)."),
                        () -> cageStep("By clicking on the cell next to it, you can move it until you run out of movement points.", "Нажимая на соседнюю с ним клетку, ты можешь двигать его до тех пор, пока не закончатся очки движения.", 1, 4),
                        () -> itemStep("If you want to complete all moves ahead of time, click the arrow on the items on the left.", "Если ты хочешь досрочно завершить все ходы, нажми стрелочку на предметах слева.", 1),
                        () -> worldStep("In addition to portals, there may be bonuses on the map. Each ball can take one bonus if it stands on it. If the ball is caught, the bonus is lost!", "Кроме порталов, на карте могут быть бонусы. Каждый мяч может взять по одному бонусу, если встанет на него. Если мяч будет пойман, бонус пропадёт!"),
                        () -> worldStep("For every runaway ball you get coins and bonuses (if the ball picked them up and if it is not tutorial :) ). I wish you success!", "За каждый сбежавший мяч ты получаешь монеты и бонусы (если мяч их подобрал и если это не обучение :) ). Желаю успехов!")
                }},
                {},
                {},
                {},
                {},
        };

        // Overlay built from the shared background drawable, tinted pure black so only its alpha
        // matters.
        blackImage = new Image(Main.backgroundDrawable);
        tuneBlackImage(0.5f);
        blackImage.setZIndex(BLACK_IMAGE_Z_INDEX);

        // Starts with no text. Wrapping only takes effect once moveText gives the label a width.
        label = new ALabel("", "", 60, Color.WHITE, Align.center, 3f, Color.BLACK);
        label.setZIndex(LABEL_Z_INDEX);
        label.setWrap(true);
    }

    private void tuneBlackImage(float alpha){
        blackImage.setColor(0, 0, 0, alpha);
    }

    /**
     * Highlights actors: puts the overlay over everything in group and raises the group and the
     * given actors above it. With no actors, only the overlay is shown, which messageStep uses.
     */
    private void setActive(Group group, Actor... actors)
    {
        // Undoes the previous highlight first so its saved z-indexes are restored before they are
        // overwritten.
        if(activeActors != null){ resetActive(); }
        activeActors = actors;
        activeGroup = group;
        oldZIndexActors = new int[actors.length];
        // Saved before toFront changes it.
        oldZIndexGroup = group.getZIndex();

        group.toFront();
        // Adding the overlay to the group makes it draw between the group's ordinary children and
        // the actors lifted below.
        group.addActor(blackImage);
        tmpVector.x = 0;
        tmpVector.y = 0;
        // Converts the stage origin into group coordinates so the overlay covers the view even
        // when the group is moved. For example, with the group at stage x 300, the local origin is
        // -300, so the overlay starts at -1300 and spans ten screen widths.
        tmpVector = group.stageToLocalCoordinates(tmpVector);
        blackImage.setBounds(tmpVector.x - 1000, tmpVector.y - 1000, Main.screenWidth * 10, Main.screenHeight * 10);
        blackImage.setZIndex(BLACK_IMAGE_Z_INDEX);

        // Actors are raised after the overlay so they end up above it, in array order. Each old
        // index is read before toFront changes it.
        for(int i = 0; i < actors.length; i++)
        {
            oldZIndexActors[i] = actors[i].getZIndex();
            actors[i].toFront();
        }
    }

    /**
     * Reverses setActive: detaches the overlay, drops its step listeners and restores the saved
     * z-indexes. It is safe to call when nothing is active, because both arrays are then null.
     * scriptWorld must already be set.
     */
    private void resetActive()
    {
        blackImage.remove();
        // Stops a finished messageStep or worldStep listener from firing on a later step that
        // reuses the overlay.
        blackImage.clearListeners();
        if(activeGroup != null && oldZIndexGroup >= 0)
        {
            activeGroup.setZIndex(oldZIndexGroup);
            activeGroup = null;
        }
        if(oldZIndexActors != null)
        {
            for(int i = 0; i < oldZIndexActors.length; i++)
            {
                // Restores each actor in the same order it was lifted, using the index saved for
                // it.
                activeActors[i].setZIndex(oldZIndexActors[i]);
            }
        }
        activeActors = null;
        oldZIndexActors = null;

        // Keeps the results window above the restored actors.
        scriptWorld.resultsWindow.toFront();
    }

    /**
     * The label is re-added each time because hideText removes it. Its z-index is set after adding
     * so it lands in front of the root's other children.
     */
    private void showText(String message, String ruMessage){
        label.setText(message, ruMessage);
        scriptStage.getRoot().addActor(label);
        label.setZIndex(LABEL_Z_INDEX);
    }

    /**
     * Places the caption to the right of the actions group. Its width is the screen minus the
     * actions group and center button widths, minus the 20 px gap. For example, with a 1920 px
     * screen, an actions group at x 0 and 200 wide, and a 150 wide center button, the label sits
     * at x 220 and is 1550 wide. Height is 0, so the alignment decides the direction: bottom
     * alignment grows text upward from the actions group's y, and top alignment hangs it down from
     * the balls-left label's y.
     */
    private void moveText(boolean isTop){
        if(isTop) {
            label.setBounds(scriptWorld.actionsGroup.getX() + scriptWorld.actionsGroup.getWidth() + 20, scriptWorld.actionsGroup.getY(),
            Main.screenWidth - scriptWorld.actionsGroup.getWidth() - scriptWorld.centerButton.getWidth() - 20, 0);
            label.setAlignment(Align.bottomLeft);
        } else {
            label.setBounds(scriptWorld.actionsGroup.getX() + scriptWorld.actionsGroup.getWidth() + 20, scriptWorld.ballsLeftLabel.getY(),
                Main.screenWidth - scriptWorld.actionsGroup.getWidth() - scriptWorld.centerButton.getWidth() - 20, 0);
            label.setAlignment(Align.topLeft);
        }
    }

    private void hideText(){
        label.remove();
        label.setText("");
    }

    /**
     * Clears everything a step added and puts the overlay back to half opacity after a worldStep
     * set it fully opaque.
     */
    void resetScreen()
    {
        resetActive();
        hideText();
        tuneBlackImage(0.5f);
    }

    /**
     * Calls setMagic on cell (cordX, cordY); world is indexed [x][y].
     */
    private void setPortal(int cordX, int cordY)
    {
        scriptWorld.world[cordX][cordY].setMagic();
    }

    /**
     * Like cageStep, but the step is done when the help window opens rather than when the cell is
     * checked.
     */
    private void cageOpenManual(String message, String ruMessage, int cordX, int cordY){
        setActive(scriptWorld.worldGroup, scriptWorld.world[cordX][cordY], scriptWorld.chosenCageImage);
        scriptWorld.world[cordX][cordY].addListener(new ClickListener(){
            boolean flag = false;
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Advances only if the help window is showing when the click fires. The flag
                // limits it to one advance, because cage listeners are never removed and stay
                // attached after the step ends.
                if(Main.helpWindow.isShowed()){
                    if(flag){ return; }
                    flag = true;
                    nextStep();
                }
            }
        });
        showText(message, ruMessage);
    }

    /**
     * Shows or hides the bonus buttons. Hiding also clears the bonus from every cell of bonus
     * type; showing leaves the cells as they are.
     */
    private void bonusesVisibility(boolean visibility)
    {
        for(TextImageButtonGroup bonus : scriptWorld.bonuses){ bonus.setVisible(visibility); }
        if(!visibility)
        {
            for(Cage[] row : scriptWorld.world){
                for(Cage cage : row){
                    if(cage.cageType == Cage.CageType.bonus){ cage.clearBonus(); }
                }
            }
        }
    }

    /**
     * Passes bonusType and correctCell straight to the cell at (cordX, cordY).
     */
    private void setBonus(int cordX, int cordY, int bonusType, boolean correctCell)
    {
        scriptWorld.world[cordX][cordY].setBonus(bonusType, correctCell);
    }

    /**
     * Entry point. The stage from progress and the level minus one must select a filled row of
     * steps, so only stage 0 with levels 1 to 5 has anything to run. For example, level 1 maps to
     * index 0.
     */
    void programmeWorld(Stage stage, World world, Progress progress)
    {
        scriptStage = stage;
        scriptWorld = world;
        stageIndex = progress.getState(true);
        levelIndex = progress.getLevel() - 1;
        stepIndex = 0;

        // Calls setSimpleCage on the cell under the first ball in balls before any step runs.
        scriptWorld.world[scriptWorld.balls.get(0).x][scriptWorld.balls.get(0).y].setSimpleCage();

        nextStep();
    }

    /**
     * Advances the script: clears the previous step, then runs the next one if any remain.
     */
    private void nextStep() {
        resetScreen();
        scriptWorld.resultsWindow.toFront();

        // Once stepIndex reaches the row length, only the reset happens, so the tutorial ends with
        // no overlay or caption. The index is advanced before the step runs, so the listener that
        // step installs moves on to the following step.
        if(stepIndex < steps[stageIndex][levelIndex].length){
            steps[stageIndex][levelIndex][stepIndex++].call();

            // Raised after the step so the top-right buttons stay above its overlay and clickable.
            scriptWorld.helpButton.toFront();
            scriptWorld.exitButton.toFront();
            scriptWorld.restartButton.toFront();
            scriptWorld.skipButton.toFront();
        }
        // The help window and exit confirmation are raised in every case, including after the last
        // step.
        Main.helpWindow.toFront();
        scriptWorld.exitConfirmation.toFront();
    }

    /**
     * Full-screen message with nothing highlighted. Any tap on the overlay advances.
     */
    private void messageStep(String message, String ruMessage) {
        setActive(scriptStage.getRoot());
        showText(message + " Tap to the screen to continue...", ruMessage + " Нажми на экран для продолжения...");

        blackImage.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                blackImage.clearListeners();
                nextStep();
            }
        });
    }

    /**
     * Highlights action button index inside the actions group and advances on its first click.
     */
    private void itemStep(String message, String ruMessage, int index) {
        setActive(scriptWorld.actionsGroup, scriptWorld.actions[index]);
        showText(message, ruMessage);
        scriptWorld.actions[index].addListener(new ClickListener(){
            // The listener stays on the action button after the step ends, since only overlay
            // listeners are cleared. The flag turns later clicks into no-ops.
            boolean flag = false;
            @Override
            public void clicked(InputEvent event, float x, float y) {
                System.out.println("item step triggered");
                if(flag){ return; }
                flag = true;

                nextStep();
            }
        });
    }

    /**
     * Highlights the first ball together with the cell it stands on, and advances on the first
     * click on the ball.
     */
    private void ballStep(String message, String ruMessage)
    {
        Ball ball = scriptWorld.balls.get(0);
        setActive(scriptWorld.worldGroup, scriptWorld.world[ball.x][ball.y], ball);
        ball.addListener(new ClickListener(){
            boolean flag = false;
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(flag){ return; }
                flag = true;

                nextStep();
                // Runs after nextStep has set up the next step's overlay, so the ball stays drawn
                // above it; this ball's z-index is not among those saved for restoring.
                scriptWorld.balls.get(0).toFront();
            }
        });
        showText(message, ruMessage);
    }

    /**
     * Highlights cell (cordX, cordY) with the selection image and waits for a click that actually
     * selects it.
     */
    private void cageStep(String message, String ruMessage, int cordX, int cordY) {
        setActive(scriptWorld.worldGroup, scriptWorld.world[cordX][cordY], scriptWorld.chosenCageImage);
        scriptWorld.world[cordX][cordY].addListener(new ClickListener(){
            boolean flag = false;
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // In a ball game, any click advances. Otherwise a click that leaves the cell's
                // button unchecked is ignored.
                if(Progress.ballGame || scriptWorld.world[cordX][cordY].button.isChecked()) {
                    if(flag){ return; }
                    flag = true;

                    nextStep();
                }
            }
        });
        showText(message, ruMessage);
    }

    /**
     * Shows the whole field under an opaque overlay with a caption. A tap anywhere advances.
     */
    private void worldStep(String message, String ruMessage) {
        // With no balls left, the results window is hidden so it doesn't cover the field during
        // the caption; the tap listener shows it again.
        if(scriptWorld.ballsLeft == 0){ scriptWorld.resultsWindow.hide(); }
        tuneBlackImage(1);
        setActive(scriptStage.getRoot(), scriptWorld.worldGroup);
        showText(message + " Tap to continue...", ruMessage + " Нажми для продолжения...");
        // With the field untouchable, taps over it fall through to the overlay beneath, so they
        // advance the step instead of opening cells.
        scriptWorld.worldGroup.setTouchable(Touchable.disabled);

        blackImage.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(scriptWorld.ballsLeft == 0){ scriptWorld.resultsWindow.show(); }
                // Touch is restored before nextStep so the following step can use the field.
                scriptWorld.worldGroup.setTouchable(Touchable.enabled);
                blackImage.clearListeners();
                nextStep();
            }
        });
    }

    /**
     * Highlights bonus button index and advances on its first click.
     */
    private void bonusStep(String message, String ruMessage, int index){
        setActive(scriptStage.getRoot(), scriptWorld.bonuses[index]);
        showText(message, ruMessage);

        // Shows a count of one on the bonus button while the step is active; the click clears it
        // again.
        scriptWorld.bonuses[index].label.setText("1 ");
        scriptWorld.bonuses[index].addListener(new ClickListener(){
            boolean flag = false;
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(flag){ return;}
                flag = true;

                scriptWorld.bonuses[index].label.setText("");
                nextStep();
            }
        });
    }

    /**
     * Per-level setup values kept alongside the script. The array fields are indexed by ball and
     * hold ballsCount entries in each shown use.
     */
    static class SimulatorParams
    {
        int ballsCount;
        int[] ballColors;
        int[] ballCordsX;
        int[] ballCordsY;
        int[] ballSteps;
        int worldSizeX;
        int worldSizeY;
        boolean exitEnabled;
        boolean ballGameEnabled;
        boolean wallEnabled;
        boolean magicEnabled;

        /**
         * Stores the given array references as they are, without copying.
         */
        SimulatorParams(int ballsCount, int[] ballColors, int[] ballCordsX, int[] ballCordsY, int[] ballSteps, int worldSizeX, int worldSizeY, boolean exitEnabled, boolean ballGameEnabled, boolean wallEnabled, boolean magicEnabled)
        {
            this.ballsCount = ballsCount;
            this.ballColors = ballColors;
            this.ballCordsX = ballCordsX;
            this.ballCordsY = ballCordsY;
            this.ballSteps = ballSteps;
            this.worldSizeX = worldSizeX;
            this.worldSizeY = worldSizeY;
            this.exitEnabled = exitEnabled;
            this.ballGameEnabled = ballGameEnabled;
            this.wallEnabled = wallEnabled;
            this.magicEnabled = magicEnabled;
        }
    }
}
