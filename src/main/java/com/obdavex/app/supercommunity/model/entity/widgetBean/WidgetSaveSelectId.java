/*
 * Holds the current selection as text (id, name and city id) in one object created when the class
 * loads. All callers of getInstance share and change the same fields.
 */
package com.obdavex.app.supercommunity.model.entity.widgetBean;

import java.io.Serializable;

public class WidgetSaveSelectId implements Serializable {
    private String selectId;
    private String selectName;
    /**
     * Stored as a String while WidgetCommunityBean's cityId is an int, so callers convert between
     * the two.
     */
    private String cityId;

    public String getSelectId() {
        return selectId;
    }

    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }

    public String getSelectName() {
        return selectName;
    }

    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * A deserialized copy is a new object, not this instance, and the implicit public constructor
     * can also make others.
     */
    private static final WidgetSaveSelectId INSTANCE = new WidgetSaveSelectId();
    
    public static WidgetSaveSelectId getInstance() {
        return INSTANCE;
    }
}
