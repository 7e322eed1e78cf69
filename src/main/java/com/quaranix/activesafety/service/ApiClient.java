/*
 * Declares the HTTP endpoints of the mobile back end as a Retrofit interface, from which Retrofit
 * generates an implementation. Each method returns a Call that the caller must execute or enqueue,
 * and for ResponseBody results the caller must read and close the body. Most paths put the first
 * argument into an {apiVersion} path segment, while a few use fixed paths. Upload and sync calls
 * pass a mobileRequestId query value, and most calls force a JSON content-type header.
 */
package com.quaranix.activesafety.service;

import com.quaranix.activesafety.service.sync_tasks.login.models.LoginModel;
import com.quaranix.activesafety.service.sync_tasks.login.models.MobileLoginViewModel;
import com.quaranix.activesafety.service.sync_tasks.login.models.SimTokenRequest;
import com.quaranix.activesafety.service.sync_tasks.login.models.SimTokenResponse;
import com.quaranix.activesafety.sync.register.DeviceModel;
import com.quaranix.activesafety.view.activity.password.model.ChangePasswordRequestModel;
import com.quaranix.activesafety.view.activity.password.model.CommonResponseModel;
import com.quaranix.activesafety.view.activity.password.model.UpdatePasswordRequestModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

/**
 * Api Client
 */
public interface ApiClient {
    /**
     * Sends no body, so the request carries only the version path and the fixed header.
     */
    @POST("/mobile/api/{apiVersion}/Logout")
    @Headers("content-type: application/json; charset=utf-8")
    Call<ResponseBody> logout(@Path("apiVersion") String apiVersion);

    /**
     * The request object is serialized and the reply deserialized by whatever converter the
     * Retrofit instance was built with.
     */
    @Headers("content-type: application/json; charset=utf-8")
    @POST("/mobile/api/{apiVersion}/Login")
    Call<LoginModel> login(@Path("apiVersion") String apiVersion, @Body MobileLoginViewModel request);

    @Streaming
    @Headers("content-type: application/json; charset=utf-8")
    @POST("/mobile/api/EventLog")
    Call<ResponseBody> uploadEventLog(@Query("mobileRequestId") String mobileRequestId, @Body RequestBody body);

    /**
     * Same shape as the event log upload, but against the session-log path.
     */
    @Streaming
    @Headers("content-type: application/json; charset=utf-8")
    @POST("/mobile/api/EventSessionLog")
    Call<ResponseBody> uploadEventSessionLog(@Query("mobileRequestId") String mobileRequestId, @Body RequestBody body);

    /**
     * The reply is typed as a plain String rather than a model class.
     */
    @Headers("content-type: application/json; charset=utf-8")
    @POST("/mobile/api/{apiVersion}/device")
    Call<String> registerDevice(@Path("apiVersion") String apiVersion, @Body DeviceModel deviceModel);

    /**
     * The trailing slash is part of the path that is sent.
     */
    @Headers("content-type: application/json; charset=utf-8")
    @PUT("/mobile/api/{apiVersion}/UserUpdatePassword/")
    Call<CommonResponseModel> updatePassword(@Path("apiVersion") String apiVersion, @Body ChangePasswordRequestModel changePasswordRequestModel);

    @Headers("content-type: application/json; charset=utf-8")
    @PUT("/mobile/api/{apiVersion}/ChangePasswordWithToken")
    Call<CommonResponseModel> changePasswordWithToken(@Path("apiVersion") String apiVersion, @Body UpdatePasswordRequestModel updatePasswordRequestModel);

    /**
     * Uses POST with no body even though the call only fetches settings.
     */
    @Headers("content-type: application/json; charset=utf-8")
    @POST("/mobile/api/{apiVersion}/GetSasSettings")
    Call<ResponseBody> getSasTokens(@Path("apiVersion") String apiVersion);

    /**
     * The username goes in the URL path; Retrofit URL-encodes path values by default, so
     * characters such as '/' do not split the path.
     */
    @Headers("content-type: application/json; charset=utf-8")
    @POST("/mobile/api/{apiVersion}/ForgotPassword/{username}")
    Call<CommonResponseModel> sendForgotPasswordResetLink(@Path("apiVersion") String apiVersion, @Path("username") String username);

    /**
     * A multipart request: each RequestBody becomes a part named by its annotation, and the file
     * part carries its own name and filename. No content-type header is forced, so the multipart
     * boundary header set by OkHttp stays intact.
     */
    @Multipart
    @POST("/mobile/api/{apiVersion}/FileUpload/")
    Call<ResponseBody> uploadFile(@Path("apiVersion") String apiVersion, @Part("artifactGuid") RequestBody artifactGuid, @Part("companyGuid") RequestBody companyGuid, @Part("entityTableId") RequestBody entityTableId, @Part("entityPkKey") RequestBody entityPkKey, @Part("notes") RequestBody notes, @Part MultipartBody.Part file);

