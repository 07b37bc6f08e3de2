/*
 * Holds an upgrade record as the data payload of an EntityWrapper subclass: a minimum version
 * string and a change description. Both strings stay null until their setters run.
 */
package com.obdavex.app.supercommunity.model.entity;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

public class PatchUpgradeInfoEntityWrapper extends EntityWrapper {


    /**
     * Null until setData is called, so getData can return null.
     */
    private ForceUpgradeInfoEntity data;

    public ForceUpgradeInfoEntity getData() {
        return data;
    }

    public void setData(ForceUpgradeInfoEntity data) {
        this.data = data;
    }

    public static class ForceUpgradeInfoEntity {

        private String min_ver;//最低版本
        private String changes;

        public String getChanges() {
            return changes;
        }

        public String getMin_ver() {
            return min_ver;
        }

        public void setChanges(String changes) {
            this.changes = changes;
        }

        public void setMin_ver(String min_ver) {
            this.min_ver = min_ver;
        }
    }

}
