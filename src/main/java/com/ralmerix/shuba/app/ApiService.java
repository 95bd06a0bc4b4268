/*
 * Declares the server calls as a Retrofit interface, each returning an RxJava Observable of a
 * response bean. Most calls are form-encoded POSTs that send the app version and an eBookCode
 * alongside their own fields. Paths such as index/init are relative and resolved against the
 * Retrofit base URL.
 */
package com.ralmerix.shuba.app;

import com.ralmerix.shuba.bean.ArticleContentBean;
import com.ralmerix.shuba.bean.BookDetailBean;
import com.ralmerix.shuba.bean.BookNewList;
import com.ralmerix.shuba.bean.DefaultBookBean;
import com.ralmerix.shuba.bean.FeedBack;
import com.ralmerix.shuba.bean.HotWordsBean;
import com.ralmerix.shuba.bean.NewChapters;
import com.ralmerix.shuba.bean.SearchBean;
import com.ralmerix.shuba.bean.TypeListBean;
import com.ralmerix.shuba.bean.UserBean;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Paging values are passed as strings, for example page "1" and size "20". Calls that take a
 * Cache-Control parameter send it as a request header, so the caller decides the caching per call.
 */
public interface ApiService {

    //第一次进入应用获取用户信息
    @FormUrlEncoded
    @POST("index/init")
    Observable<UserBean> init(@FieldMap HashMap<String, String> map);

    //热词
    @FormUrlEncoded
    @POST("index/hotWords")
    Observable<HotWordsBean> hotWords(@Field("version") String version
            , @Field("eBookCode") String eBookCode
            , @Field("page") String page);

    //默认推荐
    @FormUrlEncoded
    @POST("index/defaultBook")
    Observable<DefaultBookBean> defaultBook(@Field("version") String version, @Field("eBookCode") String eBookCode);

    //查询书籍类型
    @FormUrlEncoded
    @POST("index/typeList")
    Observable<TypeListBean> typeList(@Field("version") String version, @Field("eBookCode") String eBookCode);

    //查询书籍
    @FormUrlEncoded
    @POST("index/searchBook")
    Observable<SearchBean> searchBook(@Field("version") String version, @Field("eBookCode") String eBookCode, @Field("bookName") String bookName);

    // 书籍列表 bookList
    @FormUrlEncoded
    @POST("index/bookList")
    Observable<SearchBean> bookList(@Field("version") String version, @Field("eBookCode") String eBookCode, @Field("typeId") String typeId
            , @Field("page") String page, @Field("size") String size);

    // 书城首页
    @FormUrlEncoded
    @POST("index/bookStore")
    Observable<BookNewList> bookStore(@Header("Cache-Control") String cache_control, @Field("version") String version, @Field("eBookCode") String eBookCode
            , @Field("page") String page, @Field("size") String size);

    //查询书籍详情
    @FormUrlEncoded
    @POST("index/bookDetail")
    Observable<BookDetailBean> bookDetail(@Header("Cache-Control") String cache_control, @Field("version") String version, @Field("eBookCode") String eBookCode
            , @Field("bookId") String bookId);

    // 查询文章内容
    @FormUrlEncoded
    @POST("index/articleContent")
    Observable<ArticleContentBean> articleContent(@Field("version") String version
            , @Field("eBookCode") String eBookCode, @Field("bookId") String bookId, @Field("chapterId") String chapterId);


    /**
     * Unlike the others, this call sends a raw JSON body, so the caller must build the RequestBody
     * with JSON content; the fixed headers declare JSON for both request and response.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("index/newChapters")
    Observable<NewChapters> chapters(@Body RequestBody body);


    /**
     * Sends feedback text, a contact string and a mac value as form fields, together with a
     * per-call Cache-Control header.
     */
    @FormUrlEncoded
    @POST("index/addFeedback")
    Observable<FeedBack> feedBack(@Header("Cache-Control") String cacheControl, @Field("version") String version
            , @Field("eBookCode") String eBookCode
            , @Field("content") String content
            , @Field("contactInformation") String contactInformation
            , @Field("mac") String mac);

}
