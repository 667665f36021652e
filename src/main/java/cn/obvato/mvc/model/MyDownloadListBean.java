/*
 * Holds one downloaded entry as a name, a path String, a type, a java.io.File and an int isdel
 * starting at 0, with setters that return the same bean for chaining.
 */
package cn.obvato.mvc.model;

import java.io.File;
import java.io.Serializable;

public class MyDownloadListBean implements Serializable {
    private String name;
    private String path;
    private String type;
    private int isdel=0;

    public String getName() {
        return name;
    }

    public MyDownloadListBean setName(String name) {
        this.name = name;
        return this;
    }

    public String getPath() {
        return path;
    }

    /**
     * path and file are independent fields: setting one does not update the other, and no
     * file-system access happens in this class.
     */
    public MyDownloadListBean setPath(String path) {
        this.path = path;
        return this;
    }

    public String getType() {
        return type;
    }

    public MyDownloadListBean setType(String type) {
        this.type = type;
        return this;
    }

    public File getFile() {
        return file;
    }

    public MyDownloadListBean setFile(File file) {
        this.file = file;
        return this;
    }

    private File file;

    public int getIsdel() {
        return isdel;
    }

    public MyDownloadListBean setIsdel(int isdel) {
        this.isdel = isdel;
        return this;
    }
}
