/*
 * Keeps one grid cell as a button group with a type, an optional used item and a trap flag, and
 * switches it between simple, wall, exit, fire, magic and bonus forms. Each setter changes the
 * type and image, takes the name from the object manager's cage info, and registers the cell with
 * the manual again. act runs every frame, hiding the border on checked cells and turning shown
 * label text into the distance item. Ball reads and changes these cells as balls move.
 */
package com.jalnetor.ball;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.jalnetor.ball.actor_classes.TextImageButtonGroup;

public class Cage extends TextImageButtonGroup {
    static final public Color BUTTONS_COLOR = new Color(0.49803922f, .85882354f, .9372549f, 1f);
    static final public Color DEFAULT_COLOR = new Color(.7529412f, .7529412f, .7529412f, 1f);
    static final public Color WALL_COLOR = new Color(0.3254902f, 0.38431373f, 0.40392157f, 1f);
    /**
     * Shared drawables read when a cell or a ball-game Ball is built, so set them before creating
     * either.
     */
    static SpriteDrawable cageBorder;
    static SpriteDrawable cageBorderReadyBall;
    /**
     * Bonus index while the cell is a bonus cage, -1 otherwise.
     */
    int bonus = -1;
    /**
     * Set once the current label text has been registered as a distance; cleared when the label
     * empties.
     */
    private boolean flag = false;
    /**
     * setUncheckCount replaces this count and restarts checkStep with it.
     */
    int uncheckCount = 100;
    int checkStep = 0;
    CageType cageType;
    int xIndex;
    int yIndex;
    UsedItem usedItem;
    boolean isTrap;
    private boolean isActive;
    Image borderImage;

    enum CageType {
        simple,
        wall,
        exit,
        magic,
        bonus,
        fire,
    }

    enum UsedItem {
        none,
        direction,
        distance,
        bomb
    }

    /**
     * Each setter uses its own cage-info index for the name, here 11 for fire.
     */
    void setFire() {
        cageType = CageType.fire;
        setImage(Main.fireCageDrawable);
        label.setText("");
        setName(Main.objectManager.getCageInfo(11).getName());

        Main.manual.addItem(this, imageUp, "");
    }

    void setExit() {
        cageType = CageType.exit;
        setImage(Main.exitDrawable);
        label.setText("");
        setName(Main.objectManager.getCageInfo(9).getName());

        Main.manual.addItem(this, imageUp, "");
    }

    void setWall() {
        // A wall is a checked cell in the wall colour.
        button.setColor(WALL_COLOR);
        cageType = CageType.wall;
        button.setChecked(true);
        setImage(Main.bricksDrawable);
        setName(Main.objectManager.getCageInfo(2).getName());
        Main.manual.addItem(this, imageUp, "");
    }

    Cage(Drawable _up,
         Drawable _down,
         Drawable _checked,
         InputListener _listener,
         float _x, float _y,
         float _width, float _height,
         String text,
         String locText,
         int fontSize,
         Color _color,
         int _align,
         CageType _type,
         int _xIndex,
         int _yIndex) {

        super(_up,
                _down,
                _checked,
                _listener,
                _x, _y,
                _width, _height,
                text,
                locText,
                fontSize,
                _color,
                _align,
                "Cage"
        );

        cageType = _type;
        xIndex = _xIndex;
        yIndex = _yIndex;

        usedItem = UsedItem.none;
        isTrap = false;
        isActive = true;
        this.label.setTouchable(Touchable.disabled);

        // border
        borderImage = new Image(cageBorder);
        // The border covers the cell in local coordinates and ignores touches, so clicks reach the
        // button.
        borderImage.setBounds(0, 0, _width, _height);
        borderImage.setTouchable(Touchable.disabled);
        addActor(borderImage);

        // Only magic cells get an image at construction; other types get theirs from the setters.
        switch (_type) {
            case magic:
                setImage(Main.portalDrawable);
                break;
        }
    }

    void setBonusInBallGame() {
        // round(random*5) gives 0 to 5 and 5 wraps to 0, so the bonus is 0 to 4.
        setBonus((int) Math.round(Math.random() * 5) % 5, true);
    }

    void setBonus(int _bonus, boolean mark) {
        bonus = _bonus;
        cageType = CageType.bonus;
        Drawable bonusImage = Main.goodManager.getBonus(bonus).getDrawable();

        // mark decides whether the cell shows the image; the manual gets it either way, and a
        // checked cell is unchecked.
        if (mark)
            setImage(bonusImage);

        setName(Main.objectManager.getCageInfo(10).getName());

        Main.manual.addItem(this, bonusImage, "");

        if (isChecked())
            setChecked(false);
    }

    void clearBonus() {
        bonus = -1;
        setImage(null);
        cageType = CageType.simple;
        button.setColor(DEFAULT_COLOR);
        // The name follows the check state: cage info 1 when checked, 0 when not.
        int index = button.isChecked() ? 1 : 0;
        setName(Main.objectManager.getCageInfo(index).getName());

        Main.manual.addItem(this, imageUp, "");
    }

    boolean isBomb() {
        return imageUp != null && imageUp.equals(Main.bombDrawable);
    }

    public void setSimpleCage() {
        button.setColor(DEFAULT_COLOR);
        cageType = CageType.simple;
        button.setChecked(false);
        setImage(null);
        setName(Main.objectManager.getCageInfo(0).getName());

        Main.manual.addItem(this, imageUp, "");
    }

    @Override
    public void setArrow(String _arrow) {
        label.setText("");
        super.setArrow(_arrow);
        usedItem = UsedItem.direction;
        setName(Main.objectManager.getCageInfo(3).getName());
        Main.manual.addItem(this, imageUp, "");
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Recomputed each frame, so the border follows every check-state change.
        borderImage.setVisible(!button.isChecked());

        if (!label.getText().toString().equals("")) {
            // Text over 9 characters is cleared, but the rest of this pass still treats the cell
            // as showing a distance.
            if (label.getText().length() > 9) {
                label.setText("");
            }

            // A distance replaces a direction or bomb image; a magic cell gets its portal back.
            if ((usedItem == UsedItem.direction)
                    || (usedItem == UsedItem.bomb)) {
                if (cageType != CageType.magic)
                    setImage(null);
                else
                    setImage(Main.portalDrawable);
            }

            // The name and manual entry happen once per stretch of non-empty label text.
            if (!flag) {
                flag = true;
                setName(Main.objectManager.getCageInfo(4).getName());
                Main.manual.addItem(this, null, "5");
            }

            usedItem = UsedItem.distance;
        } else {
            flag = false;
        }
    }

    void setBomb() {
        usedItem = UsedItem.bomb;
        setImage(Main.bombDrawable);
        label.setText("");
        setName(Main.objectManager.getCageInfo(6).getName());

        Main.manual.addItem(this, imageUp, "");
    }

    void setMagic() {
        cageType = CageType.magic;
        button.setColor(DEFAULT_COLOR);
        setImage(Main.portalDrawable);
        setUncheckCount(1);
        setName(Main.objectManager.getCageInfo(8).getName());

        Main.manual.addItem(this, imageUp, "");
    }

    void setUncheckCount(int _count) {
        uncheckCount = _count;
        checkStep = 0;
    }
}
