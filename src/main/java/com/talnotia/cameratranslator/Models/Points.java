package com.talnotia.cameratranslator.Models;

import java.util.List;

/**
 * A word found by the text-detection service: its text and the four corners of its box
 * (top left, top right, bottom right, bottom left).
 */
public class Points {
    public String description;
    public BoundingPoly boundingPoly;

    public String getDescription() {
        return description;
    }

    public BoundingPoly getBoundingPoly() {
        return boundingPoly;
    }

    public static class BoundingPoly {
        public List<Toa_DoDiem> vertices;

        public List<Toa_DoDiem> getVertices() {
            return vertices;
        }
    }
}
