package com.quaranix.activesafety.view.activity.rfid;

import android.content.Intent;
import android.os.Bundle;

import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.model.data.TagNfc;
import com.quaranix.activesafety.view.activity.area_summary.ActivityAreaSummary;
import com.quaranix.activesafety.view.activity.ppe_summary.ActivityPPESummary;
import com.quaranix.activesafety.view.activity.worker.ActivityWorkerQuickScan;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;

/* Esta clase sirve como redirector para las operaciones de quick scan para áreas y productos */
public abstract class ActivityQuickScanRedirector extends ActivityMainAbstract {
    /**
     * Despliegue las vistas de search
     **/
    public abstract void openSearch();

    /**
     * Método que redirige a la quick scan de producto
     * @param currentBundle Bundle actual
     * @param product Producto leído
     * @param product1 Producto al que pertenece la etiqueta
     * @param tagNfc Información de la etiqueta
     */
    protected void openProductQuickScan( Bundle currentBundle, Product product, Product product1, TagNfc tagNfc ){
        Intent intent = new Intent( this, ActivityPPESummary.class );

        // The caller's bundle is reused and filled in place, so every extra it already holds is
        // forwarded to the summary screen. A null bundle starts a fresh one.
        Bundle bundle = currentBundle == null ? new Bundle() : currentBundle;

        bundle.putSerializable( "PRODUCT", product );
        // The tag info and the owning product are optional. When null, their keys are left out,
        // not stored as null.
        if(tagNfc!=null) bundle.putSerializable( "PRODUCT_TAG_INFO", tagNfc );
        if(product1 != null) bundle.putSerializable( "PRODUCT_TAG", product1 );

        intent.putExtras( bundle );

        startActivity(intent);

        // Finishing right after the start removes this redirector from the back stack, so Back
        // from the summary does not return here.
        finish();
    }


    /**
     * Despliegue la quick scan de área
     * @param currentBundle Bundle
     * @param site Área leída
     */
    protected void openAreaQuickScan( Bundle currentBundle, Site site ){
        Intent intent = new Intent( this, ActivityAreaSummary.class );

        Bundle bundle = currentBundle == null ? new Bundle() : currentBundle;

        // The site goes under the same "PRODUCT" key the product path uses. It is not stored under
        // "AREA".
        bundle.putSerializable( "PRODUCT", site );

        intent.putExtras( bundle );

        startActivity(intent);

        finish();
    }

    /**
     * Despliegue la vista de quick view de persona
     * @param currentBundle Bundle
     * @param person Persona leída
     */
    protected void openPersonQuickView( Bundle currentBundle, Person person ){
        Intent intent = new Intent( this, ActivityWorkerQuickScan.class );

        Bundle bundle = currentBundle == null ? new Bundle() : currentBundle;

        bundle.putSerializable( ActivityWorkerQuickScan.BUNDLE_KEY_PERSON, person );

        intent.putExtras( bundle );

        startActivity(intent);

        finish();
    }
}
