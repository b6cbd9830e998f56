/*
 * Declares the app's HTTP endpoints as a Retrofit service interface covering login and accounts,
 * exhibitors and brands, dynamics and videos, friends and groups, periodicals, points and
 * payments. Retrofit generates the implementation, and each method becomes a POST. Its body is
 * either a RequestBody that the caller builds and Retrofit sends unchanged, or form fields encoded
 * from the parameters. Each call returns an RxJava Observable of a BaseBean that wraps either a
 * typed bean or a raw JsonElement. No request goes out until a caller subscribes, and the
 * interface keeps no state between calls.
 */
package com.fennoria.zhanshang.api;

import com.google.gson.JsonElement;
import com.fennoria.zhanshang.ui.guide.bean.GuideBean;
import com.fennoria.zhanshang.ui.home.bean.AlbumListNewBean;
import com.fennoria.zhanshang.ui.home.bean.AlbumPhotoBean;
import com.fennoria.zhanshang.ui.home.bean.BannerBeanList;
import com.fennoria.zhanshang.ui.home.bean.BrandList;
import com.fennoria.zhanshang.ui.home.bean.CommentSonListBean;
import com.fennoria.zhanshang.ui.home.bean.CompanyBean;
import com.fennoria.zhanshang.ui.home.bean.CompanyCheckBean;
import com.fennoria.zhanshang.ui.home.bean.CompanyStaffBean;
import com.fennoria.zhanshang.ui.home.bean.Exhibitor;
import com.fennoria.zhanshang.ui.home.bean.ExhibitorNew;
import com.fennoria.zhanshang.ui.home.bean.FriendBean;
import com.fennoria.zhanshang.ui.home.bean.GenresBean;
import com.fennoria.zhanshang.ui.home.bean.ImageDetailsBean;
import com.fennoria.zhanshang.ui.home.bean.KeywordsListBean;
import com.fennoria.zhanshang.ui.home.bean.MusicBean;
import com.fennoria.zhanshang.ui.home.bean.NewBrandListBean;
import com.fennoria.zhanshang.ui.home.bean.Slideshow;
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean;
import com.fennoria.zhanshang.ui.home.bean.UserInfoBean;
import com.fennoria.zhanshang.ui.login.bean.LoginBean;
import com.fennoria.zhanshang.ui.login.bean.UserPact;
import com.fennoria.zhanshang.ui.main.bean.AdBean;
import com.fennoria.zhanshang.ui.mine.bean.AddressDateBean;
import com.fennoria.zhanshang.ui.mine.bean.AppPropaganda;
import com.fennoria.zhanshang.ui.mine.bean.AttentionBeanList;
import com.fennoria.zhanshang.ui.mine.bean.BrandIdBean;
import com.fennoria.zhanshang.ui.mine.bean.CommentList;
import com.fennoria.zhanshang.ui.mine.bean.CommonAppSetBean;
import com.fennoria.zhanshang.ui.mine.bean.CustomerRelationFansListBean;
import com.fennoria.zhanshang.ui.mine.bean.DynamicList;
import com.fennoria.zhanshang.ui.mine.bean.GoodDateBean;
import com.fennoria.zhanshang.ui.mine.bean.LickConfigBean;
import com.fennoria.zhanshang.ui.mine.bean.MyPointDetails;
import com.fennoria.zhanshang.ui.mine.bean.MyProfile;
import com.fennoria.zhanshang.ui.mine.bean.OrderBeanList;
import com.fennoria.zhanshang.ui.mine.bean.OrderPayBean;
import com.fennoria.zhanshang.ui.mine.bean.PhotoBean;
import com.fennoria.zhanshang.ui.mine.bean.ReadLocalBean;
import com.fennoria.zhanshang.ui.mine.bean.SuggestionType;
import com.fennoria.zhanshang.ui.mine.bean.SysConcatBean;
import com.fennoria.zhanshang.ui.mine.bean.SysMsgList;
import com.fennoria.zhanshang.ui.mine.bean.UpdateBean;
import com.fennoria.zhanshang.ui.msg.UserContactsFriendBean;
import com.fennoria.zhanshang.ui.msg.bean.CustomerMsgCountBean;
import com.fennoria.zhanshang.ui.msg.bean.CustomerMsgListBean;
import com.fennoria.zhanshang.ui.msg.bean.FriendApplyList;
import com.fennoria.zhanshang.ui.msg.bean.FriendHome;
import com.fennoria.zhanshang.ui.msg.bean.FriendList;
import com.fennoria.zhanshang.ui.msg.bean.GroupList;
import com.fennoria.zhanshang.ui.msg.bean.MagazineListBean;
import com.fennoria.zhanshang.ui.msg.bean.MagazineShopsDetailBean;
import com.fennoria.zhanshang.ui.msg.bean.PeriodicalOfficeListBean;
import com.fennoria.zhanshang.ui.msg.bean.QiKanListBean;
import com.fennoria.zhanshang.ui.msg.bean.QiKanVidewHistoryBean;
import com.fennoria.zhanshang.ui.msg.bean.QiKanVidewInfoBean;
import com.fennoria.zhanshang.ui.msg.bean.QiKanVidewTopBean;
import com.fennoria.zhanshang.ui.msg.bean.QiKanWordHistoryBean;
import com.fennoria.zhanshang.ui.msg.bean.QiKanWordInfoBean;
import com.fennoria.zhanshang.ui.msg.bean.QiKanWordTopBean;
import com.fennoria.zhanshang.ui.msg.bean.QikanContentBean;
import com.fennoria.zhanshang.ui.video.bean.CustomerVideoInfoBean;
import com.fennoria.zhanshang.ui.video.bean.HomeShortVideoBean;
import com.fennoria.zhanshang.ui.video.bean.RecommendTypeBean;
import com.fennoria.zhanshang.ui.video.bean.VideoListBean;
import com.fennoria.zhanshang.ui.workstatus.bean.CustomerContentEntry;
import com.fennoria.zhanshang.ui.workstatus.bean.CustomerWorkStatusEntry;
import com.fennoria.zhanshang.ui.workstatus.bean.WorkStatusEntry;
import com.fennoria.zhanshang.util.picker.bean.JsonMapBean;
import com.sydador.databean.WxOrderDataBean;
import com.yang.base.bean.BaseBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Rules for the whole interface: a method marked FormUrlEncoded sends its Field and FieldMap
 * arguments as an application/x-www-form-urlencoded body. A Body method sends the RequestBody as
 * the caller built it, so the caller sets the media type and content. A Field argument that is
 * null is left out of the form. A FieldMap holding a null key or value makes the request fail
 * instead. Paths starting with a slash resolve from the host root, while paths without one are
 * appended to the base URL's path. The overloaded companyInfo and getMembers methods differ only
 * in which fields they send.
 */
