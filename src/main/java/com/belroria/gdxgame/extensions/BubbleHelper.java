/*
 * Builds bubbles with random colours and maps a colour, size and theme name to a sprite path under
 * sprites/themes. One random picker draws from all six colours, the other from a caller-supplied
 * list of colour codes, and the public getRandomBubble overloads pass the chosen colour to the
 * Bubble constructor.
 */
package com.belroria.gdxgame.extensions;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

public class BubbleHelper   {
    private static String[] bubbleFilesSmall = {"sprites/themes/bbbBLU32.png", "sprites/bbbGRN32.png",
            "sprites/bbbLGB32.png","sprites/bbbPNK32.png","sprites/bbbRED32.png","sprites/bbbYEL32.png"};


    private static String[] bubbleFilesLarge = {"sprites/bbbPEN1_48.png", "sprites/bbbPEN2_48.png",
            "sprites/bbbPEN3_48.png","sprites/bbbPEN4_48.png","sprites/bbbPEN5_48.png","sprites/bbbPEN6_48.png"};

    /**
     * Picks one entry of the list uniformly, so repeated codes weight the draw: [1, 1, 4] gives
     * GREEN two times in three and RED one in three. An empty list leaves color null, and codes
     * outside 0–5 fall back to BLUE.
     */
    private static Enums.BubbleColor getRandomBubbleColor(Array<Integer> bubblesInBoard){
        Enums.BubbleColor color = null;
        int bubbleCount = bubblesInBoard.size, counter;
        counter = bubbleCount - 1;
        if(counter >= 0){
            counter = MathUtils.random(0, counter);
             switch (bubblesInBoard.get(counter)){
                 case 0 : color = Enums.BubbleColor.BLUE; break;
                 case 1 : color = Enums.BubbleColor.GREEN; break;
                 case 2 : color = Enums.BubbleColor.LIGHTBLUE; break;
                 case 3 : color = Enums.BubbleColor.PINK; break;
                 case 4 : color = Enums.BubbleColor.RED; break;
                 case 5 : color = Enums.BubbleColor.YELLOW; break;
                 default : color = Enums.BubbleColor.BLUE; break;
            }
        }

        return color;
    }

    private static Enums.BubbleColor getRandomBubbleColor(){
        Enums.BubbleColor color = null;

        // values().length - 1 is 5, so every case from 0 to 5 can be reached and the default
        // branch is not hit.
        int counter = MathUtils.random(0, Enums.BubbleColor.values().length - 1) ;
        switch (counter){
            case 0 : color = Enums.BubbleColor.BLUE; break;
            case 1 : color = Enums.BubbleColor.GREEN; break;
            case 2 : color = Enums.BubbleColor.LIGHTBLUE; break;
            case 3 : color = Enums.BubbleColor.PINK; break;
            case 4 : color = Enums.BubbleColor.RED; break;
            case 5 : color = Enums.BubbleColor.YELLOW; break;
            default : color = Enums.BubbleColor.BLUE; break;
        }

        return color;
    }

    private static String getBubbleFilePath(Enums.BubbleColor color, int bubbleSize){
        if(bubbleSize == 1){
            return bubbleFilesSmall[color.value];
        }
        else {
            return bubbleFilesLarge[color.value];
        }
    }

    /**
     * Size 1 picks the 32 px file and any other size the 48 px one: RED, size 2, theme "pen" gives
     * sprites/themes/pen/bubble4_48.png.
     */
    public static String getBubbleFilePath(Enums.BubbleColor color, int bubbleSize, String theme){
        if(bubbleSize == 1){
            return  "sprites/themes/" + theme + "/bubble" + Integer.toString(color.value) + "_32.png";
        }
        else {
            return  "sprites/themes/" + theme + "/bubble" + Integer.toString(color.value) + "_48.png";
        }
    }

    public static Bubble getRandomBubble(int bubbleSize, String theme){
        return new Bubble(getRandomBubbleColor(), bubbleSize, theme);
    }

    public static Bubble getRandomBubble(int bubbleSize, Array<Integer> bubblesInBoard, String theme){
        Enums.BubbleColor color = getRandomBubbleColor(bubblesInBoard);
        // Null is passed on when the list is empty, so callers must check it before using the
        // bubble.
        return (color == null) ? null : new Bubble(color, bubbleSize, theme);
    }
}
