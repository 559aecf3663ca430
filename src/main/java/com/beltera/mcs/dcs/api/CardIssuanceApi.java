/*
 * Builds and sends card-issuance requests to a remote service. Each public method puts together a
 * URL from the stored base URL, decoded path pieces, its own arguments and often the URL segment
 * from DcsManager, then ends it with the credential query that buildAuthParams returns. It then
 * takes the shared DcsApiManager singleton, calls resetRequest, sometimes tags or clears its
 * config, and builds one new request with a body type (none, form, JSON or multipart). Finally it
 * calls execute with the expected response class, a numeric code, the URL and the caller's
 * callback, so results reach the caller only through that typed DcsResponseCallback2. Every method
 * drives the same DcsApiManager instance, and each one runs reset, then config, then newRequest on
 * it in that order.
 */
package com.beltera.mcs.dcs.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.beltera.mcs.DeploymentConfigHolder;
import com.beltera.mcs.MultipartRequest;
import com.beltera.mcs.dcs.cardissuance.data.model.AddCardResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.AppReferenceIdResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.CheckPendingApplicationsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ClosingPageResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.CreditCheckResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.CreditDecisioningResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.CustomerInfoPayload;
import com.beltera.mcs.dcs.cardissuance.data.model.DcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DuplicateCardCheckResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DynamicFormResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.GetCardRefIdResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.InstantCardInfoResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.JourneyTypeResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductDetailsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductListResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.PushProvisioningSendResultRequest;
import com.beltera.mcs.dcs.cardissuance.data.model.ResendOtpResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.RiskAssessmentResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.SignatureResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TenureChannelResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsUpdateResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.UpdateChannelResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.UserIdentificationResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.UserIdentitySubmitResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ValidateLocationRequest;
import com.beltera.mcs.dcs.cardissuance.data.model.VerificationMethodTypeResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.VerifyUserResponse;
import com.beltera.mcs.dcs.cardissuance.data.storage.DcsPreference;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.model.ApplicationForm;
import com.beltera.mcs.SessionManager;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.DcsResponseCallback2;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.utils.OnDotApiUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class CardIssuanceApi {
    /**
     * Always the application context, set once in the constructor, and used for every preference,
     * session, user and device lookup below.
     */
    private Context context;

    /**
     * Lazily created by the first getInstance call and reused for the life of the process. Nothing
     * in this class replaces or clears it.
     */
    private static CardIssuanceApi instance;

    /**
     * Synchronized so that two threads calling at the same time cannot each build an instance. The
     * context argument only matters on the first call; later calls return the existing object
     * whatever context they pass.
     */
    public static synchronized CardIssuanceApi getInstance(Context context) {
        if (instance == null) {
            instance = new CardIssuanceApi(context);
        }
        return instance;
    }

    private CardIssuanceApi(Context context) {
        // Storing getApplicationContext rather than the given context keeps a short-lived Activity
        // out of a static field that lives as long as the process.
        this.context = context.getApplicationContext();
    }

    /**
     * Builds the URL as base URL, a decoded prefix, startOfMonth in decimal, a decoded piece, the
     * DcsManager URL segment and the credential query. No body is sent. For example, startOfMonth
     * 3 is inserted as the text "3" right after the prefix.
     */
    public void getTerms(int startOfMonth, DcsResponseCallback2<TermsResponse> callback) {
        String path = StringDecoder2.decodeString(5, "")
                + DcsManager.getInstance().getUrlSegment(context)
                + buildAuthParams("");
        String url = DcsPreference.getBaseUrl(context) + StringDecoder2.decodeString(1225, "")
                + "" + startOfMonth + "" + path;
        DcsApiManager apiManager = DcsApiManager.getInstance(context);
        // Every method calls resetRequest on the shared manager before touching config or
        // newRequest, because that one object serves all calls in this class.
        apiManager.resetRequest();
        // Only some methods set a tag. The tag goes on the shared config before the request is
        // built.
        apiManager.config().setTag(StringDecoder2.decodeString(759, ""));
        apiManager.newRequest()
                .setBodyType(DcsApiManager.RequestBodyType.NONE)
                .execute(TermsResponse.class, 0,
                        url, callback);
    }

    /**
     * Unlike getTerms, startOfMonth is placed after the URL segment and a decoded piece, and the
     * credential query follows it directly. A value of 4 therefore gives prefix + segment + piece
     * + "4" + credentials, all after a separate decoded base path.
     */
    public void updateTerms(int startOfMonth, DcsResponseCallback2<TermsUpdateResponse> callback) {
        String path = StringDecoder.decodeString("", 79)
                + DcsManager.getInstance().getUrlSegment(context)
                + "" + StringDecoder.decodeString("", 493) + "" +
                startOfMonth + buildAuthParams("");
        String url = DcsPreference.getBaseUrl(context) + StringDecoder.decodeString("", 531)
                + "" + path;
        DcsApiManager apiManager = DcsApiManager.getInstance(context);
        apiManager.resetRequest();
        apiManager.config().setTag(StringDecoder.decodeString("", 76));
        apiManager.newRequest()
                .setBodyType(DcsApiManager.RequestBodyType.NONE)
                .execute(TermsUpdateResponse.class, 2,
                        url, callback);
    }

    /**
     * Same URL shape as getTerms (decoded prefix, startOfMonth, decoded piece, URL segment,
     * credentials), but with its own prefix and tag.
     */
    public void getClosingPage(int startOfMonth, DcsResponseCallback2<ClosingPageResponse> callback) {
        String path = StringDecoder2.decodeString(6, "") + DcsManager.getInstance().getUrlSegment(context)
                + buildAuthParams("");
        String url = DcsPreference.getBaseUrl(context) + StringDecoder2.decodeString(3591, "")
                + "" + startOfMonth + "" + path;
        DcsApiManager apiManager = DcsApiManager.getInstance(context);
        apiManager.resetRequest();
        apiManager.config().setTag(StringDecoder2.decodeString(1353, ""));
        apiManager.newRequest()
                .setBodyType(DcsApiManager.RequestBodyType.NONE)
                .execute(ClosingPageResponse.class, 0,
                        url, callback);
    }


    /**
     * The caller's path is spliced between a decoded prefix and a suffix. The suffix is made of a
     * decoded piece, the URL segment, another piece, the stored path suffix from DcsPreference and
     * the credentials. For path "x" the URL is base + prefix + "x" + suffix, so path must already
     * be valid inside a URL as given.
     */
    public void sendBaseRequest(String path, DcsResponseCallback2<BaseDcsResponse> callback) {
        String suffix = StringDecoder2.decodeString(89, "")
                + DcsManager.getInstance().getUrlSegment(context)
                + "" + StringDecoder2.decodeString(3, "") + "" + DcsPreference.getPathSuffix(context)
                + buildAuthParams("");
        String url = DcsPreference.getBaseUrl(context) + StringDecoder2.decodeString(1539, "")
                + "" + path + "" + suffix;
        DcsApiManager apiManager = DcsApiManager.getInstance(context);
        apiManager.resetRequest();
        apiManager.config().setTag(StringDecoder2.decodeString(6, ""));
        apiManager.newRequest()
                .setBodyType(DcsApiManager.RequestBodyType.NONE)
                .execute(BaseDcsResponse.class, 1,
                        url, callback);
    }


    /**
     * Sends the whole list of forms as JSON. The list is set as the page info of a new
     * CustomerInfoPayload, and a fresh Gson serialises that payload. An empty list still produces
     * a payload. The credentials travel in the URL, not in the body.
     */
    public void submitApplication(List<ApplicationForm> applications, DcsResponseCallback2<BaseDcsResponse> callback) {
        String url = DcsPreference.getBaseUrl(context) + StringDecoder2.decodeString(2475, "")
                + "" + DcsManager.getInstance().getUrlSegment(context)
                + buildAuthParams("");

        CustomerInfoPayload body = new CustomerInfoPayload();
        body.setPageInfo(applications);

        DcsApiManager apiManager = DcsApiManager.getInstance(context);
        apiManager.resetRequest();
        apiManager.config().setTag(StringDecoder2.decodeString(39, ""));
        apiManager.newRequest()
                .setBodyType(DcsApiManager.RequestBodyType.JSON)
                .setBody(new Gson().toJson(body))
                .execute(BaseDcsResponse.class, 1,
                        url, callback);
    }


    /**
     * Sends params as a form body with an explicit decoded content type. The URL holds only the
     * base, a decoded path and the credentials, so every user-specific value must be in params.
     */
    public void identifyUser(Map<String, String> params, DcsResponseCallback2<UserIdentificationResponse> callback) {
        String url = DcsPreference.getBaseUrl(context) + StringDecoder2.decodeString(125, "") +
                buildAuthParams("");

        DcsApiManager apiManager = DcsApiManager.getInstance(context);
        apiManager.resetRequest();
        apiManager.newRequest()
                .setBodyType(DcsApiManager.RequestBodyType.FORM)
                .setContentType(StringDecoder2.decodeString(3, ""))
                .setParams(params)
                .execute(UserIdentificationResponse.class, 1,
                        url, callback);
    }

    /**
     * Form post of params to a decoded path, with no tag and no URL segment.
     */
    public void getVerificationMethodType(Map<String, String> params, DcsResponseCallback2<VerificationMethodTypeResponse> callback) {
        String url = DcsPreference.getBaseUrl(context) + StringDecoder.decodeString("", 3)
                + buildAuthParams("");
        DcsApiManager apiManager = DcsApiManager.getInstance(context);
        apiManager.resetRequest();
        apiManager.newRequest()
                .setBodyType(DcsApiManager.RequestBodyType.FORM)
                .setContentType(StringDecoder.decodeString("", 92))
                .setParams(params)
                .execute(VerificationMethodTypeResponse.class, 1,
                        url, callback);
    }

    /**
     * requestId sits between two decoded pieces, ahead of the URL segment and credentials. It is
     * concatenated as given, so callers must pass a value that is already valid in a URL path.
     */
    public void getJourneyType(String requestId, DcsResponseCallback2<JourneyTypeResponse> callback) {
        String url = DcsPreference.getBaseUrl(context) + StringDecoder2.decodeString(399, "") +
                "" + StringDecoder2.decodeString(6, "") +
                "" + requestId + "" + StringDecoder2.decodeString(5, "") +
                "" + DcsManager.getInstance().getUrlSegment(context) + buildAuthParams("");
        DcsApiManager apiManager = DcsApiManager.getInstance(context);
        apiManager.resetRequest();
        apiManager.config().setTag(StringDecoder2.decodeString(5, ""));
        apiManager.newRequest()
                .setBodyType(DcsApiManager.RequestBodyType.NONE)
                .execute(JourneyTypeResponse.class, 0,
                        url, callback);
    }

    /**
     * tenure is appended right after the decoded path and before the credential query, with no URL
     * segment. An empty tenure leaves the path ending at the decoded piece.
     */
    public void getTenureChannel(String tenure, DcsResponseCallback2<TenureChannelResponse> callback) {
        String url = DcsPreference.getBaseUrl(context) + StringDecoder.decodeString("", 97) +
                "" + tenure + buildAuthParams("");

        DcsApiManager apiManager = DcsApiManager.getInstance(context);
        apiManager.resetRequest();
        apiManager.newRequest()
                .setBodyType(DcsApiManager.RequestBodyType.NONE)
                .execute(TenureChannelResponse.class, 0,
                        url, callback);
    }

    /**
     * journeyType is placed between the decoded path and a decoded separator, followed by the URL
     * segment and credentials. Like other path arguments here, it is not encoded.
     */
    public void getProductList(String journeyType, DcsResponseCallback2<ProductListResponse> callback) {
        String url = DcsPreference.getBaseUrl(context) + StringDecoder.decodeString("", 62)
                + "" + journeyType + "" + StringDecoder.decodeString("", 3) +
                "" + DcsManager.getInstance().getUrlSegment(context) +
                buildAuthParams("");

        DcsApiManager apiManager = DcsApiManager.getInstance(context);
        apiManager.resetRequest();
        apiManager.config().setTag(StringDecoder.decodeString("", 533));
        apiManager.newRequest()
                .setBodyType(DcsApiManager.RequestBodyType.NONE)
                .execute(ProductListResponse.class, 0,
                        url, callback);
    }

    /**
     * Form post of params for product details. The URL carries only the decoded path and
     * credentials.
     */
    public void getProductDetails(Map<String, String> params, DcsResponseCallback2<ProductDetailsResponse> callback) {
        String url = DcsPreference.getBaseUrl(context) + StringDecoder.decodeString("", 131)
                + buildAuthParams("");
        DcsApiManager apiManager = DcsApiManager.getInstance(context);
        apiManager.resetRequest();
        apiManager.newRequest()
                .setBodyType(DcsApiManager.RequestBodyType.FORM)
                .setContentType(StringDecoder.decodeString("", 2491))
                .setParams(params)
                .execute(ProductDetailsResponse.class, 1,
                        url, callback);
    }

    /**
     * Form post of params to the risk path, built the same way as getProductDetails apart from its
     * path and content type.
     */
    public void assessRisk(Map<String, String> params, DcsResponseCallback2<RiskAssessmentResponse> callback) {
        String url = DcsPreference.getBaseUrl(context) + StringDecoder.decodeString("", 2695)
                + buildAuthParams("");
        DcsApiManager apiManager = DcsApiManager.getInstance(context);
        apiManager.resetRequest();
        apiManager.newRequest()
                .setBodyType(DcsApiManager.RequestBodyType.FORM)
                .setContentType(StringDecoder.decodeString("", 4))
                .setParams(params)
                .execute(RiskAssessmentResponse.class, 1,
                        url, callback);
    }

    /**
     * Takes no arguments. The request's context comes only from the URL segment and the credential
     * query, and no body is sent.
     */
    public void checkCredit(DcsResponseCallback2<CreditCheckResponse> callback) {
        String path = StringDecoder.decodeString("", 26) +
                DcsManager.getInstance().getUrlSegment(context)
                + buildAuthParams("");
        String url = DcsPreference.getBaseUrl(context) + StringDecoder.decodeString("", 175) +
                "" + path;

        DcsApiManager apiManager = DcsApiManager.getInstance(context);
        apiManager.resetRequest();
        apiManager.config().setTag(StringDecoder.decodeString("", 58));
        apiManager.newRequest()
                .setBodyType(DcsApiManager.RequestBodyType.NONE)
                .execute(CreditCheckResponse.class, 1,
                        url, callback);
    }

    /**
     * Form post of params to the duplicate-card path, with no tag or URL segment.
     */
    public void checkDuplicateCard(Map<String, String> params, DcsResponseCallback2<DuplicateCardCheckResponse> callback) {
        String url = DcsPreference.getBaseUrl(context) + StringDecoder.decodeString("", 1377)
                + buildAuthParams("");
        DcsApiManager apiManager = DcsApiManager.getInstance(context);
        apiManager.resetRequest();
        apiManager.newRequest()
                .setBodyType(DcsApiManager.RequestBodyType.FORM)
                .setContentType(StringDecoder.decodeString("", -35))
                .setParams(params)
                .execute(DuplicateCardCheckResponse.class, 1,
                        url, callback);
    }

    public void uploadDocuments(String requestId, String documentType, String folderName, List<Map<String, MultipartRequest.MultipartPart>> multipartList,
                                DcsResponseCallback2<BaseDcsResponse> callback) {
        // q starts as a decoded piece, the URL segment, another piece and documentType, followed
        // at once by the credential query. That puts documentType before the credentials.
        String q = StringDecoder.decodeString("", 6) + DcsManager.getInstance().getUrlSegment(context) +
                "" + StringDecoder.decodeString("", -13) + "" + documentType
                + buildAuthParams("");
        // A null or empty folder name skips the folder part. A whitespace-only name is not empty
        // to TextUtils.isEmpty, so it passes, trims to "" and appends the folder piece with an
        // empty value.
        if (!TextUtils.isEmpty(folderName)) {
            // Trims first, then replaces each remaining space with a decoded piece. For "  My Docs
            // " the trim gives "My Docs", and only the middle space is replaced.
            String folder = folderName.trim().replace(" ", StringDecoder.decodeString("", 147));
            // The folder piece lands after the credential query, because buildAuthParams already
            // ran when q was built.
            q = q + "" + StringDecoder.decodeString("", 4) + "" + folder;
        }
        // requestId goes directly after the decoded upload path, ahead of everything in q.
        String url = DcsPreference.getBaseUrl(context) + StringDecoder.decodeString("", 1287)
                + "" + requestId
                + "" + q;
        DcsApiManager apiManager = DcsApiManager.getInstance(context);
        apiManager.resetRequest();
        // Each map in multipartList supplies parts of a multipart body, and the second argument to
        // setParts is left null. No tag is set for uploads.
        apiManager.newRequest()
                .setBodyType(DcsApiManager.RequestBodyType.MULTIPART)
                .setParts(multipartList, null)
                .execute(BaseDcsResponse.class, 2,
                        url, callback);
    }

    /**
     * Form post of params to the add-card path.
     */
    public void addCard(Map<String, String> params, DcsResponseCallback2<AddCardResponse> callback) {
        String url = DcsPreference.getBaseUrl(context) + StringDecoder.decodeString("", 37)
                + buildAuthParams("");
        DcsApiManager apiManager = DcsApiManager.getInstance(context);
        apiManager.resetRequest();
        apiManager.newRequest()
                .setBodyType(DcsApiManager.RequestBodyType.FORM)
                .setContentType(StringDecoder.decodeString("", 1015))
                .setParams(params)
                .execute(AddCardResponse.class, 2,
                        url, callback);
    }

    /**
     * Same URL shape as getTerms and getClosingPage: decoded prefix, startOfMonth, decoded piece,
     * URL segment and credentials, with its own pieces and tag.
     */
    public void getSignature(int startOfMonth, DcsResponseCallback2<SignatureResponse> callback) {
        String path = StringDecoder.decodeString("", 22)
                + DcsManager.getInstance().getUrlSegment(context)
                + buildAuthParams("");
        String url = DcsPreference.getBaseUrl(context) + StringDecoder.decodeString("", 4)
                + "" + startOfMonth + "" + path;
        DcsApiManager apiManager = DcsApiManager.getInstance(context);
        apiManager.resetRequest();
        apiManager.config().setTag(StringDecoder.decodeString("", 15));
        apiManager.newRequest()
                .setBodyType(DcsApiManager.RequestBodyType.NONE)
                .execute(SignatureResponse.class, 1,
                        url, callback);
    }

    /**
     * Form post of params to a decoded path, with no tag.
     */
    public void verifyUser(Map<String, String> params, DcsResponseCallback2<VerifyUserResponse> callback) {
        String url = DcsPreference.getBaseUrl(context) + StringDecoder2.decodeString(-1, "")
                + buildAuthParams("");

        DcsApiManager apiManager = DcsApiManager.getInstance(context);
        apiManager.resetRequest();
        apiManager.newRequest()
                .setBodyType(DcsApiManager.RequestBodyType.FORM)
                .setContentType(StringDecoder2.decodeString(4, ""))
                .setParams(params)
                .execute(VerifyUserResponse.class, 2,
                        url, callback);
    }

    /**
     * Form post of the identity fields in params. The URL holds only the decoded path and
     * credentials.
     */
    public void submitUserIdentity(Map<String, String> params, DcsResponseCallback2<UserIdentitySubmitResponse> callback) {
        String url = DcsPreference.getBaseUrl(context) + StringDecoder.decodeString("", 200)
                + buildAuthParams("");

        DcsApiManager apiManager = DcsApiManager.getInstance(context);
        apiManager.resetRequest();
        apiManager.newRequest()
                .setBodyType(DcsApiManager.RequestBodyType.FORM)
                .setContentType(StringDecoder.decodeString("", 5))
                .setParams(params)
                .execute(UserIdentitySubmitResponse.class, 2,
                        url, callback);
    }

    /**
     * Form post of params to the channel path.
     */
    public void updateChannel(Map<String, String> params, DcsResponseCallback2<UpdateChannelResponse> callback) {
        String url = DcsPreference.getBaseUrl(context) + StringDecoder.decodeString("", 61)
                + buildAuthParams("");

        DcsApiManager apiManager = DcsApiManager.getInstance(context);
        apiManager.resetRequest();
        apiManager.newRequest()
                .setBodyType(DcsApiManager.RequestBodyType.FORM)
                .setContentType(StringDecoder.decodeString("", 81))
                .setParams(params)
                .execute(UpdateChannelResponse.class, 2,
                        url, callback);
    }

    /**
     * Serialises the given request object to JSON with a new Gson. This is the only method here
     * that ends its config chain with apply after setting the tag.
     */
    public void validateLocation(ValidateLocationRequest body, DcsResponseCallback2<DcsResponse> callback) {
        String url = DcsPreference.getBaseUrl(context) + StringDecoder2.decodeString(194, "")
                + buildAuthParams("");

        DcsApiManager apiManager = DcsApiManager.getInstance(context);
        apiManager.resetRequest();
        apiManager.config()
                .setTag(StringDecoder2.decodeString(196, ""))
                .apply();
        apiManager.newRequest()
                .setBodyType(DcsApiManager.RequestBodyType.JSON)
                .setBody(new Gson().toJson(body))
                .execute(DcsResponse.class, 1,
                        url, callback);
    }

    /**
     * getInstantCardDetails and getInstantCardInfo both parse InstantCardInfoResponse, but they
     * use different paths, content types and execute codes, so one cannot stand in for the other.
     */
    public void getInstantCardDetails(Map<String, String> params, DcsResponseCallback2<InstantCardInfoResponse> callback) {
        String url = DcsPreference.getBaseUrl(context) + StringDecoder2.decodeString(561, "") +
                buildAuthParams("");
        DcsApiManager apiManager = DcsApiManager.getInstance(context);
        apiManager.resetRequest();
        apiManager.newRequest()
                .setBodyType(DcsApiManager.RequestBodyType.FORM)
                .setContentType(StringDecoder2.decodeString(903, ""))
                .setParams(params)
                .execute(InstantCardInfoResponse.class, 1,
                        url, callback);
    }

    /**
     * Form post of params to its own decoded path, returning the same response type as
     * getInstantCardDetails.
     */
    public void getInstantCardInfo(Map<String, String> params, DcsResponseCallback2<InstantCardInfoResponse> callback) {
        String url = DcsPreference.getBaseUrl(context) + StringDecoder2.decodeString(134, "") +
                buildAuthParams("");
        DcsApiManager apiManager = DcsApiManager.getInstance(context);
        apiManager.resetRequest();
        apiManager.newRequest()
                .setBodyType(DcsApiManager.RequestBodyType.FORM)
                .setContentType(StringDecoder2.decodeString(1215, ""))
                .setParams(params)
                .execute(InstantCardInfoResponse.class, 2,
                        url, callback);
    }

    /**
     * instantCardId follows the decoded path directly and precedes the credentials. It is not
     * encoded, so it must be path-safe.
     */
    public void getCardRefId(String instantCardId, DcsResponseCallback2<GetCardRefIdResponse> callback) {
        String url = DcsPreference.getBaseUrl(context) + StringDecoder.decodeString("", 138) +
                "" + instantCardId + buildAuthParams("");
        DcsApiManager apiManager = DcsApiManager.getInstance(context);
        apiManager.resetRequest();
        apiManager.config().setTag(StringDecoder.decodeString("", 44));
        apiManager.newRequest()
                .setBodyType(DcsApiManager.RequestBodyType.NONE)
                .execute(GetCardRefIdResponse.class, 0,
                        url, callback);
    }

    /**
     * customerId is appended raw after the decoded path. No tag and no URL segment are used, and
     * no body is sent.
     */
    public void checkPendingApplications(String customerId, DcsResponseCallback2<CheckPendingApplicationsResponse> callback) {
        String url = DcsPreference.getBaseUrl(context)
                + StringDecoder.decodeString("", 663)
                + "" + customerId
                + buildAuthParams("");

        DcsApiManager apiManager = DcsApiManager.getInstance(context);
        apiManager.resetRequest();
        apiManager.newRequest()
                .setBodyType(DcsApiManager.RequestBodyType.NONE)
                .execute(CheckPendingApplicationsResponse.class, 0,
                        url, callback);
    }

    /**
     * Generic form post of params, returning only a BaseDcsResponse.
     */
    public void submitForm(Map<String, String> params, DcsResponseCallback2<BaseDcsResponse> callback) {
        String url = DcsPreference.getBaseUrl(context)
                + StringDecoder.decodeString("", 225) +
                buildAuthParams("");
        DcsApiManager apiManager = DcsApiManager.getInstance(context);
        apiManager.resetRequest();
        apiManager.newRequest()
                .setBodyType(DcsApiManager.RequestBodyType.FORM)
                .setContentType(StringDecoder.decodeString("", 945))
                .setParams(params)
                .execute(BaseDcsResponse.class, 1,
                        url, callback);
    }

    /**
     * productId follows the URL segment with no separator added here, so any separator between
     * them has to come from the segment itself.
     */
    public void getDynamicForm(String productId, DcsResponseCallback2<DynamicFormResponse> callback) {
        String url = DcsPreference.getBaseUrl(context) + StringDecoder.decodeString("", 1479)
                + "" + DcsManager.getInstance().getUrlSegment(context)
                + "" + productId
                + buildAuthParams("");

        DcsApiManager apiManager = DcsApiManager.getInstance(context);
        apiManager.resetRequest();
        apiManager.config().setTag(StringDecoder.decodeString("", 6));
        apiManager.newRequest()
                .setBodyType(DcsApiManager.RequestBodyType.NONE)
                .execute(DynamicFormResponse.class, 0,
                        url, callback);
    }

    public void getAppReferenceId(Map<String, String> params, DcsResponseCallback2<AppReferenceIdResponse> callback) {
        String url = DcsPreference.getBaseUrl(context) + StringDecoder2.decodeString(174, "") +
                buildAuthParams("");

        DcsApiManager apiManager = DcsApiManager.getInstance(context);
        apiManager.resetRequest();
        // Instead of setting a tag, this method clears the shared config and commits that change
        // before building its request.
        apiManager.config()
                .clear()
                .commit();
        apiManager.newRequest()
                .setBodyType(DcsApiManager.RequestBodyType.FORM)
                .setContentType(StringDecoder2.decodeString(3, ""))
                .setParams(params)
                .execute(AppReferenceIdResponse.class, 1,
                        url, callback);
    }

    /**
     * Form post of params to the resend path.
     */
    public void resendOtp(Map<String, String> params, DcsResponseCallback2<ResendOtpResponse> callback) {
        String url = DcsPreference.getBaseUrl(context) + StringDecoder.decodeString("", 190) +
                buildAuthParams("");
        DcsApiManager apiManager = DcsApiManager.getInstance(context);
        apiManager.resetRequest();
        apiManager.newRequest()
                .setBodyType(DcsApiManager.RequestBodyType.FORM)
                .setContentType(StringDecoder.decodeString("", 6))
                .setParams(params)
                .execute(ResendOtpResponse.class, 1,
                        url, callback);
    }

    /**
     * Form post of params to the submit path, returning only a BaseDcsResponse.
     */
    public void submitOtp(Map<String, String> params, DcsResponseCallback2<BaseDcsResponse> callback) {
        String url = DcsPreference.getBaseUrl(context)
                + StringDecoder.decodeString("", 70) +
                buildAuthParams("");
        DcsApiManager apiManager = DcsApiManager.getInstance(context);
        apiManager.resetRequest();
        apiManager.newRequest()
                .setBodyType(DcsApiManager.RequestBodyType.FORM)
                .setContentType(StringDecoder.decodeString("", 225))
                .setParams(params)
                .execute(BaseDcsResponse.class, 1,
                        url, callback);
    }

    /**
     * Serialises the result object to JSON with a new Gson. The URL is base, two decoded pieces,
     * the URL segment and the credentials.
     */
    public void pushProvisioningSendResult(PushProvisioningSendResultRequest body, DcsResponseCallback2<DcsResponse> callback) {
        String path = StringDecoder.decodeString("", -84)
                + DcsManager.getInstance().getUrlSegment(context)
                + buildAuthParams("");
        String url = DcsPreference.getBaseUrl(context)
                + StringDecoder.decodeString("", 825) +
                "" + path;

        DcsApiManager apiManager = DcsApiManager.getInstance(context);
        apiManager.resetRequest();
        apiManager.config().setTag(StringDecoder.decodeString("", 4));
        apiManager.newRequest()
                .setBodyType(DcsApiManager.RequestBodyType.JSON)
                .setBody(new Gson().toJson(body))
                .execute(DcsResponse.class, 2,
                        url, callback);
    }

    // Appends the session and subscriber credentials as encoded query parameters; empty if any is missing.
    private String buildAuthParams(String path) {
        // All five values are fetched fresh on every call, so a new session or token takes effect
        // on the next request without any reset.
        String sessionId = SessionManager.getSessionId(context);
        String appToken = DeploymentConfigHolder.getInstance().getConfiguration().getAppToken();
        String fiToken = MCSUserModel.getSharedInstance(context).getFiToken();
        String uniqueSubscriberCredentials =
                MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials();
        // The device identifier comes from OnDotApiUtils and is the last value in the query.
        String mobileTokenId = OnDotApiUtils.getDeviceUniqueId2(context);

        // All five values must be non-empty. If even one is null or "", the method returns "" and
        // the URL is sent with no credential query at all, not a partial one.
        if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(appToken) && !TextUtils.isEmpty(fiToken) &&
                !TextUtils.isEmpty(uniqueSubscriberCredentials) && !TextUtils.isEmpty(mobileTokenId)) {
            StringBuilder builder = new StringBuilder();
            // path is written first. Every caller in this class passes "", so the result begins
            // with the first decoded separator.
            builder.append(path);
            // Each value follows its own decoded separator, in the fixed order session, app token,
            // FI token, subscriber credentials, device id.
            builder.append(StringDecoder2.decodeString(1953, ""));
            builder.append("");
            // Each value goes through encodeParam, so characters such as a space or '&' inside a
            // token stay part of that token's value instead of breaking the query.
            builder.append(encodeParam(sessionId));
            builder.append("");
            builder.append(StringDecoder2.decodeString(903, ""));
            builder.append("");
            builder.append(encodeParam(appToken));
            builder.append("");
            builder.append(StringDecoder2.decodeString(4, ""));
            builder.append("");
            builder.append(encodeParam(fiToken));
            builder.append("");
            builder.append(StringDecoder2.decodeString(3, ""));
            builder.append("");
            builder.append(encodeParam(uniqueSubscriberCredentials));
            builder.append("");
            builder.append(StringDecoder2.decodeString(779, ""));
            builder.append("");
            builder.append(encodeParam(mobileTokenId));
            return builder.toString();
        }
        return "";
    }

    /**
     * URLEncoder form-encodes value using a charset named by a decoded constant. Letters and
     * digits stay as they are and a space becomes '+', so "a b" turns into "a+b".
     */
    private String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, StringDecoder2.decodeString(27, ""));
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * The URL is base, two decoded pieces, the URL segment and the credentials. No body is sent,
     * and the request carries its own decoded tag.
     */
    public void creditDecisioning(DcsResponseCallback2<CreditDecisioningResponse> callback) {
        String url = DcsPreference.getBaseUrl(context) +
                StringDecoder.decodeString("", 1505) + "" +
                StringDecoder.decodeString("", 58) + ""
                + DcsManager.getInstance().getUrlSegment(context)
                + buildAuthParams("");
        DcsApiManager apiManager = DcsApiManager.getInstance(context);
        apiManager.resetRequest();
        apiManager.config().setTag(StringDecoder.decodeString("", -38));
        apiManager.newRequest()
                .setBodyType(DcsApiManager.RequestBodyType.NONE)
                .execute(CreditDecisioningResponse.class, 1,
                        url, callback);
    }
}
