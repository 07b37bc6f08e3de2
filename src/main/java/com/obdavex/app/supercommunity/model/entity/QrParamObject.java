package com.obdavex.app.supercommunity.model.entity;

import java.io.Serializable;

/** The parameters of an app QR code; toString gives the code itself, which UrlUtil parses back. */
public class QrParamObject implements Serializable {
    private String prefix;
    private String type;
    private String action;
    private int id;

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    // For example "rfzizai://open_page?action=card&id=12".
    @Override
    public String toString() {
        // The parts are joined as given with nothing escaped. So prefix must already end where
        // type begins, and an action holding '&' or '=' changes the parsed query. A null part
        // prints as the text "null".
        return prefix + type + "?action=" + action + "&id=" + id;
    }
}
