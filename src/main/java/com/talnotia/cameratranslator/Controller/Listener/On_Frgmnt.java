/*
 * Callback that delivers one string to its implementer through getFragment.
 */
package com.talnotia.cameratranslator.Controller.Listener;

public interface On_Frgmnt {
    void getFragment(String str);
}
