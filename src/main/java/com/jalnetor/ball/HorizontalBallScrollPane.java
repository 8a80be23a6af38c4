/*
 * Lays out a horizontal row of square ball buttons inside a Group that serves as the scroll pane's
 * content. The Group gets wider each time a button is added. Buttons are placed in the order they
 * are added, but later lookups use the ball's color index as the child index. So buttons must be
 * added in color-index order, starting at 0. Index 0 shows no count label and always reports a
 * count of 1.
 */
package com.jalnetor.ball;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.ball.actor_classes.TextImageButtonGroup;
import com.jalnetor.ball.objects.BallInfo;

public class HorizontalBallScrollPane extends ScrollPane {

    private static final int BALLS_IN_PAGE = 8;
    private float buttonSize;
    private float space;
    private Group group = (Group) getActor();


    public HorizontalBallScrollPane( float x, float y, float width, float height) {
        super(new Group());
        // The button is four fifths of the pane height, with a tenth as the gap above and below.
        // For example, a height of 100 gives a button size of 80 and a gap of 10.
        buttonSize = 4 * height / 5;
        space = height/10;
        // Width of one page of eight buttons and nine gaps: with height 100 this is 8*80 + 9*10 =
        // 730.
        float groupWidth = buttonSize * BALLS_IN_PAGE + space * (BALLS_IN_PAGE+1);
        if(groupWidth < width) {                                         //center the pane when the display is wider than one page of balls
            x = x+ (width - groupWidth)/2;
            width = groupWidth;
        }
        setBounds(x, y, width, height);
        // The Group starts one gap wide, and each addButton adds buttonSize + space to it.
        group.setBounds(x, y, space, height);
    }

    public void addButton(BallInfo info, final Callable c, final Callable doubleClick){
        // The new button's x is count*buttonSize + (count+1)*space, which matches getButtonX
        // without the pane offset.
        TextImageButtonGroup textImageButtonGroup = new TextImageButtonGroup(
                info.getDrawable(), null, null,
                new MyClickListener(c), group.getChildren().size * buttonSize + space * (group.getChildren().size + 1), space, buttonSize, buttonSize,
                info.getColorIndex() == 0? "" : info.getRemains() + " ",
                info.getColorIndex() == 0? "" : info.getRemains() + " ",
                70, Color.BLACK, Align.bottomRight, "");
        textImageButtonGroup.addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                // tap fires on every tap with a running count, so count 2 means the second tap of
                // a double tap.
                if(count == 2) doubleClick.call();
            }
        });
        group.addActor(textImageButtonGroup);
        group.setWidth(group.getWidth() + buttonSize + space);
    }

    public void changeBallCount(BallInfo info, int count){
        if( info.getColorIndex() == 0 ) return;
        TextImageButtonGroup child = (TextImageButtonGroup) group.getChild(info.getColorIndex());
        // Adds count, which may be negative, to the number in the label and keeps the trailing
        // space.
        child.label.setText(child.label.getIntValue() + count + " ");
    }

    public void changeBallColor(BallInfo info, Color color){
        TextImageButtonGroup child = (TextImageButtonGroup) group.getChild(info.getColorIndex());
        child.button.setColor(color);
    }

    public int getBallCount(BallInfo info) {
        if( info.getColorIndex() == 0 ) return 1;
        return ((TextImageButtonGroup) group.getChild(info.getColorIndex())).label.getIntValue();
    }

    public float getButtonX(int i) {
        return getX() + (i+1)*space + i*buttonSize;
    }

    public float getButtonY() {
        // Top edge of the buttons, one gap plus one button size above the pane's y.
        return getY() + space + buttonSize;
    }

    public void changeBallDrawable(BallInfo info, Drawable drawable) {

        TextImageButtonGroup ballButton = (TextImageButtonGroup) group.getChild(info.getColorIndex());
        // Compares by identity, so the count label is hidden only for that exact locked drawable.
        if(drawable == Main.LOCKED_DRAWABLE) {
            ballButton.label.setVisible(false);
        } else ballButton.label.setVisible(true);
        ballButton.setImage(drawable);
    }

    public void loadBallsCount() {
        for (BallInfo info : Main.ballManager.getBallsInfo()) {
            if(info.getColorIndex() == 0) continue;
            TextImageButtonGroup ballButton = (TextImageButtonGroup) group.getChild(info.getColorIndex());
            ballButton.label.setText(info.getRemains() + " ");
            // Balls with remaining count get Cage.BUTTONS_COLOR, and balls at zero or below turn
            // white.
            ballButton.button.setColor(info.getRemains() > 0? Cage.BUTTONS_COLOR: Color.WHITE);
        }
    }
}
