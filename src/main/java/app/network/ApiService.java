/*
 * Declares the app's HTTP endpoints as a Retrofit interface, and each method returns an RxJava2
 * Observable that runs the request on subscription and emits the Gson-decoded response bean.
 * Almost every annotation carries an absolute URL, so the base URL the Retrofit instance was built
 * with is ignored for those calls. getChapters instead takes its whole URL at call time. Query,
 * path, form and body values go out under the wire names in the annotations, which sometimes
 * differ from the Java parameter names.
 */
package app.network;

import com.zalratec.bookhear.beans.BookIntro;
import com.zalratec.bookhear.beans.HearParent;
import com.zalratec.bookhear.beans.ReadCommendlist;
import com.zalratec.bookhear.beans.UpdateParent;
import com.zalratec.bookhear.beans.bgmusic.BgMusicRoot;
import com.zalratec.bookhear.beans.config.ConfigBean;
import com.zalratec.bookhear.beans.config.DeleteAppList;
import com.zalratec.bookhear.beans.config.RegistRoot;
import com.zalratec.bookhear.beans.feedback.ReportItemList;
import com.zalratec.bookhear.beans.feedback.SendReport;
import com.zalratec.bookhear.beans.feedback.TalkusResult;
import com.zalratec.bookhear.beans.hear.ChapterListParent;
import com.zalratec.bookhear.beans.hear.ChapterRoot;
import com.zalratec.bookhear.beans.leibie.LeiBieBookParent;
import com.zalratec.bookhear.beans.leibie.LeibieBookList;
import com.zalratec.bookhear.beans.leibie.LeibieItemList;
import com.zalratec.bookhear.beans.leibie.LeibieParent;
import com.zalratec.bookhear.beans.major.MajorParent;
import com.zalratec.bookhear.beans.ranking.RankingParent;
import com.zalratec.bookhear.beans.searching.AutoMind;
import com.zalratec.bookhear.beans.searching.SearchingParent;
import com.zalratec.bookhear.beans.searching.SearingHot;
import com.zalratec.bookhear.beans.send.SendData;
import com.zalratec.bookhear.beans.send.SendResponse;
import com.zalratec.bookhear.beans.sleep.SleepRoot;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    @GET("https://api.bookstream.example/hotrec/home")
    Observable<MajorParent> getHomeRecommend(@Query("type")int type, @Query("language")String language);


    /**
     * The https value is sent as a plain query string: BookApi.getBookChapters passes "0" below
     * Android 5.0 and "1" otherwise.
     */
    @GET("https://api.bookstream.example/audiolist/{bookId}")
    Observable<ChapterListParent> getChapterList(@Path("bookId") String  bookId, @Query("https")String https);

    @GET("https://api.bookstream.example/byrank/list")
    Observable<RankingParent> getRankings(@Query("rankid")String rankid,@Query("gender")int gender, @Query("language")String language);

    @GET("https://api.bookstream.example/bookinfo/{bookId}")
    Observable<BookIntro> getBookInfo(@Path("bookId") String  bookId,@Query("language")String language);


    @GET
    Observable<ChapterRoot> getChapters(@Url String url);

    @GET("https://api.bookstream.example/search/mind")
    Observable<AutoMind> getAutoMind(@Query("query")String query,@Query("language")String language);


    @GET("https://api.bookstream.example/search/result")
    Observable<SearchingParent> searchBooks(@Query("query")String query, @Query("language")String language);


    @GET("https://api.bookstream.example/audio/bgm-list")
    Observable<BgMusicRoot> getBgmList(@Query("language")String language);

    /**
     * This returns the same LeibieBookList bean as getCategoryBooks, so callers can handle both
     * lists the same way.
     */
    @GET("https://api.bookstream.example/hotrec/hotlist")
    Observable<LeibieBookList> getHotList(@Query("type")int type);

    @GET("https://api.bookstream.example/bycate/struct")
    Observable<LeibieItemList> getCategoryStruct(@Query("type") int type, @Query("language")String language);

    /**
     * This is a paged listing: start and pageNum go out as the start and limit query values, next
     * to the gender, type and major/minor filters.
     */
    @GET("https://api.bookstream.example/bycate/list")
    Observable<LeibieBookList> getCategoryBooks(@Query("gender") int gender, @Query("type") String type,
                                         @Query("major") String major, @Query("minor") String minor,
                                         @Query("start") int start, @Query("limit") int pageNum, @Query("language")String language);

    @GET("https://api.bookstream.example/bycate/relation")
    Observable<LeibieParent> getCategoryRelation(@Query("language")String language);

    /**
     * This uses the same start/limit pair as getCategoryBooks, with pageNum sent under the name
     * limit, and tags passed through as a single string.
     */
    @GET("https://api.bookstream.example/bytag/list")
    Observable<LeiBieBookParent> getTagBooks(@Query("gender")int gender,@Query("type") String type
            , @Query("tags") String tags, @Query("start")int start, @Query("limit")int pageNum, @Query("language")String language);

    @GET("https://api.bookstream.example/cloud/checknew")
    Observable<UpdateParent> checkUpdate(@Query("view")String view, @Query("id")String id, @Query("language")String language);

    /**
     * This is a POST whose only input is the type query value, so the request has no body.
     */
    @POST("https://api.bookstream.example/public/api")
    Observable<DeleteAppList> getAppConfigList(@Query("type")String type);

    @FormUrlEncoded
    @POST("https://api.bookstream.example/public/app")
    Observable<ConfigBean> postAppConfig(@Field("dev_type") String devType, @Field("app_qudao") String appQudao, @Field("app_name") String appName,  @Query("language")String language);

    @GET("https://api.bookstream.example/hotrec/enpage")
    Observable<ReadCommendlist> getReadRecommend(@Query("type") int type);

    /**
     * The Gson converter serializes SendData as the JSON body, and its data field already holds a
     * JSON string built in BookApi.sendMarkup.
     */
    @POST("https://api.bookstream.example/cloud/markup")
    Observable<SendResponse> uploadMarkup(@Body SendData param);

    /**
     * All six values go in the form body under the field names shown, so platForm is sent as
     * platform and timeZone as timezone.
     */
    @FormUrlEncoded
    @POST("https://api.bookstream.example/reg/devup")
    Observable<RegistRoot> registerDevice(@Field("dev_id") String devId, @Field("platform") String platForm,
                                   @Field("language") String language, @Field("timezone") String timeZone,
                                     @Field("umengToken") String umengToken, @Field("appName") String appName);

    /**
     * The argument named gender is sent as the type query value. BookApi.getHearRecommend passes 0
     * or 1 there, together with the cleaned dev_id.
     */
    @GET("https://api.bookstream.example/hotrec/newuser")
    Observable<HearParent> getNewUserRecommend(@Query("type")int gender, @Query("dev_id")String devId, @Query("language")String language);


    @GET("https://api.bookstream.example/hotrec/sleep")
    Observable<SleepRoot> getSleepRoot();

    /**
     * The report is serialized by the Gson converter as the JSON request body.
     */
    @POST("https://api.bookstream.example/feedback/submit")
    Observable<TalkusResult> submitFeedback(@Body SendReport report);

    /**
     * This has the same ReportItemList result type as getReportItems but is read from the list-ts
     * path.
     */
    @GET("https://api.bookstream.example/feedback/list-ts")
    Observable<ReportItemList> getFeedbackList();

    @GET("https://api.bookstream.example/hotrec/searchkw")
    Observable<SearingHot> getSearchHot(@Query("type")int type);

    @GET("https://api.bookstream.example/feedback/list-pub")
    Observable<ReportItemList> getReportItems();


}
