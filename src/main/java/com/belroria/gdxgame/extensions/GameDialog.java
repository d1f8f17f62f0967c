/*
 * Modal scene2d dialog with a fixed preferred size, top padding, a uniform button height, and
 * labels and buttons styled from the skin; text and button return the dialog itself, so calls can
 * be chained after construction.
 */
package com.belroria.gdxgame.extensions;

import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.belroria.gdxgame.helpers.AppValues;

public class GameDialog extends Dialog {
    private Skin skin;

    private float preferredWidth, preferredHeight;

    public GameDialog(Skin skin, String title, int padTop, int buttonsHeight, float prefWidth, float prefHeight) {
        super(title, skin);

        this.skin = skin;

        this.preferredWidth = prefWidth;
        this.preferredHeight = prefHeight;

        initialize(padTop, buttonsHeight);
    }

    private void initialize(int padTop, int buttonsHeight){
        this.padTop(padTop);
        this.getButtonTable().defaults().height(buttonsHeight);
        // pad(top, left, bottom, right) gives no top gap and 10 px on the sides and bottom of each
        // button.
        this.getButtonTable().defaults().pad(0, 10, 10, 10);

        this.setModal(true);
        this.setMovable(true);
        this.setResizable(false);
    }

    public GameDialog text(String text){
        // The skin must hold a label style named by AppValues.fontInfo, and the buttons need a
        // "dialogbutton" style.
        return (GameDialog) super.text(new Label(text, skin, AppValues.fontInfo));
    }

    public GameDialog button(String text, InputListener listener) {
        TextButton button = new TextButton(text, skin, "dialogbutton");
        button.addListener(listener);
        return (GameDialog) button(button);
    }

    public GameDialog button(String text) {
        TextButton button = new TextButton(text, skin, "dialogbutton");
        return (GameDialog) button(button);
    }

    /**
     * Overriding both getters makes layout and pack use the constructor's size whatever the
     * content.
     */
    public float getPrefWidth(){
        return  this.preferredWidth;
    }

    public float getPrefHeight(){
        return  this.preferredHeight;
    }
}
