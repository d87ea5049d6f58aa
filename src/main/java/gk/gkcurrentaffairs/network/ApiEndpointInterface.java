/*
 * Retrofit service interface whose methods each become a GET against the client's base URL, with
 * the annotated arguments added as query parameters. Most return RxJava Observables of lists or
 * single models, which the caller subscribes to. customUrlTranslate instead returns a Call and
 * takes its address whole.
 */
package gk.gkcurrentaffairs.network;

import gk.gkcurrentaffairs.activity.dictionary.DictWordServer;
import gk.gkcurrentaffairs.activity.spellchecker.MarketPlacesSpelling;
import gk.gkcurrentaffairs.activity.wordofday.CommonModel;
import gk.gkcurrentaffairs.bean.TranslaterBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The requests made with Retrofit directly rather than through ConfigManager; they answer plain
 * JSON, not a BaseModel.
 */
public interface ApiEndpointInterface {

    @GET("get-content-by-ids")
    Observable<List<CommonModel>> getArticleForIds(@Query("ids") String ids);

    /**
     * Both category queries send the category id and max_content_id; only the path differs.
     */
    @GET("get-next-content-by-cat-id")
    Observable<List<CommonModel>> getNextContentCatId(@Query("id") int catId, @Query("max_content_id") int maxContentId);

    @GET("get-latest-content-by-cat-id")
    Observable<List<CommonModel>> getLatestDataByCatId(@Query("id") int catId, @Query("max_content_id") int maxContentId);

    /**
     * Same query as the previous method, plus a catname parameter.
     */
    @GET("get-latest-content-by-cat-name")
    Observable<List<CommonModel>> getLatestDataByCatIdAndString(@Query("id") int catId, @Query("max_content_id") int maxContentId, @Query("catname") String catName);

    @GET("get-dictionary-word")
    Observable<DictWordServer> getDictFromWord(@Query("word") String word, @Query("database") String database);

    @GET("spell-check")
    Observable<MarketPlacesSpelling> getSpellingCheck(@Query("text") String text);

    @GET
    Call<TranslaterBean> customUrlTranslate(@Url String url);
}
