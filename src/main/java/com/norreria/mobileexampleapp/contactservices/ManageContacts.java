/*
 * Mirrors app contact records into the device contacts provider under one account, matching first
 * by phone number and then by email address. performSync stores the content resolver and the two
 * maps, then walks the phone rows whose number matches a map key. For each match it either
 * rewrites the app-MIME rows of a raw contact already in our account through updateContactStatus,
 * or copies the contact into a new raw contact through addContact. syncWithEmails then does the
 * same for email rows, using isEmailExist, addEmail and updateContactStatus. Every insert or
 * update is gathered into one ContentProviderOperation batch per contact and applied at once; a
 * batch failure is printed, not rethrown.
 */
package com.norreria.mobileexampleapp.contactservices;

import android.accounts.Account;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.RawContacts;

import com.norreria.mobileexampleapp.contactservices.models.Contact;
import com.netsoltech.netsolapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import static android.content.ContentProviderOperation.newInsert;
import static android.content.ContentProviderOperation.newUpdate;

public class ManageContacts {
    /**
     * Set by performSync and set again by both exist checks; every query and batch in this class
     * goes through it.
     */
    private ContentResolver m_ContentResolver = null;
    /**
     * App records keyed by phone number: the keys become the IN list of the phone query, and each
     * matched row is looked up here by its normalized number.
     */
    private HashMap<String, Contact> m_contactHashMap;
    /**
     * App records keyed by email: the query compares lower(address) with these keys and looks rows
     * up by the lowercased address, so only lowercase keys can ever match.
     */
    private HashMap<String, Contact> m_emailHashMap;


    /**
     * Package-private, so only code in this package creates instances; no field is usable until
     * performSync sets them.
     */
    ManageContacts() {
    }

