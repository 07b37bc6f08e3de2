/*
 * Holds one DataBean that bundles a user object, a list of MemberBean entries and a public int
 * aqaraAuth. Each MemberBean nests three beans: a community with a long id, type, name and logo
 * URL; a community area with a short name; and a master info with three strings. Reading a
 * member's room means walking data, member, masterInfo and room, and each step may return null.
 */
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
        /**
         * aqaraAuth is public and also has a getter and setter, so it can be changed either way.
         * Being an int, it reads 0 when never set.
         */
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

        /**
         * UserBean adds no members to the package-qualified class it extends. The field can be
         * typed as MeEntityWrapper.DataBean.UserBean while all its behavior comes from that
         * superclass.
         */
        public static class UserBean extends com.obdavex.app.supercommunity.mvp.data.data.UserBean {
        }

        public static class MemberBean implements Serializable {
            private CommunityBean community;
            /**
             * The underscore in community_area is carried into its accessor names, so renaming the
             * field also changes getCommunity_area and setCommunity_area.
             */
            private CommunityAreaBean community_area;
            private MasterInfoBean masterInfo;

            public CommunityBean getCommunity() {
                return community;
            }

            public void setCommunity(CommunityBean community) {
                this.community = community;
            }

            public CommunityAreaBean getCommunity_area() {
                return community_area;
            }

            public void setCommunity_area(CommunityAreaBean community_area) {
                this.community_area = community_area;
            }

            public MasterInfoBean getMasterInfo() {
                return masterInfo;
            }

            public void setMasterInfo(MasterInfoBean masterInfo) {
                this.masterInfo = masterInfo;
            }

            public static class CommunityBean implements Serializable {
                /**
                 * id is a long here, so it can hold values above 2147483647, the limit of the int
                 * ids used elsewhere in these beans.
                 */
                private long id;
                private int type;
                private String name;
                private String logoUrl;

                public long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getLogoUrl() {
                    return logoUrl;
                }

                public void setLogoUrl(String logoUrl) {
                    this.logoUrl = logoUrl;
                }
            }

            public static class CommunityAreaBean implements Serializable {
                private String shortName;

                public String getShortName() {
                    return shortName;
                }

                public void setShortName(String shortName) {
                    this.shortName = shortName;
                }
            }

            /**
             * floor and room are Strings, not numbers. Values are kept exactly as given, and no
             * numeric ordering or arithmetic applies to them.
             */
            public static class MasterInfoBean implements Serializable {
                private String loudong;
                private String floor;
                private String room;

                public String getLoudong() {
                    return loudong;
                }

                public void setLoudong(String loudong) {
                    this.loudong = loudong;
                }

                public String getFloor() {
                    return floor;
                }

                public void setFloor(String floor) {
                    this.floor = floor;
                }

                public String getRoom() {
                    return room;
                }

                public void setRoom(String room) {
                    this.room = room;
                }
            }
        }
    }

    /**
     * OtherInfo is not referenced by DataBean or any other member of this class. Its phone field
     * is public and also has a getter and setter.
     */
    public static class OtherInfo implements Serializable {
        public String phone;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
