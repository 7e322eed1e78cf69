/*
 * Sets up the stored server URL records: one method writes a default production record, and the
 * other reads every record back with one legacy mobile URL swapped for the production one in
 * memory.
 */
package com.quaranix.activesafety.database.DBFlowAdapter;

import com.quaranix.activesafety.database.DAO.URLsDAO;
import com.quaranix.activesafety.model.data.URLs;

import java.util.List;

public class AdapterURLs {
    public static void insertDefaultServer() {
        URLs urls = new URLs();
        urls.setName("Server PROD");
        urls.setNameMin("Server PROD");

        // Prod server
        urls.setMobileUrl("https://api.prod-server.example");
        urls.setWebUrl("https://web.prod-server.example");
        urls.setGhMobileAPI("https://api.prod-server.example");
        urls.setGhWebUI("https://web.prod-server.example");


        urls.setCertificateNeeded(true);
        urls.setInsights("YOUR_INSIGHTS_KEY");

        URLsDAO serverDAO = new URLsDAO();

        // Insert runs only when update returns false, so each call goes through one of the two
        // writes and never both.
        if (!serverDAO.update(urls)) {
            serverDAO.insert(urls);
        }
    }

    public List<URLs> getURLsServers() {
        URLsDAO urlsDao = new URLsDAO();
        List<URLs> urlListServer = urlsDao.getAll();

        return replaceOldUrl(urlListServer);
    }

    private List<URLs> replaceOldUrl(List<URLs> urlList){
        for(URLs url: urlList){
            // The break stops after the first match, so at most one record is rewritten. The
            // change is made on the loaded objects and is not saved back here.
            if(url.getMobileUrl().equals("https://legacy-server.example")){
                url.setMobileUrl("https://api.prod-server.example");
                break;
            }
        }
        return urlList;
    }
}
