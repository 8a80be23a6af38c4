/*
 * Starts the game and holds the assets, settings and managers that the rest of the program reads
 * through static fields. create sets default settings, overrides them from a local settings file,
 * and loads a first batch of textures plus the font generator, blocking until they are ready. It
 * then queues the remaining textures and gives the menu screen a callback that turns them into
 * shared drawables and builds the ball, goods and object managers in dependency order. Bitmap
 * fonts are generated on demand and cached under a text key. The elapsed render time gates how
 * often a video ad may be requested.
 */
package com.jalnetor.ball;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.jalnetor.ball.Windows.AWindow;
import com.jalnetor.ball.actor_classes.ADrawable;
import com.jalnetor.ball.actor_classes.AImageButton;
import com.jalnetor.ball.actor_classes.AImageTextButton;
import com.jalnetor.ball.actor_classes.HelpAndExitRow;
import com.jalnetor.ball.objects.BallManager;
import com.jalnetor.ball.objects.GoodManager;
import com.jalnetor.ball.objects.ObjectManager;

import java.util.Locale;
import java.util.TreeMap;

public class Main extends Game {
    /**
     * create sets this to true before the settings are read; nothing in this class clears it.
     */
    static boolean loading;

    /**
     * The controller is kept in a static field so that the static showAd can reach it; a null
     * controller means showAd never asks for an ad.
     */
    public Main(AdsController controller) {
        adsController = controller;
    }

    /**
     * create loads this file as a FreeTypeFontGenerator, and getFont builds every bitmap font from
     * that generator.
     */
    private final String FONT_PATH = "fonts//StenbergC.otf";
    /**
     * Created in create; every texture and the font generator in this class are fetched from it by
     * the same path they were queued under.
     */
    public static AssetManager assetManager;
    public static BallManager ballManager;
    public static GoodManager goodManager;
    public static ObjectManager objectManager;
    public static MenuScreen menuScreen;
    public static Texture ballTexture;
    /**
     * backgroundDrawable is built in create; the others stay null until the menu callback runs.
     */
    public static SpriteDrawable backgroundDrawable, portalDrawable, exitDrawable, bombDrawable, bricksDrawable, fireCageDrawable;
    /**
     * All of these stay null until the menu callback has run.
     */
    public static Drawable BALL_DRAWABLE, CURRENT_DRAWABLE, ESCAPED_BALL_DRAWABLE, GOLD_STAR_DRAWABLE, WHITE_STAR_DRAWABLE, LOCKED_DRAWABLE;
    public static ScrollPane.ScrollPaneStyle scrollPaneStyle;
    public static Image loadingBackground;
    /**
     * Order is snow, fire, wall, colors, items, bomb; the last entry is the same object as
     * bombDrawable, and index 0 is reused as an object drawable.
     */
    static SpriteDrawable[] bonusDrawables;
    public static Drawable windowBorder;

