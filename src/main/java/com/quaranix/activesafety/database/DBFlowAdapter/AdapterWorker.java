/*
 * Loads people, and the products one mobile user owns, from the local DAOs, then fills each
 * product's display fields from related rows. getProductsForWorker reads the product list once.
 * For each product it looks up custody, owner, user and product model in turn, and writes the
 * names and the fit flag onto the same objects it returns.
 */
package com.quaranix.activesafety.database.DBFlowAdapter;

import android.text.TextUtils;

import com.quaranix.activesafety.database.DAO.DepotDAO;
import com.quaranix.activesafety.database.DAO.PersonDAO;
import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.database.DAO.ProductModelDAO;
import com.quaranix.activesafety.model.data.Depot;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.ProductModel;

import java.util.List;

public class AdapterWorker {
    /**
     * A non-empty identifier makes the lookup match on guid or identifier; otherwise only the guid
     * is used. The argument is only read for these two keys.
     */
    public Person getPerson(Person person) {

        PersonDAO personDAO = new PersonDAO();
        if (!TextUtils.isEmpty(person.getIdentifier())) {
            return personDAO.getByIdOrIdentifier(person.getGuid(), person.getIdentifier());
        } else {
            return personDAO.get(person.getGuid());
        }


    }

    public List<Product> getProductsForWorker(String mobileUserGUID) {

        DepotDAO depotDAO = new DepotDAO();
        PersonDAO personDAO = new PersonDAO();
        ProductModelDAO productModelDAO = new ProductModelDAO();

        List<Product> productList = new ProductDAO().getAllByOwnerId(mobileUserGUID);


        for (Product product : productList) {

            //set custody name
            if (!TextUtils.isEmpty(product.getCustodyGuid())) {
                //custody name to set
                String custodyName = "";

                // A checked-out product's custody guid is looked up as a person, and a checked-in
                // or commissioned one as an active depot. In any other state, or when no named
                // match is found, the custody name is left as it was.
                if (product.isCheckout()) {
                    //checked out to a person

                    Person person = personDAO.get(product.getCustodyGuid());

                    if (person != null && person.getName() != null) {
                        custodyName = person.getName();
                        product.setCustodyName(custodyName);
                    }

                } else if (product.isCheckin() || product.isCommissioned()) {

                    Depot depot = depotDAO.getActive(product.getCustodyGuid());

                    if (depot != null && depot.getName() != null) {
                        custodyName = depot.getName();
                        product.setCustodyName(custodyName);
                    }
                }

            }

            //set owner name
            if (!TextUtils.isEmpty(product.getOwnerGuid())) {
                Person personOwner = personDAO.get(product.getOwnerGuid());
                if (personOwner != null) {
                    product.setOwnerName(personOwner.getName());
                }
            }


            //set user name
            if (!TextUtils.isEmpty(product.getMobileUserGuid())) {
                Person personUser = personDAO.get(product.getMobileUserGuid());
                if (personUser != null) {
                    product.setMobileUserName(personUser.getName());
                }
            }

            // Only a null model guid is skipped here, unlike the empty-string checks above. The
            // fit flag is copied from the model when one is found.
            if (product.getProductModelGuid() != null) {
                ProductModel potentialProductModel = productModelDAO.get(product.getProductModelGuid());
                if (potentialProductModel != null) {
                    product.setFitRequired(potentialProductModel.getFitRequired());
                }
            }
        }

        return productList;
    }
}
