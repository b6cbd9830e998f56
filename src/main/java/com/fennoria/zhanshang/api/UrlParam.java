/*
 * Holds the endpoint paths of a remote HTTP API and the request parameter names each endpoint
 * expects, as string constants grouped by nested interface. Most groups pair one path field with
 * the keys sent to it; a few hold several paths, and some hold only keys or only paths. Nested
 * interfaces and their fields are implicitly public, static and final, so callers reach them as
 * UrlParam.Login.URL or UrlParam.Login.PHONE with no instance and no call order. Base holds a full
 * host URL that ends in a slash. The value of each constant, not its Java name, is the string that
 * reaches the server.
 */
package com.fennoria.zhanshang.api;

/**
 * Nothing here is instantiated and no state is shared. Java identifiers are case-sensitive, so
 * callers must match each group's own spelling: url in some groups and URL in others.
 */
public interface UrlParam {

    /**
     * 赠品兑换
     */
    interface getGift {
        /**
         * This path starts with a slash, as do the other periodical, work-status and most album
         * paths, while most other paths start with api/ and no slash. Base.HOST already ends in a
         * slash, so code that joins a path to it sees a different string for each form; keep each
         * path's leading form unchanged when editing.
         */
        String url = "/sys/gift/exchange";

        /**
         * Each group keeps its own copy of a key literal such as "userId" (also found in
         * requestQiKan and ApplyMSG), so editing one group's value leaves the others untouched.
         */
        String userId = "userId";

        String code = "code";
    }

    /**
     * 上传点击
     */
    interface uploadClick {
        /**
         * The path ends in periodical/subscribe, so this group's three keys go to the subscribe
         * endpoint.
         */
        String url = "/api/v1.0/periodical/subscribe";

        String magazineId = "magazineId";

        /**
         * zaZhiId and magazineId are separate keys, and the server receives them under different
         * names.
         */
        String zaZhiId = "zaZhiId";

        String periodicalId = "periodicalId";
    }
    /**
     * 获取杂志图文内容详情
     */
    interface getMagazineWordInfo {
        /**
         * This detail lookup is keyed by a plain id, unlike the list and top endpoints below,
         * which take magazineId.
         */
        String url = "/api/v1.0/periodical/getMagazineArticleInfo";

        String id = "id";
    }

    /**
     * 杂志列表
     */
    interface getMagazinList {
        String url = "/api/v1.0/periodical/getZaZhiList";

        String magazineId = "magazineId";
    }


    /**
     * 获取杂志列表
     */
    interface getPeriodicalOfficeList {
        /**
         * Only a path is declared; no parameter key is listed for this endpoint.
         */
        String url = "/api/v1.0/periodical/getMagazine";
    }

    /**
     * 获取杂志视频详情
     */
    interface getMagazineVideoInfo {
        String url = "/api/v1.0/periodical/getMagazineVideoInfo";

        String id = "id";
    }

    /**
     * 获取杂志视频置顶
     */
    interface getMagazineTopVideo {
        /**
         * Uses the same "magazineId" literal as the history-list group below, so both endpoints
         * are queried with one parameter name.
         */
        String url = "/api/v1.0/periodical/getMagazineVideoTop";

        String magazineId = "magazineId";
    }

    /**
     * 获取杂志视频列表
     */
    interface getMagazineHistoryVideo {
        String url = "/api/v1.0/periodical/getMagazineVideoList";

        String magazineId = "magazineId";
    }

    /**
     * 获取详情的图文列表
     */

    interface getMagazineHistoryWord {
        String url = "/api/v1.0/periodical/getMagazineArticleList";

        String magazineId = "magazineId";
    }

    /**
     * 获取图文置顶列表
     */
    interface getMagazineTopWord {
        String url = "/api/v1.0/periodical/getMagazineArticleTop";

        String magazineId = "magazineId";
    }

    /**
     * 获取杂志商详情
     */
    interface getMagazineShopsDetail {
        String url = "/api/v1.0/periodical/magazineInfo";

        String magazineId = "magazineId";
    }


    /**
     * 请求加入我的期刊
     */
    interface requestQiKan {
        /**
         * The request carries seven keys in all: the magazine, the user, then contact and delivery
         * fields.
         */
        String url = "/api/v1.0/periodical/add";

