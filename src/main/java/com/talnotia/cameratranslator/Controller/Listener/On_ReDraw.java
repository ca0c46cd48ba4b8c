/*
 * Replaces the canvas word boxes and vertical offset, then triggers redraw.
 */
package com.talnotia.cameratranslator.Controller.Listener;

import com.talnotia.cameratranslator.Models.Points;

import java.util.List;

public interface On_ReDraw {
    void reDraw(List<Points> points, int addH);
}
