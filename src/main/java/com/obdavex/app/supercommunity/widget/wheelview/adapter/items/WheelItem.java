package com.obdavex.app.supercommunity.widget.wheelview.adapter.items;

/**
 * One entry of a wheel picker: the text it shows (its name or label), its value (its id), and the
 * data it was made from.
 */
public class WheelItem {
    /**
     * name is the shown text, id the value; getText and getLabel return name, getValue returns id.
     */
    private String name;
    private String id;
    private Object data;

    public WheelItem() {
    }

    public WheelItem(String name, String id, Object data) {
        this.name = name;
        this.id = id;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return name;
    }

    public String getLabel() {
        return name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return id;
    }

    public Object getData() {
        return data;
    }
}