        String magazineId = "magazineId";

        String userId = "userId";

        String name = "name";

        String phone = "phone";

        String company = "company";

        String address = "address";

        String frequency = "frequency";
    }

    /**
     * 获取期刊列表
     */
    interface getQiKanList {
        /**
         * Accepts both magazineId and zaZhiId, the same pair that uploadClick sends.
         */
        String url = "/api/v1.0/periodical/periodicalListBymagazinId";

        String magazineId = "magazineId";

        String zaZhiId = "zaZhiId";
    }

    /**
     * 获取期刊内容
     */
    interface getQikanContent {
        String url = "/api/v1.0/periodical/periodicalInfo";

        String periodicalId = "periodicalId";
    }

    /**
     * 其他
     */
    interface Base {
        /**
         * Includes the scheme and ends in a slash, so appending a path such as api/v1.0/user/login
         * gives a full URL with one separator.
         */
        String HOST = "https://sdk.service-one.example/";

        /**
         * Bare host name with no scheme and no slash, so unlike HOST it cannot have a path
         * appended to it directly.
         */
        String DOMAIN_NAME = "service-two.example";

        /**
         * The literal "token" also appears as TOKEN in several later groups; each copy is
         * independent.
         */
        String TOKEN = "token";

        /**
         * Base.limit and Paging.PAGE_SIZE both hold "limit", and Base.page and Paging.PAGE both
         * hold "page"; changing one copy does not change the other.
         */
        String limit = "limit";

        String page = "page";
    }

    /**
     * Paging repeats the two paging keys from Base under upper-case names.
     */
    interface Paging {
        String PAGE_SIZE = "limit";
        String PAGE = "page";
    }

    // 视频
    interface Video {
        /**
         * Unlike the periodical paths above, this one has no leading slash.
         */
        String URL = "api/v1.0/dynamic/videoList";

        String TYPE = "type"; // 类型 1视频2抖音 3图文

        String SORD = "sord"; // 方式 DESC降序 ASC升序

        /**
         * currentId is sent alongside the sort keys.
         */
        String CURRENT_ID = "currentId";

        String ORDER_BY = "orderby"; // 订单顺序 1评论数2点赞数3创建时间

        String CID = "cid"; // 分类id（非必传 不传就查询所有视频）
    }

    interface RecommendDetails {
        /**
         * The {id} placeholder has the same name as the value of ID, so code that fills
         * placeholders by name can use ID. With id 42, the path becomes
         * api/v1.0/community/recommend/info/42.
         */
        String URL = "api/v1.0/community/recommend/info/{id}";


        String ID = "id";
    }



    interface CommonAppSet {

        String URL = "api/v1.0/sys/version";

        /**
         * The Java name is TYPE but the key sent is "phoneType".
         */
        String TYPE = "phoneType";
    }

    interface UpdateApk {

        /**
         * UpdateApk declares its own TOKEN next to TYPE and VERSION instead of extending
         * TokenInterface.
         */
        String URL = "api/v1.0/apk/getApk";

        String TOKEN = "token";

        String TYPE = "type";

        String VERSION = "version";
    }

    interface userPact {

        String URL = "api/v1.0/sys/userPact";
    }

    interface sysMsg {

        String URL = "api/v1.0/sys/message";

        String TOKEN = "token";
    }

    interface SendMsg {

        String URL = "api/v1.0/user/sendMsg";

        String PHONE = "phone";
    }

    interface Login {

        String URL = "api/v1.0/user/login";

        String PHONE = "phone";

        String lon = "lon";

        String lat = "lat";

        String loginType = "loginType"; //平台 1小程序 2pc 3app

        String CODE = "code";

        /**
         * snCode is one more login key, sent together with phone, code, position and platform.
         */
        String snCode = "snCode";
    }

    interface Register {

        String URL = "api/v1.0/customer/register";

        String PHONE = "phone";

        String PASSWORD = "password";

        String CODE = "code";
    }

    interface RecommendType {

        /**
         * Declares a path only; the request has no listed keys.
         */
        String URL = "api/v1.0/recommentType/list";

    }

