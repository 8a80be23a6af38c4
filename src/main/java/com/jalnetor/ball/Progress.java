package com.jalnetor.ball;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.jalnetor.ball.objects.BallInfo;
import com.jalnetor.ball.objects.BallManager;
import com.jalnetor.ball.objects.GoodInfo;
import com.jalnetor.ball.objects.GoodManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * The player's progress and the level being played. The level table holds five stages ("states")
 * of five levels each; stage 0 is the tutorial, and the fifth level of every stage is its bonus
 * level. A level's entry is -1 while locked, 0 while open and not passed, otherwise its best
 * stars (for a fifth level, its best coin total). Stars, money, goods and slots are saved through
 * ProgressStorage.
 */
public class Progress {
    private static final int STATES_COUNT = 5, LEVELS_IN_STATE = 5, MAX_SLOTS = 5;
    private static final String IMAGE_MAP_PATH = "textures//imageMap.png";

    public static TutorialManager tutorialManager;
    static boolean ballGame, exitEnabled, wallEnabled;
    /**
     * Cell colours of the bonus levels: cell (x, y) takes pixel (x, y).
     */
    static Pixmap imageMap;

    /**
     * 8 by 8 wall blocks; World copies a random one into each block of the board. Row x, column
     * y is cell [x][y]. The cells the scripted tutorial levels use, (0,4), (4,0), (1,4) and (3,3),
     * are never walls.
     */
    final char[][][] mazes = {
            maze("00000000", "01100110", "01000010", "00001000", "00011000", "01000010", "01110110", "00000000"),
            maze("00000000", "01110100", "00000100", "01100100", "00010100", "01010000", "01011110", "00000000"),
            maze("00000000", "00100100", "01100110", "00000000", "00000000", "01100110", "00100100", "00000000")};

    float levelTime;
    BallInfo[] gameBalls;
    Action[] actions;

    private final ProgressStorage storage = new ProgressStorage();
    private final List<Integer> stars = storage.stars;
    private final int cageSize, spaceSize;
    private int state, level, sizeX, sizeY, ballsCount;
    private boolean magicEnabled;

    /**
     * One of the three items of the level (finger, compass, ruler) and how many uses are left.
     */
    static class Action {
        public int remains;
        private int count;
        private final int item;

        Action(int item) {
            this.item = item;
        }

        boolean enabled() {
            return remains > 0 || Main.infinityItems;
        }

        /**
         * Share of the level's uses still left; the stars are computed from it.
         */
        float getRemainsPercent() {
            return count == 0 ? 0 : (float) remains / count;
        }

        Drawable getItemDrawable() {
            return Main.goodManager.getItem(item).getDrawable();
        }
    }

    /**
     * The callable that shows the menu is taken for the caller's sake; the screens switch
     * themselves.
     */
    Progress(int cageSize, int spaceSize, Callable showMenu) {
        this.cageSize = cageSize;
        this.spaceSize = spaceSize;
        tutorialManager = new TutorialManager();
        imageMap = new Pixmap(Gdx.files.internal(IMAGE_MAP_PATH));
        actions = new Action[]{new Action(0), new Action(1), new Action(2)};
        storage.loadProgress(Main.goodManager);
        // With no progress file the table is empty: a new game opens only the first tutorial level.
        while (stars.size() < STATES_COUNT * LEVELS_IN_STATE)
            stars.add(stars.isEmpty() ? 0 : -1);
        int last = 0;
        for (int i = 0; i < stars.size(); i++)
            if (stars.get(i) != -1) last = i;
        setLevel(last / LEVELS_IN_STATE, last % LEVELS_IN_STATE);
    }

    private static char[][] maze(String... rows) {
        char[][] maze = new char[rows.length][];
        for (int i = 0; i < rows.length; i++)
            maze[i] = rows[i].toCharArray();
        return maze;
    }

    public static int getLevelIndex(int state, int levelIndex0) {
        return state * LEVELS_IN_STATE + levelIndex0;
    }

    public int getStars(int index) {
        return stars.get(index);
    }

    public boolean isLevelAvailable(int index) {
        return stars.get(index) != -1;
    }

