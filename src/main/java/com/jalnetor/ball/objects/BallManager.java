/*
 * Builds the catalog of ball types from parallel static tables indexed by color position, choosing
 * English or Russian names and descriptions at construction. The constructor walks the color table
 * once and derives each ball's cost, speed, stock and escape reward from its index. It also tints
 * a sprite of the shared texture per ball, so position i in every table describes the same ball.
 * The finished list is then read by index or handed out whole. The static color table also serves
 * uniform random color picks.
 */
package com.jalnetor.ball.objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.jalnetor.ball.actor_classes.ADrawable;

import java.util.ArrayList;
import java.util.List;

public class BallManager {
    /**
     * Defines the set and order of ball types. The constructor indexes costs, both name arrays and
     * both description arrays in step with this one, so a new color needs a matching entry in each
     * of them or construction throws an index exception.
     */
    public static Color[] colors = new Color[]{Color.WHITE, Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW, Color.CYAN, Color.BLACK, Color.PINK, Color.LIME, Color.MAGENTA, Color.VIOLET, Color.GRAY, Color.GOLD, Color.BROWN, Color.ORANGE};
    public static int[] costs = {0, 25, 50, 50, 100, 125, 150, 150, 200, 150, 250, 250, 300, 300, 300};
    public static double[] chancesPercent = {0, 0.2, 0.4, 0.6, 0.7, 0.78, 0.83, 0.87, 0.9, 0.93, 0.95, 0.97, 0.98, 0.99, 1.0};
    /**
     * Equals 15, one past the last ball index, so it never matches the colorIndex of any ball in
     * the catalog.
     */
    public static final int FREE_BALL_INDEX = colors.length;
    /**
     * The name and description arrays keep the same order as colors; the trailing commas add no
     * extra element.
     */
    private static String[] enBallName = {"White ball", "Blue ball", "Green ball", "Red ball", "Yellow ball", "Cyan ball", "Black ball", "Pink ball", "Lime ball", "Magenta ball", "Violet ball", "Gray ball", "Gold ball", "Brown ball", "Orange ball",};
    private static String[] enBallInfo = {"Moves your every move on the free cells with its own speed, there are no special abilities.", "Moves. When detected, it paints the cell blue and tries to escape in the guise of an ordinary ball.",
            "It can even move through open cells, closing them.", "When hit, the ball explodes, opening and neighboring cells.", "Very nimble ball, sometimes paints the cells in their own color, closes the open cells.",
            "When the ball hits, it creates white balls on adjacent free cells.", "Walks even on open cells, explodes when hit, items do not give information near the ball.",
            "Avoid mines.", "Avoid mines, quickly runs through open cells and leaves traces.",
            "Avoid mines, can move through open cells.", "Avoid mines, can move through open cells, and creates balls when detected.", "Avoid mines. Sometimes opens portals.",
            "Avoid mines, can move through open cells, nimbly runs, leaves traces, explodes when hit, items do not give information near the ball.", "Avoid mines, reflects every second attack.",
            "Avoid mines, can move through open cells. Be careful: it sets fire to the cages!"};
    private static String[] ruBallName = {"Белый мяч", "Синий мяч", "Зелёный мяч", "Красный мяч", "Жёлтый мяч", "Голубой мяч", "Чёрный мяч", "Розовый мяч", "Лаймовый мяч",
            "Пурпурный мяч", "Фиолетовый мяч", "Серый мяч", "Золотой мяч", "Коричневый мяч", "Оранжевый мяч",};
    private static String[] ruBallInfo = {"Перемещается каждый Ваш ход по свободным клеткам со своей скоростью, нет особых способностей.",
            "Перемещается. При обнаружении красит клетку синим цветом и пытается сбежать в обличии обычного мяча..",
            "Может перемещаться даже по открытым клеткам, закрывая их.",
            "При попадании мяч взрывается, открывая и соседние клетки.",
            "Очень шустрый мяч, иногда красит клетки в свой цвет, закрывает открытые клетки.",
            "Мяч при попадании создаёт на соседних свободных клетках белые мячи.",
            "Ходит даже по открытым клеткам, взрывается при попадании, предметы не дают информации вблизи мяча.",
            "Обходит мины стороной.",
            "Обходит мины стороной, шустро бегает по открытым клеткам и оставляет следы.",
            "Обходит мины стороной и ходит даже по открытым клеткам.",
            "Обходит мины, может перемещаться по открытым клеткам и создаёт мячи при обнаружении.",
            "Обходит мины стороной. Иногда открывает порталы.",
            "Обходит мины, ходит даже по открытым клеткам, шустро бегает, оставляет следы, взрывается при попадании, предметы не дают информации вблизи мяча.",
            "Обходит мины стороной, отражает каждое второе нападение.",
            "Перемещается даже по открытым клеткам, обходит мины стороной, поджигает клетки"
    };
    /**
     * Filled once by the constructor in color order, so a ball's list position equals its
     * colorIndex.
     */
    private final List<BallInfo> ballsInfo = new ArrayList<>();

    /**
     * Any value of isEnglish other than true selects the Russian tables. Each ball gets its own
     * Sprite over the same texture, so the texture itself is shared.
     */
    public BallManager(Texture ballsTexture, boolean isEnglish) {
        String[] ballName, ballDescription;
        if (isEnglish) {
            ballName = enBallName;
            ballDescription = enBallInfo;
        } else {
            ballName = ruBallName;
            ballDescription = ruBallInfo;
        }
        for (int i = 0; i < colors.length; i++) {
            // Example for i = 4 (yellow): cost 100, remains 0, speed 3, escape reward 25, max
            // count 99.
            ballsInfo.add(new BallInfo(ballName[i], ballDescription[i], getBallCost(i), getBallRemains(i), getBallSpeed(i), getBallEscapeReward(i), i, colors[i], 99, new ADrawable(new Sprite(ballsTexture), colors[i])));
        }
    }

    /**
     * Valid indices run from 0 to 14; anything else makes the list throw
     * IndexOutOfBoundsException.
     */
    public BallInfo getBallInfo(int i) {
        return ballsInfo.get(i);
    }

    /**
     * Returns the internal list itself, so changes made through it alter the catalog.
     */
    public List<BallInfo> getBallsInfo() {
        return ballsInfo;
    }

    /**
     * Math.random returns a value in [0, 1), so the truncated index stays within 0 to length - 1,
     * and each color is equally likely.
     */
    public static Color getRandomColor() {
        return colors[(int) (Math.random() * colors.length)];
    }

    private int getBallCost(int i) {
        return costs[i];
    }

    private static int getBallSpeed(int i) {
        // The base speed is 1 for indices 0 to 4 and 2 above that. Indices divisible by 4, except
        // 0, are tripled. This gives 1 for indices 0 to 3, 3 for index 4, 6 for indices 8 and 12,
        // and 2 for the other higher indices.
        return (i < 5 ? 1 : 2) * ((i != 0 && i % 4 == 0) ? 3 : 1);
    }

    private int getBallEscapeReward(int i) {
        // Grows by 5 per index: white (0) earns 5 and orange (14) earns 75.
        return (5+i*5);
    }

    private int getBallRemains(int i) {
        // Every ball starts with zero in stock, whatever its index.
        return 0;
    }

}