    interface AllConcernList {

        String URL = "api/v1.0/user/followList";

    }

    interface ConcernList {

        String URL = "api/v1.0/customer/relation/expert/list";
    }

    interface UserContactsFriend {

        /**
         * This path is under api/v1.1 rather than api/v1.0.
         */
        String URL = "api/v1.1/user/contactsFirend";

        /**
         * The key is plural, "phones", unlike the single "phone" used by SendMsg and Login.
         */
        String PHONES = "phones";
    }

    interface RecommendComment {

        String URL = "api/v1.0/dynamic/CommentList";

        /**
         * RID's value is "dynamicId", the same key that PushComment.RID sends.
         */
        String RID = "dynamicId";
    }

    interface FriendList {

        String URL = "api/v1.0/friend/friendList";
    }

    /**
     * Extending TokenInterface makes its constants reachable through this group as well; only URL
     * is declared here.
     */
    interface FriendReqHome extends TokenInterface {

        String URL = "api/v1.0/friend/friendReqHome";
    }

    interface UserInfo {

        /**
         * As with RecommendDetails, the {id} placeholder matches the value of ID; customer 7 gives
         * api/v1.0/customer/info/7.
         */
        String URL = "api/v1.0/customer/info/{id}";

        String ID = "id";
    }

    interface LikeDynamic extends TokenInterface {

        String URL = "api/v1.0/dynamic/like";

        /**
         * The key is "id", while the unCollectDynamic group sends "dynamicIds".
         */
        String ID = "id";
    }

    interface unLikeDynamic extends TokenInterface {

        String URL = "api/v1.0/dynamic/unlike";

        String ID = "id";
    }

    interface CollectDynamic {

        String URL = "api/v1.0/dynamic/collect";

        String ID = "id";

        String TOKEN = "token";
    }

    interface unCollectDynamic {

        String URL = "api/v1.0/dynamic/unCollect";

        /**
         * The Java name is ID but the key is the plural "dynamicIds", the same literal as
         * deleteDynamic.DYNAMIC_ID.
         */
        String ID = "dynamicIds";

        String TOKEN = "token";
    }

    interface LikeCommon {

        /**
         * Two placeholders, {type} and {id}, match the values of TYPE and ID. Filling {id} with 7
         * gives a path ending in /like/7.
         */
        String URL = "api/v1.1/common/{type}/like/{id}";

        String TYPE = "type";

        String ID = "id";
    }

    interface UnLikeRecommend {

        /**
         * This path is under api/v1.0 and has the fixed segment recommend where the v1.1 paths
         * have a {type} placeholder.
         */
        String URL = "api/v1.0/common/recommend/unLike/{id}";

        String ID = "id";
    }

    interface UnLikeCommon {

        /**
         * Only ID is declared here; the {type} segment has the same name as LikeCommon.TYPE.
         */
        String URL = "api/v1.1/common/{type}/unLike/{id}";

        String ID = "id";
    }

    interface CustomerAddressInfo {

        String URL = "api/v1.0/customer/address/list";
    }

    interface ServiceUserList {

        String URL = "api/v1.1/service/user/list";
    }

    interface CustomerMsgCount {

        String URL = "api/v1.1/customer/msgCount";
    }

    interface CommentSonList {

        String URL = "api/v1.0/community/recommend/comment/sonList";

        String ID = "id";
    }

    interface QuestionsSonList {

        String URL = "api/v1.0/community/questions/comment/sonList";

        String ID = "id";
    }

    interface CustomerRelationFansList {

        String URL = "api/v1.0/user/fansList";
    }

    interface Search {

        String URL = "api/v1.0/search";

        String TYPE = "type";

        /**
         * The key is "searchContent", while CompanyList sends its search text under "keywords".
         */
        String SEARCH_CONTENT = "searchContent";

    }

    interface KeywordsList {

        String URL = "api/v1.0/home/searchKeywords";
    }

    interface CustomerLoginOut {

        String URL = "api/v1.0/user/login/out";
    }

    interface Unregister {

        String URL = "api/v1.0/user/cancellation";
    }

    interface AttentionUsers {

