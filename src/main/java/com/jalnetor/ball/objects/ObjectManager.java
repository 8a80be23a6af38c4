package com.jalnetor.ball.objects;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import java.util.Arrays;
import java.util.List;

/**
 * Names and descriptions of the cell types, and the description of anything the manual shows,
 * looked up by its shown name. Cell infos are indexed like the drawables Main passes: 0 closed
 * cell, 1 open cell, 2 wall, 3 arrow, 4 distance, 6 mine, 8 portal, 9 exit, 10 bonus cell, 11
 * burning cell. Slots 5 and 7 have no cell type and stay null.
 */
public class ObjectManager {
    // No cell name equals a bonus name, since the manual keeps one row per name.
    private static String[] enCageNames = {"Closed cell", "Open cell", "Brick wall", "Arrow", "Distance", null,
            "Mine", null, "Portal", "Exit", "Bonus cell", "Burning cell"};
    private static String[] ruCageNames = {"Закрытая клетка", "Открытая клетка", "Кирпичная стена", "Стрелка", "Расстояние", null,
            "Мина", null, "Портал", "Выход", "Бонусная клетка", "Горящая клетка"};
    private static String[] enCageDescriptions = {
            "A cell not opened yet. A ball may hide on it.",
            "A cell you have opened. Balls cannot pass it, and after some turns it closes again.",
            "A wall. Balls cannot pass it; the Wall bonus opens the walls and their neighbours.",
            "The compass points towards the nearest ball.",
            "The ruler shows the distance to the nearest ball, counted in steps along rows and columns.",
            null,
            "A mine. A ball that steps on it is caught; a double touch sets it off.",
            null,
            "A portal. A ball that steps on it jumps to another portal or to a random cell.",
            "An exit. A ball that reaches it escapes.",
            "A bonus is hidden here. Open the cell to get it.",
            "A burning cell. Opening it only puts the fire out, and the fire may spread."};
    private static String[] ruCageDescriptions = {
            "Ещё не открытая клетка. На ней может прятаться мяч.",
            "Открытая тобой клетка. Мячи не могут пройти по ней, а через несколько ходов она снова закроется.",
            "Стена. Мячи не проходят сквозь неё; бонус Стена открывает стены и их соседей.",
            "Компас указывает направление к ближайшему мячу.",
            "Линейка показывает расстояние до ближайшего мяча в шагах по строкам и столбцам.",
            null,
            "Мина. Мяч, наступивший на неё, пойман; двойное касание взрывает её.",
            null,
            "Портал. Мяч, вставший на него, перемещается на другой портал или на случайную клетку.",
            "Выход. Мяч, добравшийся до него, сбегает.",
            "Здесь спрятан бонус. Открой клетку, чтобы получить его.",
            "Горящая клетка. Открытие лишь тушит огонь, а огонь может перекинуться дальше."};

    private final ObjectInfo[] cageInfos;
    private final List<BallInfo> ballsInfo;
    private final List<GoodInfo> itemsInfo, bonusesInfo;

    /**
     * The lists are kept live, so items renamed later by GoodManager.setItemPower are still found.
     */
    public ObjectManager(Drawable[] drawables, List<BallInfo> ballsInfo, List<GoodInfo> itemsInfo, List<GoodInfo> bonusesInfo, boolean english) {
        this.ballsInfo = ballsInfo;
        this.itemsInfo = itemsInfo;
        this.bonusesInfo = bonusesInfo;
        String[] names = english ? enCageNames : ruCageNames;
        String[] descriptions = english ? enCageDescriptions : ruCageDescriptions;
        cageInfos = new ObjectInfo[drawables.length];
        for (int i = 0; i < drawables.length; i++) {
            if (names[i] != null)
                cageInfos[i] = new ObjectInfo(names[i], descriptions[i], drawables[i]);
        }
    }

    public ObjectInfo getCageInfo(int index) {
        return cageInfos[index];
    }

    /**
     * Description of the cell type, ball, item or bonus shown under this name; empty when none
     * has it.
     */
    public String getObjectInfo(String actorName) {
        for (ObjectInfo info : cageInfos) {
            if (info != null && info.getName().equals(actorName)) return info.getDescription();
        }
        for (List<? extends ObjectInfo> infos : Arrays.asList(ballsInfo, itemsInfo, bonusesInfo)) {
            for (ObjectInfo info : infos) {
                if (info.getName().equals(actorName)) return info.getDescription();
            }
        }
        return "";
    }
}
