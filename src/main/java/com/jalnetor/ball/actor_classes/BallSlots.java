/*
 * Shows a row of five ball slots, of which only the first availableSlotsCount are usable; the rest
 * show a lock image. Tapping a locked slot opens a confirmation window whose Yes action buys a
 * slot through Progress and unlocks the next one. Double-tapping an unlocked slot empties it and
 * hands its ball back to the HorizontalBallScrollPane, raising that ball's count by one and
 * resetting its colour. Other code fills slots with getNextIndex and setBall and reads them with
 * getChosenBalls.
 */
package com.jalnetor.ball.actor_classes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.ball.Cage;
import com.jalnetor.ball.HorizontalBallScrollPane;
import com.jalnetor.ball.Main;
import com.jalnetor.ball.Progress;
import com.jalnetor.ball.Windows.AWindow;
import com.jalnetor.ball.Windows.YesNoScrollPane;
import com.jalnetor.ball.objects.BallInfo;

public class BallSlots extends Group {

    private Progress progress;
    /**
     * Number of unlocked slots, counted from index 0; setBall, clearSlot, clearSlots and
     * getNextIndex ignore indices at or beyond it, and buySlot refreshes it from progress.
     */
    private int availableSlotsCount;

    private TextImageButtonGroup slots[];
    /**
     * Ball held by each slot, null when empty; indices match slots.
     */
    private BallInfo balls[];
    private HorizontalBallScrollPane ballScrollPane;

    private YesNoScrollPane confirmPane;
    public AWindow shopConfirm;

    public BallSlots(Progress progress, float size, float sp, float x, float y, int availableSlotsCount,
                     HorizontalBallScrollPane ballScrollPane) {
        super();
        this.progress = progress;
        this.availableSlotsCount = availableSlotsCount;
        this.ballScrollPane = ballScrollPane;

        // Five slots plus six gaps: with size 100 and sp 10 the group is 560 wide and 120 high,
        // centred on the screen and then offset by x and y.
        float w = size * 5;
        float w1 = w + sp * 6;
        float h = size + sp * 2;

        setBounds((Main.screenWidth - w1) / 2 + x,
              (Main.screenHeight - h) / 2 + y, w1, h);
        slots = new TextImageButtonGroup[5];
        balls = new BallInfo[5];
        // fSp works out to sp itself, so slot i starts at sp*(i+1) + i*size; in the example, slot
        // 2 starts at x = 230.
        float fSp = (w1 - w) / 6;
        for (int i = 0; i < 5; i++) {
            // Each listener keeps its own index; the lock check reads the field at tap time, so a
            // slot bought later responds without the listener being rebuilt.
            int finalI = i;
            slots[i] = new TextImageButtonGroup(null, null, null,
                  new ActorGestureListener() {
                      @Override
                      public void tap(InputEvent event, float x, float y, int count, int button) {
                          if (finalI >= BallSlots.this.availableSlotsCount) {
                              showShop();

                          } else {
                              if (count == 2) {
                                  clearSlot(finalI);
                              }
                          }
                      }
                  }
                  , fSp * (i + 1) + i * size, (h - size) / 2, size, size, "",
                  "", 40, Color.BLACK, Align.bottomRight, "");
            addActor(slots[i]);
            slots[i].button.setColor(Cage.BUTTONS_COLOR);
        }
        for (int i = availableSlotsCount; i < 5; i++) {
            slots[i].setImage(Main.LOCKED_DRAWABLE);
        }
        confirmPane = new YesNoScrollPane("",
              "", () -> buySlot(), () -> hideShop());

        shopConfirm = new AWindow("Information",
              "Информация", confirmPane, 1, 1, true);
    }

    private void buySlot() {
        // The purchase is skipped only when all five slots are already open and progress reports
        // that a slot can be bought; in every other case progress is asked to buy and save.
        if (availableSlotsCount >= 5 && progress.canBuySlot()) {
            return;
        }
        progress.buySlotAndSave();
        availableSlotsCount = progress.getAvailableSlotsCount();
        // The newly opened slot is the last unlocked one; clearing it replaces its lock image with
        // none.
        clearSlot(availableSlotsCount - 1);
        hideShop();
    }

    private void showShop() {
        // The Yes button is hidden when progress says the player cannot buy, which leaves the
        // window as a notice showing the current money.
        if (progress.canBuySlot()) {
            confirmPane.btnYes.setVisible(true);
        } else {
            confirmPane.btnYes.setVisible(false);
        }
        confirmPane.setText("You can unlock the slot for 1000 coins. Now you have " + progress.getMoney() + ". Do you want to buy it?",
              "Разблокировка слота стоит 1000 монет. У тебя сейчас " + progress.getMoney() + ". Хочешь приобрести?");
        shopConfirm.show();
    }

    private void hideShop() {
        shopConfirm.hide();
    }

    private void clearSlot(int index) {
        if (index >= availableSlotsCount) {
            return;
        }
        // Emptying an occupied slot returns its ball to the scroll pane, adding one to its count
        // there and restoring its button colour.
        if (balls[index] == null) {
            slots[index].setImage(null);
        } else {
            slots[index].setImage(null);
            ballScrollPane.changeBallCount(balls[index], 1);
            ballScrollPane.changeBallColor(balls[index], Cage.BUTTONS_COLOR);
            balls[index] = null;
        }
    }

    public void setBall(int index, BallInfo ball) {
        if (index >= availableSlotsCount) {
            return;
        }
        // Replaces any ball already in the slot without returning that ball to the scroll pane.
        slots[index].setImage(ball.getDrawable());
        balls[index] = ball;
    }

    public BallInfo[] getChosenBalls() {
        // Returns the internal array itself, nulls included, so callers see later changes.
        return balls;
    }

    /**
     * Finds the first unlocked empty slot, or returns -1 when every unlocked slot is filled.
     */
    public int getNextIndex() {
        for (int i = 0; i < balls.length; i++) {
            if (i < availableSlotsCount && balls[i] == null) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Checks all five entries, locked ones included.
     */
    public boolean isEmpty() {
        for (int i = 0; i < balls.length; i++) {
            if (balls[i] != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike clearSlot, this drops the balls without giving them back to the scroll pane.
     */
    public void clearSlots() {
        for (int i = 0; i < slots.length; i++) {
            if (i < availableSlotsCount) {
                slots[i].setImage(null);
                balls[i] = null;
            }
        }
    }
}
