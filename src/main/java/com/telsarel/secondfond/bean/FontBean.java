package com.telsarel.secondfond.bean;

/**
 * One font row: the asset path of the font, its name, its sample text and its colour ("#RRGGBB").
 */
public class FontBean {

    private String typeface;
    private String typeName;
    private String typeText;
    private String typeColor;

    public String getTypeface() {
        return typeface;
    }

    public void setTypeface(String typeface) {
        this.typeface = typeface;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeText() {
        return typeText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public String getTypeColor() {
        return typeColor;
    }

    public void setTypeColor(String typeColor) {
        this.typeColor = typeColor;
    }
}