    /**
     * Makes an open level the current one and sets its board, modes and balls. Tutorial levels
     * take them from the tutorial script; later ones grow with the stage and the level.
     */
    public boolean setLevel(int state, int levelIndex0) {
        if (!isLevelAvailable(getLevelIndex(state, levelIndex0))) return false;
        this.state = state;
        level = levelIndex0;
        if (state == 0) {
            TutorialManager.SimulatorParams params = tutorialManager.simulatorParams[state][level];
            sizeX = params.worldSizeX;
            sizeY = params.worldSizeY;
            ballsCount = params.ballsCount;
            ballGame = params.ballGameEnabled;
            exitEnabled = params.exitEnabled;
            wallEnabled = params.wallEnabled;
            magicEnabled = params.magicEnabled;
        } else {
            // Stage 1, level 1 is a 5 by 5 board with one ball; stage 4, level 4 is 11 by 11 with four.
            int hardness = state + level;
            sizeX = sizeY = 4 + hardness;
            ballsCount = (hardness + 1) / 2;
            ballGame = level == LEVELS_IN_STATE - 1;
            exitEnabled = ballGame || hardness >= 4;
            wallEnabled = hardness >= 3;
            magicEnabled = hardness >= 5;
        }
        return true;
    }

    /**
     * Counted from 1.
     */
    public int getLevel() {
        return level + 1;
    }

    /**
     * The flag is kept for the callers; the same stage number serves them all.
     */
    public int getState(boolean flag) {
        return state;
    }

    /**
     * The last stage with an open level.
     */
    public int getLastState(boolean flag) {
        int last = 0;
        for (int i = 0; i < stars.size(); i++)
            if (stars.get(i) != -1) last = i / LEVELS_IN_STATE;
        return last;
    }

    public boolean setState(int page) {
        if (page < 0 || page > getLastState(true)) return false;
        state = page;
        return true;
    }

    /**
     * Keeps the better result of the won level, pays the reward and opens the next level (the
     * first of the next stage after a fifth level), which becomes the current one.
     */
    void levelUp(int stars, int reward) {
        int index = getLevelIndex(state, level);
        this.stars.set(index, Math.max(this.stars.get(index), stars));
        storage.money += reward;
        if (index + 1 < this.stars.size()) {
            if (this.stars.get(index + 1) == -1) this.stars.set(index + 1, 0);
            setLevel((index + 1) / LEVELS_IN_STATE, (index + 1) % LEVELS_IN_STATE);
        }
        saveProgress();
    }

    /**
     * The tutorial's levels count as passed with one star at least, and stage 1 opens.
     */
    public void skipTutorial() {
        for (int i = 0; i < LEVELS_IN_STATE; i++)
            stars.set(i, Math.max(1, stars.get(i)));
        if (stars.get(LEVELS_IN_STATE) == -1) stars.set(LEVELS_IN_STATE, 0);
        Main.skipTutorials = true;
        Main.saveSettings();
        saveProgress();
    }

    /**
     * The flag is kept for the callers. Levels are numbered across stages, as the level buttons
     * show them.
     */
    String enGetProgress(boolean flag) {
        return "Level " + (getLevelIndex(state, level) + 1);
    }

    String ruGetProgress(boolean flag) {
        return "Уровень " + (getLevelIndex(state, level) + 1);
    }

    /**
     * Stage 1 meets the colours 0 to 2, and each later stage four more, up to 14.
     */
    private static int stateMaxColorIndex(int state) {
        return Math.min(BallManager.colors.length - 1, 4 * Math.max(1, state) - 2);
    }

    public int maxColorIndex() {
        return stateMaxColorIndex(getLastState(true));
    }

    int getStateReward(int state) {
        return 100 * state;
    }

    int getPrevBonusGameReward(int state) {
        return Math.max(0, getStars(getLevelIndex(state, LEVELS_IN_STATE - 1)));
    }

    int getCageSize() {
        return cageSize;
    }

    int getSpaceSize() {
        return spaceSize;
    }

    int getSizeX() {
        return sizeX;
    }

    int getSizeY() {
        return sizeY;
    }

    int getRandomX() {
        return (int) (Math.random() * sizeX);
    }

    int getRandomY() {
        return (int) (Math.random() * sizeY);
    }