public interface ApiService {
    //获取登录信息
    @POST("api/v1.0/user/login")
    Observable<BaseBean<LoginBean>> login(@Body RequestBody body);

    //获取验证码
    @FormUrlEncoded
    @POST("api/v1.0/user/sendMsg")
    Observable<BaseBean<JsonElement>> sendMsg(@Field("phone") String phone);

    //新增企业
    @POST("api/v1.0/exhibitor/req")
    Observable<BaseBean<OrderPayBean>> bAExhibitor(@Body RequestBody body);

    //店铺申请
    @POST("api/v1.0/exhibitor/reqStore")
    Observable<BaseBean<OrderPayBean>> bAStore(@Body RequestBody body);

    //续费
    @POST("api/v1.0/exhibitor/renew")
    Observable<BaseBean<OrderPayBean>> renew(@Body RequestBody body);
    //轮播图广告申请
    @POST("api/v1.0/exhibitor/reqSlide")
    Observable<BaseBean<JsonElement>> reqSlide(@Body RequestBody body);

    //修改企业
    @POST("api/v1.0/exhibitor/update")
    Observable<BaseBean<JsonElement>> updateExhibitor(@Body RequestBody body);
    /**
     * The caller builds the whole upload body, so the content type and part layout come from the
     * caller. The BaseBean payload is read as a String, so the caller gets the server's data field
     * as text with no bean mapping.
     */
    @POST("api/v1.0/data/file/upload")
    Observable<BaseBean<String>> upload(@Body RequestBody body);

    //获取引导页
    @POST("api/v1.0/home/welcome")
    Observable<BaseBean<List<GuideBean>>> getGuidePager();

    // 获取首页广告图
    @FormUrlEncoded
    @POST("api/v1.0/home/shows")
    Observable<BaseBean<BannerBeanList>> listBanner(@Field("genreId") Integer genreId);

    /**
     * @param paramMap
     * keywords :搜索内容
     * page:当前页
     * limit:分页数
     */
    @FormUrlEncoded
    @POST("api/v1.0/search")
    Observable<BaseBean<VideoListBean>> search(@FieldMap Map<String, String> paramMap);

    //获取推荐评论回复列表
    @FormUrlEncoded
    @POST("api/v1.0/community/recommend/comment/sonList")
    Observable<BaseBean<CommentSonListBean>> commentSonList(@FieldMap Map<String, String> paramMap);

    //删除回复
    @FormUrlEncoded
    @POST("/api/v1.0/workingStatus/deleteReply")
    Observable<BaseBean<JsonElement>> delReplay(@FieldMap Map<String, Object> paramMap);
    //获取回复列表
    @FormUrlEncoded
    @POST("/api/v1.0/workingStatus/replyList")
    Observable<BaseBean<List<CustomerContentEntry>>> getReplayList(@Field("workingId") String workingId);

    //添加回复
    @POST("/api/v1.0/workingStatus/addReply")
    Observable<BaseBean<JsonElement>> addReplay(@Body RequestBody body);

    //修改回复
    @POST("/api/v1.0/workingStatus/editReply")
    Observable<BaseBean<JsonElement>> modifyReplay(@Body RequestBody body);

    //获取动态列表
    @FormUrlEncoded
    @POST("api/v1.0/dynamic/dynamicList")
    Observable<BaseBean<DynamicList>> dynamicList(@FieldMap Map<String, Object> paramMap);

