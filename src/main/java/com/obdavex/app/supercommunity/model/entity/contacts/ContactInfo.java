/*
 * Groups contact entries under a section string. Each ContactInfoEntity holds a name and a number
 * as plain strings, and no grouping, sorting or formatting happens here.
 */
package com.obdavex.app.supercommunity.model.entity.contacts;

import java.io.Serializable;
import java.util.ArrayList;

public class ContactInfo implements Serializable {
    private String section;
    /**
     * Typed as ArrayList rather than List, so the concrete list can be serialized with its owner.
     * The getter returns the stored list itself, not a copy.
     */
    private ArrayList<ContactInfoEntity> data;

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public ArrayList<ContactInfoEntity> getData() {
        return data;
    }

    public void setData(ArrayList<ContactInfoEntity> data) {
        this.data = data;
    }

    public static class ContactInfoEntity implements Serializable {
        private String name;
        private String number;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