        String URL = "api/v1.0/user/follow";

        /**
         * TO_CID's value is just "id"; CancelAttentionUsers uses the same pair.
         */
        String TO_CID = "id";
    }

    interface CancelAttentionUsers {

        String URL = "api/v1.0/user/unFollow";

        String TO_CID = "id";
    }

    interface Upload {

        String URL = "api/v1.0/data/file/upload";

        /**
         * The uploaded content goes under the key "file".
         */
        String FILE = "file";
    }

    interface PushRecommend {

        String URL = "api/v1.0/community/recommend/push";

        String CONTENT = "content";

        /**
         * IMAGES is sent as "imgs" and IMAGE_TYPE as "imgsType".
         */
        String IMAGES = "imgs";

        String IMAGE_TYPE = "imgsType";

        String TYPE = "type";

        String IS_SELF = "isSelf";
    }

    interface PushComment {

        String URL = "api/v1.0/dynamic/addComment";

        String RID = "dynamicId";

        String TO_COMMENT_ID = "toCommentId";

        String CONTENT = "content";

        /**
         * The key is "fromCustomerId", and TO_CUSTOMER_ID below gives the other side of the
         * comment.
         */
        String FRROM_CUSTOMER_ID = "fromCustomerId";

        String TOKEN = "token";

        String TO_CUSTOMER_ID = "toCustomerId";
    }

    interface PushQuestionsComment {

        String URL = "api/v1.0/community/questions/comment/push";

        /**
         * RID's value here is "rid", unlike PushComment.RID, which is "dynamicId".
         */
        String RID = "rid";

        String TO_COMMENT_ID = "toCommentId";

        String CONTENT = "content";

        String CLEVEL = "cLevel";

        String TO_USERS = "toUsers";
    }

    interface ThirdPartyLogin {

        /**
         * This path has no version segment, unlike most paths here.
         */
        String URL = "api/login/app";

        String TYPE = "type"; // 1微信

        String OPEN_ID = "openid";

        String NICK_NAME = "nickName";

        String SEX = "sex";

        String HEAD_IMG = "headImg";

        String WEIXIN_UNION_ID = "weixinUnionId";
    }

    interface BindThirdPartyLogin {

        String URL = "api/v1.0/customer/thirdPartyRegister";

        String PHONE = "phone";

        /**
         * This group's code key is "smsCode", unlike the "code" used by Login, Register and
         * ForgetSmsVerify.
         */
        String SMS_CODE = "smsCode";

        String TOKEN = "token";
    }

    interface ForgetSmsVerify {

        String URL = "api/v1.0/customer/forgetSmsVerify";

        String PHONE = "phone";

        String CODE = "code";
    }

    interface UpdatePwd {

        String URL = "api/v1.0/customer/updatePwd";

        String PHONE = "phone";

        String CODE = "code";

        String PASSWORD = "password";
    }

    interface SuggestionSave {

        String URL = "api/v1.0/sys/feedback";

        String CONTENT = "content"; //反馈内容

        /**
         * PIC_URL is sent as the plain key "url".
         */
        String PIC_URL = "url"; //图片 截图或视频

        String TITLE = "title"; // 标题

        String TYPE = "type"; // 问题类型

        String PHONE = "phone"; //反馈人
    }

    interface FeedbackType {

        String URL = "api/v1.0/sys/feedbackType"; // 获取分类列表
    }

    interface CustomerMsgList {

        String URL = "api/v1.0/customer/msg/list"; // 获取消息列表

        String TYPE = "type";
    }

    interface CompanyList {

        String URL = "api/v1.0/home/search"; // 搜索--展商

        /**
         * The Java name SEARCH_CONTENT maps to the key "keywords", not "searchContent".
         */
        String SEARCH_CONTENT = "keywords"; // 搜索关键词

        String BRAND_ID = "brandId";
    }

    interface CompanyInfo {

        String URL = "api/v1.0/exhibitor/detail";

        /**
         * A second path in the same group, detailInfo next to detail; both share the ID and
         * SEARCH_CONTENT keys.
         */
        String URLNEW = "api/v1.0/exhibitor/detailInfo";

        String ID = "id";