    //获取推荐详情
    @FormUrlEncoded
    @POST("api/v1.0/community/recommend/info/{id}")
    Observable<BaseBean<ImageDetailsBean>> recommendDetails(@Field("id") String id);

    //获取评论列表
    @FormUrlEncoded
    @POST("api/v1.0/dynamic/CommentList")
    Observable<BaseBean<CommentList>> recommendComment(@FieldMap  Map<String, String> paramMap);

    //获取推荐类型
    @POST("api/v1.0/recommentType/list")
    Observable<BaseBean<RecommendTypeBean>> recommendType();

    //视频点赞
    @POST("api/v1.0/dynamic/like")
    Observable<BaseBean<JsonElement>> likeVideo(@Body RequestBody body);

    //视频取消点赞
    @POST("api/v1.0/dynamic/unlike")
    Observable<BaseBean<JsonElement>> unLikeVideo(@Body RequestBody body);


    /**
     * Uses a caller-built body and returns a JsonElement, so the result is not bound to a bean
     * here. The leading slash makes Retrofit resolve this path from the host root rather than
     * under any path the base URL carries.
     */
    @POST("/api/v1.0/dynamic/usedVideoAdd")
    Observable<BaseBean<JsonElement>> usedVideoAdd(@Body RequestBody body);

    //发布评论
    @POST("api/v1.0/dynamic/addComment")
    Observable<BaseBean<JsonElement>> pushComment(@Body RequestBody body);

    //发布推荐
    @POST("api/v1.0/community/recommend/push")
    Observable<BaseBean<JsonElement>> pushRecommend(@Body RequestBody body);



    //发布提问评论/回复
    @POST("api/v1.0/community/questions/comment/push")
    Observable<BaseBean<JsonElement>> pushQuestionsComment(@Body RequestBody body);

    //搜索公司
    @FormUrlEncoded
    @POST("api/v1.0/home/search")
    Observable<BaseBean<CompanyBean>> companyList(@FieldMap Map<String, String> paramMap);

    /**
     *功能描述 获取公司详情
     * @param id
     */
    @FormUrlEncoded
    @POST("api/v1.0/exhibitor/detail")
    Observable<BaseBean<Exhibitor>> companyInfo(@Field("id") String id);

    /**
     *功能描述 获取公司详情
     */
    @POST("api/v1.0/exhibitor/detail")
    Observable<BaseBean<Exhibitor>> companyInfo();

    /**
     *功能描述 搜索关键字
     */
    @POST("api/v1.0/home/searchKeywords")
    Observable<BaseBean<KeywordsListBean>> keywordsList();

    //获取企业列表
    @FormUrlEncoded
    @POST("api/v1.0/exhibitor/list")
    Observable<BaseBean<CompanyBean>> listExhibitor(@FieldMap Map<String, Object> paramsMap);

    // 获取所有品牌
    @FormUrlEncoded
    @POST("api/v1.0/home/brandListHome")
    Observable<BaseBean<BrandList>> listBrand(@Field("genreId") Long genreId);

    // 获取所有品牌根据gid
    @FormUrlEncoded
    @POST("api/v1.0/exhibitor/brandDrop")
    Observable<BaseBean<BrandList>> listBrandByGid(@Field("genreId") String genreId);

    // 查询分类
    @FormUrlEncoded
    @POST("api/v1.0/home/genres")
    Observable<BaseBean<GenresBean>> listGenres(@Field("parentId") Integer parentId);
    // 查询顶级分类
    @POST("api/v1.0/home/topGenre")
    Observable<BaseBean<TopGenreBean>> getTopGenre();

    // 根据品牌找场馆
    @FormUrlEncoded
    @POST("api/v1.0/home/exhibitorByBrand")
    Observable<BaseBean<NewBrandListBean>> newListExhibitor(@Field("brandId") Integer brandId);

    //发布动态
    @POST("api/v1.0/dynamic/addDynamic")
    Observable<BaseBean<JsonElement>> addDynamic(@Body RequestBody body);
    //删除动态
    @POST("api/v1.0/dynamic/delDynamic")
    Observable<BaseBean<JsonElement>> deleteDynamic(@Body RequestBody body);
    //收藏动态
    @POST("api/v1.0/dynamic/collect")
    Observable<BaseBean<JsonElement>> collectDynamic(@Body RequestBody body);
    //取消收藏动态
    @POST("api/v1.0/dynamic/unCollect")
    Observable<BaseBean<JsonElement>> unCollectDynamic(@Body RequestBody body);
    //动态点赞
    @POST("api/v1.0/dynamic/like")
    Observable<BaseBean<JsonElement>> likeDynamic(@Body RequestBody body);
    //动态取消点赞
    @POST("api/v1.0/dynamic/unlike")
    Observable<BaseBean<JsonElement>> unLikeDynamic(@Body RequestBody body);



    //添加工作状态
    @FormUrlEncoded
    @POST("/api/v1.0/workingStatus/addWorking")
    Observable<BaseBean<JsonElement>> addWorkStatus(@Field("workingId") String workingId);
    //添加工作状态
    @FormUrlEncoded
    @POST("/api/v1.0/workingStatus/addWorking")
    Observable<BaseBean<JsonElement>> addNewWorkStatus(@Field("customerId") String customerId,
                                                    @Field("workingId") String workingId,
                                                    @Field("id") String id,
                                                    @Field("status")String status,
                                                    @Field("context") String context);

