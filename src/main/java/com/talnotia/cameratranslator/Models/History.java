/*
 * Holds one stored translation: source code and text, target code and translation, plus a row id.
 * The fields are set once in the constructor and read through getters.
 */
package com.talnotia.cameratranslator.Models;

public class History {
    /**
     * TextTranslateAsync creates new entries with 0 here.
     */
    public int id;
    public String inCode;
    public String inText;
    public String outCode;
    public String outText;

    public History(int id, String inCode, String inText, String outCode, String outText) {
        this.id = id;
        this.inCode = inCode;
        this.inText = inText;
        this.outCode = outCode;
        this.outText = outText;
    }

    public int getId() {
        return id;
    }

    public String getInCode() {
        return inCode;
    }

    public String getInText() {
        return inText;
    }

    public String getOutCode() {
        return outCode;
    }

    public String getOutText() {
        return outText;
    }
}
