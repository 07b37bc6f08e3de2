/*
 * Stores a generic serializable record of display and state fields, with a getter and a setter for
 * each field and no logic beyond storage. Only `id` starts as null, while the other string fields
 * start empty, the numbers at zero and the flags false.
 */
package com.obdavex.app.supercommunity.legal;

import java.io.Serializable;

/**
 * 这是一个通用的业务实体
 */
public class ItemData implements Serializable {

    private String description = "";
    private String title = "";
    private int count = 0;
    /**
     * Has no initializer, so `getId` returns null until `setId` is called, unlike the other string
     * fields, which default to the empty string.
     */
    private String id;
    private String code = "";
    private String type = "";
    private boolean enabled = false;
    private boolean selected = false;
    private String label = "";
    private String image = "";
    private String link = "";
    private String hint = "";
    private short level = 0;
    /**
     * Holds any object; Java's default serialization of an `ItemData` throws
     * `NotSerializableException` if this refers to an object that is not `Serializable`.
     */
    private Object payload = null;

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public Object getPayload() {
        return payload;
    }

    /**
     * Setters store their argument as given, so passing null replaces the empty-string default
     * with null.
     */
    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public short getLevel() {
        return level;
    }

    public String getLink() {
        return link;
    }

    public String getCode() {
        return code;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public String getId() {
        return id;
    }

    public String getHint() {
        return hint;
    }

    public String getType() {
        return type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLevel(short level) {
        this.level = level;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }
}
