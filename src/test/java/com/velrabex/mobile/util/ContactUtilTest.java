/*
 * Checks ContactUtil.getPhoneNumber against a fake contacts provider registered under the contacts
 * authority. The provider answers only one query shape: the phone number column, filtered by
 * contact ID. It returns two numbers for contact 7 and no rows for any other contact. The test
 * expects the first number for 7 and an empty string for 8.
 */
package com.velrabex.mobile.util;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactUtilTest {

    /**
     * A contacts provider with two numbers for contact 7 and none for any other contact.
     */
    public static class ContactsProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor has only the Phone.NUMBER column, so ContactUtil must read the number by
            // that column.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            // Rows come only for the selection "contact_id = ?" with the argument "7". A query in
            // any other form gets an empty cursor, so the test also pins down how ContactUtil
            // asks.
            if (selection.equals(ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?") && selectionArgs[0].equals("7")) {
                cursor.addRow(new Object[]{"+1 555 0100"});
                cursor.addRow(new Object[]{"+1 555 0199"});
            }
            // Other contacts get an empty cursor rather than null, which is how the "no number"
            // case is exercised.
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded; the other operations are never
            // called by ContactUtil here.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void firstPhoneNumberOfContactOrEmpty() {
        // Registering under ContactsContract.AUTHORITY sends the application's content-resolver
        // queries for contacts URIs to this provider.
        Robolectric.buildContentProvider(ContactsProvider.class).create(ContactsContract.AUTHORITY);
        // Contact 7 has two rows, and only the first, "+1 555 0100", is returned.
        assertEquals("+1 555 0100", ContactUtil.getPhoneNumber(RuntimeEnvironment.getApplication(), "7"));
        // Contact 8 matches no rows, which gives the empty string rather than null.
        assertEquals("", ContactUtil.getPhoneNumber(RuntimeEnvironment.getApplication(), "8"));
    }
}