        String SEARCH_CONTENT = "searchContent";
    }

    interface deleteMember {

        String URL = "api/v1.0/user/delMember";

        String ID = "id";
    }

    interface changeSort {

        String URL = "api/v1.0/user/updateMemberSort";

        String ID = "id";

        /**
         * The key is all lower case, "replaceid".
         */
        String REPLACE_ID = "replaceid";

        String SORT = "sort";
    }

    interface TopGenre {

        String URL = "api/v1.0/home/topGenre";
    }

    interface CheckCompany {

        String URL = "api/v1.0/exhibitor/checkCompany";

        String NAME = "name";
    }

    interface sendMsgChange {

        String URL = "api/v1.0/user/bindingSendCode";

        /**
         * The Java name is NAME but the key sent is "phone".
         */
        String NAME = "phone";
    }

    interface addMember {

        String URL = "api/v1.0/user/addMember";

        /**
         * Same pattern as sendMsgChange: NAME maps to "phone".
         */
        String NAME = "phone";
    }

    interface changeBindingPhone {

        String URL = "api/v1.0/user/replaceBindingPhone";

        String PHONE = "phone";

        String CODE = "code";
    }

    interface getMembers {

        String URL = "api/v1.0/user/memberList";

        /**
         * PAGE and LIMIT repeat the Paging literals inside this group.
         */
        String PAGE = "page";

        String LIMIT = "limit";

        String customerId = "customerId";
    }

    interface listGenres {

        String URL = "api/v1.0/home/genres";

        String PARENT_ID = "parentId";
    }

    interface listBrandByGid {

        String URL = "api/v1.0/exhibitor/brandDrop";

        String GENRE_ID = "genreId";
    }

    interface newListExhibitor {

        String URL = "api/v1.0/home/exhibitorByBrand";

        String BRAND_ID = "brandId";
    }

    interface listExhibitor {
        String URL = "api/v1.0/exhibitor/list";

        String GENRE_ID = "genreId";

        String BRAND_ID = "brandId";

        String CUSTOMER_ID = "customerId";
    }

    /**
     * 获取bannner 列表 原来
     */
    interface listBanner {
        /**
         * Points at home/shows and filters by genreId.
         */
        String URL = "api/v1.0/home/shows";

        String GENRE_ID = "genreId";
    }

    /**
     * 获取bannner 列表
     */
    interface appPropaganda {
        /**
         * Declares a path only, with no keys.
         */
        String URL = "api/v1.0/sys/appPropaganda";


    }

    /**
     * 检查签到状态
     */
    interface check extends TokenInterface {
        /**
         * Path is integral/sign; any keys come from TokenInterface.
         */
        String URL = "api/v1.0/integral/sign";
    }

    interface listBrand {
        String URL = "api/v1.0/home/brandListHome";

        String GENRE_ID = "genreId";
    }

    /**
     * 我的积分商品
     */
    interface myGoods extends TokenInterface {
        String URL = "api/v1.0/integral/getPrizeList";
    }

    /**
     * 我的收获地址列表
     */
    interface myAddress extends TokenInterface {
        String URL = "api/v1.0/integral/getAddressList";
    }

    /**
     * 添加收获地址
     */
    interface addAddress extends TokenInterface {
        String URL = "api/v1.0/integral/addAddress";

        /**
         * Declares customerId in addition to what TokenInterface supplies, then six address
         * fields.
         */
        String customerId = "customerId";

        String contactsName = "contactsName";

        String contactsPhone = "contactsPhone";

        String province = "province";

        String city = "city";

        String area = "area";

        String address = "address";
    }

    /**
     * 兑换金额查询
     */
    interface checkGoods extends TokenInterface {
        String URL = "api/v1.0/integral/pointAccounting";
    }

    /**
     * 提交兑换礼品
     */
    interface buyGoods extends TokenInterface {
        String URL = "api/v1.0/integral/changeOrder";
    }

    interface point extends TokenInterface {
        String URL = "api/v1.0/integral/claimPoints";
        /**
         * A second path, completeTask, next to claimPoints; both can use the single type key.
         */
        String COMPLETEURL = "api/v1.0/integral/completeTask";

        String type = "type";
    }

