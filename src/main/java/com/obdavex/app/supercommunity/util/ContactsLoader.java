/*
 * Reads phone numbers from the contacts provider and groups them by the first letter of each
 * display name into a JSON array. loadContactsJson drives the query: each row's number is
 * normalized by normalizePhone and kept only if SystemUtil.isPhoneNumber accepts it. The row then
 * goes into a map entry keyed by PinyinHelper's first letter, created by initContactInfo or
 * extended by updateContactInfo. buildSortedJson sorts the collected letters, emits the groups in
 * that order with the "#" group last, and serializes them with JsonUtils. The contacts list field
 * is reused and cleared on each build.
 */
package com.obdavex.app.supercommunity.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.model.entity.contacts.ContactInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ContactsLoader {
    private static final String TAG = "GetContactInfo";

    /**
     * The context comes from the application instance, not from a caller.
     */
    private final Context context = App.getInstance();

    private final ArrayList<ContactInfo> contacts = new ArrayList<>();

    /**
     * Returns the characters in ascending char order, or null for an empty string, which
     * buildSortedJson treats as having no groups.
     */
    private char[] sortedChars(String source) {
        if(TextUtils.isEmpty(source)){
            return null;
        }
        char[] chars = source.toCharArray();
        Arrays.sort(chars);
        return chars;
    }

    public String loadContactsJson() {
        HashMap<String, ContactInfo> mapData = new HashMap<>();
        ContentResolver cr = context.getContentResolver();
        // Rows come from the phone data table, so a contact with several numbers produces one row
        // per number.
        String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_ID};
        Cursor cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
        Log.i(TAG, "40 cur:" + cur);
        String alphaCharSet = "";
        String unknowCharSet = "";
        if (cur != null) {
            while (cur.moveToNext()) {
                String number = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                number = normalizePhone(number);
                // Rows whose normalized number fails the phone check are skipped before grouping,
                // so they never create a section.
                if (!SystemUtil.isPhoneNumber(number)) {
                    continue;
                }
                String name = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String alpha = PinyinHelper.getFirstLetter(name);

                ContactInfo info = mapData.get(alpha);
                if (info != null) {
                    updateContactInfo(number, name, info);
                } else {
                    info = new ContactInfo();
                    // A key is appended to alphaCharSet only the first time it is seen, so each
                    // key appears there once. The "#" key is held separately so that its group can
                    // follow the sorted letters.
                    if(!alpha.equals("#")) {
                        alphaCharSet += alpha;
                    }else{
                        unknowCharSet = alpha;
                    }
                    initContactInfo(number, name, alpha, info);
                }
                // For an existing group this stores the same object again; it matters only for a
                // newly created group.
                mapData.put(alpha, info);
            }
            // If every kept row falls under "#", alphaCharSet is empty and buildSortedJson returns
            // "{}".
            String result = buildSortedJson(alphaCharSet,unknowCharSet, mapData);
            cur.close();
            return result;
        }
        // A null cursor gives the empty object "{}".
        return "{}";
    }

    /**
     * Starts a new group whose data list holds this first entry.
     */
    private void initContactInfo(String number, String name, String alpha, ContactInfo info) {
        if (info == null) {
            return;
        }
        info.setSection(alpha);
        ArrayList<ContactInfo.ContactInfoEntity> list = wrapInList(createEntity(number, name));
        info.setData(list);
    }

    private void updateContactInfo(String number, String name, ContactInfo info) {
        if (info == null) {
            return;
        }
        ContactInfo.ContactInfoEntity entity = createEntity(number, name);
        Log.i(TAG, "115 getData:" + info.getData());
        // A group with a null data list gets a new single-element list; otherwise the entry is
        // appended to the existing list.
        if (info.getData() != null) {
            Log.i(TAG, "117 updateContactInfo_size:" + info.getData().size());
            info.getData().add(entity);
        } else {
            info.setData(wrapInList(entity));
            Log.i(TAG, "123 updateContactInfo_size:" + info.getData().size());
        }
    }

    private ArrayList<ContactInfo.ContactInfoEntity> wrapInList(ContactInfo.ContactInfoEntity entity) {
        ArrayList<ContactInfo.ContactInfoEntity> list = new ArrayList<>();
        list.add(entity);
        return list;
    }

    private ContactInfo.ContactInfoEntity createEntity(String number, String name) {
        ContactInfo.ContactInfoEntity entity = new ContactInfo.ContactInfoEntity();
        entity.setNumber(number);
        entity.setName(name);
        return entity;
    }

    private String buildSortedJson(String alphaCharSet,String unknowAlpha, HashMap<String, ContactInfo> mapData) {
        String contactResults = "{}";
        contacts.clear();
        char[] alphaChars = sortedChars(alphaCharSet);
        if (alphaChars == null) {
            return contactResults;
        }
        for (char alphaChar : alphaChars) {
            // Each sorted char is turned back into a one-character key, so this lookup finds only
            // groups whose key is a single character.
            ContactInfo info = mapData.get(String.valueOf(alphaChar));
            contacts.add(info);
        }
        // The "#" group, when present, is added after all lettered groups.
        if(!TextUtils.isEmpty(unknowAlpha)) {
            contacts.add(mapData.get(String.valueOf(unknowAlpha)));
        }
        if (contacts != null) {
            contactResults = JsonUtils.toJson(contacts);
            Log.i(TAG, "171 contact:" + contactResults + " map:" + mapData.size());
        }
        return contactResults;
    }

    /**
     * 格式化号码
     */
    private String normalizePhone(String number) {
        if (TextUtils.isEmpty(number)) {
            return number;
        }
        String result = number.replaceAll(" ", "");
        // Spaces are removed first. Then everything up to and including the first "+86" is
        // dropped, but only when something follows it. For example, "+86 12 34" becomes "1234",
        // while a bare "+86" stays unchanged.
        int index = result.indexOf("+86");
        if (index >= 0 && result.length() > (index + 3)) {
            result = result.substring(index + 3);
        }
        return result;
    }
}