    //获取工作状态列表
    @POST("/api/v1.0/workingStatus/statusList")
    Observable<BaseBean<WorkStatusEntry>> getWorkStatusList();
    //获取用户工作状态
    @FormUrlEncoded
    @POST("/api/v1.0/workingStatus/customerStatus")
    Observable<BaseBean<CustomerWorkStatusEntry>> getCustomerWorkStatus(@Field("customerId") String customerId);
    //获取个人其他消息
    @FormUrlEncoded
    @POST("api/v1.0/customer/msg/list")
    Observable<BaseBean<CustomerMsgListBean>> customerMsgList(@FieldMap  Map<String, String> paramsMap);
    /**
     * Form fields are primitive ints, so magazineId, limit and page are always sent and cannot be
     * dropped as null. Callers page the list by raising page while keeping limit fixed, for
     * example limit 10 with page 2 for the second batch of ten. How the server numbers pages is
     * not set here.
     */
    @FormUrlEncoded
    @POST("/api/v1.0/periodical/getZaZhiList")
    Observable<BaseBean<MagazineListBean>> getMagazineList(@Field("magazineId")int magazineId,
                                            @Field("limit")int limit,
                                            @Field("page")int page);
    //获取杂志信息
    @FormUrlEncoded
    @POST("/api/v1.0/periodical/magazineInfo")
    Observable<BaseBean<MagazineShopsDetailBean>> getMagazineShopsDetail(@Field("magazineId")int magazineId);
    //获取消息数量
    @POST("api/v1.1/customer/msgCount")
    Observable<BaseBean<CustomerMsgCountBean>> customerMsgCount();

    //更新个人资料
    @POST("api/v1.0/user/editProfile")
    Observable<BaseBean<JsonElement>> customerUpdate(@Body RequestBody body);

    //退出登录
    @POST("api/v1.0/user/login/out")
    Observable<BaseBean<JsonElement>> customerLoginOut();
    //获取用户视频信息
    @FormUrlEncoded
    @POST("api/v1.0/dynamic/customerVideoInfo")
    Observable<BaseBean<CustomerVideoInfoBean>> customerVideoInfo(@Field("customerId")String customerId);
    //获取提问评论回复列表
    @FormUrlEncoded
    @POST("api/v1.0/community/questions/comment/sonList")
    Observable<BaseBean<CommentSonListBean>> questionsSonList(@FieldMap  Map<String, String> paramsMap);
    //获取积分详情
    @FormUrlEncoded
    @POST("api/v1.0/integral/myInfo")
    Observable<BaseBean<MyPointDetails>> myPointDetails (@Field("token") String token);

    //获取个人详情
    @FormUrlEncoded
    @POST("api/v1.0/user/getProfile")
    Observable<BaseBean<MyProfile>> getProfile(@FieldMap Map<String, String> paramMap);

    //获取我的资料
    @FormUrlEncoded
    @POST("api/v1.0/user/myProfile")
    Observable<BaseBean<MyProfile>> myProfile (@Field("token") String token);
    //签到
    @FormUrlEncoded
    @POST("api/v1.0/integral/sign")
    Observable<BaseBean<JsonElement>> check(@Field("token") String token);
    //获取关注列表
    @POST("api/v1.0/user/followList")
    Observable<BaseBean<AttentionBeanList>> allConcernList(@Body RequestBody  body);

    //获取粉丝列表
    @POST("api/v1.0/user/fansList")
    Observable<BaseBean<CustomerRelationFansListBean>> customerRelationFansList(@Body RequestBody  body);

    //兑换礼品
    @POST("/sys/gift/exchange")
    Observable<BaseBean<JsonElement>> getGift(@Body RequestBody  body);

    //启动广告
    @POST("api/v1.0/sys/startAd")
    Observable<BaseBean<AdBean>> startAd();
    //领取积分
    @FormUrlEncoded
    @POST("api/v1.0/integral/claimPoints")
    Observable<BaseBean<JsonElement>> point(@Field("token") String token, @Field("type") int type);

    /**
     * Sends token and an int type as form fields to mark a points task as done. It pairs with
     * point, which posts the same two fields to claimPoints. The meaning of each type value is
     * decided by the server, and the JsonElement result leaves any reply data unparsed.
     */
    @FormUrlEncoded
    @POST("api/v1.0/integral/completeTask")
    Observable<BaseBean<JsonElement>> complete(@Field("token") String token,@Field("type") int type);
    //获取视频列表
    @FormUrlEncoded
    @POST("api/v1.0/dynamic/videoList")
    Observable<BaseBean<VideoListBean>> videoList(@FieldMap  Map<String, String> paramsMap);

