/*
 * Checks the app's account and sync wiring. The first test runs MyApp.reinitApp twice and expects
 * exactly one account of the app's type. That account must be syncable for the app's authority,
 * with automatic and periodic sync set. The second test resolves the authenticator and
 * sync-adapter actions against the app's own services and binds each one to read its interface
 * descriptor.
 */
package com.belvino.batterysp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.RemoteException;

import com.belvino.batterysp.MyApp;
import com.belvino.niuniu.speed.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountSyncTest {

    @Test
    public void theStartAfterTheConsentAddsTheAccountWithItsSync() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // Called twice so the count check below shows that a second start adds no second account.
        app.reinitApp();
        app.reinitApp();

        Account[] accounts = AccountManager.get(app).getAccountsByType(app.getString(R.string.account_type));
        assertEquals(1, accounts.length);
        String authority = app.getString(R.string.sync_authority);
        // A value of 1 means syncable; 0 would mean off, and a negative value would mean not yet
        // decided.
        assertEquals(1, ContentResolver.getIsSyncable(accounts[0], authority));
        assertTrue(ContentResolver.getSyncAutomatically(accounts[0], authority));
        // At least one periodic sync must be registered for the account and authority.
        assertFalse(ContentResolver.getPeriodicSyncs(accounts[0], authority).isEmpty());
    }

    /**
     * Resolves the action among the app's own services and requires exactly one match, of the
     * given class. It then creates that service, calls onBind with the same intent and returns the
     * binder's interface descriptor. A missing or repeated manifest entry fails at the size check,
     * before any service is created.
     */
    private static String bind(String action, Class<? extends Service> service) throws RemoteException {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(intent, 0);
        assertEquals(1, found.size());
        assertEquals(service.getName(), found.get(0).serviceInfo.name);
        // getInterfaceDescriptor is declared to throw RemoteException even for a local binder,
        // which is why this helper has a throws clause.
        return Robolectric.buildService(service, intent).create().get().onBind(intent).getInterfaceDescriptor();
    }

    @Test
    public void theSystemFindsAndBindsTheAuthenticatorAndTheSyncAdapter() throws RemoteException {
        // These descriptors are the framework interfaces that bind to the authenticator and
        // sync-adapter actions.
        assertEquals("android.accounts.IAccountAuthenticator",
                bind("android.accounts.AccountAuthenticator", AccountAuthService.class));
        assertEquals("android.content.ISyncAdapter", bind("android.content.SyncAdapter", SyncService.class));
    }
}
