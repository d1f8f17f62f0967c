/*
 * Bubble colours, each carrying a fixed code 0–5 used as the sprite index in file paths.
 */
package com.belroria.gdxgame.extensions;

public class Enums {
    public enum BubbleColor {
        BLUE(0), GREEN(1), LIGHTBLUE(2),
        PINK(3), RED(4), YELLOW(5);

        public int value;

        BubbleColor(int value){
            this.value = value;
        }
    }
}