    //获取好友请求数量
    @FormUrlEncoded
    @POST("api/v1.0/friend/reqCount")
    Observable<BaseBean<Integer>> reqCount(@Field("token") String token);
    //获取我的系统消息列表
    @FormUrlEncoded
    @POST("api/v1.0/sys/message")
    Observable<BaseBean<SysMsgList>> sysMsg(@FieldMap Map<String, String> paramMap);
    //获取应用宣传
    @POST("api/v1.0/sys/appPropaganda")
    Observable<BaseBean<AppPropaganda>> appPropaganda();



    //阿里支付
    @POST("api/v1.0/pay/alipay")
    Observable<BaseBean<String>> alipay(@Body RequestBody body);

    /**
     * Posts a single phoneType form field and maps the reply to CommonAppSetBean. The path is a
     * version endpoint, while updateApk separately posts type, version and token to fetch update
     * data. A null phoneType would leave the form with no fields.
     */
    @FormUrlEncoded
    @POST("api/v1.0/sys/version")
    Observable<BaseBean<CommonAppSetBean>> commonAppSet (@Field("phoneType") String phoneType);

    /**
     * Takes no arguments, so it is not form-encoded and sends an empty POST. The payload is a JSON
     * array that Gson maps straight into a List of HomeShortVideoBean, with no wrapper bean around
     * the list.
     */
    @POST("api/v1.0/dynamic/topVideoAGenre")
    Observable<BaseBean<List<HomeShortVideoBean>>> getShortVideoClassify();



    /**
     * Passes the token as a form field, like myGoods below, instead of relying on a header. The
     * reply is the address list mapped to AddressDateBean, and addAddress adds entries to it with
     * a caller-built body.
     */
    @FormUrlEncoded
    @POST("api/v1.0/integral/getAddressList")
    Observable<BaseBean<AddressDateBean>> myAddress(@Field("token") String token);

    //获取我的商品列表
    @FormUrlEncoded
    @POST("api/v1.0/integral/getPrizeList")
    Observable<BaseBean<GoodDateBean>> myGoods(@Field("token") String token);

    /**
     * An argument-free POST that returns contact data as SysConcatBean. With no parameters nothing
     * identifies the user in this declaration, so any needed credentials must reach the request by
     * other means.
     */
    @POST("api/v1.0/sys/contact")
    Observable<BaseBean<SysConcatBean>> sysConcat();


    /**
     * An argument-free POST whose reply Gson maps into LickConfigBean. Like the other no-argument
     * methods it is not form-encoded, because Retrofit requires at least one field for a
     * FormUrlEncoded method.
     */
    @POST("api/v1.0/sys/getLickConfig")
    Observable<BaseBean<LickConfigBean>> getLickConfig();





    //获取成员列表
    @FormUrlEncoded
    @POST("api/v1.0/user/memberList")
    Observable<BaseBean<CompanyStaffBean>> getMembers(@Field("limit") int limit,@Field("page") int page);
    //获取成员列表
    @FormUrlEncoded
    @POST("api/v1.0/user/memberList")
    Observable<BaseBean<CompanyStaffBean>> getMembers(@Field("limit") int limit,@Field("page") int page,@Field("customerId")int customerId);
    //获取相册列表
    @FormUrlEncoded
    @POST("/api/v1.0/exhibitor/albumList")
    Observable<BaseBean<AlbumListNewBean>> getAlbumList(@Field("customerId") int customerId,@Field("page") int page,@Field("limit") int limit);

    //获取相册图片
    @POST("/api/v1.0/exhibitor/albumItemList")
    Observable<BaseBean<AlbumPhotoBean>> getAlbumPhotoList(@Body RequestBody body);

    //删除成员
    @FormUrlEncoded
    @POST("api/v1.0/user/delMember")
    Observable<BaseBean<JsonElement>> deleteMember(@Field("id") int id);

    //修改成员排序
    @FormUrlEncoded
    @POST("api/v1.0/user/updateMemberSort")
    Observable<BaseBean<JsonElement>> changeSort(@Field("id") int id, @Field("replaceid")int replaceid, @Field("sort")int sort);

    //申请期刊
    @POST("/api/v1.0/periodical/add")
    Observable<BaseBean<JsonElement>> requestQiKan(@Body RequestBody body);


    /**
     * Sends a caller-built body to addCallbackPicture and returns a JsonElement. replaceBanner
     * posts to replaceCallbackPicture in the same way to swap an existing picture, so callers pick
     * between them by whether a picture is being added or replaced.
     */
    @POST("api/v1.0/exhibitor/addCallbackPicture")
    Observable<BaseBean<JsonElement>> addBanner(@Body RequestBody body);

    /**
     * Fetches the music list with an empty POST and maps the reply to MusicBean. No paging fields
     * are sent, so the server decides how many entries come back.
     */
    @POST("api/v1.0/dynamic/musicList")
    Observable<BaseBean<MusicBean>> musicList();

    //删除相册图片
    @POST("/api/v1.0/exhibitor/albumItemDel")
    Observable<BaseBean<JsonElement>> deleteAlbumPhoto(@Body RequestBody body);

    //创建相册
    @POST("/api/v1.0/exhibitor/createAlbum")
    Observable<BaseBean<JsonElement>> createAlbum(@Body RequestBody body);

