/*
 * Builds request URLs for the app's server. When the class initializes, each mutable static
 * template is concatenated from SERVER_HOST, and each get* helper fills that template's {n} slots
 * with MessageFormat.format. Each template is a string built at that moment, so assigning a new
 * SERVER_HOST changes nothing until resetRequestUrls() rebuilds the templates; the order is
 * therefore: set the host, reset, then build URLs. A slot written {n,number,#} prints a number
 * with no grouping or decimals. Arguments go in as given, and only the cloud-login password is
 * URL-encoded.
 */
package com.teltavik.orange.app.constant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;

public class AppUrlFactory {
    /**
     * Reads DEFAULT_SERVER_URI and SERVER_PROJECT_DIR before their declarations. This works
     * because both are static final strings with constant initializers, so their values are
     * inlined at compile time. If either lost that constant status, this line would read null and
     * the host would begin with the text null.
     */
    public static String SERVER_HOST = AppUrlFactory.DEFAULT_SERVER_URI + AppUrlFactory.SERVER_PROJECT_DIR;
    /**
     * Same base as SERVER_HOST plus a trailing slash. Like DOMAIN and MQ_HOST, it is set only
     * here, and resetRequestUrls never recomputes it, so moving to another host means assigning
     * these three separately.
     */
    public static String IMAGE_BASEURI = AppUrlFactory.DEFAULT_SERVER_URI + AppUrlFactory.SERVER_PROJECT_DIR + "/";
    public static String DOMAIN = AppUrlFactory.DEFAULT_SERVER_URI + AppUrlFactory.SERVER_PROJECT_DIR;
    /**
     * Only a bare host, with no scheme, port or project path, unlike the three fields above.
     */
    public static String MQ_HOST = AppUrlFactory.DEFAULT_MQ_SERVER_URI;

    /**
     * Compile-time constants that the mutable host fields above derive from at class
     * initialization.
     */
    public static final String DEFAULT_SERVER_URI = "http://203.0.113.10:8025";
    public static final String DEFAULT_MQ_SERVER_URI = "203.0.113.10";
    public static final String SERVER_PROJECT_DIR = "/orange";
    public static final String OSS_VIDEOBASEURI = "http://video-bucket.example/";
    public static final String OSS_ENDPIONT = "http://oss-cn-beijing.aliyuncs.com";
    /**
     * Absolute URL on its own host, so it does not follow SERVER_HOST or a reset.
     */
    public static final String URL_INITOSS = "https://tv-portal.example/orange/th/video/authSTS";
    public static final String nodeCode = "9999";
    /**
     * Final and on its own host, so resetRequestUrls leaves it unchanged. content_id uses
     * {0,number,#}, so 1234567 prints as 1234567 rather than 1,234,567.
     */
    public static final String SHAREURI = "https://tv-portal.example/share.html?content_id={0,number,#}&uid={1}&code1={2}&code2={3}";