    interface myProfile extends TokenInterface {
        String URL = "api/v1.0/user/myProfile";
        /**
         * POINTURL is under integral/ while URL is under user/.
         */
        String POINTURL = "api/v1.0/integral/myInfo";
    }


    interface getProfile {
        String URL = "api/v1.0/user/getProfile";

        String ID = "id";
    }

    interface OrderList {
        String URL = "api/v1.0/user/orderList";
    }

    interface CustomerUpdate {
        String URL = "api/v1.0/user/editProfile";

        String SEX = "sex";

        String AVATAR = "avatar";

        String NICK_NAME = "nickName";

        String BIRTHDAY = "birthday";

        /**
         * AUTO_GRAPH is sent as the single word "autograph".
         */
        String AUTO_GRAPH = "autograph";

        String COMPANY = "company";

        String POSITION = "position";
    }

    interface ApplyMSG {
        String URL = "api/v1.0/periodical/magazineApply"; // 杂志申请

        String MAGAZINE_NAME = "magazineName";

        String USER_ID = "userId";

        String CONTACTS = "contacts";

        String COMPANY = "company";

        String PHONE = "phone";

    }

    interface DynamicList {
        String URL = "api/v1.0/dynamic/dynamicList"; // 动态列表

        String GENRE_ID = "genreId";

        /**
         * createId is sent next to genreId.
         */
        String CREATE_ID = "createId";

    }

    interface LikeVideoList extends TokenInterface {
        String URL = "api/v1.0/dynamic/likeVideoList"; // 点赞的列表

    }

    interface CollectList {
        String URL = "api/v1.0/dynamic/collectList"; // 收藏列表

        String TOKEN = "token";

    }

    interface addFriendApply extends TokenInterface {
        String URL = "api/v1.0/friend/ReqFriend"; // 添加好友

        String CUSTOMER_ID = "customerId";
    }

    interface addDynamic {
        String URL = "api/v1.0/dynamic/addDynamic"; // 发布动态

        String TITLE = "title";

        String CONTENT = "content";

        String RELEASE_ICONS = "releaseIcon";

        /**
         * RELEASE_IDS maps to the key "releaseType", not to an id key.
         */
        String RELEASE_IDS = "releaseType";

        String IS_SHARE = "isShare";

        String GENRE_IDS = "genreIds";

        String TYPE = "type"; // 类型(视频1 图文2 音频3)

        /**
         * DYNAMIC_URL is sent as "url", the same literal as SuggestionSave.PIC_URL.
         */
        String DYNAMIC_URL = "url";

        String MUSIC_ID = "musicId";

        String MEDIA_TYPE = "mediaType"; //视频就是1 图文2 音频3
    }

    interface deleteDynamic {
        String URL = "api/v1.0/dynamic/delDynamic"; // 删除动态

        /**
         * Same plural key "dynamicIds" as unCollectDynamic.ID.
         */
        String DYNAMIC_ID = "dynamicIds";
    }

    interface allList {
        String URL = "api/v1.0/address/allList"; // 全部地区

    }

    interface readLocal {
        String URL = "api/v1.0/address/readLocal"; // 高德当前地址

    }

    interface reqSlide {
        String URL = "api/v1.0/exhibitor/reqSlide"; // 申请轮播图

        String PIC_URL = "picUrl";

        String INVITE_CODE = "inviteCode";

        String INVITE_MEMBER_ID = "inviteMemberId";

        String GENRE_ID = "genreId";
    }


    interface addSlide {
        String URL = "api/v1.0/exhibitor/addSlide"; //新增轮播图

        String PIC_URL = "picUrl";

        String INVITE_CODE = "inviteCode";

        String INVITE_MEMBER_ID = "inviteMemberId";

        String GENRE_ID = "genreId";
    }

    interface updateSlide {
        String URL = "api/v1.0/exhibitor/updateSlide"; //修改轮播图

        String ID = "id";

        String PIC_URL = "picUrl";

        String INVITE_CODE = "inviteCode";

        String INVITE_MEMBER_ID = "inviteMemberId";

        String GENRE_ID = "genreId";
    }