    //相册添加图片
    @POST("/api/v1.0/exhibitor/albumAddImage")
    Observable<BaseBean<JsonElement>> addImage(@Body RequestBody body);

    //修改相册名称
    @POST("/api/v1.0/exhibitor/updateAlbum")
    Observable<BaseBean<JsonElement>> modifyAlbumName(@Body RequestBody body);

    //获取反馈类型
    @POST("api/v1.0/sys/feedbackType")
    Observable<BaseBean<SuggestionType>> suggestionType();

    //提交反馈
    @POST("api/v1.0/sys/feedback")
    Observable<BaseBean<JsonElement>> suggestionSave(@Body RequestBody body);

    //添加地址
    @POST("api/v1.0/integral/addAddress")
    Observable<BaseBean<JsonElement>> addAddress(@Body RequestBody body);


    //兑换商品
    @POST("api/v1.0/integral/changeOrder")
    Observable<BaseBean<JsonElement>> buyGoods(@Body RequestBody body);


    //品牌入住
    @POST("api/v1.0/exhibitor/addBrand")
    Observable<BaseBean<BrandIdBean>> addBrand(@Body RequestBody body);

    //更新图片
    @POST("api/v1.0/exhibitor/updateImages")
    Observable<BaseBean<JsonElement>> updateImages(@Body RequestBody body);

    //添加轮播图
    @POST("api/v1.0/exhibitor/addSlide")
    Observable<BaseBean<OrderPayBean>> addSlide(@Body RequestBody body);


    //更新轮播图
    @POST("api/v1.0/exhibitor/updateSlide")
    Observable<BaseBean<JsonElement>> updateSlide(@Body RequestBody body);

    //替换banner
    @POST("api/v1.0/exhibitor/replaceCallbackPicture")
    Observable<BaseBean<JsonElement>> replaceBanner(@Body RequestBody body);

    //积分核算
    @POST("api/v1.0/integral/pointAccounting")
    Observable<BaseBean<JsonElement>> checkGoods(@Body RequestBody body);

    //注销
    @FormUrlEncoded
    @POST("api/v1.0/user/cancellation")
    Observable<BaseBean<JsonElement>> unregister(@Field("token") String token);


    //修改密码
    @POST("api/v1.0/customer/updatePwd")
    Observable<BaseBean<JsonElement>> updatePwd(@Body RequestBody body);
    //注册
    @POST("api/v1.0/customer/register")
    Observable<BaseBean<JsonElement>> register(@Body RequestBody body);

    //更换绑定手机
    @FormUrlEncoded
    @POST("api/v1.0/user/replaceBindingPhone")
    Observable<BaseBean<JsonElement>> changeBindingPhone(@Field("phone") String phone,@Field("code") String code);

    //获取换绑验证码
    @FormUrlEncoded
    @POST("api/v1.0/user/bindingSendCode")
    Observable<BaseBean<JsonElement>> sendMsgChange(@Field("phone") String phone);

    //添加成员
    @FormUrlEncoded
    @POST("api/v1.0/user/addMember")
    Observable<BaseBean<JsonElement>> addMember(@Field("phone") String phone);
    //收藏列表
    @FormUrlEncoded
    @POST("api/v1.0/dynamic/collectList")
    Observable<BaseBean<DynamicList>> CollectList (@FieldMap  Map<String, Object> paramsMap);
    //点赞视频列表
    @FormUrlEncoded
    @POST("api/v1.0/dynamic/likeVideoList")
    Observable<BaseBean<DynamicList>> LikeVideoList (@FieldMap  Map<String, Object> paramsMap);
    //第三方登录
    @POST("api/login/app")
    Observable<BaseBean<LoginBean>> thirdPartyLogin(@Body RequestBody body);

    //杂志申请
    @POST("api/v1.0/periodical/magazineApply")
    Observable<BaseBean<JsonElement>> applyMSG(@Body RequestBody body);

    //绑定第三方登录
    @POST("api/v1.0/customer/thirdPartyRegister")
    Observable<BaseBean<LoginBean>> bindThirdPartyLogin(@Body RequestBody body);

    /**
     * Group changes (delete, move, edit, add) all post caller-built bodies to the friend group
     * endpoints and return JsonElement. The caller must serialise the group identifiers into the
     * body, because no field names are fixed by these declarations.
     */
    @POST("api/v1.0/friend/deleteGroup")
    Observable<BaseBean<JsonElement>> deleteGroup(@Body RequestBody body);
    /**
     * The Java parameter is called company but is sent under the form field name. A caller can
     * check a company name with this call and read the CompanyCheckBean reply before starting a
     * new exhibitor request.
     */
    @FormUrlEncoded
    @POST("api/v1.0/exhibitor/checkCompany")
    Observable<BaseBean<CompanyCheckBean>> checkCompany(@Field("name") String company);

    /**
     * Follows a user with a caller-built body. cancelAttentionUsers posts to unFollow with the
     * same kind of body to undo it, and allConcernList and customerRelationFansList read the
     * resulting follow and fan lists.
     */
    @POST("api/v1.0/user/follow")
    Observable<BaseBean<JsonElement>> attentionUsers(@Body RequestBody body);

