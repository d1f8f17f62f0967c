/*
 * Grid bubble drawn as a scene2d Image whose texture path comes from BubbleHelper; it stores its
 * colour, grid column and row, a visited flag and its GridPoint slot, and derives its centre and
 * radii from its current size.
 */
package com.belroria.gdxgame.extensions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Bubble extends Image {
    public Enums.BubbleColor color;

    public int row = 0, col = 0;

    public boolean visited;

    public GridPoint gridPoint ;


    public Bubble(Enums.BubbleColor color, int bubbleSize, String theme) {
        // Each bubble loads its own Texture from the internal file path.
        super(new Texture(Gdx.files.internal(BubbleHelper.getBubbleFilePath(color, bubbleSize, theme))));
        this.color = color;
    }

    public void setPos(int col, int row){
        this.row = row;
        this.col = col;
    }

    public Vector2 getCenter(){
        return new Vector2(this.getX() + this.getWidth() / 2, this.getY() + this.getHeight() / 2);
    }

    public float getRadius(){ return this.getWidth() / 2 ;  }

    /**
     * Three quarters of the width, i.e. 1.5 times the radius: a 48 px bubble gives radius 24 and
     * extended radius 36.
     */
    public float getExtendedRadius(){ return (this.getWidth() / 4) * 3 ; }

    public Vector2 getCoordinates(){
        return  new Vector2(this.col, this.row);
    }

    public boolean isSameColor(Enums.BubbleColor color){
        return this.color == color;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }
}
