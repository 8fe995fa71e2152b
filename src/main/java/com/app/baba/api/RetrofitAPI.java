/*
 * Declares the backend endpoints for a Retrofit client, which generates the implementation. Each
 * method returns a Call that has not run yet, and the screen enqueues it. The api/ calls take
 * encrypted bodies and, where the method shows one, an Authorization header the caller fills in.
 * Most of them answer with the RegisterResponse envelope, and the two chat calls answer with
 * SupportMessageResponse.
 */
package com.app.baba.api;

import com.app.baba.models.CashBonusRootModel;
import com.app.baba.models.SplashResponse;
import com.app.baba.models.SupportMessageResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The backend's calls. Paths are relative to the base URL (Constants.PROD_BASE_URL, or the chat
 * URL plus "/" for the two chat calls). Every POST body except online-status is the AES
 * ciphertext of the JSON parameters.
 */
public interface RetrofitAPI {

    /**
     * It needs no token or body, and its response maps straight to SplashResponse instead of the
     * envelope.
     */
    @GET("api/splash")
    Call<SplashResponse> getSplashData();

    @POST("api/set-mpin")
    Call<RegisterResponse> setMPin(@Body RequestBody body);

    @POST("api/login")
    Call<RegisterResponse> login(@Body RequestBody body);

    /**
     * The token goes into the Authorization header exactly as passed, so any scheme prefix must
     * already be part of the string.
     */
    @POST("api/deposit")
    Call<RegisterResponse> getDeposit(@Body RequestBody body, @Header("Authorization") String token);

    @POST("api/update-transaction")
    Call<RegisterResponse> updateTransaction(@Body RequestBody body, @Header("Authorization") String token);

    /**
     * A GET that sends only the token; the reply maps directly to CashBonusRootModel.
     */
    @GET("api/cash-bonus")
    Call<CashBonusRootModel> getCashBonusData(@Header("Authorization") String token);

    @POST("api/withdraw")
    Call<RegisterResponse> getWithdraw(@Body RequestBody body, @Header("Authorization") String token);

    @POST("api/update-settings")
    Call<RegisterResponse> getUpdateSettings(@Body RequestBody body, @Header("Authorization") String token);

    /**
     * Each text field travels as its own RequestBody part, and the file goes as a
     * MultipartBody.Part alongside them.
     */
    @Multipart
    @POST("send-message")
    Call<SupportMessageResponse> sendMessage(@Part("file_type") RequestBody fileType,
                                             @Part("message") RequestBody message,
                                             @Part("user_id") RequestBody userId,
                                             @Part("sender_type") RequestBody senderType,
                                             @Part("phone_code") RequestBody phoneCode,
                                             @Part("phone") RequestBody phone,
                                             @Part("conversation_id") RequestBody conversationId,
                                             @Part MultipartBody.Part file,
                                             @Part("reply_to_id") RequestBody replyToId);

    /**
     * Unlike sendMessage, this sends one body with no parts.
     */
    @POST("online-status")
    Call<SupportMessageResponse> updateOnlineStatus(@Body RequestBody body);
}
