/*
 * Plays turns for a computer opponent on the World grid. With no goal, it hits a random unchecked
 * cage and takes the ball nearest to it as its goal. With a goal, it hits a random cage somewhat
 * closer to that ball than its previous hit, sometimes using item 0 when the ball is within 2.
 * prevCage and currentGoal are set together, so prevCage is non-null whenever the first branch
 * runs.
 */
package com.jalnetor.ball;

import java.util.ArrayList;

class PlayerAI {
    private World world;
    private ArrayList<Cage> possibleCages;
    private World.NearestBall currentGoal;
    private Cage prevCage;
    PlayerAI(World wrld) {
        world = wrld;
        possibleCages = new ArrayList<>();
    }

    void makeStep() {
        if (currentGoal != null && !Main.infinityItems) {
            int myDistToGoalIgnoringCages =
                    world.getDist(prevCage.xIndex, prevCage.yIndex, currentGoal.ball.x, currentGoal.ball.y);
            // A random step from 1 up to half the goal's distance; for example, with a goal
            // distance of 8 and my distance of 10, the allowed distance is 7 to 9.
            int distCoefficient = Math.max(
                    1, (int)(Math.random() * currentGoal.dist / 2));
            int allowedDistToGoalIgnoringCages = Math.max(0, myDistToGoalIgnoringCages - distCoefficient);
            /* ищем все клетки, удовлетворяющие параметрам */
            possibleCages.clear();
            for (Cage[] row : world.world) {
                for (Cage cage : row) {
                    if (world.getDist(cage.xIndex, cage.yIndex, currentGoal.ball.x, currentGoal.ball.y) <=
                            allowedDistToGoalIgnoringCages) {
                        possibleCages.add(cage);
                    }
                }
            }

            /* выбираем какую-нибудь из них */
            Cage selectedCage = possibleCages.get(((int) (Math.random() * possibleCages.size())) %
                    possibleCages.size());
            // корректируем currentGoal, если это нужно
            currentGoal = world.getNearestBall(selectedCage.xIndex, selectedCage.yIndex);
            
            int itemToUse;
            if (currentGoal != null && currentGoal.dist <= 2 && Main.goodManager.getItem(0).getRemains() > 0
                    && Math.random() > 0.5) {
                itemToUse = 0;
            } else {
                // Math.round(r + 1) is 1 for r below 0.5 and 2 otherwise, so items 1 and 2 are
                // equally likely.
                itemToUse = (int)Math.min(2, Math.round(Math.random() + 1));
            }
            world.botActivateUsedItem(itemToUse, selectedCage.xIndex, selectedCage.yIndex);
            // When the item placed is a bomb, the cage is neither checked nor hit this turn.
            if (selectedCage.usedItem != Cage.UsedItem.bomb) {
                selectedCage.button.setChecked(true);
                world.hitCage(selectedCage.xIndex, selectedCage.yIndex);
            }

            // определяем следующую цель
            if (currentGoal != null && (allowedDistToGoalIgnoringCages == 0 || currentGoal.ball == null))
                currentGoal = null; // не вышло, ладно...
            prevCage = selectedCage;
        } else {
            try {
                int x, y;
                // Keeps drawing until it finds an unchecked cage; with infinite items, it also
                // skips the cage holding the first ball.
                do {
                    x = world.progress.getRandomX();
                    y = world.progress.getRandomY();
                } while (world.world[x][y].button.isChecked() ||
                        (Main.infinityItems && !world.balls.isEmpty() &&
                        world.balls.get(0).x == x && world.balls.get(0).y == y));
                world.botActivateUsedItem(1, x, y);
                if (world.world[x][y].usedItem != Cage.UsedItem.bomb)
                    world.hitCage(x, y);
                // определяем следующую цель
                currentGoal = world.getNearestBall(x, y);
                prevCage = world.world[x][y];
            } catch (Exception e) {
            }
        }
    }
}
