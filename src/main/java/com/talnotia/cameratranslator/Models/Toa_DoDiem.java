package com.talnotia.cameratranslator.Models;

/**
 * A corner of a detected word's box, in pixels.
 */
public class Toa_DoDiem {
    public int x;
    public int y;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