    /**
     * Static initializers run in textual order, so this and every template below capture
     * SERVER_HOST as set above. Moved above that declaration, a template would start with null.
     * Each template is repeated in resetRequestUrls, and a path edited in only one place gives
     * different URLs before and after a reset.
     */
    public static String URL_LOGIN = SERVER_HOST + "/user!doLogin.do?userCode={0}&checkCode={1}&loginType={2}&terminal={3}";
    public static String URL_VERIFICATIONCODE = SERVER_HOST + "/sms!doget.do";
    public static String URL_REGISTER = SERVER_HOST + "/user!doRegister.do";
    public static String URL_UPDATEPASSWORD = SERVER_HOST + "/user!doFindPassword.do";
    public static String URL_PERSONALCENTER = SERVER_HOST + "/th/app/centerPersonal";          //个人中心页面
    public static String URL_GETACTIONHISTORY = SERVER_HOST + "/th/action/getWatchHistory?p={0}&ps={1}"; //获取观看历史列表
    public static String URL_GETCOLLECTIONHISTORY = SERVER_HOST + "/th/action/getCollectionHistory?page={0}&pageSize={1}";  //获取收藏列表接口
    public static String URL_PROGRAMTYPE = SERVER_HOST + "/th/app/programType?isTv={0}"; //首页Tab
    /**
     * number with pattern # prints an int as plain digits with no grouping or fraction. A String
     * passed to such a slot makes MessageFormat throw IllegalArgumentException.
     */
    public static String URL_HOMEDATA = SERVER_HOST + "/th/app/homeData?programType={0,number,#}"; //首页展示页面的接口
    public static String URL_HOMEADV = SERVER_HOST + "/th/app/getAdvertisement";         //广告位（待定）
    public static String URL_PROGRAM_DETAIL = SERVER_HOST + "/th/app/programDetail?programId={0,number,#}&deviceSn={1}";     //点播详情页接口
    public static String URL_PROGRAM_PF = SERVER_HOST + "/th/app/getProgramEpg?programId={0,number,#}";     //获取直播频道epg
    public static String URL_ALL_PROGRAM_PF = SERVER_HOST + "/th/app/getAllProgramEpg?programId={0,number,#}";     //获取直播频道epg
    public static String URL_CONSUMPTION = SERVER_HOST + "/th/app/orderData?state={0}&p={1}&ps={2}"; //消费记录
    public static String URL_BUY_ORDER = SERVER_HOST + "/th/app/buyOrder?productId={0,number,#}&payType={1,number,#}&timeout={2,number,#}";     //点播订购接口
    /**
     * This template and the delete-collection, add-to-collection and add-watch-history templates
     * resolve to the same path, so the URL alone does not distinguish them.
     */
    public static String URL_DELETE_HISTORY = SERVER_HOST + "/th/action/actionHistory";       //删除观看历史
    public static String URL_DELETE_COLLECTION = SERVER_HOST + "/th/action/actionHistory";    //删除收藏
    public static String URL_LIVE_DATA = SERVER_HOST + "/th/app/liveData";                    //直播epg信息
    public static String URL_SN_AND_SERVER = SERVER_HOST + "/th/app/getSnAndServer?deviceType={0,number,#}";    //获取终端SN和服务器地址
    public static String URL_ADDMYCOLLECTION = SERVER_HOST + "/th/action/actionHistory";      //添加到我的收藏接口
    public static String URL_UPLOAD_HEAD_PHOTO = SERVER_HOST + "/user!doUploadPhoto.do";   //上传头像接口
    public static String URL_LOG_OUT = SERVER_HOST + "/user!doLogout.do";             //退出登录接口
    public static String URL_ADD_WATCH_HISTORY = SERVER_HOST + "/th/action/actionHistory";    //添加观看历史
    public static String URL_LIVEPROGRAM = SERVER_HOST + "/th/app/liveProgram";     //查询频道转码连接
    public static String URL_GET_FINGER_PRINT = SERVER_HOST + "/th/app/getFingerPrint?programId={0,number,#}&programSeriesId={1,number,#}";     //查询指纹参数
    public static String URL_GET_ADV_BYBINDID = SERVER_HOST + "/th/app/getAdvertisementByBindId?type={0}&bindId={1,number,#}";   //查询广告
    public static String URL_ADD_COLLECTION = SERVER_HOST + "/th/app/addCollection";
    public static String URL_CANCEL_COLLECTION = SERVER_HOST + "/th/app/cancelCollection";
    public static String HTTP_URL_RECEIVE_HISTORY =SERVER_HOST +"/th/app/searchHistory";//检索历史记录
    public static String HTTP_URL_DELETE_HISTORY =SERVER_HOST +"/th/app/deleteSearchHistory";//删除历史检索记录
    public static String HTTP_URL_SEARCH_SIMPLE =SERVER_HOST +"/th/app/searchPreview";//快速检索
    public static String HTTP_URL_SEARCH_DETAIL =SERVER_HOST +"/th/app/search";//次元检索

    /**
     * type fills a plain slot, while page and pageSize use number,#.
     */
    public static String URL_SHORTVIDEOLIST = SERVER_HOST +"/th/video/cpVideoList?type={0}&page={1,number,#}&pageSize={2,number,#}";   //短视频视频列表
    public static String UPLOADVIDEOINFO = SERVER_HOST +"/th/video/createVideo";     //上传视频信息
    public static String GETVIDEOCLASSINFO = SERVER_HOST +"/th/video/videoTypeList";    //获取视频分区信息
    //==========================================原创视频相关=============================================/

