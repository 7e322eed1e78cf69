/*
 * Decides whether a user name belongs to a single-sign-on domain in two stages. The first is a
 * local substring test on the part after '@'; the second compares a PBKDF2 hash of that part with
 * a list fetched from the auth platform host. The fetched list is cached in a process-wide
 * singleton until resetDomains empties it, which makes the next check fetch again. check runs both
 * stages off the main thread and delivers the result on it; checkServer is a separate static
 * lookup against stored server records.
 */
package com.quaranix.activesafety.service.sync_tasks.login;

import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterURLs;
import com.quaranix.activesafety.model.data.URLs;
import com.quaranix.activesafety.service.sync_tasks.Task;
import com.quaranix.activesafety.service.sync_tasks.login.models.DomainModel;
import com.quaranix.activesafety.session.SessionHTTP;

import java.security.spec.KeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SSOChecker {

    private static final String TAG = SSOChecker.class.getSimpleName();

    /**
     * Cached domain hashes from the server; every read and write locks on this list, and readers
     * copy it so matching runs without holding the lock.
     */
    private final List<DomainModel> domains;

    private static SSOChecker instance = null;

    private SSOChecker() {
        domains = new ArrayList<>();
    }

    public static synchronized SSOChecker getInstance() {
        if (instance == null) {
            instance = new SSOChecker();
        }
        return instance;
    }

    /**
     * The && short-circuits, so the fetch in checkDomains happens only when the substring test
     * passes; an exception such as one from a null userName reaches the subscriber's onError.
     */
    public Observable<Boolean> check(String userName) {
        return Observable.fromCallable(() ->
                checkUserName(userName) && checkDomains(userName))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public void resetDomains() {
        synchronized (domains) {
            domains.clear();
        }
    }

    /**
     * Tests the text between the first and second '@' for either literal substring; a name without
     * '@' splits into one part and returns false.
     */
    private Boolean checkUserName(String userName) {
        final String[] domainName = userName.split("@");
        if (domainName != null && domainName.length > 1) {
            String domain = domainName[1];
            if (domain.contains("mmm") || domain.contains("ce")) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when some stored server record has both the current mobile URL and a name equal to
     * userName, each compared ignoring case; an empty list gives false.
     */
    public static Boolean checkServer(String userName) {
        AdapterURLs adapterURLs = new AdapterURLs();
        List<URLs> urLsServers = adapterURLs.getURLsServers();
        String url = SessionHTTP.getMobileUrl(MainApp.getAppContext());
        for (int i = 0; i < urLsServers.size(); i++) {
            if (url.equalsIgnoreCase(urLsServers.get(i).getMobileUrl())
                    && urLsServers.get(i).getName().equalsIgnoreCase(userName)) {
                return true;
            }
        }
        return false;
    }

    private boolean checkDomains(String userName) {
        List<DomainModel> cached;
        synchronized (domains) {
            cached = new ArrayList<>(domains);
        }
        // Fetches only while the cache is empty; a failed fetch is logged and leaves the copy
        // empty, so the method returns false and the next call tries again.
        if (cached.size() == 0) {
            try {
                List<DomainModel> models = getDomains();
                synchronized (domains) {
                    domains.clear();
                    domains.addAll(models);
                }
                cached = new ArrayList<>(models);
            } catch (Exception e) {
                Log.e(TAG, "get domains error:" + e.getMessage());
                e.printStackTrace();
            }
        }
        // From check this runs only after checkUserName passed, so the domain is non-null; a null
        // domain makes hashing throw, which is caught below and yields false.
        String currentDomainName = extractDomainFromName(userName);
        try {
            String hash = getDomainHash(currentDomainName);
            Log.i(TAG, "hash:" + hash);
            for (DomainModel model : cached) {
                // Server entries are compared as strings, so each must be encoded exactly as
                // getDomainHash produces it.
                if (hash.equals(model.domainName)) {
                    Log.i(TAG, "found domainName:" + model.domainName);
                    return true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "error hash creating:" + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only scheme and host of the stored platform URL are kept, so any port or path is dropped; a
     * non-success response throws with its error body, which checkDomains catches.
     */
    private List<DomainModel> getDomains() throws Exception {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainApp.getAppContext());
        String platform_url = preferences.getString("server_auth_platform_url", "https://auth.platform.example/api/v10/");
        Uri uri = Uri.parse(platform_url);
        Response<ResponseBody> response = Task.getApiClient(uri.getScheme() + "://" + uri.getHost(), false).getObfuscatedDomains().execute();
        Log.i(TAG, "response code:" + response.code());
        if (response.isSuccessful()) {
            String str = response.body().string();
            ObjectMapper objectMapper = new ObjectMapper();
            return objectMapper.readValue(str, new TypeReference<List<DomainModel>>() {
            });
        }
        throw new Exception(response.errorBody().string());
    }

    private static String extractDomainFromName(String userName) {
        final String[] parts = userName.split("@");
        if (parts != null && parts.length > 1) {
            String domain = parts[1];
            if (domain.contains("mmm") || domain.contains("ce")) {
                return domain;
            }
        }
        return null;
    }

    /**
     * Joins the lower- and upper-case forms and reverses the characters; for "ab" that is "abAB"
     * reversed to "BAba".
     */
    private static String getDomainSalt(String domainName) {
        domainName = domainName.toLowerCase() + domainName.toUpperCase();
        List<String> list = new ArrayList<String>(Arrays.asList(domainName.split("")));
        Collections.reverse(list);
        StringBuilder builder = new StringBuilder();
        for (String s : list) {
            builder.append(s);
        }
        return builder.toString();
    }

    /**
     * PBKDF2-HMAC-SHA1 with 10101 iterations and a requested length of 442 bits, salted with the
     * salt's default-charset bytes, returned as single-line Base64.
     */
    public static String getDomainHash(String currentDomainName) throws Exception {
        String salt = getDomainSalt(currentDomainName);
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        KeySpec spec = new PBEKeySpec(currentDomainName.toCharArray(), salt.getBytes(), 10101, 442);
        SecretKey key = factory.generateSecret(spec);
        return Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP);
    }

}
