/*
 * Receives the space-joined text of canvas-selected words on each touch.
 */
package com.talnotia.cameratranslator.Controller.Listener;

public interface On_Get_Text {
    void getText(String text);
}