    public static String ORIGINA_PAGE = SERVER_HOST +"/th/video/list?p={0}&ps={1}";  //获取原创视频列表
    public static String ORIGINA_PLAYER = SERVER_HOST+"/th/app/programDetail?programId={0,number,#}&typeId={1,number,#}";  //播放原创视频
    //============================================原创人身份认证接口======================================================
    public static String AUTHENTICATIONURI = SERVER_HOST+"/th/cpuser/addOrupdateCpUser";     //认证接口
    public static String WALLETURI = SERVER_HOST+"/th/wallet/info";     //我的钱包页面
    public static String USERRECHARGEURI = SERVER_HOST+"/th/userpay/recharge"; //账户充值
    public static String USEREITHDRAWURI = SERVER_HOST+"/th/withdraw/withdraw"; //提现接口
    public static String PUSHLOGINURI = SERVER_HOST + "/user!qrLogin"; //扫码登录和订购接口
    /**
     * 直播播放界面
     * **/
    public static String LIVEVIDEOINFOURI = SERVER_HOST+"/th/action/actionCount/1?programId={0,number,#}&nodeCode={1,number,#}";//获取直播节目的信息
    public static String ADDLIVECOMMENTURI = SERVER_HOST+"/comment!add.do";//添加评论
    public static String ADDLIVEWACHURI = SERVER_HOST+"/th/action/actionCount/1";//直播观看数量
    public static String LIVEANNOUNCEMENT = SERVER_HOST+"/th/message/system?programId={0}&nodeCode={1}";//获取直播公告
    public static String LIVEGETCOMMENTURI = SERVER_HOST+"/comment!getCommentGroup.do?programId={0}&nodeCode={1}";//获取直播评论
    public static String LIVEADDLIKEURI = SERVER_HOST+"/th/zanProgram?programId={0,number,#}&nodeCode={1}";//直播点赞接口
    public static String TVPAYVIDEOURI = SERVER_HOST+"/th/app/tvPay";//电视支付接口
    /**云视频相关**/
    public static String URL_LOGIN_CLOUD = SERVER_HOST+ "/cloud/userLogin?userCode={0}&password={1}&cloudSeriesId={2}";
    public static String URL_BUY_ORDER_CLOUD =SERVER_HOST+ "/cloud/buy";//云端点播订购接口
    public static String URL_CLOUD_SERIES_DETAIL =SERVER_HOST+ "/cloud/seriesDetail?cloudSeriesId={0}";//获取云点播列表
    public static String VERIFYSERIESAUTH = SERVER_HOST+ "/th/app/verifySeriesAuth?programSeriesId={0,number,#}";//获取点播播放指纹信息

    /**电视模块添加接口**/
    public static String URL_GET_TODAY_ALLEPG = SERVER_HOST + "/th/app/getTodayAllProgramEpg?pageSize=6&currPage={0}&programId={1}";
    public static String URL_GET_TODAY_ALLEPG_PAGE = SERVER_HOST +"/th/app/getTodayAllProgramEpg?pageSize=6&currPage={0}";
    public static String URL_ADD_LAST_VIEW = SERVER_HOST +"/th/app/addLastView";
    public static String URL_GET_PAY_QR_CODE = SERVER_HOST+"/th/app/getPayQrCode?cascode={0}&serialnumber={1}";


    public static final int DeviceType_Stb = 2;
    public static final int DeviceType_Android = 3;

    public static final String KEY_CHANNELTYPES_STR = "CHANNELTYPES_STR";
    public static final String KEY_ALLCHANNELS_STR = "ALLCHANNELS_STR";
    public static final String KEY_ALL_PF_STR = "ALL_PF_STR";
    public static final String KEY_CUR_CH_DETAIL_STR = "CUR_CH_DETAIL_STR";

    public static final String KEY_MQ_URL = "MQ_URL";
    public static final String KEY_BO_URL = "BO_URL";
    public static final long FingerRefreshInterval = 400;

    /**
     * Fills userCode, checkCode, loginType and terminal in that order. Callers must pass values
     * that are already fit for a query string, since none is URL-encoded; a null argument prints
     * as the text null.
     */
    public static String getLoginUrl(String userCode, String checkCode, String loginType, String terminal) {
        return MessageFormat.format(URL_LOGIN, userCode, checkCode, loginType, terminal);
    }

    /**
     * p and ps are Strings, so they appear exactly as passed: ("2", "20") gives p=2&ps=20.
     */
    public static String getActionHistory(String p, String ps){
        return MessageFormat.format(URL_GETACTIONHISTORY, p, ps);
    }
    public static String getCollectionHistory(String page, String pageSize){
        return MessageFormat.format(URL_GETCOLLECTIONHISTORY,page,pageSize);
    }