    /**
     * Undoes attentionUsers by posting to the unFollow path. The JsonElement result carries no
     * typed state, so callers that show follow status need to update it themselves or reload the
     * list.
     */
    @POST("api/v1.0/user/unFollow")
    Observable<BaseBean<JsonElement>> cancelAttentionUsers(@Body RequestBody body);

    /**
     * Verifies a forgotten-password SMS code with fields supplied as a map, so the keys must match
     * what the server expects. A null entry in the map makes the request fail before it is sent.
     */
    @FormUrlEncoded
    @POST("api/v1.0/customer/forgetSmsVerify")
    Observable<BaseBean<JsonElement>> forgetSmsVerify(@FieldMap  Map<String, String> paramsMap);

    //获取期刊列表
    @FormUrlEncoded
    @POST("/api/v1.0/periodical/periodicalListBymagazinId")
    Observable<BaseBean<QiKanListBean>> getQiKanList(@Field("magazineId")int magazineId,
                                                     @Field("zaZhiId")int zaZhiId,
                                                     @Field("limit")int limit,
                                                     @Field("page")int page);

    //获取期刊信息
    @FormUrlEncoded
    @POST("/api/v1.0/periodical/periodicalInfo")
    Observable<BaseBean<QikanContentBean>> getQikanContent(@Field("periodicalId")int periodicalId,
                                                           @Field("limit")int limit,
                                                           @Field("page")int page);
    //期刊订阅
    @FormUrlEncoded
    @POST("/api/v1.0/periodical/subscribe")
    Observable<BaseBean<JsonElement>> uploadClick(@Field("periodicalId")int periodicalId,@Field("zaZhiId")int zaZhiId,@Field("magazineId")int magazineId);

    //获取杂志列表
    @FormUrlEncoded
    @POST("/api/v1.0/periodical/getMagazine")
    Observable<BaseBean<PeriodicalOfficeListBean>> getPeriodicalOffice(@Field("limit")int limit,@Field("page")int page);
    //获取图文信息历史
    @FormUrlEncoded
    @POST("/api/v1.0/periodical/getMagazineArticleList")
    Observable<BaseBean<QiKanWordHistoryBean>> getMagazineWordHistory(@Field("magazineId")int magazineId,@Field("limit")int limit,@Field("page")int page);

    //获取图文信息
    @FormUrlEncoded
    @POST("/api/v1.0/periodical/getMagazineArticleInfo")
    Observable<BaseBean<QiKanWordInfoBean>> getMagazineWordInfo(@Field("id")int id);

    //获取图文信息顶部
    @FormUrlEncoded
    @POST("/api/v1.0/periodical/getMagazineArticleTop")
    Observable<BaseBean<QiKanWordTopBean>> getMagazineWordTop(@Field("magazineId")int magazineId);

    //获取视频信息历史
    @FormUrlEncoded
    @POST("/api/v1.0/periodical/getMagazineVideoList")
    Observable<BaseBean<QiKanVidewHistoryBean>> getMagazineVideoHistory(@Field("magazineId")int magazineId,@Field("limit")int limit, @Field("page")int page);

    //获取视频信息
    @FormUrlEncoded
    @POST("/api/v1.0/periodical/getMagazineVideoInfo")
    Observable<BaseBean<QiKanVidewInfoBean>> getMagazineVideoInfo(@Field("id")int id);

    //获取视频信息顶部
    @FormUrlEncoded
    @POST("/api/v1.0/periodical/getMagazineVideoTop")
    Observable<BaseBean<QiKanVidewTopBean>> getMagazineVideoTop(@Field("magazineId")int magazineId);

    /**
     * Moves a friend between groups using a caller-built body. The group list returned by
     * groupList is stale after this succeeds until it is fetched again.
     */
    @POST("api/v1.0/friend/moveGroup")
    Observable<BaseBean<JsonElement>> moveGroup(@Body RequestBody body);


    /**
     * Renames or otherwise edits a friend group with a caller-built body. Only a JsonElement comes
     * back, so the new group data is not returned as a bean.
     */
    @POST("api/v1.0/friend/editGroup")
    Observable<BaseBean<JsonElement>> editGroup(@Body RequestBody body);

    //获取通讯录
    @POST("api/v1.1/user/contactsFirend")
    Observable<BaseBean<UserContactsFriendBean>> userContactsFriend(@Body RequestBody body);

    /**
     * Posts to isBlack with a caller-built body, and unBlack below posts to a separate path. Both
     * return JsonElement, so any flag in the reply must be read from the raw JSON by the caller.
     */
    @POST("api/v1.0/friend/isBlack")
    Observable<BaseBean<JsonElement>> isBlack(@Body RequestBody body);
    /**
     * Counterpart of isBlack that posts the caller's body to unBlack. The friend identifier
     * travels inside the body, since there is no field parameter.
     */
    @POST("api/v1.0/friend/unBlack")
    Observable<BaseBean<JsonElement>> unBlack(@Body RequestBody body);

    /**
     * Creates a friend group from a caller-built body. It pairs with deleteGroup, editGroup and
     * moveGroup, which work on groups created here.
     */
    @POST("api/v1.0/friend/addGroup")
    Observable<BaseBean<JsonElement>> addGroup(@Body RequestBody body);

