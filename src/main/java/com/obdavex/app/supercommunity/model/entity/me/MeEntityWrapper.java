package com.obdavex.app.supercommunity.model.entity.me;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class MeEntityWrapper extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        public int aqaraAuth;
        private UserBean user;
        private List<MemberBean> member;

        public int getAqaraAuth() {
            return aqaraAuth;
        }

        public void setAqaraAuth(int aqaraAuth) {
            this.aqaraAuth = aqaraAuth;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public List<MemberBean> getMember() {
            return member;
        }

        public void setMember(List<MemberBean> member) {
            this.member = member;
        }

        public static class UserBean implements Serializable {
            private int id;
            private int push;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getPush() {
                return push;
            }

            public void setPush(int push) {
                this.push = push;
            }
        }

        public static class MemberBean implements Serializable {
            public static class MasterInfoBean implements Serializable {
            }
        }
    }

    public static class OtherInfo implements Serializable {
    }
}
