package com.talnotia.cameratranslator.Models;

public class My_Files {
    public String name;
    public String path;
    public long size;

    public My_Files(String name, String path, long size) {
        this.name = name;
        this.path = path;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    // The extension with its dot, as ".pdf"; empty when the name has none.
    public String getFileType() {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }
}
