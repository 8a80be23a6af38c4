package com.jalnetor.ball.Windows;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.jalnetor.ball.Cage;
import com.jalnetor.ball.Callable;
import com.jalnetor.ball.actor_classes.AImageTextButton;

/**
 * A scrolling text above a Yes and a No button. The callables given to the constructor always
 * run on their button; listeners added later run as well.
 */
public class YesNoScrollPane extends Table {
    public AImageTextButton btnYes;
    private AImageTextButton btnNo;
    private TextScrollPane text;
    private final Array<EventListener> yesListeners = new Array<>();

    public YesNoScrollPane(String textEn, String textRu, Callable onYes, Callable onNo) {
        text = new TextScrollPane(textEn, textRu);
        btnYes = new AImageTextButton("Yes", "Да", 80, Color.BLACK, onYes);
        btnYes.setColor(Cage.BUTTONS_COLOR);
        btnNo = new AImageTextButton("No", "Нет", 80, Color.BLACK, onNo);
        btnNo.setColor(Cage.BUTTONS_COLOR);

        // The text takes whatever height the buttons leave. The buttons share the bottom row and
        // have the menu buttons' size.
        add(text).colspan(2).grow();
        row();
        add(btnYes).size(500, 115).expandX();
        add(btnNo).size(500, 115).expandX();
    }

    public void setText(String textEn, String textRu) {
        text.setText(textEn, textRu);
    }

    /**
     * Removes the yes listeners added earlier (not the constructor's callable) and adds this one.
     */
    public void setYesListener(EventListener listener) {
        for (EventListener old : yesListeners)
            btnYes.removeListener(old);
        yesListeners.clear();
        addYesListener(listener);
    }

    public void addYesListener(EventListener listener) {
        yesListeners.add(listener);
        btnYes.addListener(listener);
    }

    public void addNoListener(EventListener listener) {
        btnNo.addListener(listener);
    }
}