    /**
     * Hits the same path as uploadFile and differs only in sending a companyId part in place of
     * companyGuid.
     */
    @Multipart
    @POST("/mobile/api/{apiVersion}/FileUpload/")
    Call<ResponseBody> uploadFileV70(@Path("apiVersion") String apiVersion, @Part("artifactGuid") RequestBody artifactGuid, @Part("companyId") RequestBody companyId, @Part("entityTableId") RequestBody entityTableId, @Part("entityPkKey") RequestBody entityPkKey, @Part("notes") RequestBody notes, @Part MultipartBody.Part file);


    /**
     * The equipment and tag type travel as query parameters, not in a body.
     */
    @Headers("content-type: application/json; charset=utf-8")
    @POST("/mobile/api/{apiVersion}/ClaimEquipment")
    Call<ResponseBody> claimRequest(@Path("apiVersion") String apiVersion, @Query("equipmentId") String equipmentId, @Query("tagTypeCode") String tagTypeCode);

    /**
     * The sync payload is a raw body the caller has already encoded, and the response is streamed.
     */
    @Streaming
    @Headers("content-type: application/json; charset=utf-8")
    @POST("/mobile/api/{apiVersion}/UploadData")
    Call<ResponseBody> uploadAll(@Path("apiVersion") String apiVersion, @Query("mobileRequestId") String mobileRequestId, @Body RequestBody syncData);

    /**
     * Boolean flags are written into the query string as "true" or "false".
     */
    @Streaming
    @Headers("content-type: application/json; charset=utf-8")
    @POST("/mobile/api/{apiVersion}/DownloadData")
    Call<ResponseBody> downloadData(@Path("apiVersion") String apiVersion, @Query("mobileRequestId") String mobileRequestId, @Query("updateBlobSas") boolean updateBlobSas, @Query("quickSyncEnabled") boolean quickSyncEnabled, @Query("minifyJson") boolean minifyJson);

    /**
     * Uses a fixed /api/v10 prefix instead of the versioned mobile path.
     */
    @Headers("content-type: application/json; charset=utf-8")
    @POST("/api/v10/Token/{id}")
    Call<String> getPortalToken(@Path("id") String id);

    /**
     * The token is sent both as a query parameter and inside the request object.
     */
    @Headers("content-type: application/json; charset=utf-8")
    @POST("/mobile/api/SIMToken")
    Call<SimTokenResponse> getSIMToken(@Query("token") String token, @Body SimTokenRequest sToken);

    @Headers("content-type: application/json; charset=utf-8")
    @POST("/mobile/api/{apiVersion}/Device/SyncSuccess")
    Call<ResponseBody> syncSuccess(@Path("apiVersion") String apiVersion);

    /**
     * Takes three path segments; the Java parameter passwordToken fills the {token} segment.
     */
    @Headers("content-type: application/json; charset=utf-8")
    @POST("/mobile/api/{apiVersion}/ValidatePasswordLink/{username}/{token}")
    Call<CommonResponseModel> validatePasswordLink(@Path("apiVersion") String apiVersion, @Path("username") String username, @Path("token") String passwordToken);

    /**
     * A GET with no body still sends the JSON content-type header.
     */
    @GET("/mobile/api/{apiVersion}/access-code")
    @Headers("content-type: application/json; charset=utf-8")
    Call<ResponseBody> accessKey(@Path("apiVersion") String apiVersion);

    /**
     * Requests api to get url to blobs (images, videos, audios)
     */
    @POST("/mobile/api/{apiVersion}/BlobURI")
    Call<ResponseBody> downloadBlobUrl(@Path("apiVersion") String apiVersion, @Query("mobileRequestId") String mobileRequestId);

    /**
     * Requests api to get url to blobs and also include portalblobUrl
     */
    @POST("/mobile/api/{apiVersion}/BlobURI/includePortalBlobURI")
    Call<ResponseBody> downloadNewBlobUrl(@Path("apiVersion") String apiVersion, @Query("mobileRequestId") String mobileRequestId);

    /**
     * Return a list of ObfuscatedDomains
     */
    @GET("/api/v10/ObfuscatedDomains")
    @Headers("content-type: application/json; charset=utf-8")
    Call<ResponseBody> getObfuscatedDomains();
}
