/*
 * One slot of the bubble grid: its screen position, its column and row, whether it is free, and
 * the bubble placed there; toString gives "col,row", e.g. "3,5".
 */
package com.belroria.gdxgame.extensions;

import com.badlogic.gdx.math.Vector2;

public class GridPoint {
    public Bubble bubble;
    public float x,y;
    public int col, row;
    public boolean free;

    public GridPoint() {

    }

    public GridPoint(float x, float y, boolean free) {
        this.x = x;
        this.y = y;
        this.free = free;
    }

    public Vector2 point(){
        return  new Vector2(x,y);
    }

    public void setCoords(int col, int row){
        this.col = col;
        this.row = row;
    }

    public Vector2 getCoords(){
        return new Vector2(col, row);
    }

    public String toString(){
        return Integer.toString(col) + "," + Integer.toString(row);
    }

}
