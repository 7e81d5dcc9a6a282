/*
 * Holds an id, a name and a selection flag. The constructor sets the name and then the id through
 * the setters. The flag starts as false and changes only through setClick.
 */
package com.ralvarex.client.bean;

public class SaxBean {
    private String id;
    private String saxName;
    private boolean isClick;

    public SaxBean(String id, String saxName) {
        setSaxName(saxName);
        setId(id);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSaxName() {
        return saxName;
    }

    public void setSaxName(String saxName) {
        this.saxName = saxName;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }
}
