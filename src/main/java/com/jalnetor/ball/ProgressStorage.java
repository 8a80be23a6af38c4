/*
 * Saves and restores player progress in a local file named "progress", one space-separated record
 * per line. saveProgress writes a star line first, then an "i" line with three item values, the
 * money and five bonus remains, then a "c" line with the click count, then a "b" line with the
 * ball remains and ballGameSlots. loadProgress reads the lines back by their first token and
 * pushes the values into the GoodManager, Main.clickCount and this object's fields.
 */
package com.jalnetor.ball;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.jalnetor.ball.objects.BallManager;
import com.jalnetor.ball.objects.GoodManager;

import java.util.ArrayList;
import java.util.List;

class ProgressStorage {
    /**
     * Filled by loadProgress from any line whose first token is not "i", "c" or "b"; each load
     * appends to what the list already holds.
     */
    List<Integer> stars = new ArrayList<>();
    int money = 0;
    /**
     * Kept at 3 unless a "b" line is loaded.
     */
    int ballGameSlots = 3;

    /**
     * Does nothing when the file is absent; a non-numeric token throws NumberFormatException, and
     * a short "i" or "b" line throws ArrayIndexOutOfBoundsException.
     */
    void loadProgress(GoodManager goodManager){
        FileHandle file = Gdx.files.local("progress");
        if (file.exists()) {
            String[] lines = file.readString().split("\n");
            for (String line: lines) {
                String[] curInfo = line.split(" ");
                // Blank lines split to a single empty token and are skipped, so an empty star
                // string saved as the first line adds nothing.
                if (!curInfo[0].equals("")) {
                    // Example: "i 2 1 0 150 4 0 0 1 2" sets item powers 2, 1, 0, money 150 and
                    // bonus remains 4, 0, 0, 1, 2.
                    if (curInfo[0].equals("i")) {
                        for (int i = 1; i < 4; i++) {
                            goodManager.setItemPower(i - 1, Integer.parseInt(curInfo[i]));
                        }
                        money = Integer.parseInt(curInfo[4]);
                        // Token index minus 5 gives the bonus index, so token 5 goes to bonus 0.
                        for (int i = 5; i < curInfo.length; i++) {
                            goodManager.getBonus(i - 3 - 2).setRemains(Integer.parseInt(curInfo[i]));
                        }
                    }
                    else if (curInfo[0].equals("c")) {
                        Main.clickCount = Integer.parseInt(curInfo[1]);
                    }
                    else if (curInfo[0].equals("b")) {
                        for (int i = 1; i <= BallManager.FREE_BALL_INDEX; i++) {
                            goodManager.getBall(i - 1).setRemains(Integer.parseInt(curInfo[i]));
                        }
                        ballGameSlots = Integer.parseInt(curInfo[BallManager.FREE_BALL_INDEX + 1]);
                    }
                    else {
                        // Every token of the line must parse as an integer.
                        for (String s : curInfo) {
                            stars.add(Integer.parseInt(s));
                        }
                    }
                }
            }
        }
    }

    void saveProgress(String stars, GoodManager goodManager) {
        FileHandle file = Gdx.files.local("progress");
        // The first write overwrites the file and every later write appends, so this order decides
        // the layout loadProgress expects.
        file.writeString(stars + "\n", false);
        file.writeString("i", true);
        for (int i = 0; i < 3; i++) {
            file.writeString(" " + goodManager.getItem(i).getRemains(), true);
        }
        file.writeString(" " + money, true);
        for (int i = 0; i < 5; i++) {
            file.writeString(" " + goodManager.getBonus(i).getRemains(), true);
        }
        file.writeString("\nc " + Main.clickCount, true);
        file.writeString("\nb", true);
        for (int i = 0; i < BallManager.FREE_BALL_INDEX; i++) {
            file.writeString(" " + goodManager.getBall(i).getRemains(), true);
        }
        file.writeString(" " + ballGameSlots, true);
    }
}