    /**
     * BALL_PATH is picked once, when the class is initialised: a random value above 0.98 selects
     * the star texture, so about 2% of launches get it. Because it is a constant after that, the
     * load in create and the later get always use the same path.
     */
    public static final String BALL_PATH = "textures//" + (Math.random() > 0.98 ? "star.png" : "newBall.png" ),
            WINDOW_BORDER_PATH = "textures//windowBorder.png",
            PORTAL_PATH = "textures//portal.png",
            EXIT_PATH = "textures//exit.png",
            BOMB_PATH = "textures//bomb.png",
            BUTTON_UP_PATH = "textures//white.png",
            BUTTON_PRESSED_PATH = "textures//white_pressed.png",
            BRICKS_PATH = "textures//bricks.png",
            BACKGROUND_PATH = "textures//back.jpg",
            GAME_BACKGROUND_PATH = "textures//back2.jpg",
            EXIT_ICON_PATH = "textures//exit_icon.png",
            TITLE_PATH = "textures//label.png",
            REFRESH_ICON_PATH = "textures//refresh.png",
            LOCK_ICON_PATH = "textures//lock.png",
            HELP_ICON_PATH = "textures//help_icon.png",
            TOUCH_PATH = "textures//touch.png",
            TOUCH_UP_PATH = "textures//touch+.png",
            TOUCH_UP_UP_PATH = "textures//touch++.png",
            DISTANCE_PATH = "textures//distance.png",
            DISTANCE_UP_PATH = "textures//distance+.png",
            DISTANCE_UP_UP_PATH = "textures//distance++.png",
            DIRECTION_PATH = "textures//direction.png",
            DIRECTION_UP_PATH = "textures//direction+.png",
            DIRECTION_UP_UP_PATH = "textures//direction++.png",
            ITEMS_PATH = "textures//items.png",
            WALL_PATH = "textures//wall.png",
            SNOW_PATH = "textures//snow.png",
            FIRE_PATH = "textures//fire.png",
            SHIELD_PATH = "textures//shield.png",
            COLORS_PATH = "textures//colors.png",
            CHOSEN_PATH = "textures//chosen.png",
            PLATE_PATH = "textures//plate.png",
            FIRE_CAGE_PATH = "textures//fireCage.png",
            LONG_BUTTON_UP_PATH = "textures//white_button.png",
            LONG_BUTTON_PRESSED_PATH = "textures//white_button_pressed.png",
            SLIDER_PATH = "textures//slider.png",
            WHITE_STAR = "textures//whiteStar.png",
            GOLD_STAR = "textures//goldStar.png",
            CHECKBOX_UNCHECKED_PATH = "textures//checkbox_unchecked.png",
            CHECKBOX_PRESSED_PATH = "textures//checkbox_pressed.png",
            CHECKBOX_CHECKED_PATH = "textures//checkbox_checked.png",
            ARROW = "textures//arrow_",
            ARROW_PATH_LEFT = "textures//arrow_left.png",
            ARROW_PATH_UP = "textures//arrow_up.png",
            ARROW_PATH_RIGHT = "textures//arrow_right.png",
            ARROW_PATH_DOWN = "textures//arrow_down.png",
            ESCAPED_BALL = "textures//escaped_ball.png",
            CAGE_ANIMATION_PATH = "textures//cageAnimation//cage_0000",
            CAGE_BORDER_PATH = "textures//open_cage.png",
            CAGE_BORDER_READY_BALL_PATH = "textures//ready_ball.png",
            COIN_PATH = "textures//coin.png",
            BLACK_SQUARE_PATH = "loading//black.png";
    /**
     * Set only by the constructor; showAd checks it for null before use.
     */
    static AdsController adsController;
    /**
     * Holds the 14 cage animation frames that back World.cageAnimDrawables, one sprite per frame.
     */
    private static Sprite[] animationSprite;

    /**
     * create gives these defaults, and loadSettings overwrites five of them; infinityItems is
     * never written to the settings file, and while it is true showAd does nothing.
     */
    public static boolean enableMusic, enableVibration, skipTutorials, enableSounds, isRussian, infinityItems;
    private static final String SETTINGS_FILE_PATH = "settings";
    static final String PROGRESS_FILE_PATH = "progress";

    /**
     * Set up in create and disposed in dispose; setCamera gives it the camera's projection.
     */
    private SpriteBatch batch;
    OrthographicCamera camera;

    /**
     * One parameter object is reused for every generated font; getFont overwrites size, colour,
     * characters and border before each generation.
     */
    private static FreeTypeFontGenerator.FreeTypeFontParameter fontParameters;
    /**
     * Only these glyphs are put into each generated font, so text using other characters has no
     * glyphs for them.
     */
    private static final String fontChars = "/±ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyzабвгдеёжзийклмнопрстуфхцчшщъыьэюяАБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ0123456789][_!$%#@|?-+=()&.;:,{}'<>\"";
    private static FreeTypeFontGenerator fontGenerator;
    /**
     * Shared by both getFont overloads; each entry is disposed in dispose.
     */
    private static TreeMap<String, BitmapFont> fonts;
    /**
     * Fixed virtual size of 1920 by 1080 set in create, not the device's pixel size.
     */
    public static float screenWidth, screenHeight;
    /**
     * Seconds of render time since the last ad request; render adds to it and showAd resets it.
     */
    static float adsTimer = 0;
    static Integer clickCount = 0;

