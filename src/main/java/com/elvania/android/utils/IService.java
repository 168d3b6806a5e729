/*
 * Declares the app's HTTP API as a Retrofit interface. Each method is one POST and returns an
 * RxJava Observable that sends the request when subscribed and emits the converted reply. Most
 * methods send URL-encoded form fields from a map the caller builds. getLog sends a prebuilt
 * request body, SpokenList sends nothing, and four upload methods send four multipart parts each.
 * Replies come back as the named bean classes, or as a raw ResponseBody where that is the declared
 * type, and some paths appear on more than one method with different reply types.
 */
package com.elvania.android.utils;

import com.elvania.android.Adapter.ActivityBean;
import com.elvania.android.all.MakeBean;
import com.elvania.android.all.SentenceShareBean;
import com.elvania.android.bean.AdvertisingBean;
import com.elvania.android.bean.AgeSelectBean;
import com.elvania.android.bean.AudioBean;
import com.elvania.android.bean.Basebean;
import com.elvania.android.bean.BookListBean;
import com.elvania.android.bean.ExCodeBean;
import com.elvania.android.bean.FavoriteBean;
import com.elvania.android.bean.FeedBean;
import com.elvania.android.bean.FollowBean;
import com.elvania.android.bean.FollowDetaBean;
import com.elvania.android.bean.GroupBean;
import com.elvania.android.bean.GuaTuBean;
import com.elvania.android.bean.HomePageBean;
import com.elvania.android.bean.LoginBean;
import com.elvania.android.bean.NewPhoneBean;
import com.elvania.android.bean.NewPwdBean;
import com.elvania.android.bean.PlayingBean;
import com.elvania.android.bean.PublicBean;
import com.elvania.android.bean.RegisterBean;
import com.elvania.android.bean.SearchXmlBean;
import com.elvania.android.bean.SentenceFollowBean;
import com.elvania.android.bean.ShareBean;
import com.elvania.android.bean.ShareInsertBean;
import com.elvania.android.bean.SpoKenBean;
import com.elvania.android.bean.ThemeLIstBean;
import com.elvania.android.bean.Theme_DetailBean;
import com.elvania.android.bean.TonGueScanBean;
import com.elvania.android.bean.TouristBean;
import com.elvania.android.bean.UniLIstBean;
import com.elvania.android.bean.UpLoadingBean;
import com.elvania.android.bean.UserBean;
import com.elvania.android.bean.WordBean;
import com.elvania.android.bean.WordListBean;
import com.elvania.android.bean.WordsBean;
import com.elvania.android.word.DetailsBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Paths have no leading slash, so each resolves against the base URL including any path segment
 * that URL ends in. Each subscription issues a fresh call, so subscribing twice to one Observable
 * sends the request twice.
 */
