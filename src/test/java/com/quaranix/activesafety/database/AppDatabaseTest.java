/*
 * Exercises the app's database: each test opens it the way app start-up does, writes rows through
 * the DAOs and adapters, then reads them back. The tests cover product, tag and session round
 * trips, a reset that keeps the server rows, case-insensitive searches, a worker's products whose
 * last user has no local row, and the upgrade of a version 8 file. openAppDatabase has to run
 * before any DAO call in a test. The upgrade test writes its old file first, so the open finds it
 * and migrates it.
 */
package com.quaranix.activesafety.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quaranix.activesafety.database.DAO.PersonDAO;
import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.database.DAO.SessionDAO;
import com.quaranix.activesafety.database.DAO.SiteDAO;
import com.quaranix.activesafety.database.DAO.TagProductDAO;
import com.quaranix.activesafety.database.DAO.URLsDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterURLs;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterWorker;
import com.quaranix.activesafety.database.helper.SQLCipherHelperImpl;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.model.data.TagProduct;
import com.quaranix.activesafety.model.data.URLs;
import com.quaranix.activesafety.session.Session;
import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * The app's database, opened as MainApp.onCreate opens it, through the DAOs and adapters. Kept in
 * src/test/pending until MainApp and SessionPipe compile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDatabaseTest {

    /**
     * The open-helper config uses this base name, and the upgrade test adds .db to it to find the
     * file on disk.
     */
    private static final String DATABASE_NAME = "active_safety_encryption";

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * What MainApp.onCreate does: the SQLCipher helper, FlowManager.init, the default server row.
     */
    private void openAppDatabase() {
        // The open-helper factory replaces DBFlow's default helper with the SQLCipher one, so the
        // file is opened the way the app opens it.
        DatabaseConfig config = new DatabaseConfig.Builder(AppDatabase.class)
                .databaseName(DATABASE_NAME)
                .openHelper((databaseDefinition, helperListener) -> new SQLCipherHelperImpl(context, databaseDefinition, helperListener))
                .build();
        // Any file already at the database path is opened through this config, which is where the
        // upgrade test's version 8 file gets migrated.
        FlowManager.init(new FlowConfig.Builder(context).addDatabaseConfig(config).build());
        // Seeds or updates the production server row, which both the reset test and the upgrade
        // test read back.
        AdapterURLs.insertDefaultServer();
    }

    /**
     * Builds a minimal product with status code 10. The commissioned lookups below find products
     * built here with this status.
     */
    private static Product product(String guid, String serial, String rfid, String tagType) {
        Product product = new Product();
        product.setGuid(guid);
        product.setSerialNumber(serial);
        product.setRfid(rfid);
        product.setTagType(tagType);
        product.setProductStatusCode(10);
        return product;
    }

    @Test
    public void productWithTagAndSessionAreReadBackAndResetKeepsOnlyServers() {
        openAppDatabase();
        // A fixed instant that falls on a whole second, so the exact Date comparison after storage
        // does not depend on millisecond precision.
        Date firstUse = new Date(1700000000000L);
        Product product = product("p-1", "SN-100", "E200AB", "RFID");
        product.setFirstUseDate(firstUse);
        new ProductDAO().insert(product);
        // The tag row is derived from the product, which lets the later lookup by product guid
        // find it.
        new TagProductDAO().insert(TagProduct.createForProduct(product, "E200AB", "RFID"));
        Session session = new Session();
        session.setPersonGuid("w-1");
        session.setUsername("inspector1");
        new SessionDAO().updateOrInsert(session);

        Product stored = new ProductDAO().getByRfidAndTagTypeCommissioned("E200AB", "RFID");
        assertEquals("SN-100", stored.getSerialNumber());
        assertEquals(firstUse, stored.getFirstUseDate());
        // Set on a product that has been read back from storage.
        assertTrue(stored.getIsDatabase());
        // The lookup uses P-1 although the product was inserted as p-1, so this assertion needs
        // the guid match to ignore case.
        assertEquals("E200AB", new TagProductDAO().getByProductGuidAndType("P-1", "RFID").getIdentifier());
        assertEquals("inspector1", new SessionDAO().getActiveSession().getUsername());

        // This reset clears the product data, but the server row must survive it, as the last
        // assertion checks.
        new AdapterSync().removeAll();
        assertNull(new ProductDAO().getByGuid("p-1"));
        assertEquals("https://api.prod-server.example", new URLsDAO().get("Server PROD").getMobileUrl());
    }

    @Test
    public void searchByRfidOrSerialListsCommissionedTagsShortestFirst() {
        openAppDatabase();
        ProductDAO dao = new ProductDAO();
        dao.insert(product("p-1", "SN-1", "AB12345", "RFID"));
        dao.insert(product("p-2", "SN-2", "ab1", "MANUAL"));
        dao.insert(product("p-3", "SERIAL-AB", "ZZ", "RFID"));
        dao.insert(product("p-4", "SN-4", "AB9", "BARCODE"));
        dao.insert(product("p-5", "SN-5", "CD1", "RFID"));

        // The mixed-case term Ab has to match RFIDs and serial numbers regardless of case.
        List<Product> found = dao.getAllByRfidAndSerial("Ab");

        // p-4 matches through AB9 but is excluded by its BARCODE tag type, and p-5 matches
        // nothing, which leaves three results.
        assertEquals(3, found.size());
        // Results are ordered by RFID length: ZZ (2), ab1 (3), AB12345 (7). p-3 matches only
        // through its serial number SERIAL-AB.
        assertEquals("p-3", found.get(0).getGuid());
        assertEquals("p-2", found.get(1).getGuid());
        assertEquals("p-1", found.get(2).getGuid());
    }

    @Test
    public void searchingSitesByANameWithAnUnderscoreFindsThem() {
        openAppDatabase();
        Site site = new Site();
        site.setGuid("s-1");
        site.setName("Bay_2 North");
        new SiteDAO().insert(site);

        // The term differs from the stored name in case and covers only its start, so the match
        // must ignore case and accept a part of the name.
        List<Site> found = new SiteDAO().getAllByNameCollateNoCase("bay_2");
        assertEquals(1, found.size());
        assertEquals("Bay_2 North", found.get(0).getName());
    }

    @Test
    public void aWorkersProductsLoadWhenTheirLastUserIsNotStoredLocally() {
        openAppDatabase();
        Person worker = new Person();
        worker.setGuid("w-1");
        worker.setName("Dana Reyes");
        new PersonDAO().insert(worker);
        Product product = product("p-1", "SN-100", "E200AB", "RFID");
        // Owner w-1 is stored locally, but mobile user u-9 has no Person row, and the product must
        // still be listed.
        product.setOwnerGuid("w-1");
        product.setMobileUserGuid("u-9");
        new ProductDAO().insert(product);

        List<Product> products = new AdapterWorker().getProductsForWorker("w-1");
        assertEquals(1, products.size());
        // The owner name comes from the stored Person w-1, so the lookup of the missing last user
        // must not drop the row.
        assertEquals("Dana Reyes", products.get(0).getOwnerName());
    }

    @Test
    public void openingAVersion8DatabaseAddsTheLaterColumnsAndKeepsItsRows() {
        // Creates a plain SQLite file at the app database's path before anything opens it.
        File file = context.getDatabasePath(DATABASE_NAME + ".db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // These tables have only the version 8 columns. The migrations must add the later ones,
        // such as the column getGhMobileAPI reads and the session's password expiry.
        old.execSQL("CREATE TABLE `URLs`(`Name` TEXT, `NameMin` TEXT, `Insights` TEXT, `mobileUrl` TEXT, `webUrl` TEXT, `isCertificateNeeded` INTEGER, `authAPIUrl` TEXT, `authKey` TEXT, PRIMARY KEY(`Name`))");
        old.execSQL("CREATE TABLE `Session`(`username` TEXT, `personId` INTEGER, `personGuid` TEXT, `companyId` INTEGER, `companyGuid` TEXT, `name` TEXT, `companyName` TEXT, `roles` TEXT, `depotId` INTEGER, `depotGuid` TEXT, `sessionId` TEXT, `deviceId` TEXT, `userGuid` TEXT, `environment` TEXT, `eventSessionDateTime` INTEGER, `signatureRequired` INTEGER, `photoRequired` INTEGER, `authToken` TEXT, `deviceStatus` TEXT, `statusCode` TEXT, `isFireIndustry` INTEGER, `iamsSasToken` TEXT, `portalSasToken` TEXT, `sasTokensExpirationTime` INTEGER, PRIMARY KEY(`personGuid`))");
        ContentValues url = new ContentValues();
        url.put("Name", "Server PROD");
        url.put("mobileUrl", "https://legacy-server.example");
        old.insert("URLs", null, url);
        ContentValues user = new ContentValues();
        user.put("personGuid", "w-1");
        user.put("username", "inspector1");
        old.insert("Session", null, user);
        // Setting user_version to 8 makes the later open treat the file as older and run the
        // migrations from that version.
        old.setVersion(8);
        old.close();

        openAppDatabase();

        // insertDefaultServer updated the kept row, including the version 9 column.
        List<URLs> servers = new URLsDAO().getAll();
        assertEquals(1, servers.size());
        // The seeded URL is stored in a column the version 8 table did not have, and it replaces
        // nothing the legacy row held there.
        assertEquals("https://api.prod-server.example", servers.get(0).getGhMobileAPI());
        Session session = new SessionDAO().get("w-1");
        assertEquals("inspector1", session.getUsername());
        // Writing the password expiry and reading it back shows the migration added that Session
        // column and kept the old row.
        session.setPasswordExpiryDate(1234L);
        new SessionDAO().update(session);
        assertEquals(1234L, new SessionDAO().get("w-1").getPasswordExpiryDate());
    }
}
