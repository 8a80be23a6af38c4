/*
 * Builds and runs the main menu of a libGDX game: a stage with the menu buttons, and the shop,
 * settings, about, ads, level choice, ball-team and daily gift windows layered on it. The
 * constructor creates only the stage and the menu template; every window and the Progress object
 * are built in loadingFinished, so code that touches them must run after it. render drives the
 * stage and polls the asset manager while Main.loading is set, calling the after-loading callback
 * once. All shop purchases go through one shared confirmation window whose Yes action is replaced
 * per item, and each successful purchase saves progress and recolors the shop rows by the coins
 * left.
 */
package com.jalnetor.ball;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.jalnetor.ball.Windows.AWindow;
import com.jalnetor.ball.Windows.ActorsScrollPane;
import com.jalnetor.ball.Windows.BallPane;
import com.jalnetor.ball.Windows.BallTeamWindow;
import com.jalnetor.ball.Windows.GiftWindow;
import com.jalnetor.ball.Windows.TextScrollPane;
import com.jalnetor.ball.Windows.YesNoScrollPane;
import com.jalnetor.ball.actor_classes.AImageTextButton;
import com.jalnetor.ball.actor_classes.ATable;
import com.jalnetor.ball.actor_classes.StageSlider;
import com.jalnetor.ball.objects.BallInfo;
import com.jalnetor.ball.objects.GoodInfo;

class MenuScreen implements Screen
{
    /**
     * Owning game object; it supplies the camera for the viewport, the screen switch used to start
     * GameScreen or return here, and readyWhite, called at the start of each frame.
     */
    private final Main main;

    private MenuScreenTemplate menuScreenTemplate;

    /**
     * Null until loadingFinished creates it; the shop, the level slider and the windows all read
     * and change coins, bought items and the level through this one object.
     */
    public Progress progress;

    private StageSlider stageSlider;

    private AWindow shopWindow;
    private AWindow settingsWindow;
    private AWindow aboutWindow;
    private AWindow adsWindow;
    private AWindow loadGameWindow;
    private AWindow giftWindow;
    /**
     * Package-private, unlike the other windows; it is opened by the fifth level button and closed
     * by Back.
     */
    AWindow ballGameWindow;

    private ActorsScrollPane shopScrollPane;
    private ActorsScrollPane settingsScrollPane;

    /**
     * Milliseconds elapsed since the gift file was last modified, computed once in
     * loadingFinished; 0 until then.
     */
    long nextGiftTimeLeft = 0;

    private ActorsScrollPane ballsScrollPane;
    private AWindow shopConfirmWindow;

    /**
     * Rows in shop order: three improvements at indices 0 to 2, followed by bonuses. Each click
     * handler captures its own index to update the matching row after a purchase.
     */
    private ShopItem[] shopItems;

    /**
     * Run once by render when the asset manager reports that loading is complete.
     */
    private Callable afterLoadingCallable;

    private Stage stage;

