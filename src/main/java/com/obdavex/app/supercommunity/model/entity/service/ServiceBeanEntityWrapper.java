/*
 * Wraps a response whose data is one ServiceBeanEntity: an int type, a link string, service and
 * community ids and a list of domain strings. The accessors only store and return these fields.
 */
package com.obdavex.app.supercommunity.model.entity.service;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class ServiceBeanEntityWrapper extends EntityWrapper {
    private ServiceBeanEntity data;

    public ServiceBeanEntity getData() {
        return data;
    }

    public void setData(ServiceBeanEntity data) {
        this.data = data;
    }

    public static class ServiceBeanEntity implements Serializable {
        /**
         * type is a raw int with no constants here and reads 0 when unset.
         */
        private int type;
        private String link;
        /**
         * The snake_case field names give accessors such as getService_id and getCommunity_id, so
         * bean tools see properties named service_id and community_id.
         */
        private int service_id;
        private int community_id;
        /**
         * Null until set; getDomain returns the stored list itself.
         */
        private List<String> domain;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public int getService_id() {
            return service_id;
        }

        public void setService_id(int service_id) {
            this.service_id = service_id;
        }

        public int getCommunity_id() {
            return community_id;
        }

        public void setCommunity_id(int community_id) {
            this.community_id = community_id;
        }

        public List<String> getDomain() {
            return domain;
        }

        public void setDomain(List<String> domain) {
            this.domain = domain;
        }
    }
}