    /**
     * With portals on, about one cell in twenty starts as a portal.
     */
    Cage.CageType getCageType(int x, int y) {
        return magicEnabled && Math.random() > .95 ? Cage.CageType.magic : Cage.CageType.simple;
    }

    /**
     * With exits on, opened cells close after three rounds and the exits then appear; otherwise
     * cells stay open (Cage's default).
     */
    int getUncheckCount(Cage cage) {
        return exitEnabled ? 3 : 100;
    }

    /**
     * The hidden balls of the level, on free cells of the board, and as many uses of each item as
     * the board's side plus two per ball.
     */
    CopyOnWriteArrayList<Ball> getBallsAndCalculateActionsCount(Cage[][] world) {
        CopyOnWriteArrayList<Ball> balls = new CopyOnWriteArrayList<>();
        for (int i = 0; i < ballsCount; i++) {
            if (state == 0) {
                TutorialManager.SimulatorParams params = tutorialManager.simulatorParams[state][level];
                balls.add(new Ball(Main.ballManager.getBallInfo(params.ballColors[i]), params.ballCordsX[i],
                        params.ballCordsY[i], cageSize, spaceSize, params.ballSteps[i], ballGame));
            } else {
                BallInfo info = Main.ballManager.getBallInfo((int) (Math.random() * (stateMaxColorIndex(state) + 1)));
                balls.add(newBallOnFreeCell(info, world, balls));
            }
        }
        setActionsCount(balls.size());
        return balls;
    }

    /**
     * One visible ball for each ball of the team chosen for the bonus level.
     */
    CopyOnWriteArrayList<Ball> getBallGameBalls(Cage[][] world) {
        CopyOnWriteArrayList<Ball> balls = new CopyOnWriteArrayList<>();
        for (BallInfo info : gameBalls)
            if (info != null) balls.add(newBallOnFreeCell(info, world, balls));
        setActionsCount(balls.size());
        return balls;
    }

    private Ball newBallOnFreeCell(BallInfo info, Cage[][] world, List<Ball> balls) {
        int x, y;
        boolean taken;
        do {
            x = getRandomX();
            y = getRandomY();
            taken = world[x][y].button.isChecked();
            for (Ball ball : balls)
                taken |= ball.x == x && ball.y == y;
        } while (taken);
        return new Ball(info, x, y, cageSize, spaceSize, info.getBasicSpeed(), ballGame);
    }

    private void setActionsCount(int balls) {
        for (Action action : actions)
            action.count = action.remains = Math.max(sizeX, sizeY) + 2 * balls;
    }

    Ball spawnBall(int colorIndex, int x, int y) {
        BallInfo info = Main.ballManager.getBallInfo(colorIndex);
        return new Ball(info, x, y, cageSize, spaceSize, info.getBasicSpeed(), ballGame);
    }

    int getBallGameBonusCount() {
        return state + 1;
    }

    boolean noActions() {
        for (Action action : actions)
            if (action.enabled()) return false;
        return true;
    }

    public int getMoney() {
        return storage.money;
    }

    void addMoney(int money) {
        storage.money += money;
    }

    /**
     * A good whose cost is 0 (the white ball, an item's last tier) cannot be bought.
     */
    boolean canBuy(GoodInfo info) {
        return info.getCost() > 0 && storage.money >= info.getCost();
    }

    boolean buy(GoodInfo info) {
        if (!canBuy(info)) return false;
        storage.money -= info.buy(1);
        return true;
    }

    void forceBuy(GoodInfo info) {
        info.buy(1);
    }

    void forceBuyAndSave(GoodInfo info) {
        forceBuy(info);
        saveProgress();
    }

    public int getAvailableSlotsCount() {
        return storage.ballGameSlots;
    }

    public boolean canBuySlot() {
        return storage.money >= GoodManager.SLOT_COST && storage.ballGameSlots < MAX_SLOTS;
    }

    public void buySlotAndSave() {
        if (!canBuySlot()) return;
        storage.money -= GoodManager.SLOT_COST;
        storage.ballGameSlots++;
        saveProgress();
    }

    /**
     * The level table goes on one line, the values joined by spaces.
     */
    void saveProgress() {
        storage.saveProgress(stars.stream().map(String::valueOf).collect(Collectors.joining(" ")), Main.goodManager);
    }
}
