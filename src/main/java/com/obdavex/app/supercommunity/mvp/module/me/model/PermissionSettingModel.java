package com.obdavex.app.supercommunity.mvp.module.me.model;

import com.d.lib.common.component.mvp.model.BaseModel;

/**
 * One row of the permission settings: the permissions it stands for, whether they are granted now,
 * and the title and reason shown for it.
 */
public class PermissionSettingModel extends BaseModel {
    /**
     * The battery optimisation row must hold PermissionHelper.batteryOptimization itself, because
     * the adapter compares by reference.
     */
    public String[] permissions;
    /**
     * The adapter overwrites this on each bind, so a value set beforehand does not last.
     */
    public boolean granted;
    private final Bean bean;

    public PermissionSettingModel(String[] permissions, String title, String desc) {
        this.permissions = permissions;
        this.bean = new Bean(title, desc);
    }

    public Bean getBean() {
        return bean;
    }

    /**
     * The title and reason of a row, as the detail page receives them in JSON.
     */
    public static class Bean {
        public String title;
        public String desc;

        public Bean(String title, String desc) {
            this.title = title;
            this.desc = desc;
        }
    }
}