    MenuScreen(final Main main, Callable afterLoadingCallable)
    {
        this.afterLoadingCallable = afterLoadingCallable;
        this.main = main;
        // The stage is built here rather than in loadingFinished so the menu template can draw
        // while assets load; its keyDown is overridden to handle Back.
        stage = new Stage(new StretchViewport(Main.screenWidth, Main.screenHeight, main.camera))
        {
            @Override
            public boolean keyDown(int keyCode) {
                // The window fields are assigned only in loadingFinished, so Back is passed to the
                // default handling while loading is under way instead of touching them.
                if (!Main.loading) {
                    // Back closes one window per press, checked in this order, so a window opened
                    // over another (the ads window or the purchase confirmation over the shop, the
                    // team window over the level window) closes first. With nothing open, it
                    // toggles the exit confirmation. Returning true consumes the key.
                    if (keyCode == Input.Keys.BACK) {
                        if (settingsWindow.isShowed()) {
                            settingsWindow.hide();
                        }
                        else if (aboutWindow.isShowed()) {
                            aboutWindow.hide();
                        }
                        else if (adsWindow.isShowed()) {
                            adsWindow.hide();
                        }
                        else if (ballGameWindow.isShowed()) {
                            ballGameWindow.hide();
                        }
                        else if (loadGameWindow.isShowed()) {
                            loadGameWindow.hide();
                        }
                        else if (shopConfirmWindow.isShowed()) {
                            shopConfirmWindow.hide();
                        }
                        else if (shopWindow.isShowed()) {
                            hideShopWindow();
                        }
                        else if (menuScreenTemplate.exitConfirmation.isShowed()) {
                            menuScreenTemplate.exitConfirmation.hide();
                        } else {
                            menuScreenTemplate.exitConfirmation.show();
                        }
                        return true;
                    }
                }
                return super.keyDown(keyCode);
            }
        };

        // Menu buttons, each with English and Russian labels; each of the four plays the touch
        // sound and vibrates before acting. The exit action and an empty callback follow them.
        menuScreenTemplate = new MenuScreenTemplate(
                stage,
                "Find the Ball",
                "Find the Ball",
                "Play", "Играть", new MyClickListener(()->{
                    Main.musicManager.playSound(MusicManager.SoundTrack.cageTouch);
                    Main.vibrate(50);
                    // The slider is moved to the state progress reports before the level window
                    // opens, so the window shows that page.
                    stageSlider.setState(progress.getLastState(true));
                    loadGameWindow.show();
        }),
                "Settings", "Настройки", new MyClickListener(()->{
                    Main.musicManager.playSound(MusicManager.SoundTrack.cageTouch);
                    Main.vibrate(50);
                    showSettingsWindow();
        }),
                "Shop", "Магазин", new MyClickListener(()->{
                    Main.musicManager.playSound(MusicManager.SoundTrack.cageTouch);
                    Main.vibrate(50);
                    showShopWindow();
        }),
                "About", "Об игре", new MyClickListener(()->{
                    Main.musicManager.playSound(MusicManager.SoundTrack.cageTouch);
                    Main.vibrate(50);
                    aboutWindow.show();
        }),
                ()->Gdx.app.exit(),
                ()->{
                },
                true
        );
    }

