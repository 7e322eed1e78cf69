/*
 * Checks that starting the app through the manifest runner leaves the encrypted database file on
 * disk, seeds the production server row, and queues one log upload under the worker's unique name.
 */
package com.quaranix.activesafety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.quaranix.activesafety.database.DAO.URLsDAO;
import com.quaranix.activesafety.model.data.URLs;
import com.quaranix.activesafety.service.LogWorker;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * MainApp is created from the manifest, after the manifest's providers, as Android starts the app.
 */
@RunWith(ManifestAppTestRunner.class)
public class MainAppTest {

    @Test
    public void onCreateOpensDatabaseWithDefaultServerAndSchedulesLogUpload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApp);
        // A non-null Remote Config instance shows Firebase came up through the manifest providers
        // this runner installs.
        assertNotNull(MainApp.getFirebaseRemoteConfig());

        assertTrue(app.getDatabasePath("active_safety_encryption.db").exists());
        URLs server = new URLsDAO().get("Server PROD");
        assertNotNull(server);
        assertEquals("https://api.prod-server.example", server.getMobileUrl());

        List<WorkInfo> logWork = WorkManager.getInstance(app).getWorkInfosForUniqueWork(LogWorker.WORKER_TAG).get();
        // A single entry in the enqueued state means start-up scheduled the upload once, with no
        // duplicate.
        assertEquals(1, logWork.size());
        assertEquals(WorkInfo.State.ENQUEUED, logWork.get(0).getState());
    }
}