    /**
     * syncWithEmails reads the resolver and email map set here, so this must run before it, and
     * the phone pass always finishes before the email pass starts.
     */
    public void performSync(Context context, Account account, HashMap<String, Contact> contactsMapList, HashMap<String, Contact> emailsMapList) {

        m_ContentResolver = context.getContentResolver();
        m_contactHashMap = contactsMapList;
        m_emailHashMap = emailsMapList;


        //Perform sync using Numbers
        Set<?> appContactsList = m_contactHashMap.keySet();

        // The quoted list is used twice in the where clause; for keys 5550001 and 5550002 it reads
        // '5550001','5550002', and an empty map still runs the query with ''.
        String quotedNumbers = quoteList(appContactsList);
        // For phone rows data1 is the number as typed and data4 the normalized number, so a key
        // matches a row in either form.
        String where = "data1 IN (" + quotedNumbers + ") OR data4 IN (" + quotedNumbers + ")";
        // The getters below read by position (0 raw contact id, 1 name, 2 account type, 3 number,
        // 4 normalized number), so reordering this array changes what each reads.
        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.ACCOUNT_TYPE_AND_DATA_SET, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER
        };
        Cursor cursor = m_ContentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, where, null, null);

        while (cursor.moveToNext()) {
            String name = cursor.getString(1);
            String number = cursor.getString(3);
            String deviceContactsNumber = cursor.getString(4);
            String numberPOISets = m_contactHashMap.get(deviceContactsNumber).getMultipleNumbers();
            // Rows owned by our account type or by the second fixed account type are never copied;
            // of those, only rows of our own type are updated, so rows of the second type are
            // skipped.
            if (account.type.equalsIgnoreCase(cursor.getString(2)) || "com.whatsapp".equalsIgnoreCase(cursor.getString(2))) {
                if(cursor.getString(2).equalsIgnoreCase(account.type)) {
                    long id = cursor.getLong(0);
                    String email = m_contactHashMap.get(deviceContactsNumber).getEmail();
                    // The POI JSON is rebuilt from the app record on every pass, so each update
                    // overwrites what an earlier sync wrote.
                    updateContactStatus(id, context, getPoiJsonObject(m_contactHashMap.get(deviceContactsNumber).getPoiSets(), m_contactHashMap.get(deviceContactsNumber).getPID()), email, deviceContactsNumber,numberPOISets);
                }
            } else {
                // A row from any other account is copied only when isNumberExist finds no row of
                // our account type holding this normalized number.
                if (!isNumberExist(deviceContactsNumber, account, context)) {
                    String email = m_contactHashMap.get(deviceContactsNumber).getEmail();
                    // The new raw contact takes the display name and typed number of the device
                    // row, while its app row holds the normalized number.
                    addContact(account, name, getPoiJsonObject(m_contactHashMap.get(deviceContactsNumber).getPoiSets(), m_contactHashMap.get(deviceContactsNumber).getPID()), context, number, deviceContactsNumber, email, numberPOISets);
                }
            }
        }
        cursor.close();

        // The email pass runs after the phone pass, so an app email row added by addContact can
        // make isEmailExist true and turn a later insert into an update.
        syncWithEmails(context, account);


    }

    // Builds a comma separated list of SQL-quoted values; an empty input yields a single empty literal
    private static String quoteList(Iterable<?> values) {
        StringBuilder quoted = new StringBuilder();
        for (Object value : values) {
            // A comma goes only between values, so one key gives a single quoted literal with no
            // separator.
            if (quoted.length() > 0) {
                quoted.append(',');
            }
            // sqlEscapeString wraps the value in single quotes and doubles any quote inside it, so
            // O'Neil becomes 'O''Neil'; a null key turns into the text null.
            quoted.append(DatabaseUtils.sqlEscapeString(String.valueOf(value)));
        }
        return quoted.length() > 0 ? quoted.toString() : "''";
    }

    /**
     * Builds the JSON text stored in DATA2 of every app row, for example
     * {"poisets":"3","PID":"17","type":"poi"} for sets 3 and PID 17; with org.json a null sets or
     * pID leaves that key out.
     */
    private JSONObject getPoiJsonObject(String sets, String pID) {
        JSONObject poiJsonObject = new JSONObject();
        try {
            poiJsonObject.put("poisets", sets);
            poiJsonObject.put("PID", pID);
            poiJsonObject.put("type", "poi");
        } catch (JSONException e) {
            // The error is only printed, and the object is returned with whatever keys were put
            // before it.
            e.printStackTrace();
        }
        return poiJsonObject;
    }

    /**
     * The batch is built so that the raw-contact insert is operation 0.
     */
    private void addContact(Account account, String name, JSONObject poiSets, Context context, String number, String deviceContactsNumber, String email,String numberPOISets) {
        // Every later insert relies on the raw-contact insert staying first in this list, so
        // nothing may be added before it.
        ArrayList<ContentProviderOperation> operationList = new ArrayList<>();

        //Create our RawContact
        ContentProviderOperation.Builder builder = newInsert(ContactsContract.RawContacts.CONTENT_URI);
        // The account type written here is what isNumberExist and isEmailExist later match on, so
        // these copies count as our own rows.
        builder.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, account.name);
        builder.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, account.type);
        operationList.add(builder.build());

        //Create a Data record of common type 'StructuredName' for our RawContact
        builder = newInsert(ContactsContract.Data.CONTENT_URI);
        // When the batch runs, the back reference fills RAW_CONTACT_ID with the id produced by
        // operation 0.
        builder.withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0);
        builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        builder.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
        operationList.add(builder.build());

        //Create a Data record of common type 'Phone' holding the mobile number
        operationList.add(newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.DATA1, number)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                .build());


        // A comma-separated list gives one app row per entry. For example, "111,null,,222" adds
        // rows for 111 and 222 only. A single value, or no list, falls through to the else branch.
        if (numberPOISets != null && numberPOISets.contains(",")) {

            // split drops trailing empty strings, so "4,5," gives two entries, while empty entries
            // in the middle remain and are skipped by the check below.
            String numbers[] = numberPOISets.split(",");
            for (int i = 0; i < numbers.length; i++) {
                if (numbers[i] != null && numbers[i].length() != 0 && !numbers[i].equals("null")) {
                    builder = newInsert(ContactsContract.Data.CONTENT_URI);
                    builder.withValueBackReference(
                            ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0);
                    builder.withValue(ContactsContract.Data.MIMETYPE, context.getString(
                            R.string.mime_type));
                    // App rows keep the POI JSON in DATA2 and a number in DATA3, the same columns
                    // updateContactStatus rewrites.
                    builder.withValue(ContactsContract.Data.DATA2, poiSets.toString());
                    builder.withValue(ContactsContract.Data.DATA3, numbers[i]);
                    operationList.add(builder.build());
                }
            }
        } else {

            // Without a comma list, exactly one app row is added, holding the normalized number
            // rather than the typed one.
            builder = newInsert(ContactsContract.Data.CONTENT_URI);
            builder.withValueBackReference(
                    ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0);
            builder.withValue(ContactsContract.Data.MIMETYPE, context.getString(
                    R.string.mime_type));
            builder.withValue(ContactsContract.Data.DATA2, poiSets.toString());
            builder.withValue(ContactsContract.Data.DATA3, deviceContactsNumber);
            operationList.add(builder.build());

        }
        // The app email row is skipped for null, empty or the literal null in any case, so a
        // contact without email gets only name, phone and number rows.
        if (email != null && email.length() != 0 && !email.equalsIgnoreCase("null")) {
            builder = newInsert(ContactsContract.Data.CONTENT_URI);
            builder.withValueBackReference(
                    ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0);
            builder.withValue(ContactsContract.Data.MIMETYPE, context.getString(
                    R.string.email_mime_type));
            builder.withValue(ContactsContract.Data.DATA2, poiSets.toString());
            builder.withValue(ContactsContract.Data.DATA4, email);
            operationList.add(builder.build());
        }


        // A failure is printed and swallowed, so performSync goes on with the next row and the
        // caller gets no signal.
        try {
            // Apply the operations
            m_ContentResolver.applyBatch(ContactsContract.AUTHORITY, operationList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This rewrites the app-MIME rows of one raw contact with fresh POI JSON, number and email.
     */
    private void updateContactStatus(long rawContactId, Context context, JSONObject poiSets, String email, String number, String numberPOISets) {
        // Called from both passes: from the phone pass number is the normalized number, from the
        // email pass it is data4 of the email row.
        ArrayList<ContentProviderOperation> operationList = new ArrayList<>();
        // The entity directory of one raw contact yields one row per data row joined with the raw
        // contact columns.
        Uri rawContactUri = RawContacts.CONTENT_URI.buildUpon().appendEncodedPath(String.valueOf(rawContactId)).appendPath(RawContacts.Entity.CONTENT_DIRECTORY).build();
        String id;

        // Positions read below are 1 for the data row id and 2 for its MIME type.
        String[] PROJECTION = new String[]{
                RawContacts.SOURCE_ID,//0
                RawContacts.Entity.DATA_ID,//1
                RawContacts.Entity.MIMETYPE,//2
                RawContacts.Entity.DATA1//3


        };
        // Only this raw contact's rows are read, so app-MIME rows of other raw contacts are never
        // touched.
        Cursor cursor = m_ContentResolver.query(rawContactUri, PROJECTION, null, null, null);
        try {
            while (cursor.moveToNext()) {
                // A raw contact with no data rows still yields one entity row with null data
                // columns; this check skips it.
                if (!cursor.isNull(1)) {

                    String mime = cursor.getString(2);
                    // App number rows always get fresh JSON in DATA2; DATA3 and DATA4 change only
                    // when number is real, and DATA3 only when there is no comma list, so for list
                    // 7,8 the stored numbers stay as they are.
                    if (mime.equals(context.getString(R.string.mime_type))) {
                        ContentProviderOperation.Builder Builder =
                                newUpdate(ContactsContract.Data.CONTENT_URI);
                        // The selection targets exactly one data row by the id the provider just
                        // returned.
                        id = "_id = '" + cursor.getLong(1) + "'";
                        Builder.withSelection(id, null);
                        Builder.withValue(ContactsContract.Data.DATA2, poiSets.toString());
                        operationList.add(Builder.build());
                        if (number != null && number.length() != 0 && !number.equalsIgnoreCase("null")) {
                            if (numberPOISets == null || !numberPOISets.contains(",")) {
                                Builder = newUpdate(ContactsContract.Data.CONTENT_URI);
                                id = "_id = '" + cursor.getLong(1) + "'";
                                Builder.withSelection(id, null);
                                Builder.withValue(ContactsContract.Data.DATA3, number);
                                operationList.add(Builder.build());
                            }
                            if (email != null && email.length() != 0 && !email.equalsIgnoreCase("null")) {
                                Builder = newUpdate(ContactsContract.Data.CONTENT_URI);
                                id = "_id = '" + cursor.getLong(1) + "'";
                                Builder.withSelection(id, null);
                                Builder.withValue(ContactsContract.Data.DATA4, email);
                                operationList.add(Builder.build());
                            }
                        }
                    } else if (mime.equals(context.getString(R.string.email_mime_type))) {
                        ContentProviderOperation.Builder Builder =
                                newUpdate(ContactsContract.Data.CONTENT_URI);
                        id = "_id = '" + cursor.getLong(1) + "'";
                        Builder.withSelection(id, null);
                        Builder.withValue(ContactsContract.Data.DATA2, poiSets.toString());
                        operationList.add(Builder.build());

                        if (email != null && email.length() != 0 && !email.equalsIgnoreCase("null")) {
                            Builder = newUpdate(ContactsContract.Data.CONTENT_URI);
                            id = "_id = '" + cursor.getLong(1) + "'";
                            Builder.withSelection(id, null);
                            Builder.withValue(ContactsContract.Data.DATA4, email);
                            operationList.add(Builder.build());
                            // Unlike the number-row branch, number here only needs to be
                            // non-empty.
                            if (number != null && number.length() != 0) {
                                if (numberPOISets == null || !numberPOISets.contains(",")) {

                                    Builder = newUpdate(ContactsContract.Data.CONTENT_URI);
                                    id = "_id = '" + cursor.getLong(1) + "'";
                                    Builder.withSelection(id, null);
                                    Builder.withValue(ContactsContract.Data.DATA3, number);
                                    operationList.add(Builder.build());
                                }
                            }
                        }
                    }
                }
            }

        } finally {
            // The finally block closes the cursor even when a getter throws.
            cursor.close();
        }

        try {
            // All updates for this raw contact go to the provider in a single batch call.
            m_ContentResolver.applyBatch(ContactsContract.AUTHORITY, operationList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Boolean isNumberExist(String number, Account account, Context context) {
        // The resolver field is replaced here too, so this check works with whatever context it is
        // handed.
        m_ContentResolver = context.getContentResolver();

        String[] deviceContactsNumber = {number};
        // The same single number is quoted into both halves, matching phone rows by typed or
        // normalized form.
        String where = "data1 IN (" + quoteList(Arrays.asList(deviceContactsNumber)) + ") OR data4 IN (" + quoteList(Arrays.asList(deviceContactsNumber)) + ")";
        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.ACCOUNT_TYPE_AND_DATA_SET, ContactsContract.CommonDataKinds.Phone.NUMBER
        };
        Cursor cursor = m_ContentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, where, null, null);

        // The first row of our account type ends the search; the cursor is closed on both return
        // paths.
        while (cursor.moveToNext()) {
            if (account.type.equalsIgnoreCase(cursor.getString(1))) {
                cursor.close();
                return true;
            }
        }
        cursor.close();
        return false;
    }

    /**
     * Second pass: each device email row whose lowercased address is an email-map key is either
     * copied or has its matching raw contact updated.
     */
    void syncWithEmails(Context context, Account account) {

        //Perform sync using Email address
        Set<?> appEmails = m_emailHashMap.keySet();

        // Read by position: 0 raw contact id, 1 name, 2 address, 5 data4 and 6 the address again;
        // positions 3 and 4 are not read in this loop.
        String[] PROJECTION =
                new String[]{
                        ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Email.ADDRESS,
                        ContactsContract.CommonDataKinds.Phone.ACCOUNT_TYPE_AND_DATA_SET,
                        ContactsContract.CommonDataKinds.Phone.MIMETYPE,
                        ContactsContract.Data.DATA4,
                        ContactsContract.CommonDataKinds.Email.ADDRESS
                };
        // The keys are compared with lower(address), so mixed-case device addresses still match
        // lowercase keys.
        String where = "lower(" + ContactsContract.CommonDataKinds.Email.ADDRESS + ") IN (" + quoteList(appEmails) + ")";
        Cursor cursor = m_ContentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, PROJECTION, where, null, null);

        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            String name = cursor.getString(1);
            // The lowercased address is the map key and the app-row value, while the untouched
            // copy at position 6 goes into the standard email row.
            String email = cursor.getString(2).toLowerCase();

            String number = cursor.getString(5);
            String emailAddress = cursor.getString(6);
            String emailPOISets = m_emailHashMap.get(email).getMultipleNumbers();
            // When isEmailExist is true, the raw contact id of this cursor row is updated,
            // whichever account owns it; only app-MIME rows inside it change.
            if (!isEmailExist(email, account, context)) {

                String appEmailMobileNumber = m_emailHashMap.get(email).getMobileNumber();
                JSONObject poiSets = getPoiJsonObject(m_emailHashMap.get(email).getPoiSets(), m_emailHashMap.get(email).getPID());
                // The number comes from data4 of the email row first, then from the app mobile
                // number when that is real; otherwise empty strings are passed, so addEmail adds
                // no number rows.
                if (number != null && number.length() != 0) {
                    addEmail(account, name, poiSets, context, email, number, emailAddress, emailPOISets);

                } else if (appEmailMobileNumber != null && appEmailMobileNumber.length() != 0 && !appEmailMobileNumber.equalsIgnoreCase("null")) {
                    addEmail(account, name, poiSets, context, email, appEmailMobileNumber, emailAddress, emailPOISets);
                } else {
                    addEmail(account, name, poiSets, context, email, "", emailAddress, "");
                }

            } else {
                updateContactStatus(id, context, getPoiJsonObject(m_emailHashMap.get(email).getPoiSets(), m_emailHashMap.get(email).getPID()), email, number, emailPOISets);
            }
        }
        cursor.close();

    }

    /**
     * This queries all data rows, so any MIME type whose data1 or data4 lowercases to the email
     * counts (the app's email rows keep it in data4). Only rows of our account type make it return
     * true.
     */
    private Boolean isEmailExist(String email, Account account, Context context) {
        // The resolver field is replaced here as in isNumberExist.
        m_ContentResolver = context.getContentResolver();

        String[] emails = {email};
        // The IN list and the placeholder both hold the same email; the placeholder is filled from
        // the emails array passed to the query.
        String where = "lower(" + ContactsContract.CommonDataKinds.Email.ADDRESS + ") IN (" + quoteList(Arrays.asList(emails)) + ") OR lower(" + ContactsContract.Data.DATA4 + ") = ?";

        String[] PROJECTION =
                new String[]{
                        ContactsContract.CommonDataKinds.Email.ACCOUNT_TYPE_AND_DATA_SET,
                        ContactsContract.Data.DATA4,
                };
        Cursor cursor = m_ContentResolver.query(ContactsContract.Data.CONTENT_URI, PROJECTION, where, emails, null);

        while (cursor.moveToNext()) {
            // One matching row of our account type is enough; rows of any other account are
            // ignored.
            if (account.type.equalsIgnoreCase(cursor.getString(0))) {
                cursor.close();
                return true;
            }
        }
        cursor.close();
        return false;
    }

    private void addEmail(Account account, String name, JSONObject poiSets, Context context, String email,
                                 String number, String emailAddress, String emailPOISets) {
        // The raw-contact insert again comes first so the back references below resolve to it.
        ArrayList<ContentProviderOperation> operationList = new ArrayList<>();

        //Create our RawContact
        ContentProviderOperation.Builder builder = newInsert(RawContacts.CONTENT_URI);
        builder.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, account.name);
        builder.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, account.type);
        operationList.add(builder.build());

        //Create a Data record of common type 'StructuredName' for our RawContact
        builder = newInsert(ContactsContract.Data.CONTENT_URI);
        builder.withValueBackReference(
                ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0);
        builder.withValue(ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        builder.withValue(StructuredName.DISPLAY_NAME, name);
        operationList.add(builder.build());

        //Create the 'Email' record, the app's email record and its number records

        if (email != null && email.length() != 0 && !email.equalsIgnoreCase("null") && emailAddress != null && emailAddress.length() != 0) {
            operationList.add(newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.DATA1, emailAddress)
                    .build());

            builder = newInsert(ContactsContract.Data.CONTENT_URI);
            builder.withValueBackReference(
                    ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0);
            builder.withValue(ContactsContract.Data.MIMETYPE, context.getString(
                    R.string.email_mime_type));
            builder.withValue(ContactsContract.Data.DATA2, poiSets.toString());
            builder.withValue(ContactsContract.Data.DATA4, email);
            operationList.add(builder.build());
            // Number rows are added when either a number or a real list exists; with number 5551
            // and an empty list, one row holding 5551 is added.
            if ((number != null && number.length() != 0) || (emailPOISets != null && emailPOISets.length() != 0 && !emailPOISets.equalsIgnoreCase("null"))) {


                // Same rule as in addContact. For example, "5,6" adds two number rows, while a
                // single value, or no list, adds one row holding number.
                if (emailPOISets != null && emailPOISets.contains(",")) {

                    // As in addContact, trailing empty entries vanish in split and middle ones are
                    // skipped.
                    String numbers[] = emailPOISets.split(",");
                    for (int i = 0; i < numbers.length; i++) {
                        if (numbers[i] != null && numbers[i].length() != 0 && !numbers[i].equals("null")) {
                            builder = newInsert(ContactsContract.Data.CONTENT_URI);
                            builder.withValueBackReference(
                                    ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0);
                            builder.withValue(ContactsContract.Data.MIMETYPE, context.getString(
                                    R.string.mime_type));
                            builder.withValue(ContactsContract.Data.DATA2, poiSets.toString());
                            builder.withValue(ContactsContract.Data.DATA3, numbers[i]);
                            operationList.add(builder.build());
                        }
                    }
                } else {

                    // Without a comma list this row holds number, so a single-entry list such as 9
                    // is not written itself.
                    builder = newInsert(ContactsContract.Data.CONTENT_URI);
                    builder.withValueBackReference(
                            ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0);
                    builder.withValue(ContactsContract.Data.MIMETYPE, context.getString(
                            R.string.mime_type));
                    builder.withValue(ContactsContract.Data.DATA2, poiSets.toString());
                    builder.withValue(ContactsContract.Data.DATA3, number);
                    operationList.add(builder.build());

                }
            }

        }
        // A failure is printed and swallowed, so syncWithEmails carries on with the next email
        // row.
        try {
            // Apply the operations
            m_ContentResolver.applyBatch(ContactsContract.AUTHORITY, operationList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
