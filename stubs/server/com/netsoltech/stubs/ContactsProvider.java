/*
 * Backs a test contacts authority with SQLite tables and two views. query and insert dispatch on
 * the matched URI code, and data rows carry account and name only through data_view.
 */
package com.netsoltech.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.telephony.PhoneNumberUtils;

/**
 * Stand-in for the platform's contacts provider, which Robolectric lacks; tests register it as the
 * contacts authority. An in-memory SQLite database holds raw_contacts and their data rows. It serves
 * raw_contacts (insert, query), raw_contacts/#/entity (a raw contact's data rows, or one row with a
 * null data_id when it has none), data (insert, update, query), and data/phones and data/emails (the
 * data rows of that kind). Data rows read with their raw contact's account as
 * account_type_and_data_set and its structured name as display_name; a phone row gets its number's
 * normalized form as data4 unless given.
 */
public class ContactsProvider extends ContentProvider {

    private static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int RAW_CONTACTS = 1, ENTITY = 2, DATA = 3, PHONES = 4, EMAILS = 5;

    static {
        URIS.addURI(ContactsContract.AUTHORITY, "raw_contacts", RAW_CONTACTS);
        URIS.addURI(ContactsContract.AUTHORITY, "raw_contacts/#/entity", ENTITY);
        URIS.addURI(ContactsContract.AUTHORITY, "data", DATA);
        URIS.addURI(ContactsContract.AUTHORITY, "data/phones", PHONES);
        URIS.addURI(ContactsContract.AUTHORITY, "data/emails", EMAILS);
    }

    private SQLiteDatabase m_db;

    @Override
    public boolean onCreate() {
        m_db = SQLiteDatabase.create(null);
        m_db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT, sourceid TEXT)");
        m_db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL, mimetype TEXT,"
                + " data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT)");
        m_db.execSQL("CREATE VIEW data_view AS SELECT data.*, account_name, account_type AS account_type_and_data_set,"
                + " (SELECT name.data1 FROM data name WHERE name.raw_contact_id = data.raw_contact_id AND name.mimetype = '"
                + StructuredName.CONTENT_ITEM_TYPE + "') AS display_name FROM data JOIN raw_contacts ON raw_contacts._id = data.raw_contact_id");
        m_db.execSQL("CREATE VIEW entity_view AS SELECT raw_contacts._id AS _id, sourceid, data._id AS data_id, mimetype, data1, data2, data3, data4"
                + " FROM raw_contacts LEFT JOIN data ON data.raw_contact_id = raw_contacts._id");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String view = "data_view";
        String where;
        switch (URIS.match(uri)) {
            case RAW_CONTACTS: view = "raw_contacts"; where = "1"; break;
            case ENTITY: view = "entity_view"; where = "_id = " + Long.parseLong(uri.getPathSegments().get(1)); break;
            case DATA: where = "1"; break;
            case PHONES: where = "mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'"; break;
            case EMAILS: where = "mimetype = '" + Email.CONTENT_ITEM_TYPE + "'"; break;
            default: throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (selection != null) where += " AND (" + selection + ")";
        return m_db.query(view, projection, where, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        switch (URIS.match(uri)) {
            case RAW_CONTACTS:
                return ContentUris.withAppendedId(uri, m_db.insertOrThrow("raw_contacts", null, values));
            case DATA:
                if (Phone.CONTENT_ITEM_TYPE.equals(values.getAsString("mimetype")) && !values.containsKey("data4")) {
                    values.put("data4", PhoneNumberUtils.normalizeNumber(values.getAsString("data1")));
                }
                return ContentUris.withAppendedId(uri, m_db.insertOrThrow("data", null, values));
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (URIS.match(uri) != DATA) throw new IllegalArgumentException("Unknown URI " + uri);
        return m_db.update("data", values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Always throws here, whereas the platform's contacts provider deletes the matched rows.
        throw new UnsupportedOperationException("The app deletes no contacts");
    }

    @Override
    public String getType(Uri uri) {
        // Always null here, whereas the platform's contacts provider returns a MIME type for its
        // content URIs.
        return null;
    }
}