    static MusicManager musicManager;
    static AWindow helpWindow;
    static Manual manual;

    @Override
    public void create() {
        // Catching the Back key keeps the system from handling it, so screens can react to it
        // instead.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        // The system language gives the first guess; a saved settings file replaces it in
        // loadSettings.
        isRussian = Locale.getDefault().getLanguage().equals("ru");
        enableVibration = true;
        infinityItems = false;
        skipTutorials = false;
        enableMusic = true;
        enableSounds = true;
        loading = true;
        // The defaults above must already be set here, because loadSettings either overwrites them
        // from the file or, when there is no file, saves them as they are.
        loadSettings();
        musicManager = new MusicManager(0.2f);
        screenWidth = 1920;
        screenHeight = 1080;

        camera = new OrthographicCamera();
        // A y-up camera whose viewport covers the whole 1920 by 1080 virtual screen, with the
        // origin at the bottom left.
        camera.setToOrtho(false, screenWidth, screenHeight);
        batch = new SpriteBatch();
        assetManager = new AssetManager();
        // These first loads are completed by finishLoading below, so the button backgrounds, font
        // generator and loading background built right after can fetch them at once.
        assetManager.load(BALL_PATH, Texture.class);
        assetManager.load(EXIT_ICON_PATH, Texture.class);
        assetManager.load(TITLE_PATH, Texture.class);
        InternalFileHandleResolver resolver = new InternalFileHandleResolver();
        // Loaders must be registered before the font is queued, because the asset manager picks
        // the loader for a type when load is called.
        assetManager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        assetManager.setLoader(BitmapFont.class, ".otf", new FreetypeFontLoader(resolver));
        assetManager.load(FONT_PATH, FreeTypeFontGenerator.class);
        assetManager.load(BACKGROUND_PATH, Texture.class);
        assetManager.load(GAME_BACKGROUND_PATH, Texture.class);
        assetManager.load(BUTTON_UP_PATH, Texture.class);
        assetManager.load(BUTTON_PRESSED_PATH, Texture.class);
        assetManager.finishLoading();
        // Both button kinds get the up texture plus the pressed texture twice, as the second and
        // third drawables.
        AImageTextButton.setButtonsBackground(new SpriteDrawable(new Sprite(assetManager.get(BUTTON_UP_PATH, Texture.class))),
                new SpriteDrawable(new Sprite(assetManager.get(BUTTON_PRESSED_PATH, Texture.class))),
                new SpriteDrawable(new Sprite(assetManager.get(BUTTON_PRESSED_PATH, Texture.class))));
        AImageButton.setButtonsBackground(new SpriteDrawable(new Sprite(assetManager.get(BUTTON_UP_PATH, Texture.class))),
                new SpriteDrawable(new Sprite(assetManager.get(BUTTON_PRESSED_PATH, Texture.class))),
                new SpriteDrawable(new Sprite(assetManager.get(BUTTON_PRESSED_PATH, Texture.class))));
        fontParameters = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Valid only after finishLoading; getFont fails if it runs before this assignment.
        fontGenerator = assetManager.get(FONT_PATH);
        ballTexture = assetManager.get(BALL_PATH, Texture.class);

        // The game background sprite is tinted black, so this drawable draws as a black fill in
        // that texture's shape.
        Sprite blackBack = new Sprite(assetManager.get(GAME_BACKGROUND_PATH, Texture.class));
        blackBack.setColor(Color.BLACK);
        backgroundDrawable = new SpriteDrawable(blackBack);
        fonts = new TreeMap<>();
        // A style with no drawables, so scroll panes using it draw no background or scroll bars.
        scrollPaneStyle = new ScrollPane.ScrollPaneStyle(null,null,null,null,null);
        // Full-screen image built from the menu background, sized to the virtual screen.
        loadingBackground = new Image(new SpriteDrawable(new Sprite((Texture) assetManager.get(BACKGROUND_PATH))));
        loadingBackground.setBounds(0,0, screenWidth, screenHeight);
        // Only queues the textures; nothing here waits for them, so any get for them in the
        // callback fails unless they have finished loading by then.
        loadSecondarySources();
        // The remaining drawables are built once the secondary assets have finished loading
        setScreen(menuScreen = new MenuScreen(this, () -> {
            animationSprite = new Sprite[14];
            World.cageAnimDrawables = new SpriteDrawable[14];
            for (int i = 1; i <= 14; ++i) {
                // Frame number padded to two digits, e.g. i = 3 gives cage_000003.png and i = 14
                // gives cage_000014.png; this must match the loop in loadSecondarySources.
                String curPath = CAGE_ANIMATION_PATH + (i<10?"0":"") + i + ".png";
                animationSprite[i - 1] = new Sprite(assetManager.get(curPath, Texture.class));
                World.cageAnimDrawables[i - 1] = new SpriteDrawable(animationSprite[i - 1]);
            }
            windowBorder = new SpriteDrawable(new Sprite(assetManager.get(WINDOW_BORDER_PATH, Texture.class)));
            bombDrawable = new SpriteDrawable(new Sprite(assetManager.get(BOMB_PATH, Texture.class)));
            exitDrawable = new SpriteDrawable(new Sprite(assetManager.get(EXIT_PATH, Texture.class)));
            bricksDrawable = new SpriteDrawable(new Sprite(assetManager.get(BRICKS_PATH, Texture.class)));
            portalDrawable = new SpriteDrawable(new Sprite(assetManager.get(PORTAL_PATH, Texture.class)));
            fireCageDrawable = new SpriteDrawable(new Sprite(assetManager.get(FIRE_CAGE_PATH, Texture.class)));
            GOLD_STAR_DRAWABLE = new SpriteDrawable(new Sprite(assetManager.get(GOLD_STAR, Texture.class)));
            WHITE_STAR_DRAWABLE = new SpriteDrawable(new Sprite(assetManager.get(WHITE_STAR, Texture.class)));
            // Shares ballTexture with the ball manager rather than loading a second copy.
            BALL_DRAWABLE = new SpriteDrawable(new Sprite(ballTexture));
            CURRENT_DRAWABLE = new SpriteDrawable(new Sprite(assetManager.get(TOUCH_PATH, Texture.class)));
            LOCKED_DRAWABLE = new SpriteDrawable(new Sprite(assetManager.get(LOCK_ICON_PATH, Texture.class)));
            ShopItem.COIN_DRAWABLE = new SpriteDrawable(new Sprite(assetManager.get(COIN_PATH, Texture.class)));
            // Built first because the goods and object managers below both need its ball info.
            ballManager = new BallManager(ballTexture, !isRussian);
            // Rows are touch, direction, distance, each with four levels; the fourth level reuses
            // the third texture.
            SpriteDrawable itemsDrawables[][] = {{new SpriteDrawable(new Sprite(assetManager.get(TOUCH_PATH, Texture.class))),
                    new SpriteDrawable(new Sprite(assetManager.get(TOUCH_UP_PATH, Texture.class))),
                    new SpriteDrawable(new Sprite(assetManager.get(TOUCH_UP_UP_PATH, Texture.class))),
                    new SpriteDrawable(new Sprite(assetManager.get(TOUCH_UP_UP_PATH, Texture.class)))},

                    {new SpriteDrawable(new Sprite(assetManager.get(DIRECTION_PATH, Texture.class))),
                            new SpriteDrawable(new Sprite(assetManager.get(DIRECTION_UP_PATH, Texture.class))),
                            new SpriteDrawable(new Sprite(assetManager.get(DIRECTION_UP_UP_PATH, Texture.class))),
                            new SpriteDrawable(new Sprite(assetManager.get(DIRECTION_UP_UP_PATH, Texture.class)))},

                    {new SpriteDrawable(new Sprite(assetManager.get(DISTANCE_PATH, Texture.class))),
                            new SpriteDrawable(new Sprite(assetManager.get(DISTANCE_UP_PATH, Texture.class))),
                            new SpriteDrawable(new Sprite(assetManager.get(DISTANCE_UP_UP_PATH, Texture.class))),
                            new SpriteDrawable(new Sprite(assetManager.get(DISTANCE_UP_UP_PATH, Texture.class)))}};

            bonusDrawables = new SpriteDrawable[]{new SpriteDrawable(new Sprite(assetManager.get(SNOW_PATH, Texture.class))),
                    new SpriteDrawable(new Sprite(assetManager.get(FIRE_PATH, Texture.class))),
                    new SpriteDrawable(new Sprite(assetManager.get(WALL_PATH, Texture.class))),
                    new SpriteDrawable(new Sprite(assetManager.get(COLORS_PATH, Texture.class))),
                    new SpriteDrawable(new Sprite(assetManager.get(ITEMS_PATH, Texture.class))),
                    bombDrawable};

            // Needs the ball info, so it must come after the ball manager.
            goodManager = new GoodManager(itemsDrawables, bonusDrawables, ballManager.getBallsInfo(), !isRussian);

            // Indexed by object slot; null slots get no drawable here, slot 3 is the first
            // direction icon and slot 10 is the snow bonus icon.
            SpriteDrawable objectDrawables[] = {null, null, bricksDrawable, itemsDrawables[1][0], null, null, bombDrawable, null, portalDrawable, exitDrawable, bonusDrawables[0], fireCageDrawable};

            // Takes info from both managers above, so it must be constructed last of the three.
            objectManager = new ObjectManager(objectDrawables, ballManager.getBallsInfo(), goodManager.getItemsInfo(), goodManager.getBonusesInfo(), !isRussian);
            // The escaped ball drawable is tinted with the colour of ball info 1.
            ESCAPED_BALL_DRAWABLE = new ADrawable(new Sprite(assetManager.get(ESCAPED_BALL, Texture.class)),
                    ballManager.getBallInfo(1).getColor());
            Cage.cageBorder = new SpriteDrawable(
                    new Sprite(assetManager.get(CAGE_BORDER_PATH, Texture.class))
                    );
            Cage.cageBorderReadyBall  = new SpriteDrawable(
                    new Sprite(assetManager.get(CAGE_BORDER_READY_BALL_PATH, Texture.class))
            );
            HelpAndExitRow.setBackground(new SpriteDrawable(new Sprite(assetManager.get(EXIT_ICON_PATH, Texture.class))),
                    null,
                    new SpriteDrawable(new Sprite(assetManager.get(HELP_ICON_PATH, Texture.class))),
                    null);
            // 90% of the width and 60% of the height, i.e. 1728 by 648 on the virtual screen.
            manual = new Manual(screenWidth*0.9f, screenHeight*0.6f, 80, Color.WHITE);
            helpWindow = new AWindow("Manual", "Справочник", "", "", manual, 1, 1, true, 100, 100, 0, 0, 0, 0);
            // The window is built around the manual, and the manual then gets a reference back to
            // that window.
            manual.setWindow(helpWindow);
            // Called last, so the menu sees every drawable and manager above already set.
            menuScreen.loadingFinished();
        }));
    }
    /**
     * Queues each texture the menu callback fetches, plus several more; it never blocks, so
     * finishing these loads is left to whoever drives the asset manager later.
     */
    private void loadSecondarySources() {
        assetManager.load(LONG_BUTTON_UP_PATH, Texture.class);
        assetManager.load(LONG_BUTTON_PRESSED_PATH, Texture.class);

        assetManager.load(HELP_ICON_PATH, Texture.class);
        assetManager.load(PLATE_PATH, Texture.class);

        assetManager.load(ARROW_PATH_LEFT, Texture.class);
        assetManager.load(ARROW_PATH_UP, Texture.class);
        assetManager.load(ARROW_PATH_RIGHT, Texture.class);
        assetManager.load(ARROW_PATH_DOWN, Texture.class);
        assetManager.load(TOUCH_PATH, Texture.class);
        assetManager.load(TOUCH_UP_PATH, Texture.class);
        assetManager.load(TOUCH_UP_UP_PATH, Texture.class);
        assetManager.load(DISTANCE_PATH, Texture.class);
        assetManager.load(DISTANCE_UP_PATH, Texture.class);
        assetManager.load(DISTANCE_UP_UP_PATH, Texture.class);
        assetManager.load(DIRECTION_PATH, Texture.class);
        assetManager.load(DIRECTION_UP_PATH, Texture.class);
        assetManager.load(DIRECTION_UP_UP_PATH, Texture.class);

        assetManager.load(SLIDER_PATH, Texture.class);

        assetManager.load(GOLD_STAR, Texture.class);
        assetManager.load(WHITE_STAR, Texture.class);
        assetManager.load(BOMB_PATH, Texture.class);
        assetManager.load(WINDOW_BORDER_PATH, Texture.class);
        assetManager.load(PORTAL_PATH, Texture.class);
        assetManager.load(EXIT_PATH, Texture.class);
        assetManager.load(BRICKS_PATH, Texture.class);
        assetManager.load(SNOW_PATH, Texture.class);
        assetManager.load(FIRE_PATH, Texture.class);
        assetManager.load(COLORS_PATH, Texture.class);
        assetManager.load(WALL_PATH, Texture.class);
        assetManager.load(ITEMS_PATH, Texture.class);

        assetManager.load(CHOSEN_PATH, Texture.class);
        assetManager.load(FIRE_CAGE_PATH, Texture.class);
        assetManager.load(CHECKBOX_UNCHECKED_PATH, Texture.class);
        assetManager.load(CHECKBOX_PRESSED_PATH, Texture.class);
        assetManager.load(CHECKBOX_CHECKED_PATH, Texture.class);
        assetManager.load(SHIELD_PATH, Texture.class);

        assetManager.load(CAGE_BORDER_PATH, Texture.class);
        assetManager.load(CAGE_BORDER_READY_BALL_PATH, Texture.class);
        assetManager.load(COIN_PATH, Texture.class);
        assetManager.load(ESCAPED_BALL, Texture.class);
        assetManager.load(REFRESH_ICON_PATH, Texture.class);
        assetManager.load(LOCK_ICON_PATH, Texture.class);

        // Same 14 paths as the callback builds; any mismatch would make its get fail.
        for (int i = 1; i <= 14; ++i) {
            String curPath = CAGE_ANIMATION_PATH + (i<10?"0":"") + i + ".png";
                assetManager.load(curPath, Texture.class);
        }
    }
    /**
     * The file holds five lines: vibration, show tutorials, music, sounds, Russian.
     */
    private void loadSettings() {
        FileHandle file = Gdx.files.local(SETTINGS_FILE_PATH);
        if (file.exists()) {
            // String.split drops trailing empty strings, so the final newline written by
            // saveSettings adds no extra element.
            String[] arr = file.readString().split("\n");
            try {
                // parseBoolean yields false for anything other than true, ignoring case, so a
                // damaged line turns its option off, or for the second line turns skipTutorials
                // on.
                enableVibration = Boolean.parseBoolean(arr[0]);
                // The file stores whether tutorials are shown, i.e. the inverse of skipTutorials
                skipTutorials = !Boolean.parseBoolean(arr[1]);
                enableMusic = Boolean.parseBoolean(arr[2]);
                enableSounds = Boolean.parseBoolean(arr[3]);
                isRussian = Boolean.parseBoolean(arr[4]);
            }
            catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        else {
            // With no file yet, the defaults set in create are written out as the first settings
            // file.
            saveSettings();
        }
    }
    /**
     * The first write replaces the file and the rest append; the line order must match the indexes
     * read in loadSettings.
     */
    public static void saveSettings() {
        FileHandle file = Gdx.files.local(SETTINGS_FILE_PATH);
        file.writeString(enableVibration + "\n", false);
        file.writeString(!skipTutorials + "\n", true);
        file.writeString(enableMusic + "\n", true);
        file.writeString(enableSounds + "\n", true);
        file.writeString(isRussian + "\n", true);
    }

    @Override
    public void dispose() {
        super.dispose();
        // create() makes these again, so a new start has its own.
        for (BitmapFont font : fonts.values())
            font.dispose();
        batch.dispose();
        // The asset manager also disposes the font generator it loaded.
        assetManager.dispose();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void render() {
        super.render();
        // super.render draws the current screen; the frame's delta time is then added to the ad
        // timer.
        adsTimer += Gdx.graphics.getDeltaTime();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override
    public void setScreen(Screen screen) {
        super.setScreen(screen);
    }

    @Override
    public Screen getScreen() {
        return super.getScreen();
    }

    /**
     * Same as the longer overload with no border and a white border colour.
     */
    public static BitmapFont getFont (int size, Color color) {
        return getFont(size, color, 0, Color.WHITE);
    }

    public static BitmapFont getFont (int size, Color color, float borderSize, Color borderColor) {
        // The cache key holds size, colour and border, as the key below builds it. Example: 48,
        // Color.WHITE and no border give "48 ffffffff 0.0 ffffffff".
        String key = size + " " + color.toString() + " " + borderSize + " " + borderColor;
        BitmapFont font = fonts.get(key);
        if (font == null){
            // The inner overload builds the identical key string, so on a miss the font is
            // generated once and both puts store it under the same entry.
            font = getFont(size + " " + color.toString(), borderSize, borderColor);
            fonts.put(key, font);
        }
        return font;
    }

    /**
     * The key is split on spaces, so sizeAndColor must be an integer size and a colour hex
     * separated by one space, e.g. "48 ffffffff"; anything else makes parseInt or valueOf fail.
     * Each distinct size, colour, border width and border colour gives its own font, which stays
     * cached until dispose.
     */
    public static BitmapFont getFont(String sizeAndColor, float borderWidth, Color borderColor) {
        String key = sizeAndColor + " " + borderWidth + " " + borderColor;
        BitmapFont font = fonts.get(key);
        if (font == null) {
            String[] paramsArr = key.split(" ");
            fontParameters.size = Integer.parseInt(paramsArr[0]);
            fontParameters.color = Color.valueOf(paramsArr[1]);
            fontParameters.characters = fontChars;
            fontParameters.borderWidth = borderWidth;
            fontParameters.borderColor = borderColor;
            font = fontGenerator.generateFont(fontParameters);
            fonts.put(key, font);
        }
        return font;
    }
    private static void clearScreenWhite() {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }
    /**
     * update recomputes the combined matrix, so it must come before the batch takes that matrix.
     */
    private void setCamera() {
        camera.update();
        batch.setProjectionMatrix(camera.combined);
    }
    public void readyWhite() {
        setCamera();
        clearScreenWhite();
    }

    /**
     * Vibrates only when vibration is enabled and either the time is below 100 ms or music is off;
     * e.g. with music on, vibrate(50) vibrates but vibrate(150) does not.
     */
    static void vibrate(int time) {
        if (enableVibration)
            if (time < 100 || !enableMusic)
            Gdx.input.vibrate(time);
    }
    /**
     * At most one request per 140 seconds of render time: with 150 s accumulated the timer resets
     * to 0 and an ad is requested, and a call 60 s later does nothing. The timer is reset even
     * when there is no controller, and while infinityItems is true it keeps growing without
     * effect.
     */
    static void showAd() {
        if (!infinityItems) {
            if (adsTimer > 140) {
                adsTimer = 0;
                if (adsController != null)
                    adsController.showVideoAd();
            }
        }
    }
}
