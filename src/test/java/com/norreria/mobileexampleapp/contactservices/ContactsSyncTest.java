/*
 * Runs the contacts sync against a contacts provider and the portal server's employee list.
 * Binding the account authenticator and calling addAccount must answer with an intent for the
 * validation screen. The sync adapter is then bound as a service and started as if by the system.
 * It must add app-account rows beside device contacts matched by phone or email and rewrite them
 * on a later sync. The second test covers a contact of another account type, several numbers,
 * Volley's threads ending after the sync, and CustomRequest's JSON body.
 */
package com.norreria.mobileexampleapp.contactservices;

import static com.netsoltech.netsolapp.StartApp.runUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.android.volley.Request;
import com.netsoltech.netsolapp.StartApp;
import com.netsoltech.stubs.ContactsProvider;
import com.netsoltech.stubs.PortalServer;
import com.norreria.mobileexampleapp.validation.ValidationActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

@RunWith(RobolectricTestRunner.class)
public class ContactsSyncTest {
    /**
     * Account type of the app's own contacts; synced() keeps only rows of this type.
     */
    private static final String TYPE = "com.netsoltech.netsolapp";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    /** A contact that another account keeps on the device: its name, then one phone or email row. */
    private void deviceContact(String type, String name, String kind, String value) {
        ContentValues account = new ContentValues();
        account.put(RawContacts.ACCOUNT_TYPE, type);
        // The raw contact's id comes from the URI that the insert returns; a null type makes a
        // contact of no account.
        long id = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, account));
        for (String[] row : new String[][] {{"name", name}, {kind, value}}) {
            ContentValues data = new ContentValues();
            data.put(Data.RAW_CONTACT_ID, id);
            // The row's mimetype is the item prefix plus its kind, so phone_v2 becomes
            // vnd.android.cursor.item/phone_v2.
            data.put(Data.MIMETYPE, "vnd.android.cursor.item/" + row[0]);
            data.put(Data.DATA1, row[1]);
            resolver.insert(Data.CONTENT_URI, data);
        }
    }

    /** The app account's data rows but names: "contact kind data1 data2 data3 data4". */
    private List<String> synced() {
        List<String> rows = new ArrayList<>();
        // Name rows are dropped, and ordering by raw contact and then row id keeps each contact's
        // rows in insert order.
        try (Cursor c = resolver.query(Data.CONTENT_URI, new String[] {"display_name", "mimetype", "data1", "data2", "data3", "data4"},
                "account_type_and_data_set = ? AND mimetype NOT LIKE '%/name'", new String[] {TYPE}, "raw_contact_id, _id")) {
            while (c.moveToNext()) {
                // The regex removes everything up to the last slash or dot in the mimetype, so
                // vnd.android.cursor.item/phone_v2 becomes phone_v2; null columns print as null.
                rows.add(c.getString(0) + " " + c.getString(1).replaceAll(".*[/.]", "") + " " + c.getString(2) + " " + c.getString(3) + " " + c.getString(4) + " " + c.getString(5));
            }
        }
        return rows;
    }

    /** The live dispatcher threads of Volley's request queues. */
    private static long volleyThreads() {
        // Counts the live threads whose class lies in the Volley package.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getClass().getName().startsWith("com.android.volley")).count();
    }

    private static String poi(String sets, String pid) {
        // Builds the JSON that the sync stores in data1 of the app's rows; poi("3", "12") gives
        // {"poisets":"3","PID":"12","type":"poi"}.
        return "{\"poisets\":\"" + sets + "\",\"PID\":\"" + pid + "\",\"type\":\"poi\"}";
    }

    @Test
    public void addsEmployeesAsRawContactsAndUpdatesThemOnTheNextSync() throws Exception {
        PortalServer server = PortalServer.start();
        server.reset();
        StartApp.signIn();
        shadowOf(app).grantPermissions("android.permission.ACCOUNT_MANAGER");
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        deviceContact("com.google", "Jane Doe", "phone_v2", "+44 20 7946 0042");
        deviceContact("com.google", "Li Wei", "email_v2", "li.wei@portal.example");

        Intent bind = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT);
        Bundle[] added = new Bundle[1];
        // Binds the authenticator service and calls addAccount on its binder. The response only
        // keeps the result bundle, which must hold the KEY_INTENT extra.
        IAccountAuthenticator.Stub.asInterface(Robolectric.buildService(AccountAuthenticatorService.class, bind).create().get().onBind(bind))
                .addAccount(new IAccountAuthenticatorResponse.Stub() {
                    @Override public void onResult(Bundle result) { added[0] = result; }
                    @Override public void onRequestContinued() { }
                    @Override public void onError(int code, String message) { }
                }, TYPE, null, null, new Bundle());
        Intent validation = added[0].getParcelable(AccountManager.KEY_INTENT);
        assertEquals(ValidationActivity.class.getName(), validation.getComponent().getClassName());

        Intent bindSync = new Intent("android.content.SyncAdapter");
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(Robolectric.buildService(ContactsSyncAdapterService.class, bindSync).create().get().onBind(bindSync));
        ISyncContext sync = new ISyncContext.Stub() {
            @Override public void sendHeartbeat() { }
            @Override public void onFinished(SyncResult result) { }
        };
        Account account = new Account("jane.doe", TYPE);
        ShadowBinder.setCallingUid(Process.SYSTEM_UID); // the system's sync manager starts syncs
        adapter.startSync(sync, ContactsContract.AUTHORITY, account, new Bundle());
        // Five rows are expected: the two device rows plus three rows the sync adds.
        runUntil(() -> synced().size() == 5);
        // A phone match adds a poi row with the number, without spaces, in data3. An email match
        // adds a poi_email row with the address in data4. The contact matched only by email gets
        // only that row.
        List<String> rows = new ArrayList<>(List.of(
                "Jane Doe phone_v2 +44 20 7946 0042 2 null +442079460042",
                "Jane Doe poi null " + poi("3", "12") + " +442079460042 null",
                "Jane Doe poi_email null " + poi("3", "12") + " null jane.doe@portal.example",
                "Li Wei email_v2 li.wei@portal.example null null null",
                "Li Wei poi_email null " + poi("5", "44") + " null li.wei@portal.example"));
        assertEquals(rows, synced());

        // Changing the first employee's poi_set_id on the server makes the next sync rewrite
        // poisets to 8 in both of that contact's rows.
        server.employees().getJSONObject(0).getJSONObject("employeePoiData").put("poi_set_id", "8");
        adapter.startSync(sync, ContactsContract.AUTHORITY, account, new Bundle());
        runUntil(() -> synced().get(1).contains(poi("8", "12")));
        // The same rows, refreshed: both of the app's rows now carry the number and the address.
        rows.set(1, "Jane Doe poi null " + poi("8", "12") + " +442079460042 jane.doe@portal.example");
        rows.set(2, "Jane Doe poi_email null " + poi("8", "12") + " +442079460042 jane.doe@portal.example");
        assertEquals(rows, synced());
    }

    @Test
    public void eachOfSeveralNumbersGetsItsRowAndWhatsAppContactsAreNotCopied() throws Exception {
        PortalServer.start().reset();
        PortalServer.start().employees().getJSONObject(0).remove("mobile"); // a record without its number
        StartApp.signIn();
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        deviceContact("com.whatsapp", "Omar", "phone_v2", "+442079460077");
        deviceContact("com.google", "Omar Haddad", "phone_v2", "+44 7700 900077");
        // Local contacts, of no account, with the number and the address
        deviceContact(null, "Omar Haddad", "phone_v2", "+447700900077");
        deviceContact(null, "Omar Haddad", "email_v2", "Omar.Haddad@portal.example");
        // The thread count before the sync is the baseline the queue must return to.
        long threads = volleyThreads();
        // getContacts is called directly, with no sync adapter binder involved.
        new ContactsSyncAdapterService().getContacts(app, new Account("jane.doe", TYPE));
        runUntil(() -> synced().size() == 4);
        // Each of the two numbers gets its own poi row, and the address is stored lowercased in
        // the poi_email row.
        assertEquals(List.of(
                "Omar Haddad phone_v2 +44 7700 900077 2 null +447700900077",
                "Omar Haddad poi null " + poi("3", "31") + " +442079460077 null",
                "Omar Haddad poi null " + poi("3", "31") + " +447700900077 null",
                "Omar Haddad poi_email null " + poi("3", "31") + " null omar.haddad@portal.example"), synced());
        // Each sync's request queue stops once its request is done.
        runUntil(() -> volleyThreads() == threads);
        assertEquals(threads, volleyThreads());

        CustomRequest post = new CustomRequest(Request.Method.POST, "", null, Map.of("id", "ALL"), null, null);
        // CustomRequest sends its params as a JSON object with the JSON content type; the empty
        // URL is never requested here.
        assertEquals("application/json; charset=utf-8 {\"id\":\"ALL\"}", post.getBodyContentType() + " " + new String(post.getBody()));
    }
}