    /**
     * programType fills a number,# slot, so 12345 becomes programType=12345.
     */
    public static String getHomeData(int programType) {
        return MessageFormat.format(URL_HOMEDATA, programType);
    }

    /**
     * programId prints without grouping separators, and a null deviceSn appears as the text null.
     */
    public static String getProgramDetail(long programId, String deviceSn) {
        return MessageFormat.format(URL_PROGRAM_DETAIL, programId, deviceSn);
    }

    public static String getProgramPf(long programId) {
        return MessageFormat.format(URL_PROGRAM_PF, programId);
    }

    public static String getAllProgramPf(long programId) {
        return MessageFormat.format(URL_ALL_PROGRAM_PF, programId);
    }

    /**
     * Both ids use number,#: (1001, 55) gives programId=1001&programSeriesId=55.
     */
    public static String getFingerPrint(long programId, long programSeriesId){

        return MessageFormat.format(URL_GET_FINGER_PRINT, programId, programSeriesId);
    }

    /**
     * type goes into a plain slot and bindId into a number,# slot.
     */
    public static String getUrlAdvByBindId(int type, long bindId){
        return MessageFormat.format(URL_GET_ADV_BYBINDID, type, bindId);
    }

    /**
     * The arguments map in order to state, p and ps in the query.
     */
    public static String getUrlConsumption(int state, int pageCurr, int pagePs) {
        return MessageFormat.format(URL_CONSUMPTION, state, pageCurr,pagePs);
    }

    /**
     * deviceType is number-formatted: 3 gives deviceType=3.
     */
    public static String getUrlSnAndServer(int deviceType) {
        return MessageFormat.format(URL_SN_AND_SERVER, deviceType);
    }

    public static String getShortVideoListUrl(int type, int page, int pageSize){
        return MessageFormat.format(URL_SHORTVIDEOLIST, type, page,pageSize);
    }

    public static String getOriginaPage(int p, int ps){
        return MessageFormat.format(ORIGINA_PAGE, p, ps);
    }

    /**
     * A null programId prints as null; typeId fills the second number,# slot.
     */
    public static String getVideoinfo(Long programId, int typeId){
        return MessageFormat.format(ORIGINA_PLAYER, programId, typeId);
    }

    /**
     * Uses the final SHAREURI, so the link stays on the share host whatever SERVER_HOST holds.
     * uid, code1 and code2 go in unencoded.
     */
    public static String getShareUrl(Long contentId, String uid,String code1,String code2){
        return MessageFormat.format(SHAREURI, contentId, uid,code1,code2);
    }

    /**
     * Both ints are number-formatted: (8, 12) gives programId=8&nodeCode=12.
     */
    public static String getLiveInfo(int programId, int nodeCode){
        return MessageFormat.format(LIVEVIDEOINFOURI, programId, nodeCode);
    }

    /**
     * Both values are Strings in plain slots, so they are inserted exactly as given; the same
     * holds for getLiveComment.
     */
    public static String getLiveAnnouncement(String programId,String nodeCode){
        return MessageFormat.format(LIVEANNOUNCEMENT, programId, nodeCode);
    }
    public static String getLiveComment(String programId,String nodeCode){
        return MessageFormat.format(LIVEGETCOMMENTURI, programId, nodeCode);
    }
    /**
     * programId is number-formatted, while nodeCode is a String in a plain slot.
     */
    public static String getLikeZan(Long programId,String nodeCode){
        return MessageFormat.format(LIVEADDLIKEURI, programId, nodeCode);
    }

    public static String getProgramTypeUri(int isTv){     return MessageFormat.format(URL_PROGRAMTYPE, isTv);   }

