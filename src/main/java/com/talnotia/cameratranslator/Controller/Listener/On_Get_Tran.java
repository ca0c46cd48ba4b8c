/*
 * Receives the stroke's selected text once the finger lifts.
 */
package com.talnotia.cameratranslator.Controller.Listener;

public interface On_Get_Tran {
    void getTrans(String text);
}
