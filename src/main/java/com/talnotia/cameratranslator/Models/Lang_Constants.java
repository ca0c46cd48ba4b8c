package com.talnotia.cameratranslator.Models;

import com.talnotia.cameratranslator.R;

/**
 * The languages offered, index for index: name, code sent to the translation service, flag.
 * "Auto Detect" comes first; the target list leaves it out.
 */
public class Lang_Constants {
    public static final String[] arrLang = {"Auto Detect", "English", "French", "German", "Spanish", "Italian", "Vietnamese"};
    public static final String[] arrCode = {"auto", "en", "fr", "de", "es", "it", "vi"};
    public static final int[] arrFlag = {R.drawable.flag_auto, R.drawable.flag_en, R.drawable.flag_fr, R.drawable.flag_de,
            R.drawable.flag_es, R.drawable.flag_it, R.drawable.flag_vi};
}
