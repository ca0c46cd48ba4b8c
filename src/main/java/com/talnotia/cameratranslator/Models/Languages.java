/*
 * Holds one language as a name, a service code and a flag drawable id, the same three values
 * Lang_Constants keeps in parallel arrays. Every field can be read and replaced.
 */
package com.talnotia.cameratranslator.Models;

public class Languages {
    public String lang;
    public String code;
    public int flag;

    public Languages(String lang, String code, int flag) {
        this.lang = lang;
        this.code = code;
        this.flag = flag;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