    /**
     * Encodes only the password with URLEncoder as UTF-8, so "a b&c" becomes "a+b%26c" and cannot
     * split the query. userCode and cloudSeriesId go in raw. A null password makes the encoder
     * throw NullPointerException.
     */
    public static String getCloudLoginUri(String userCode, String password, String cloudSeriesId){
        try {
            return MessageFormat.format(URL_LOGIN_CLOUD, userCode, URLEncoder.encode(password, "UTF-8"), cloudSeriesId);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getCloudSeriesDetailUri(String cloudSeriesId){
        return MessageFormat.format(URL_CLOUD_SERIES_DETAIL, cloudSeriesId);
    }

    /**
     * A null programSeriesId prints as the text null; otherwise the id appears without grouping.
     */
    public static String getVerifySeriesAuth(Long programSeriesId){
        return MessageFormat.format(VERIFYSERIESAUTH, programSeriesId);
    }


    /**
     * currPage fills the first slot and programId the second; the page size stays 6.
     */
    public static String getTodayAllEpg(String currPage,String programId){
        return MessageFormat.format(URL_GET_TODAY_ALLEPG, currPage,programId);
    }

    public static String getTodayAllEpgPage(String currPage){
        return MessageFormat.format(URL_GET_TODAY_ALLEPG_PAGE, currPage);
    }

    public static String getPayQrCode(String cascode,String serialnumber){
        return MessageFormat.format(URL_GET_PAY_QR_CODE, cascode,serialnumber);
    }

    /**
     * Reassigns each SERVER_HOST-based template from the current SERVER_HOST. The get* helpers
     * read these fields when called, so call this after changing SERVER_HOST and before building
     * URLs. IMAGE_BASEURI, DOMAIN, MQ_HOST and the final constants are not touched.
     */
    public static void resetRequestUrls() {

        // Each assignment must match its field initializer exactly; otherwise the same field
        // yields different URLs before and after a reset.
        URL_LOGIN = SERVER_HOST + "/user!doLogin.do?userCode={0}&checkCode={1}&loginType={2}&terminal={3}";
        URL_VERIFICATIONCODE = SERVER_HOST + "/sms!doget.do";
        URL_REGISTER = SERVER_HOST + "/user!doRegister.do";
        URL_UPDATEPASSWORD = SERVER_HOST + "/user!doFindPassword.do";
        URL_PERSONALCENTER = SERVER_HOST + "/th/app/centerPersonal";          //个人中心页面
        URL_GETACTIONHISTORY = SERVER_HOST + "/th/action/getWatchHistory?p={0}&ps={1}"; //获取观看历史列表
        URL_GETCOLLECTIONHISTORY = SERVER_HOST + "/th/action/getCollectionHistory?page={0}&pageSize={1}";
        URL_PROGRAMTYPE = SERVER_HOST + "/th/app/programType?isTv={0}"; //首页Tab
        URL_HOMEDATA = SERVER_HOST + "/th/app/homeData?programType={0,number,#}"; //首页展示页面的接口
        URL_HOMEADV = SERVER_HOST + "/th/app/getAdvertisement";         //广告位（待定）
        URL_PROGRAM_DETAIL = SERVER_HOST + "/th/app/programDetail?programId={0,number,#}&deviceSn={1}";     //点播详情页接口
        URL_PROGRAM_PF = SERVER_HOST + "/th/app/getProgramEpg?programId={0,number,#}";     //获取直播频道epg
        URL_ALL_PROGRAM_PF = SERVER_HOST + "/th/app/getAllProgramEpg?programId={0,number,#}";     //获取直播频道epg
        URL_CONSUMPTION = SERVER_HOST + "/th/app/orderData?state={0}&p={1}&ps={2}"; //消费记录
        URL_BUY_ORDER = SERVER_HOST + "/th/app/buyOrder?productId={0,number,#}&payType={1,number,#}&timeout={2,number,#}";     //点播订购接口
        URL_DELETE_HISTORY = SERVER_HOST + "/th/action/actionHistory";       //删除观看历史
        URL_DELETE_COLLECTION = SERVER_HOST + "/th/action/actionHistory";    //删除收藏
        URL_LIVE_DATA = SERVER_HOST + "/th/app/liveData";                    //直播epg信息
        URL_SN_AND_SERVER = SERVER_HOST + "/th/app/getSnAndServer?deviceType={0,number,#}";    //获取终端SN和服务器地址
        URL_ADDMYCOLLECTION = SERVER_HOST + "/th/action/actionHistory";      //添加到我的收藏接口
        URL_UPLOAD_HEAD_PHOTO = SERVER_HOST + "/user!doUploadPhoto.do";   //上传头像接口
        URL_LOG_OUT = SERVER_HOST + "/user!doLogout.do";             //退出登录接口
        URL_ADD_WATCH_HISTORY = SERVER_HOST + "/th/action/actionHistory";    //添加观看历史
        URL_LIVEPROGRAM = SERVER_HOST + "/th/app/liveProgram";     //查询频道转码连接
        URL_GET_FINGER_PRINT = SERVER_HOST + "/th/app/getFingerPrint?programId={0,number,#}&programSeriesId={1,number,#}";     //查询指纹参数
        URL_GET_ADV_BYBINDID = SERVER_HOST + "/th/app/getAdvertisementByBindId?type={0}&bindId={1,number,#}";   //查询广告
        URL_ADD_COLLECTION = SERVER_HOST + "/th/app/addCollection";
        URL_CANCEL_COLLECTION = SERVER_HOST + "/th/app/cancelCollection";
        HTTP_URL_RECEIVE_HISTORY =SERVER_HOST +"/th/app/searchHistory";//检索历史记录
        HTTP_URL_DELETE_HISTORY =SERVER_HOST +"/th/app/deleteSearchHistory";//删除历史检索记录
        HTTP_URL_SEARCH_SIMPLE =SERVER_HOST +"/th/app/searchPreview";//快速检索
        HTTP_URL_SEARCH_DETAIL =SERVER_HOST +"/th/app/search";//次元检索
        URL_SHORTVIDEOLIST = SERVER_HOST +"/th/video/cpVideoList?type={0}&page={1,number,#}&pageSize={2,number,#}";   //短视频视频列表
        UPLOADVIDEOINFO = SERVER_HOST +"/th/video/createVideo";     //上传视频信息
        GETVIDEOCLASSINFO = SERVER_HOST +"/th/video/videoTypeList";    //获取视频分区信息
        //==========================================原创视频相关=============================================/
        ORIGINA_PAGE = SERVER_HOST +"/th/video/list?p={0}&ps={1}";  //获取原创视频列表
        ORIGINA_PLAYER = SERVER_HOST+"/th/app/programDetail?programId={0,number,#}&typeId={1,number,#}";  //播放原创视频
        //============================================原创人身份认证接口======================================================
        AUTHENTICATIONURI = SERVER_HOST+"/th/cpuser/addOrupdateCpUser";     //认证接口
        WALLETURI = SERVER_HOST+"/th/wallet/info";     //我的钱包页面
        USERRECHARGEURI = SERVER_HOST+"/th/userpay/recharge"; //账户充值
        USEREITHDRAWURI = SERVER_HOST+"/th/withdraw/withdraw"; //提现接口
        PUSHLOGINURI = SERVER_HOST + "/user!qrLogin"; //扫码登录和订购接口
        /**
         * 直播播放界面
         * **/
        LIVEVIDEOINFOURI = SERVER_HOST+"/th/action/actionCount/1?programId={0,number,#}&nodeCode={1,number,#}";//获取直播节目的信息
        ADDLIVECOMMENTURI = SERVER_HOST+"/comment!add.do";//添加评论
        ADDLIVEWACHURI = SERVER_HOST+"/th/action/actionCount/1";//直播观看数量
        LIVEANNOUNCEMENT = SERVER_HOST+"/th/message/system?programId={0}&nodeCode={1}";//获取直播公告
        LIVEGETCOMMENTURI = SERVER_HOST+"/comment!getCommentGroup.do?programId={0}&nodeCode={1}";//获取直播评论
        LIVEADDLIKEURI = SERVER_HOST+"/th/zanProgram?programId={0,number,#}&nodeCode={1}";//直播点赞接口
        TVPAYVIDEOURI = SERVER_HOST+"/th/app/tvPay";//电视支付接口

        /**云视频相关**/
        URL_LOGIN_CLOUD = SERVER_HOST+ "/cloud/userLogin?userCode={0}&password={1}&cloudSeriesId={2}";
        URL_BUY_ORDER_CLOUD =SERVER_HOST+ "/cloud/buy";//云端点播订购接口
        URL_CLOUD_SERIES_DETAIL =SERVER_HOST+ "/cloud/seriesDetail?cloudSeriesId={0}";//获取云点播列表
        VERIFYSERIESAUTH = SERVER_HOST+ "/th/app/verifySeriesAuth?programSeriesId={0,number,#}";//获取点播播放指纹信息

        /**电视模块添加接口**/
        URL_GET_TODAY_ALLEPG = SERVER_HOST + "/th/app/getTodayAllProgramEpg?pageSize=6&currPage={0}&programId={1}";
        URL_GET_TODAY_ALLEPG_PAGE = SERVER_HOST +"/th/app/getTodayAllProgramEpg?pageSize=6&currPage={0}";
        URL_ADD_LAST_VIEW = SERVER_HOST +"/th/app/addLastView";
        URL_GET_PAY_QR_CODE = SERVER_HOST+"/th/app/getPayQrCode?cascode={0}&serialnumber={1}";

    }
}
