/*
 * One rendered character: the char, the four corner points of its box, its drawn width and its
 * Index. The constructor defaults charData to a space. toString always reports Selected as false.
 */
package app.bitmap;

import android.graphics.Point;


/**
 * 显示的字节
 */

public final class ShowChar {

    public ShowChar() {
        charData = ' ';
    }

    public char charData;//字符

    public Point topLeft;
    public Point topRight;
    public Point bottomLeft;
    public Point bottomRight;

    public float charWidth;
    public int Index;



    @Override
    public String toString() {

        return new StringBuilder("ShowChar [chardata=").append(charData).append(", Selected=")
                .append(false).append(", TopLeftPosition=").append(topLeft).append(", TopRightPosition=")
                .append(topRight).append(", BottomLeftPosition=").append(bottomLeft).append(", BottomRightPosition=").append(bottomRight).append(", charWidth=").append(charWidth).append(", Index=").append(Index).append("]").toString();
    }
}
