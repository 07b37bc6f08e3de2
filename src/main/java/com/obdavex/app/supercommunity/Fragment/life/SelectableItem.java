/*
 * Plain holder of a text label, an integer count and a selected flag, which start as null, zero
 * and false until their setters run.
 */
package com.obdavex.app.supercommunity.Fragment.life;

public class SelectableItem {

    private String text;
    private int count;
    private boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
