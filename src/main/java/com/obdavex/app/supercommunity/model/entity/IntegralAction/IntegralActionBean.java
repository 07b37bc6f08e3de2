/*
 * Response bean listing actions in groups: data holds the groups, each with a type name and its
 * list of actions. Each action carries an int id, a name, a description, a rule description, a png
 * string, a jump link and an int complete. All text fields and both lists stay null until set,
 * while the ints read 0.
 */
package com.obdavex.app.supercommunity.model.entity.IntegralAction;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class IntegralActionBean extends EntityWrapper {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String actionTypeName;
        /**
         * Null until set, so iterate only after a null check.
         */
        private List<ActionsBean> actions;

        public String getActionTypeName() {
            return actionTypeName;
        }

        public void setActionTypeName(String actionTypeName) {
            this.actionTypeName = actionTypeName;
        }

        public List<ActionsBean> getActions() {
            return actions;
        }

        public void setActions(List<ActionsBean> actions) {
            this.actions = actions;
        }

        public static class ActionsBean implements Serializable {
            /**
             * An int, so a missing value reads as 0 rather than null.
             */
            private int actionId;
            private String actionName;
            private String actionDesc;
            private String bonusPointRuleDesc;
            /**
             * png holds a String, not image bytes.
             */
            private String png;
            /**
             * Stored as given; nothing here checks that it is a valid link.
             */
            private String jumpLink;
            /**
             * Public and also behind accessors, so code may change it either way; both paths touch
             * the same field.
             */
            public int complete;

            public int getActionId() {
                return actionId;
            }

            public void setActionId(int actionId) {
                this.actionId = actionId;
            }

            public String getActionName() {
                return actionName;
            }

            public void setActionName(String actionName) {
                this.actionName = actionName;
            }

            public String getActionDesc() {
                return actionDesc;
            }

            public void setActionDesc(String actionDesc) {
                this.actionDesc = actionDesc;
            }

            public String getBonusPointRuleDesc() {
                return bonusPointRuleDesc;
            }

            public void setBonusPointRuleDesc(String bonusPointRuleDesc) {
                this.bonusPointRuleDesc = bonusPointRuleDesc;
            }

            public String getPng() {
                return png;
            }

            public void setPng(String png) {
                this.png = png;
            }

            public String getJumpLink() {
                return jumpLink;
            }

            public void setJumpLink(String jumpLink) {
                this.jumpLink = jumpLink;
            }

            public int getComplete() {
                return complete;
            }

            public void setComplete(int complete) {
                this.complete = complete;
            }
        }
    }
}
