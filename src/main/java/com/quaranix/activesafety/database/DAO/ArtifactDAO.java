/*
 * Stateless DBFlow data-access helpers for Artifact rows. Single-row writes go through the
 * ModelAdapter that FlowManager looks up on each call, while filtered deletes and lookups are
 * built with the SQLite query builder. Single-row lookups return null when no row matches.
 */
package com.quaranix.activesafety.database.DAO;

import com.quaranix.activesafety.model.data.Artifact;
import com.quaranix.activesafety.model.data.Artifact_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.List;

public class ArtifactDAO {
    public boolean update(Artifact a) {
        ModelAdapter<Artifact> adapter = FlowManager.getModelAdapter(Artifact.class);
        return adapter.update(a);
    }

    public long insert(Artifact t) {
        ModelAdapter<Artifact> adapter = FlowManager.getModelAdapter(Artifact.class);
        return adapter.insert(t);
    }

    public void insertAll(List<Artifact> artifacts) {
        ModelAdapter<Artifact> adapter = FlowManager.getModelAdapter(Artifact.class);
        adapter.insertAll(artifacts);
    }

    public void delete(Artifact t) {
        ModelAdapter<Artifact> adapter = FlowManager.getModelAdapter(Artifact.class);
        adapter.delete(t);
    }

    /**
     * Both conditions must hold. With guid "g1" and extension "pdf", a "g1" row stored with
     * another extension is kept.
     */
    public void deleteByGuidAndFile(String guid, String fileExtension) {
        SQLite.delete(Artifact.class)
                .where(Artifact_Table.guid.eq(guid))
                .and(Artifact_Table.fileExtension.eq(fileExtension))
                .execute();
    }

    public void deleteAll() {
        SQLite.delete().from(Artifact.class).query();
    }

    public Artifact get(String guid) {
        return SQLite.select().from(Artifact.class).where(Artifact_Table.guid.eq(guid)).querySingle();
    }

    /**
     * Matches on entity table id and primary key together. If several rows share that pair, only
     * one is returned.
     */
    public Artifact getByEntityTablePk(int entityTableId, long entityPkId) {
        return  SQLite.select().
                from(Artifact.class).
                where(Artifact_Table.entityTableId.eq(entityTableId)).
                and(Artifact_Table.entityPkId.eq(entityPkId)).
                querySingle();
    }

    public List<Artifact> getAll(){
        return SQLite.select().from(Artifact.class).queryList();
    }
}
