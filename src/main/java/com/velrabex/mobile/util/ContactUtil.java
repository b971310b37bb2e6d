/*
 * Looks up the phone number of one contact in the contacts provider. It returns an empty string
 * when nothing matches or when any exception occurs, and exceptions are logged through MyLog.
 */
package com.velrabex.mobile.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

public class ContactUtil {
    public static String getPhoneNumber(Context context, String contactId) {
        String phone = "";

        try {
            ContentResolver cr = context.getContentResolver();
            // The id is passed as a selection argument rather than joined into the query text.
            Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null
                    , ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[]{contactId}, null);

            // Only the first matching row is read, so a contact with several numbers yields one of
            // them.
            if (phones.moveToFirst()) {
                phone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }

            phones.close();
        } catch (Exception e) {
            MyLog.log(e);
        }

        return phone;
    }
}