    interface slideDetail {
        String URL = "api/v1.0/exhibitor/slideDetail"; // 轮播图详情

        String SLIDE_ID = "id";
    }

    interface renew {
        String URL = "api/v1.0/exhibitor/renew"; // 我要续期(升级)

        String EXBIBITOR_ID = "exhibitorId";

        String SLIDE_ID = "slideId";

        String INVITE_CODE = "inviteCode";

        String INVITE_MEMBER_ID = "inviteMemberId";

        String RENEW_TYPE = "type";
    }

    interface Store {
        /**
         * The only field here is named URL_ADD, not URL.
         */
        String URL_ADD = "api/v1.0/exhibitor/reqStore"; // 新增店铺
    }

    interface BAExhibitor {
        String URL = "api/v1.0/exhibitor/req"; // 申请入驻会展

        String ID = "id";


        String NAME = "name";

        String CUSTOMER_ID = "customerId";

        String CONTACTS_NAME = "contactsName";

        String CONTCACTS_PHONE = "contactsPhone";

        String CONTACTS_EMAIL = "contactsEmail";

        String PROVINCE = "province";

        String CITY = "city";

        String AREA = "area";

        String ADDRESS = "address";

        String MAIN_BUSINESS = "mainBusiness";

        String BRAND_NAME = "brandName";

        String BRAND_URL = "brandUrl";

        String PIC_URL = "picUrl";

        String BRAND_ID = "brandId";

        String BRAND_IDS = "brandIds";

        String GENRE_IDS = "genreIds";

        String INVITE_CODE = "inviteCode";

        String INVITE_MEMBER_ID = "inviteMemberId";

        String DESCRIPTION = "description";

        String EXHIBITOR_LICENSE_URL = "exhibitorLicenseUrl";

        /**
         * NEW_GENRE_IDS is sent as "genreIdListVOList", while GENRE_IDS above is "genreIds".
         */
        String NEW_GENRE_IDS = "genreIdListVOList";

    }

    interface friendApplyList extends TokenInterface {
        String URL = "api/v1.0/friend/FriendReqList"; //好友申请列表

        String CUSTOMER_ID = "customerId"; // 会员id

        String STARTUS = "status"; // 状态

    }

    interface processFriendReq {
        String URL = "api/v1.0/friend/processFriendReq"; //通过或拒绝好友申请(通过后成为好友)

        String REQUEST_ID = "requestId"; //申请id

        String STATUS = "status"; // 状态 1 通过 0 拒绝

    }

    interface groupList {
        String URL = "api/v1.0/friend/groupList"; //获取会员分组列表

        String GROUP_ID = "groupId"; // id group

        String STATUS = "status"; // 状态

    }

    interface editGroup extends TokenInterface {
        String URL = "api/v1.0/friend/editGroup"; //修改分组名称

        String GROUP_ID = "groupId"; // id group

        String STATUS = "status";

    }

    interface moveGroup {
        String URL = "api/v1.0/friend/moveGroup"; //移动会员到组

        String GROUP_ID = "groupId"; // id group

        String ID = "id";

    }

    interface addGroup extends TokenInterface {
        String URL = "api/v1.0/friend/addGroup"; //新增群组

        String GROUP_NAME = "groupName"; // 群名称

    }

    interface addBrand {
        String URL = "api/v1.0/exhibitor/addBrand"; //新增品牌

        String GENRE_ID = "genreId"; // 分类id

        String NAME = "name";

        String LOGO_PIC = "logoPicUrl";

    }

    interface deleteGroup extends TokenInterface {
        String URL = "api/v1.0/friend/deleteGroup"; //删除群组

        /**
         * GROUP_ID's value here is "id", while the other friend-group groups send "groupId".
         */
        String GROUP_ID = "id"; // id 群组id

        String GROUP_NAME = "groupName";

    }

    interface friendSearch {
        String URL = "api/v1.0/friend/search"; // 搜索好友

        String CUSTOMER_NAME = "customerName";

    }

    interface updateImages {
        String URL = "api/v1.0/exhibitor/updateImages"; // 修要改展商展位图片

        /**
         * COMPANY_ID's key is just "id".
         */
        String COMPANY_ID = "id"; // 会员id

