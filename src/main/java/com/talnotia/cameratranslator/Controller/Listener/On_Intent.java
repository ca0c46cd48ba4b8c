/*
 * Callback that delivers one string to its implementer through getIntent.
 */
package com.talnotia.cameratranslator.Controller.Listener;

public interface On_Intent {
    void getIntent(String str);
}