public interface IService {
    /**
     * Every map entry becomes one form field, its value written via toString. A null map, null key
     * or null value makes Retrofit throw instead of sending, so callers must leave absent
     * parameters out of the map.
     */
    @FormUrlEncoded
    @POST("api/sentence/add_suggest")
    Observable<FeedBean> addSuggest(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/clientv1/appgetagepicture")
    Observable<AgeSelectBean> AppGetAgePicture(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/wordcard/detail")
    Observable<DetailsBean> Detail(@FieldMap Map<String, Object> map);

    /**
     * Not form-encoded: the RequestBody goes out unchanged with whatever media type it was created
     * with, so a JSON payload must carry its own application/json type.
     */
    @POST("studentlog/wordcorrectioninput")
    Observable<Basebean> getLog(@Body RequestBody requestBody);

    /**
     * Same reply type as getAgeList below, so two different paths fill one HomePageBean shape.
     */
    @FormUrlEncoded
    @POST("api/wordcard/homepage")
    Observable<HomePageBean> GetHomePage(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/wordcard/select")
    Observable<HomePageBean> getAgeList(@FieldMap Map<String, Object> map);

    /**
     * Takes no arguments, yet Retrofit still issues a POST, with an empty body.
     */
    @POST("api/spoken/spokenList")
    Observable<SpoKenBean> SpokenList();

    @FormUrlEncoded
    @POST("api/wordcard/selectgroup")
    Observable<GroupBean> SelectGroup(@FieldMap Map<String, Object> map);

    /**
     * Declared as ResponseBody, so no conversion runs: the subscriber gets the raw stream and must
     * read or close it to release the connection.
     */
    @FormUrlEncoded
    @POST("api/vivo/upload_data")
    Observable<ResponseBody> UploadOaid(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/advertisements/index")
    Observable<AdvertisingBean> getAdve(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/membership/activity")
    Observable<ActivityBean> getActivity(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("voice/getWCWordsAligner")
    Observable<AudioBean> getAudio(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/dictation/textbook_list")
    Observable<BookListBean> getBookList(@FieldMap Map<String, Object> map);

    /**
     * Also a raw ResponseBody; getCodeLogins below posts to a different path despite the similar
     * name.
     */
    @FormUrlEncoded
    @POST("api/clientv1/checkPhoneCode")
    Observable<ResponseBody> getCodeLogin(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/client/finishregister")
    Observable<ResponseBody> getCodeLogins(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/elvania/changewordlist")
    Observable<PublicBean> getCollect(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/elvania/delpicture")
    Observable<PublicBean> getDelete(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/user/exchange_code")
    Observable<ExCodeBean> getExcode(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/dictation/favorite_list")
    Observable<FavoriteBean> getFavoriteList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/elvania/uploadsuggest")
    Observable<PublicBean> getFeed(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/spoken/update_is_pop")
    Observable<ResponseBody> getIspop(@FieldMap Map<String, Object> map);

    /**
     * Same path as getLogin; this method reads the reply as PublicBean and getLogin reads it as
     * LoginBean, so callers pick the bean that exposes the fields they need.
     */
    @FormUrlEncoded
    @POST("api/clientv1/pwdlogin")
    Observable<PublicBean> getLoseLogin(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/sentence/make_persistent")
    Observable<MakeBean> getMake(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/client/appupdatephone")
    Observable<PublicBean> getNewCode(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/client/updatepwd")
    Observable<NewPwdBean> getNewPaw(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/client/modifyphone")
    Observable<NewPhoneBean> getNewPhone(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/clientv1/appgetphonelogin")
    Observable<ResponseBody> getOnKey(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/dictation/client_finish_playing")
    Observable<PlayingBean> getPlaying(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/client/getNewPhoneCode")
    Observable<RegisterBean> getRegister(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/elvania/checksearchezip")
    Observable<SearchXmlBean> getSerach(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/elvania/insertshareinfo")
    Observable<ShareBean> getShare(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/spoken/spokenDetail")
    Observable<TonGueScanBean> getSpoken(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/client/theme_list_v2")
    Observable<ThemeLIstBean> getThemeList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/client/theme_detail")
    Observable<Theme_DetailBean> getTheme_Detail(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/client/getGuestLogin")
    Observable<TouristBean> getTourist(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/dictation/unit_lists")
    Observable<UniLIstBean> getUnitList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/client/upuserinfo")
    Observable<PublicBean> getUploadInfor(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/client/getuserinfo")
    Observable<UserBean> getUserInfo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/client/getuser_startup")
    Observable<UserBean> getUserInfos(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/walk/wallDetail")
    Observable<GuaTuBean> getWallDetail(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/elvania/getword")
    Observable<WordBean> getWord(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/wordlist/getwordlist")
    Observable<WordListBean> getWordList(@FieldMap Map<String, Object> map);

    /**
     * Shares its reply type ShareInsertBean with getshareinsert, which posts to a different share
     * path.
     */
    @FormUrlEncoded
    @POST("api/wordcorrectionshare/share_insert")
    Observable<ShareInsertBean> getWordshareinsert(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/client/getPhoneCode")
    Observable<PublicBean> getcode(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/wordcorrectionshare/sentence_new_share")
    Observable<ShareInsertBean> getshareinsert(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/sentence/index")
    Observable<SentenceFollowBean> getSentenceFollow(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/sentence/get_sentence_share")
    Observable<SentenceShareBean> getSentenceShare(@FieldMap Map<String, Object> map);

    /**
     * Shares its path with getTonGueWordS; the two differ only in reading the reply as WordBean or
     * WordsBean.
     */
    @FormUrlEncoded
    @POST("api/spoken/getspokenword")
    Observable<WordBean> getTonGueWord(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/spoken/getspokenword")
    Observable<WordsBean> getTonGueWordS(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/followread/followList")
    Observable<FollowBean> getFollowList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/sentence/follow_task")
    Observable<FollowDetaBean> getFollowDetail(@FieldMap Map<String, Object> map);

    /**
     * Multipart upload of four parts in argument order; each MultipartBody.Part carries its own
     * name and headers, and a null part is left out. The enctype entry is sent as an ordinary
     * header, while Retrofit sets the real Content-Type to multipart/form-data with a boundary.
     */
    @Multipart
    @Headers({"enctype:multipart/form-data"})
    @POST("file/elvaniaSWupload")
    Observable<ResponseBody> getFoUpLoading(@Part MultipartBody.Part part, @Part MultipartBody.Part part2, @Part MultipartBody.Part part3, @Part MultipartBody.Part part4);

    @Multipart
    @Headers({"enctype:multipart/form-data"})
    @POST("file/wordcorrectionspokenupload")
    Observable<ResponseBody> getTonGueUpLoading(@Part MultipartBody.Part part, @Part MultipartBody.Part part2, @Part MultipartBody.Part part3, @Part MultipartBody.Part part4);

    /**
     * Same path as getUpLoadings; this variant leaves the reply unparsed as ResponseBody, while
     * getUpLoadings converts it to UpLoadingBean.
     */
    @Multipart
    @Headers({"enctype:multipart/form-data"})
    @POST("file/newwordcorrectionupload")
    Observable<ResponseBody> getUpLoading(@Part MultipartBody.Part part, @Part MultipartBody.Part part2, @Part MultipartBody.Part part3, @Part MultipartBody.Part part4);

    @Multipart
    @Headers({"enctype:multipart/form-data"})
    @POST("file/newwordcorrectionupload")
    Observable<UpLoadingBean> getUpLoadings(@Part MultipartBody.Part part, @Part MultipartBody.Part part2, @Part MultipartBody.Part part3, @Part MultipartBody.Part part4);

    @FormUrlEncoded
    @POST("api/clientv1/pwdlogin")
    Observable<LoginBean> getLogin(@FieldMap Map<String, Object> map);

    /**
     * The map must be non-null even when it holds no fields; an empty map yields an empty form
     * body.
     */
    @FormUrlEncoded
    @POST("api/client/logout")
    Observable<PublicBean> getLogout(@FieldMap Map<String, Object> map);
}