        String EXB_IMAGES = "exhibitorImages"; //展位图片

    }

    interface photoList {
        String URL = "api/v1.0/exhibitor/picList"; // 获取展位图片

    }

    interface sysContact {
        String URL = "api/v1.0/sys/contact"; // 关于我们

    }

    interface lickConfig {
        String URL = "api/v1.0/sys/getLickConfig"; // 每日点赞任务

    }

    /**
     * 获取首页引导页
     */
    interface getGuidePager {
        String URL = "api/v1.0/home/welcome";
    }

    /**
     * 是否拉黑对方
     */
    interface isBlack {
        String URL = "api/v1.0/friend/isBlack";
    }

    /**
     * 移除黑名单
     */
    interface unBlack {
        String URL = "api/v1.0/friend/unBlack";
    }

    /**
     * 工作状态
     */
    interface getWorkStatus {
        /**
         * Holds seven paths and no parameter keys; every path starts with a slash.
         */
        String CUSTOMER_WORK_STATUS = "/api/v1.0/workingStatus/customerStatus"; //获取对方工作状态

        String ADD_WORK_STATE = "/api/v1.0/workingStatus/addWorking"; //添加工作状态

        String WORK_STATUS_LIST = "/api/v1.0/workingStatus/statusList"; //获取工作状态列表

        String ADD_REPLAY = "/api/v1.0/workingStatus/addReply"; //添加回复

        String MODIFY_REPLAY = "/api/v1.0/workingStatus/editReply"; //修改回复

        String REMOVE_REPLAY = "/api/v1.0/workingStatus/deleteReply"; //删除回复

        String REPLAY_LIST = "/api/v1.0/workingStatus/replyList"; //获取对方回复列表
    }

    interface homeShortVideo {
        /**
         * Both paths use lower-case field names instead of URL.
         */
        String customerVideoInfo = "api/v1.0/dynamic/customerVideoInfo"; //获取用户视频信息

        String topVideoAGenre = "api/v1.0/dynamic/topVideoAGenre"; //获取分类置顶视频
    }


    /**
     * 赠送积分
     */
    interface UsedVideoAdd {
        String URL = "api/v1.0/dynamic/usedVideoAdd";
        /**
         * The key is "dynamicId", the same literal as RecommendComment.RID.
         */
        String DYNAMICID = "dynamicId";
    }

    interface AlbumList {
        /**
         * AlbumList carries its own page and limit keys, with the same values as Paging.
         */
        String url = "/api/v1.0/exhibitor/albumList";  //相册列表
        String customerId = "customerId";  //用户
        String page = "page";  //页数
        String limit = "limit";  //行数
    }

    interface CreateAlbum {
        String url = "/api/v1.0/exhibitor/createAlbum";  //创建相册
        String name = "name";  //名字
        String status = "status";  //状态
    }

    interface AlbumPhotoList {
        String url = "/api/v1.0/exhibitor/albumItemList";  //获取相册图片列表
        String id = "id";  //相册ID
    }

    interface AddBanner {
        String url = "api/v1.0/exhibitor/addCallbackPicture";  //添加贴心小助手图片
        /**
         * replaceurl is a second path next to url, and neither starts with a slash, unlike the
         * album paths around them.
         */
        String replaceurl = "api/v1.0/exhibitor/replaceCallbackPicture";  //替换贴心小助手图片
        String name = "name";  //名称
        String status = "status";  //状态
    }

    interface AddImage {
        String url = "/api/v1.0/exhibitor/albumAddImage";  //相册添加图片
        String id = "id";  //相册ID
        String pathImage = "pathImage";  //图片
    }

    interface ModifyAlbum {
        String url = "/api/v1.0/exhibitor/updateAlbum";  //修改相册
        String id = "id";  //相册ID
        String name = "name";  //名字
        String status = "status";  //状态
    }

    interface DeleteAlbumPhoto {
        String url = "/api/v1.0/exhibitor/albumItemDel";  //删除相册图片
        String id = "id";  //相册ID
        /**
         * id selects the album and ids lists the images to remove, so the two keys are sent
         * together.
         */
        String ids = "ids";  //图片id
    }

}
