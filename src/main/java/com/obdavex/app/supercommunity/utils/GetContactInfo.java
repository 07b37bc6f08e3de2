/*
 * Reads the phone entries from the device contacts provider, keeps those whose cleaned-up number
 * passes Util.isMobileNO, and groups them by the first letter of the display name.
 * getLocalContactInfos drives the work: each row passes through getNewPhone, PinYinUtil.getSpells
 * gives the group key, and initContactInfo or updateContactInfo builds or extends that group's
 * ContactInfo. getSortContacts then orders the groups alphabetically, appends the '#' group last
 * and serialises the list with JsonUtil. The localList field is shared state that each
 * getSortContacts call clears and refills.
 */
package com.obdavex.app.supercommunity.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.obdavex.app.supercommunity.model.entity.contacts.ContactInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class GetContactInfo {
    /**
     * Read from Util.getContext() when the object is built, so Util must already hold a context by
     * then.
     */
    private Context context = Util.getContext();
    private ArrayList<ContactInfo> localList = new ArrayList<>();

    /**
     * Returns the groups as a JSON array, or "{}" when the query gives no cursor or no group has a
     * letter key.
     */
    public String getLocalContactInfos() {
        String mSortContact = "{}";
        // A letter is appended only when its group is first created, so names starting "Li",
        // "Wang", "Liu" give "LW".
        String mSortLetter = "";
        // Holds "#" once any name maps to '#', so that group can be added after the letters.
        String special = "";
        Cursor cur = null;
        HashMap<String, ContactInfo> map = new HashMap<>();
        ContentResolver cr = context.getContentResolver();
        String phone = null;
        // 查询联系人ID、名字、号码和头像ID
        final String PROJECTION[] = new String[]{ContactsContract.Contacts.Photo.CONTACT_ID,
                ContactsContract.Contacts.Photo.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.Contacts.Photo.PHOTO_ID};
        cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, null, null, null);
        Log.i("GetContactInfo", "40 cur:" + cur);
        if (cur != null) {

            while (cur.moveToNext()) {
                phone = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                phone = getNewPhone(phone);
                if (Util.isMobileNO(phone)) {
                    String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.Photo.DISPLAY_NAME));
                    // The key is one upper-case letter or "#", taken from the name's first
                    // character only; getSpells reads charAt(0), so a null or empty name throws
                    // here.
                    String key = PinYinUtil.getSpells(name);

                    // Contacts sharing a first letter share one ContactInfo, whose data list grows
                    // in cursor order.
                    ContactInfo mContactInfo = map.get(key);
                    if (mContactInfo != null) {
                        updateContactInfo(phone, name, mContactInfo);
                    } else {
                        mContactInfo = new ContactInfo();
                        if (!key.equals("#")) {
                            mSortLetter = mSortLetter + key;

                        } else {
                            special = key;
                        }
                        initContactInfo(phone, name, key, mContactInfo);
                    }
                    map.put(key, mContactInfo);

                }
            }
            mSortContact = getSortContacts(mSortLetter, special, map);
            cur.close();
        }
        return mSortContact;
    }

    private void initContactInfo(String phone, String name, String key, ContactInfo mContactInfo) {
        if (mContactInfo != null) {
            mContactInfo.setSection(key);
            ContactInfo.ContactInfoEntity mContactInfoEntity = getContactInfoEntity(phone, name);
            ArrayList<ContactInfo.ContactInfoEntity> mContactInfoEntityList = getContactInfoEntitiyList(mContactInfoEntity);
            mContactInfo.setData(mContactInfoEntityList);
        }
    }

    /**
     * Appends another contact to an existing group, creating its list first if the group has none.
     */
    private void updateContactInfo(String phone, String name, ContactInfo mContactInfo) {
        if (mContactInfo != null) {
            ContactInfo.ContactInfoEntity mContactInfoEntity = getContactInfoEntity(phone, name);
            Log.i("GetContactInfo", "115 getData:" + mContactInfo.getData());
            if (mContactInfo.getData() != null) {
                Log.i("GetContactInfo", "117 updateContactInfo_size:" + mContactInfo.getData().size());
                mContactInfo.getData().add(mContactInfoEntity);
            } else {
                ArrayList<ContactInfo.ContactInfoEntity> mContactInfoEntityList = getContactInfoEntitiyList(mContactInfoEntity);
                mContactInfo.setData(mContactInfoEntityList);
                Log.i("GetContactInfo", "123 updateContactInfo_size:" + mContactInfo.getData().size());
            }
        }
    }

    private ArrayList<ContactInfo.ContactInfoEntity> getContactInfoEntitiyList(ContactInfo.ContactInfoEntity mContactInfoEntity) {
        ArrayList<ContactInfo.ContactInfoEntity> mContactInfoEntityList = new ArrayList<>();
        mContactInfoEntityList.add(mContactInfoEntity);
        return mContactInfoEntityList;
    }

    private ContactInfo.ContactInfoEntity getContactInfoEntity(String phone, String name) {
        ContactInfo.ContactInfoEntity mContactInfoEntity = new ContactInfo.ContactInfoEntity();
        mContactInfoEntity.setNumber(phone);
        mContactInfoEntity.setName(name);
        return mContactInfoEntity;
    }

    /**
     * Walks the sorted letters, looks each group up in the map, then adds the '#' group. When
     * mSortLetter is empty it returns "{}" without looking at special, so contacts whose names all
     * map to '#' also give "{}".
     */
    private String getSortContacts(String mSortLetter, String special, HashMap<String, ContactInfo> map) {
        String contact;
        localList.clear();
        char[] c = onSortLetter(mSortLetter);
        contact = "{}";
        if (c == null) {

        } else {
            for (char k : c) {
                localList.add(map.get(String.valueOf(k)));
            }
            if (!TextUtils.isEmpty(special)) {
                localList.add(map.get(String.valueOf(special)));
            }

            if (localList != null) {
                contact = JsonUtil.toJson(localList);
                Log.i("GetContactInfo", "171 contact:" + contact + " map:" + map.size());
            }
        }
        return contact;
    }

    /**
     * 去掉电话的空格和+86
     */
    private String getNewPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            phone = phone.replaceAll(" ", "");
            // Example: "+86 139 1234 5678" loses its spaces to "+8613912345678", then everything
            // through "+86" is dropped, leaving "13912345678"; a bare "+86" is kept as is, and
            // only spaces are removed.
            int i = phone.indexOf("+86");
            if (i >= 0 && phone.length() > (i + 3)) {
                phone = phone.substring(i + 3);
            }
        }
        return phone;
    }

    /**
     * Returns the letters sorted by char value, or null for a null or empty string; "LWA" becomes
     * A, L, W.
     */
    public char[] onSortLetter(String mSortLetter) {
        char[] c = null;
        if (TextUtils.isEmpty(mSortLetter)) {

        } else {
            c = mSortLetter.toCharArray();
            Arrays.sort(c);
        }
        return c;
    }
}
