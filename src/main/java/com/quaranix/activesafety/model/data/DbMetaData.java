package com.quaranix.activesafety.model.data;

/**
 * The database class Artifact and Depot name in their {@code @Table} annotations. Their tables
 * live in the app's one database, {@link com.quaranix.activesafety.database.AppDatabase}, whose
 * generated definition registers their adapters.
 */
public final class DbMetaData {

    private DbMetaData() {
    }
}