    //删除好友
    @POST("api/v1.0/friend/delete")
    Observable<BaseBean<JsonElement>> friendDelete(@Body RequestBody body);

    //获取用户信息
    @FormUrlEncoded
    @POST("api/v1.0/customer/info/{id}")
    Observable<BaseBean<UserInfoBean>> userInfo(@Field("id") String id);

    //处理好友请求
    @POST("api/v1.0/friend/processFriendReq")
    Observable<BaseBean<JsonElement>> processFriendReq(@Body RequestBody body);



    //搜索好友
    @FormUrlEncoded
    @POST("api/v1.0/friend/search")
    Observable<BaseBean<FriendList>> friendSearch(@FieldMap  Map<String, String> paramsMap);
    /**
     * Fetches the friend request home data for the token sent as a form field. reqCount posts to a
     * separate path with the same single token field and returns only an Integer count.
     */
    @FormUrlEncoded
    @POST("api/v1.0/friend/friendReqHome")
    Observable<BaseBean<FriendHome>> friendHome(@Field("token") String token);


    //获取好友列表
    @FormUrlEncoded
    @POST("api/v1.0/friend/friendList")
    Observable<BaseBean<FriendBean>> friendList(@FieldMap  Map<String, String> paramsMap);

    //获取分组列表
    @FormUrlEncoded
    @POST("api/v1.0/friend/groupList")
    Observable<BaseBean<GroupList>> groupList(@FieldMap  Map<String, String> paramsMap);

    //获取好友申请列表
    @FormUrlEncoded
    @POST("api/v1.0/friend/FriendReqList")
    Observable<BaseBean<FriendApplyList>> friendApplyList(@FieldMap  Map<String, String> paramsMap);


    //发送好友申请
    @POST("api/v1.0/friend/ReqFriend")
    Observable<BaseBean<JsonElement>> addFriendApply(@Body RequestBody body);

    /**
     * Posts form fields from an Object-valued map, so each value is turned into text through its
     * toString. It returns a FriendBean, unlike addFriendApply, which sends a request through a
     * body and returns only JsonElement.
     */
    @FormUrlEncoded
    @POST("api/v1.0/friend/add")
    Observable<BaseBean<FriendBean>> addFriend(@FieldMap Map<String, Object> paramsMap);




    /**
     * Exhibitor picture list paged by fields in an Object-valued map. Numbers such as page and
     * limit may be boxed integers in the map, and each is sent as its decimal text, for example
     * page 1 sent as "1".
     */
    @FormUrlEncoded
    @POST("api/v1.0/exhibitor/picList")
    Observable<BaseBean<PhotoBean>> photoList(@FieldMap  Map<String, Object> paramsMap);

    /**
     * Loads the user's orders from map-supplied form fields and maps them to OrderBeanList. A
     * missing key is simply not sent, while a key mapped to null makes the request fail.
     */
    @FormUrlEncoded
    @POST("api/v1.0/user/orderList")
    Observable<BaseBean<OrderBeanList>> orderList(@FieldMap  Map<String, Object> paramsMap);

    /**
     * Reads one slide's detail from map-supplied fields into Slideshow. addSlide creates a slide
     * and returns OrderPayBean, so a slide that needs payment is created there before its detail
     * is read here.
     */
    @FormUrlEncoded
    @POST("api/v1.0/exhibitor/slideDetail")
    Observable<BaseBean<Slideshow>> slideDetail(@FieldMap  Map<String, Object> paramsMap);

    /**
     * Posts the id field to detailInfo and maps the reply to ExhibitorNew. companyInfo posts the
     * same id field to detail and maps its reply to Exhibitor instead.
     */
    @FormUrlEncoded
    @POST("api/v1.0/exhibitor/detailInfo")
    Observable<BaseBean<ExhibitorNew>> companyNewInfo(@Field("id") String id);

    //获取地区数据
    @POST("api/v1.0/address/allList")
    Observable<BaseBean<ArrayList<JsonMapBean>>> getAllAddress();
    /**
     * An argument-free POST that returns ReadLocalBean. getAllAddress above instead returns the
     * region data as an ArrayList of JsonMapBean, so the two calls give the caller different
     * shapes of address data.
     */
    @POST("api/v1.0/address/readLocal")
    Observable<BaseBean<ReadLocalBean>> getLocals();

    /**
     * Sends type as an int and version and token as strings to fetch update information as
     * UpdateBean. If version or token is null, that field is dropped from the form instead of
     * being sent empty.
     */
    @FormUrlEncoded
    @POST("api/v1.0/apk/getApk")
    Observable<BaseBean<UpdateBean>> updateApk(@Field("type") int type,
                                               @Field("version") String version,
                                               @Field("token") String token);

    //微信支付
    @POST("api/v1.0/pay/wechat")
    Observable<BaseBean<WxOrderDataBean>> wxpay(@Body RequestBody body);

    //获取用户协议
    @POST("api/v1.0/sys/userPact")
    Observable<BaseBean<UserPact>> userPact();
}
