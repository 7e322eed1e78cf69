/*
 * Feeds single DownloadData sections to the readers as JSON arrays and checks what each reader
 * leaves in the local DAOs. Every reader is built with the application context and 1 and is handed
 * a Jackson parser by read(), which first advances the parser to the section's opening token. A
 * row's Status drives the outcome: "A" stores it, "D" deletes what an earlier read stored under
 * the same guid, and "U" changes it. The last test shows that ProductReader and TagReader depend
 * on order: the tag reader fills in identifiers that a later product update must keep.
 */
package com.quaranix.activesafety.service.sync_tasks.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.database.DAO.PersonDAO;
import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.DownloadJSONReader;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.event_record_reader.EventRecordReaderOptimized;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.person_reader.PersonReader;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.product_reader.ProductReader;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.tag_reader.TagReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * Rules of the DownloadData section readers, each fed one section as Task_Download hands it over.
 */
@RunWith(ManifestAppTestRunner.class)
public class DownloadReadersTest {

    /**
     * The first placeholder takes the model name and the second the row's Status; the guid is
     * always p-1, so every read targets the same product.
     */
    private static final String PRODUCT = "{\"ProductGuid\":\"p-1\",\"ProductId\":9,\"ProductModelName\":\"%s\","
            + "\"EquipmentStatusCode\":\"INUSE\",\"Status\":\"%s\"}";

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aRowWithStatusDDeletesWhatAnEarlierDownloadStored() throws IOException {
        String worker = "[{\"PersonId\":7,\"WorkerGuid\":\"w-1\",\"PersonName\":\"Kim Lee\",\"UserName\":\"KLee\",\"Status\":\"%s\"}]";

        read(new PersonReader(context, 1), String.format(worker, "A"));
        // The feed sends "KLee" but the reader stores "klee", so usernames are kept in lower case.
        assertEquals("klee", new PersonDAO().get("w-1").getUsername());

        read(new PersonReader(context, 1), String.format(worker, "D"));
        // A "D" row with the same WorkerGuid removes the stored person, and get then returns null.
        assertNull(new PersonDAO().get("w-1"));
    }

    @Test
    public void aFullSyncEventRecordWithStatusDDeletesTheStoredRecord() throws IOException {
        // The first placeholder is the row's Status; EventRecordGUID e-1 is the key the assertions
        // look up.
        String record = "[{\"EventRecordId\":701,\"EventRecordGUID\":\"e-1\",\"EventTypeCode\":\"EQUIPINS\","
                + "\"EventStatusCode\":\"PASSED\",\"Status\":\"%s\"}]";

        read(new EventRecordReaderOptimized(context, 1), String.format(record, "A"));
        assertNotNull(new EventRecordDAO().get("e-1"));

        // The same record sent again with "D" is deleted on this full-sync read.
        read(new EventRecordReaderOptimized(context, 1), String.format(record, "D"));
        assertNull(new EventRecordDAO().get("e-1"));
    }

    @Test
    public void aChangedProductKeepsTheIdentifiersItsTagsGaveIt() throws Exception {
        // The product is read first so that the tags, whose EntityPkGuid is p-1, have a row to
        // attach to.
        read(new ProductReader(context, 1), "[" + String.format(PRODUCT, "Harness", "A") + "]");
        // The RFID tag supplies the product's RFID, E2801160, and the SERIAL tag supplies its
        // serial number, SN-42.
        read(new TagReader(context, 1), "[{\"TagId\":1,\"TagGuid\":\"t-1\",\"EntityTableId\":2,\"EntityPkGuid\":\"p-1\","
                + "\"Identifier\":\"E2801160\",\"TagTypeCode\":\"RFID\",\"Status\":\"A\"},"
                + "{\"TagId\":2,\"TagGuid\":\"t-2\",\"EntityTableId\":2,\"EntityPkGuid\":\"p-1\","
                + "\"Identifier\":\"SN-42\",\"TagTypeCode\":\"SERIAL\",\"Status\":\"A\"}]");
        // ProductDAO.updateSerialNumber runs on the database's transaction queue.
        SyncTestServer.waitUntil(() -> "SN-42".equals(new ProductDAO().getByGuid("p-1").getSerialNumber()));

        // The "U" row changes only the model name and carries no tag data.
        read(new ProductReader(context, 1), "[" + String.format(PRODUCT, "Harness II", "U") + "]");

        Product product = new ProductDAO().getByGuid("p-1");
        assertEquals("Harness II", product.getProductModelName());
        // The RFID and serial number from the tags survive the update, even though the product row
        // does not send them.
        assertEquals("E2801160", product.getRfid());
        assertEquals("SN-42", product.getSerialNumber());
    }

    /**
     * Hands the reader the parser on the section's first token, as Task_Download does.
     */
    private void read(DownloadJSONReader reader, String section) throws IOException {
        JsonParser parser = new ObjectMapper().getFactory().createParser(section);
        // nextToken moves the parser onto the opening START_ARRAY, which is where processContent
        // expects to begin.
        parser.nextToken();
        reader.processContent(context, parser);
    }
}
