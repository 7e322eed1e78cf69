package com.quaranix.activesafety.sync.migration.meta;

/**
 * End migration process Listener
 */
public interface MigrationListener {
    /**
     * End event
     *
     * @param succesfull      true if the migration succeeded
     * @param migrationBackup migration error code
     */
    void onMigrationFinish(boolean succesfull, int migrationBackup);
}