    void loadingFinished()
    {
        // Progress is created first because every window below reads it; its callback switches the
        // game back to this screen.
        progress = new Progress(100, 10, ()->main.setScreen(this));

        // The subtitle shows the coin count as plain text. It is not bound to progress, so it is
        // rewritten after each purchase and each time the shop opens.
        shopWindow = new AWindow(
                "Shop",
                "Магазин",
                "Coins: " + progress.getMoney(),
                "Монет: " + progress.getMoney(),
                shopScrollPane = new ActorsScrollPane(Main.screenWidth * 0.9f, Main.screenHeight * 0.6f, 70, Color.WHITE),
                1, 1, true,
                140, 70,
                0, 0, 0, 0);
        YesNoScrollPane adsPane;
        adsWindow = new AWindow(
                "Get coins",
                "Получить монеты",
                adsPane = new YesNoScrollPane("Do you want to watch advertisement for coins?", "Хотите посмотреть рекламу и получить монеты?", ()->{}, ()->{}),
                .75f, .75f, true
        );
        // No only closes the ads window. Yes starts a rewarded video and closes both the ads
        // window and the shop, so the coin count is refreshed by showShopWindow the next time the
        // shop opens.
        adsPane.addNoListener(new MyClickListener(()->adsWindow.hide()));
        adsPane.addYesListener(new MyClickListener(()->{
            Main.adsController.showRewardedVideoAd();
            adsWindow.hide();
            hideShopWindow();
        }));

        AImageTextButton coinsButton = new AImageTextButton("Get coins", "Получить монеты", 60, Color.BLACK, new MyClickListener(()->adsWindow.show()));
        coinsButton.setColor(Cage.BUTTONS_COLOR);
        coinsButton.setBounds(Main.screenWidth - 1100, 60, 600, 75);
        shopWindow.addActor(coinsButton);

        // Rewinds the improvements list to scroll position 0 when the window's button is pressed.
        shopWindow.addBtnAction(new MyClickListener(()->{
            shopScrollPane.scrollTo(0, 0, shopScrollPane.getWidth(), shopScrollPane.getHeight());
        }));

        // One confirmation pane serves improvements, bonuses and balls. Its No action is added
        // once here, while each item replaces the Yes action with setYesListener on every click,
        // so Yes buys only the item clicked last.
        YesNoScrollPane confirmPane = new YesNoScrollPane("", "", ()->{}, ()->{});

        shopConfirmWindow = new AWindow("Confirmation", "Подтверждение",
                "", "",
                confirmPane, 0.75f, .75f, true, 120, 100, 60, 60, 60, 60);
        confirmPane.addNoListener(new MyClickListener(()->shopConfirmWindow.hide()));

        // Eight slots: three improvement rows from the first loop, then one per bonus.
        // showShopWindow reads slots 3 to 7 as bonuses 0 to 4.
        shopItems = new ShopItem[8];

        int index = 0;
        for (int i = 0; i < 3; i++) {
            // Copies the counter into an effectively final local for the lambda. index itself
            // keeps rising across both loops, so the bonus rows continue from slot 3.
            int finalIndex = index;
            shopItems[index] = new ShopItem(shopScrollPane.getWidth(), shopScrollPane.getHeight() * 0.3f, i, 70, Color.WHITE, new MyClickListener(()->{
                Main.musicManager.playSound(MusicManager.SoundTrack.cageTouch);
                GoodInfo item = Main.goodManager.getItem(finalIndex);
                // Nothing opens when progress.canBuy refuses the item, so the confirmation is
                // shown only for items the player may buy.
                if (!progress.canBuy(item)) return;
                confirmPane.setText(Main.goodManager.getUpdateDescription(finalIndex) + ". Do you want to buy it?", Main.goodManager.getUpdateDescription(finalIndex) + ". Желаете приобрести?");
                // Clears the shortage message that an earlier failed purchase may have left on the
                // shared window.
                shopConfirmWindow.setSubtitle("", "");
                confirmPane.setYesListener(new MyClickListener(()->{
                    // buy can still fail, in which case the shortage message is set. The window
                    // hides either way, and the message is cleared the next time it opens.
                    if (!progress.buy(item)) shopConfirmWindow.setSubtitle("No enough money", "Не хватает монет");
                    else {
                        Main.musicManager.playSound(MusicManager.SoundTrack.ballCaught);
                        // Progress is saved before the row is refreshed. The improvement's power
                        // is then set to the item's remains, and its row moves on to the next
                        // upgrade.
                        progress.saveProgress();
                        Main.goodManager.setItemPower(finalIndex, Main.goodManager.getItem(finalIndex).getRemains());
                        shopItems[finalIndex].setNextUpdateItem(finalIndex);
                        shopWindow.subtitle.setText("Coins: " + progress.getMoney(), "Монет: " + progress.getMoney());
                        updateShopItemsColors();
                    }
                    shopConfirmWindow.hide();
                }));
                shopConfirmWindow.show();
            }));


            shopScrollPane.addPlusRow(shopItems[index++], 1f, 0.3f, 0.05f, Align.left);
        }

        for (GoodInfo info : Main.goodManager.getBonusesInfo()) {
            final int finalIndex = index;
            // Bonus rows are built from their GoodInfo and show a count; after a purchase the row
            // text is set to info.getRemains().
            shopItems[index] = new ShopItem(shopScrollPane.getWidth(), shopScrollPane.getHeight() * 0.3f, info, 70, Color.WHITE, new MyClickListener(()->{
                Main.musicManager.playSound(MusicManager.SoundTrack.cageTouch);
                if (!progress.canBuy(info)) return;
                confirmPane.setText(info.getDescription() + ". Do you want to buy it?", info.getDescription() + ". Желаете приобрести?");
                shopConfirmWindow.setSubtitle("", "");
                confirmPane.setYesListener(new MyClickListener(()->{
                    if (!progress.buy(info)) shopConfirmWindow.setSubtitle("No enough money", "Не хватает монет");
                    else {
                        Main.musicManager.playSound(MusicManager.SoundTrack.ballCaught);
                        progress.saveProgress();
                        shopItems[finalIndex].setText(info.getRemains());
                        shopWindow.subtitle.setText("Coins: " + progress.getMoney(), "Монет: " + progress.getMoney());
                        updateShopItemsColors();
                    }
                    shopConfirmWindow.hide();
                }));
                shopConfirmWindow.show();
            }));

            shopScrollPane.addPlusRow(shopItems[index++], 1f, 0.3f, 0.05f, Align.left);
        }


        Group group = new Group();
        BallPane ballPane = new BallPane("Buy", "Купить");
        // Buy action for the ball chosen in the pane, following the same canBuy, confirm, buy and
        // save path as the other rows; after buying, setData reloads the pane with that ball. The
        // two predicates passed next compare the ball's color index with progress.maxColorIndex()
        // and with 0.
        ballPane.setLogic(()->{
            Main.musicManager.playSound(MusicManager.SoundTrack.cageTouch);
            BallInfo ball = ballPane.getChosenBall();
            if (!progress.canBuy(ball)) return;
            confirmPane.setText(ball.getName() + ": " + ball.getDescription() + ". Do you want to buy it?", ball.getName() + ": " + ball.getDescription() + ". Желаете приобрести?");
            shopConfirmWindow.setSubtitle("", "");
            confirmPane.setYesListener(new MyClickListener(()->{
                if (!progress.buy(ball)) shopConfirmWindow.setSubtitle("No enough money", "Не хватает монет");
                else {
                    Main.musicManager.playSound(MusicManager.SoundTrack.ballCaught);
                    progress.saveProgress();
                    ballPane.setData(ball);
                    shopWindow.subtitle.setText("Coins: " + progress.getMoney(), "Монет: " + progress.getMoney());
                    updateShopItemsColors();
                }
                shopConfirmWindow.hide();
            }));
            shopConfirmWindow.show();
        }, (ball)->ball.getColorIndex() > progress.maxColorIndex(), (ball)->ball.getColorIndex() == 0, ()->ballPane.button.setVisible(false),
                ()->{
                    // The shown buy button is tinted BUTTONS_COLOR when progress.canBuy accepts
                    // the chosen ball, and white otherwise.
                    ballPane.button.setVisible(true);
                    ballPane.button.setColor(
                            progress.canBuy(ballPane.getChosenBall()) ?
                            Cage.BUTTONS_COLOR :
                            Color.WHITE
                    );
                });
        group.addActor(ballPane);
        ballPane.setPosition(700, 0);

        ballsScrollPane = new ActorsScrollPane(Main.screenWidth * 0.3f, Main.screenHeight * 0.6f, 70, Color.WHITE);

        // One row per ball, in the order ballManager returns them; tapping a row loads that ball
        // into the pane. updateShopItemsColors relies on this row order as the ball index.
        for (BallInfo info : Main.ballManager.getBallsInfo()) {
            final ShopItem item = new ShopItem(Main.screenWidth * 0.3f, Main.screenHeight * 0.2f, "", "", 80, Color.WHITE, info.getCost(), info.getDrawable(), new MyClickListener(()->{
                ballPane.setData(info);
            }));
            ballsScrollPane.addPlusRow(item, 1, 0.3f, 0.05f, Align.left);
            }

        ballsScrollPane.setBounds(0, 0, Main.screenWidth*0.3f, Main.screenHeight*0.6f);
        group.addActor(ballsScrollPane);

        // The pane starts on ball 0.
        ballPane.setData(Main.ballManager.getBallInfo(0));

        // Each tab swaps the shop content: improvements shows shopScrollPane, balls shows the
        // group holding the ball list and the pane.
        AImageTextButton improvementsButton = new AImageTextButton("Improvements", "Улучшения", 72, Color.BLACK, 3, Color.WHITE, ()->shopWindow.setContext(shopScrollPane), Align.center);
        improvementsButton.align(Align.center);
        improvementsButton.setDisabled(false);
        improvementsButton.setChecked(true);
        AImageTextButton ballsButton = new AImageTextButton("Balls", "Мячи", 72, Color.BLACK, 3, Color.WHITE, ()->shopWindow.setContext(group), Align.center);
        ballsButton.align(Align.center);
        ballsButton.setDisabled(false);
        // The group is not stored; the buttons keep it reachable. With libGDX's default of exactly
        // one checked button it makes the tabs exclusive, and improvements starts checked to match
        // the first content.
        new ButtonGroup<>(improvementsButton, ballsButton);
        improvementsButton.setBounds(600, 860, 500, 130);
        ballsButton.setBounds(1100, 860, 500, 130);
        shopWindow.addActor(improvementsButton);
        shopWindow.addActor(ballsButton);

        settingsWindow = new AWindow(
                "Settings",
                "Настройки",
                "",
                "",
                settingsScrollPane = new ActorsScrollPane(Main.screenWidth*0.9f, Main.screenHeight*0.6f, 80, Color.WHITE),
                1, 1, true,
                100, 80,
                0, 0, 0, 0
        );
        // Two actions run on the window's button: the list is rewound, then settings are written.
        settingsWindow.addBtnAction(new MyClickListener(()->{
            settingsScrollPane.scrollTo(0, 0, settingsScrollPane.getWidth(), settingsScrollPane.getHeight());
        }));
        settingsWindow.addBtnAction(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Main.saveSettings();
            }
        });
        // Notice shown after a language change. Its text asks for a restart, so the switch itself
        // only stores Main.isRussian and saves settings.
        final AWindow languageWindow = new AWindow(
                "Информация",
                "Information",
                new TextScrollPane(
                        "Перезапустите приложение для смены языка",
                        "Restart the app to change the language",
                        Align.center
                        ),
                0.5f, .5f,
                false
        );

        settingsScrollPane.addPlusRow(new SwitcherSettingsItem(
                settingsScrollPane.getWidth(),
                settingsScrollPane.getHeight()*0.3f,
                "Language", "Язык",
                80,
                Color.BLACK,
                ()->{
                    // Returning early when Russian is already set keeps a tap on the active option
                    // from vibrating, reshowing the notice or saving again; the English branch
                    // below does the same.
                    if (Main.isRussian) return;
                    Main.isRussian = true;
                    Main.vibrate(50);
                    Main.musicManager.playSound(MusicManager.SoundTrack.cageTouch);
                    languageWindow.show();
                    Main.saveSettings();
                },
                ()->{
                    if (!Main.isRussian) return;
                    Main.isRussian = false;
                    Main.vibrate(50);
                    Main.musicManager.playSound(MusicManager.SoundTrack.cageTouch);
                    languageWindow.show();
                    Main.saveSettings();
                },
        Main.isRussian,
        "Русский", "Русский",
        "English", "English"
        ), 1, 0.3f, 0.05f, Align.left, 2);
        // The toggle stores the flag and starts or stops the melody at once, so the change is
        // heard without a restart.
        settingsScrollPane.add(new CheckboxSettingsItem(settingsScrollPane.getWidth()*0.4f, settingsScrollPane.getHeight()*0.3f, "Music", "Музыка", 80, Color.WHITE, new MyClickListener(()->{
            Main.enableMusic = !Main.enableMusic;
            Main.vibrate(50);
            Main.musicManager.playSound(MusicManager.SoundTrack.cageTouch);
            if (Main.enableMusic) {
                Main.musicManager.playMelody();
            }
            else {
                Main.musicManager.stopMelody();
            }
        }), Main.enableMusic), 0.5f, 0.3f, 0.05f);

        settingsScrollPane.addPlusRow(new CheckboxSettingsItem(settingsScrollPane.getWidth()*0.4f, settingsScrollPane.getHeight()*0.3f, "Sounds", "Звуки", 80, Color.WHITE, new MyClickListener(()->{
            Main.enableSounds = !Main.enableSounds;
            Main.vibrate(50);
            // The caught sound plays only when sounds have just been enabled, as audible
            // confirmation; turning them off is silent.
            if (Main.enableSounds) Main.musicManager.playSound(MusicManager.SoundTrack.ballCaught);
        }), Main.enableSounds), 0.5f, 0.3f, 0.05f, Align.left);

        settingsScrollPane.addPlusRow(new CheckboxSettingsItem(settingsScrollPane.getWidth()*0.9f, settingsScrollPane.getHeight()*0.3f, "Vibration", "Вибрация", 80, Color.WHITE, new MyClickListener(()->{
            Main.musicManager.playSound(MusicManager.SoundTrack.cageTouch);
            Main.vibrate(50);
            // The sound and vibration run before the flag flips, so they use the setting in force
            // before the tap.
            Main.enableVibration = !Main.enableVibration;
        }), Main.enableVibration), 0.5f, 0.3f, 0.05f, Align.center, 2);

        // Placeholder content whose size seeds the StageSlider; setContext then replaces it.
        Actor emptyContent = new Actor();

        loadGameWindow = new AWindow(
                "Choose the level",
                "Выберите уровень",
                "",
                "",
                emptyContent,
                1, 1, true,
                100, 80,
                0, 0,
                20, 20
        );

        loadGameWindow.setContext(stageSlider = new StageSlider(emptyContent.getWidth(), emptyContent.getHeight(), progress));

        // Five buttons per page. Button 4 on any page but the first opens the ball-team window
        // when level (page, 4) is available; any other press asks progress.setLevel for that page
        // and button, and a game starts only if it returns true. Example: page 2, button 4
        // available opens the team window; page 0, button 4 goes to setLevel.
        for (int i = 0; i < 5; i++) {
            final int finalIndex = i;
            stageSlider.addButton(()->{
                if (progress.isLevelAvailable(Progress.getLevelIndex(stageSlider.currentPage, 4)) &&
                        finalIndex == 4 && stageSlider.currentPage != 0) ballGameWindow.show();
                else if (progress.setLevel(stageSlider.currentPage, finalIndex)) {
                    main.setScreen(new GameScreen(main, progress));
                }
            });
        }

        // Shows the slider's current page before the window is first opened.
        stageSlider.setState(stageSlider.currentPage);

        // ABOUT CONTENT
        TextScrollPane aboutTextPane;
        aboutWindow = new AWindow(
                "About Find-The-Ball",
                "Об игре Find-The-Ball",
                "Version from 04.12.2020",
                "Версия от 12.04.2020",
                aboutTextPane = new TextScrollPane(
                        "AUTHOR:\n- Alex Sample\n\nSPECIAL THANKS TO\n- John Example\n\nTHE MAIN TESTER\n- Sam Placeholder",
                        "СОЗДАТЕЛЬ:\n- Alex Sample\n\nСПЕЦИАЛЬНАЯ БЛАГОДАРНОСТЬ\n- John Example\n\nГЛАВНЫЙ ТЕСТИРОВЩИК\n- Sam Placeholder",
                        Align.left
                ),
                1, 1, true,
                120, 80,
                60, 0,
                0, 60
        );

        // Main.clickCount is static and compared with == 20, so the grant happens once, on the
        // twentieth tap, and later taps add nothing.
        aboutWindow.title.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Main.clickCount++;
                // Hidden bonus: twenty taps on the title grant every bonus
                if (Main.clickCount == 20) {
                    Main.musicManager.playSound(MusicManager.SoundTrack.ballCaught);
                    aboutWindow.subtitle.setText("Привет от Alex Sample! :) Бонусы добавлены.");
                    aboutTextPane.scrollTo(aboutTextPane.getMaxX(), aboutTextPane.getMaxY(), aboutTextPane.getWidth(), aboutTextPane.getHeight());
                    for (GoodInfo info : Main.goodManager.getBonusesInfo()) {
                        // forceBuy is used here rather than buy, and a single save follows the
                        // loop.
                        progress.forceBuy(info);
                    }
                    progress.saveProgress();
                }
            }
        });

        // Receives the chosen team, selects button 4 of the current page, and only if setLevel
        // accepts it stores the team on progress before GameScreen is created, so the game starts
        // with that team.
        ballGameWindow = new BallTeamWindow(gameBalls->{
            if (progress.setLevel(stageSlider.currentPage, 4)) {
                progress.gameBalls = gameBalls;
                // Start the game
                main.setScreen(new GameScreen(main, progress));
            }
        }, progress, "Bonus level: choose the balls team", "Бонусный уровень: выберите команду мячей","","",
        new Actor(), 1, 1, true,
        80, 70, 0, 0, 0, 0);

        // The gift window hands its reward to progress.forceBuyAndSave.
        giftWindow = new GiftWindow(
                progress::forceBuyAndSave,
                "Daily gift",
                "Ежедневный подарок",
                new Actor(), 1, 1, true);

        // Stage children draw in the order added, so later windows sit above earlier ones: the
        // confirmation above the shop, the ads window above both, the gift window on top.
        stage.addActor(loadGameWindow);
        stage.addActor(settingsWindow);
        stage.addActor(shopWindow);
        stage.addActor(shopConfirmWindow);
        stage.addActor(ballGameWindow);
        stage.addActor(languageWindow);
        stage.addActor(aboutWindow);
        stage.addActor(adsWindow);
        stage.addActor(giftWindow);

        // The gift file's modification time marks when the last daily gift was given
        FileHandle gift = Gdx.files.local("gift");
        System.out.println(gift.lastModified());
        // Example: a file last modified 30 hours ago gives 108,000,000 ms, over the 86,400,000 ms
        // limit, so the gift is shown; a missing file reports 0, so the gift is also shown when
        // the file does not exist yet.
        nextGiftTimeLeft = System.currentTimeMillis() - gift.lastModified();
        if (nextGiftTimeLeft >= 24 * 60 * 60 * 1000) {
            // Rewriting the file sets its modification time to now, which starts the next 24-hour
            // wait; the written text itself is not read here.
            gift.writeString(System.currentTimeMillis() + "", false);
            giftWindow.show();
        }

        // The lists are rewound and then, as the last step, the menu buttons are shown.
        shopScrollPane.scrollTo(0, 0, shopScrollPane.getWidth(), shopScrollPane.getHeight());
        ballsScrollPane.scrollTo(0, 0, shopScrollPane.getWidth(), shopScrollPane.getHeight());
        settingsScrollPane.scrollTo(0, 0, settingsScrollPane.getWidth(), settingsScrollPane.getHeight());
        menuScreenTemplate.showButtons();
    }

    /**
     * Both the Back key and the ads Yes action close the shop through this method, so both lists
     * are rewound to position 0 every time.
     */
    private void hideShopWindow() {
        shopWindow.hide();
        shopScrollPane.scrollTo(0, 0, shopScrollPane.getWidth(), shopScrollPane.getHeight());
        ballsScrollPane.scrollTo(0, 0, shopScrollPane.getWidth(), shopScrollPane.getHeight());
    }

    /**
     * Row colors, the coin subtitle and the remains of the five bonus rows are refreshed from
     * progress and goodManager before showing, then both lists scroll to getMaxY.
     */
    public void showShopWindow() {
        updateShopItemsColors();
        shopWindow.subtitle.setText("Coins: " + progress.getMoney(), "Монет: " + progress.getMoney());
        for (int i = 0; i < 5; i++) {
            shopItems[i + 3].setText(Main.goodManager.getBonus(i).getRemains());
        }
        shopWindow.show();
        shopScrollPane.scrollTo(0, shopScrollPane.getMaxY(), shopScrollPane.getWidth(), shopScrollPane.getHeight());
        ballsScrollPane.scrollTo(0, ballsScrollPane.getMaxY(), ballsScrollPane.getWidth(), ballsScrollPane.getHeight());
    }

    /**
     * A row is tinted BUTTONS_COLOR when its displayed cost is nonzero and at most the coins held,
     * white otherwise: cost 50 with 80 coins is highlighted, cost 0 never is. The cost is read
     * back from the row's label, not from the item data.
     */
    private void updateShopItemsColors() {
        for (ShopItem item : shopItems) {
            item.imageButton.button.setColor((item.costImageLabel.label.getIntValue() <= progress.getMoney() && (item.costImageLabel.label.getIntValue() != 0)) ? Cage.BUTTONS_COLOR : Color.WHITE);
        }
        int i = 0;
        // i counts the ball list's rows in the order added and doubles as the ball index; row 0 is
        // skipped, so the first ball's row keeps its look. Rows past progress.maxColorIndex() show
        // the lock image with no cost or label, the others the ball's image and remains.
        for (Actor actor : ((ATable)ballsScrollPane.getActor()).getChildren()) {
            if (i == 0) {
                i++;
                continue;
            }
            final ShopItem item = (ShopItem)actor;
            item.imageButton.button.setColor((item.costImageLabel.label.getIntValue() <= progress.getMoney() && (item.costImageLabel.label.getIntValue() != 0)) ? Cage.BUTTONS_COLOR : Color.WHITE);

            if (i > progress.maxColorIndex()) {
                item.costImageLabel.setVisible(false);
                item.imageButton.setImage(Main.LOCKED_DRAWABLE);
                item.imageButton.label.setText("");
            }
            else {
                item.costImageLabel.setVisible(true);
                item.imageButton.button.setImage(Main.ballManager.getBallInfo(i).getDrawable());
                item.setText(Main.ballManager.getBallInfo(i).getRemains());
            }
            i++;
        }
    }

    private void showSettingsWindow() {
        settingsWindow.show();
        settingsScrollPane.scrollTo(0, settingsScrollPane.getMaxY(), settingsScrollPane.getWidth(), settingsScrollPane.getHeight());
    }

    @Override
    public void show() {
        // Input goes to this stage whenever the screen is shown. stageSlider is null before
        // loadingFinished, so the slider sync is skipped until then.
        Gdx.input.setInputProcessor(stage);
        if (stageSlider != null)
            stageSlider.setState(progress.getState(true));

        if (Main.musicManager != null) Main.musicManager.playMelody();
    }

    @Override
    public void render(float delta) {
        main.readyWhite();

        stage.act();
        stage.draw();

        // The asset manager is polled only while Main.loading is set. When it reports completion
        // the callback runs once, and loading is cleared after it, so Back is still ignored while
        // the callback runs.
        if (Main.loading && Main.assetManager.update()) {
            afterLoadingCallable.call();
            Main.loading = false;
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

    }

    @Override
    public void dispose() {

    }
}
