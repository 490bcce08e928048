/*
 * Mutable holder for one scheme entry: three strings plus an int id. The id stays 0 until setId is
 * called. Values are stored unchanged, and the URL in pdf is never checked.
 */
package com.a.gpademo.models;

/**
 * One scheme document: its name, download URL, date and id.
 */
public class schememodel {

    private String scheme;
    private String pdf;
    private String data;
    private int id;

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
