/*
 * Claims an item by its RFID and tag type through the server while a progress dialog is shown, and
 * reports the outcome to a Listener. onPreExecute shows the dialog on the UI thread,
 * doInBackground sends the claim request, parses the JSON reply with Gson and turns it into a
 * ResponseEnum, and onPostExecute dismisses the dialog and hands the result to the listener. On
 * success, checkModelAndType checks the product type and model against local storage and stores
 * the downloaded model when needed. The dialog's cancel button runs onCancelled, which notifies
 * the listener through its cancel callback instead.
 */
package com.quaranix.activesafety.sync.capital_claim;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.ProductModelDAO;
import com.quaranix.activesafety.database.DAO.ProductTypeDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.model.data.ProductModel;
import com.quaranix.activesafety.model.data.ProductType;
import com.quaranix.activesafety.service.ApiClient;
import com.quaranix.activesafety.service.ServiceLog;
import com.quaranix.activesafety.service.sync_tasks.Task;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.product_model_reader.ProductModelReader;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.util.EventCatcher;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetProgressDialog;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class CapitalClaimTask extends AsyncTask<Void, Void, CapitalClaimTask.ResponseEnum> {
    private static final String TAG = CapitalClaimTask.class.getSimpleName();

    /**
     * These strings must equal the server's ErrorMessage text exactly for the switch below to
     * match; ERROR_NULL is a local sentinel used when the message is absent.
     */
    private static final String ERROR_NULL = "ERROR_NULL";
    private static final String ERROR_CLAIMED = "Claimed";
    private static final String ERROR_EQUIPMENT_NOT_FOUND = "ID not Valid";
    private static final String ERROR_CLAIM = "Equipment is already claimed by this company";
    private static final String ERROR_CLAIMED_BY_OTHER = "Claimed by Other";

    public enum ResponseEnum {
        OK,
        TIMEOUT,
        UNEXPECTED_ERROR,
        CLAIMED_BY_OTHER,
        EQUIPMENT_NOT_FOUND,
        TYPE_NOT_FOUND,
        ALREADY_CLAIMED,
    }

    public interface Listener {
        void onCapitalClaimResult(ResponseEnum response, ProductModel productModel);

        void onCapitalClaimCancel();
    }

    private Activity activity;
    private WidgetProgressDialog progressDialog;

    private String productRfid;
    private Listener listener;
    private String tagType;

    private ProductType productTypeResult = null;
    /**
     * Set only by checkModelAndType when it reaches OK, so the listener receives null with every
     * other result.
     */
    private ProductModel productModelResult = null;
    /**
     * Set by the first onCancelled call, which can come from the dialog's cancel button or from
     * the framework.
     */
    private boolean cancelHandled = false;

    public CapitalClaimTask(Activity activity, String productRfid, String tagType, Listener listener) {
        this.activity = activity;
        this.productRfid = productRfid;
        this.listener = listener;
        this.tagType = tagType;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new WidgetProgressDialog();
        progressDialog.setContext(activity);
        progressDialog.setTxtTitle(R.string.designation_doing_request_title);
        progressDialog.setTxtContent(R.string.designation_doing_request_content);
        progressDialog.setDelegate(new WidgetDialogDelegate() {
            @Override
            public void onClickOk() {

            }

            @Override
            public void onClickCancel() {
                // Runs onCancelled directly, which dismisses the dialog, notifies the listener and
                // then cancels the task.
                CapitalClaimTask.this.onCancelled();
            }

            @Override
            public void onClickQuit() {

            }
        });
        progressDialog.show(activity.getFragmentManager(), "");
    }

    @Override
    protected ResponseEnum doInBackground(Void... voids) {
        SharedPreferences pref = SessionPipe.getAppPreferences(activity);
        String serverVersion = pref.getString("server_version", "v80");
        ApiClient client = Task.getAuthApiClient();

        // With no client, no request is sent and the task ends with UNEXPECTED_ERROR after both
        // logs are written.
        if (client == null) {
            EventCatcher.createEventLog("CapitalClaim Task", "Error", "Empty Auth Cookie", String.format("%s: %s/%s/%s", TAG, serverVersion, productRfid, tagType));
            ServiceLog.writeLog(TAG, "Empty Auth Cookie");

            return ResponseEnum.UNEXPECTED_ERROR;
        }

        Call<ResponseBody> captialClaimCall = client.claimRequest(serverVersion, productRfid, tagType);

        try {
            Response<ResponseBody> response = captialClaimCall.execute();

            if (response.isSuccessful()) {
                String result = response.body().string();

                // The pattern parses dates such as ManufacturedDateTime; Gson reads
                // @SerializedName for key names and uses the field names as keys elsewhere, and it
                // does not read the Jackson annotations.
                Gson gson = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                        .create();

                ClaimResponseModel responseModel = gson.fromJson(result, ClaimResponseModel.class);

                // Gson returns null for an empty body.
                if (responseModel == null)
                    return ResponseEnum.UNEXPECTED_ERROR;

                // A switch on a null String throws NullPointerException, so the sentinel keeps the
                // switch below from failing.
                if (responseModel.ErrorMessage == null) {
                    responseModel.ErrorMessage = ERROR_NULL;
                }

                // A missing HasError flag counts as no error and takes the success branch.
                if (responseModel.hasError != null && responseModel.hasError) {
                    // Mapping example: "ID not Valid" gives 3 and EQUIPMENT_NOT_FOUND; "Claimed"
                    // (0) and the already-claimed message (1) both give ALREADY_CLAIMED; a missing
                    // message (4) or any unmatched text (-1) gives UNEXPECTED_ERROR.
                    int response_ = -1;
                    switch (responseModel.ErrorMessage) {
                        case ERROR_NULL:
                            response_ = 4;
                            break;
                        case ERROR_CLAIMED:
                            response_ = 0;
                            break;
                        case ERROR_EQUIPMENT_NOT_FOUND:
                            response_ = 3;
                            break;
                        case ERROR_CLAIM:
                            response_ = 1;
                            break;
                        case ERROR_CLAIMED_BY_OTHER:
                            response_ = 2;
                            break;
                    }

                    if (response_ != 0) {
                        switch (response_) {
                            case 1:
                                return ResponseEnum.ALREADY_CLAIMED;
                            case 2:
                                return ResponseEnum.CLAIMED_BY_OTHER;
                            case 3:
                                return ResponseEnum.EQUIPMENT_NOT_FOUND;
                            default:
                                return ResponseEnum.UNEXPECTED_ERROR;
                        }
                    } else {
                        return ResponseEnum.ALREADY_CLAIMED;
                    }
                } else {
                    // The product model's type id and guid from the reply are checked against
                    // local data.
                    return checkModelAndType(responseModel, responseModel.ProductModel.ProductTypeId, responseModel.ProductModel.ProductModelGuid);
                }
            } else {
                return ResponseEnum.UNEXPECTED_ERROR;
            }
        } catch (SocketTimeoutException e) {
            // Logging is skipped when the message is null, because Log.e needs a non-null message.
            if (e.getMessage() != null)
                Log.e(TAG, e.getMessage());
            return ResponseEnum.TIMEOUT;
        } catch (IOException | IllegalArgumentException e) {
            if (e.getMessage() != null)
                Log.e(TAG, e.getMessage());
            return ResponseEnum.UNEXPECTED_ERROR;
        }
    }

    @Override
    protected void onPostExecute(CapitalClaimTask.ResponseEnum result) {
        super.onPostExecute(result);
        // dismissAllowingStateLoss avoids an exception if the activity has already saved its
        // state.
        progressDialog.dismissAllowingStateLoss();
        listener.onCapitalClaimResult(result, productModelResult);
    }

    @Override
    protected void onCancelled() {
        // The framework calls this again once a cancelled task ends; only the first call acts.
        if (cancelHandled) return;
        cancelHandled = true;
        progressDialog.dismiss();
        // The listener is told about the cancel before cancel(true) runs; once the task is
        // cancelled, AsyncTask skips onPostExecute, so onCapitalClaimResult is not called.
        listener.onCapitalClaimCancel();
        cancel(true);
        super.onCancelled();
    }

    private ResponseEnum checkModelAndType(ClaimResponseModel responseModel, Long typeId, String modelGuid) {
        // Both lookups run before any check, so the model lookup happens even when the type turns
        // out to be missing.
        ProductType productType = new ProductTypeDAO().get(typeId);
        ProductModel productModel = new ProductModelDAO().get(modelGuid);

        if (productType == null) {
            // Nothing is stored in this case, and both result fields stay null.
            return ResponseEnum.TYPE_NOT_FOUND;
        }

        ProductModel productModelDownload = ProductModelReader.parseModelClaim(responseModel.ProductModel);

        // Store the downloaded model when it is missing locally or differs from the stored one
        if (productModel == null || !productModel.equals(productModelDownload)) {
            new AdapterSync().syncDownloadProductModel(activity, productModelDownload);
            // From here on the downloaded object stands for the model, so the listener receives
            // the parsed copy rather than a fresh read from storage.
            productModel = productModelDownload;
        }
        productTypeResult = productType;
        productModelResult = productModel;

        return ResponseEnum.OK;
    }
}
