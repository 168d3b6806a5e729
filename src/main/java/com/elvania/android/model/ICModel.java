/*
 * Builds request parameters for the app's networked features and sends them through the shared
 * NetManger. A caller passes a presenter, a numeric requestType and positional arguments to
 * getData. getData first works out a language code from the locale captured at construction, then
 * tests requestType against each known value in turn. For the matching value it packs the
 * positional arguments under fixed server keys with a ParamHashMap and hands the resulting service
 * call, the presenter and the same requestType to NetManger.netWork. Most types use NetManger's
 * default service, a few build one from a base URL, and unknown types send nothing.
 */
package com.elvania.android.model;

import com.elvania.android.applica.BaseApp;
import com.elvania.android.presenter.ICommonPresenter;
import com.elvania.android.utils.NetManger;
import com.elvania.android.utils.ParamHashMap;

import java.util.HashMap;
import java.util.Locale;

import okhttp3.RequestBody;

/**
 * Holds the NetManger instance and the locale read once at construction; url and language are both
 * rewritten at the start of each getData call before anything reads them, so their values never
 * carry over from one request into the next.
 */
public class ICModel implements ICommonModel {

    /**
     * Base address used only by the request types that build their service from an explicit URL
     * (14, 25 and 41); it is assigned on every getData call, so its initial null is never read.
     */
    private String url;
    /**
     * Shared instance from NetManger.getInstance(); it supplies both the service objects that
     * create each call and the netWork method every built call is handed to.
     */
    private NetManger netManger;

    /**
     * Server-side language code, "1" for a Chinese locale and "2" for any other; recomputed from
     * locale at the top of every getData call and then added as language_type to most of the
     * parameter maps.
     */
    private String language;
    /**
     * Captured once, when the instance is created; Locale objects do not change, so a language
     * switch made later in the running app is not seen until a new ICModel is created.
     */
    Locale locale = BaseApp.getInstance().getResources().getConfiguration().locale; //判断语言用
    /**
     * Field initialisers, including the locale lookup, run before this body, so
     * BaseApp.getInstance() must already return the application when an ICModel is constructed.
     */
    public ICModel() {
        this.netManger = NetManger.getInstance();
    }

    /**
     * Uses a chain of independent if blocks rather than else-if; each tested value appears only
     * once, so at most one request goes out per call. objects is read by position and its required
     * length depends on the type: type 2 reads objects[0] to objects[5], and a shorter array
     * throws ArrayIndexOutOfBoundsException before anything is sent. Values 3, 16, 50 and any
     * other untested number fall through every block and return without a request.
     */
    @Override
    public void getData(ICommonPresenter iCommPresenter, int requestType, Object... objects) {

        // contains rather than equals matches any language code holding "zh"; a zh_CN locale gives
        // getLanguage() "zh" and so "1", while en_US gives "en" and falls through to "2".
        if (locale.getLanguage().contains("zh")) {
            language = "1";
        } else {
            language = "2";
        }
        // Read only by getService(url) in types 14, 25 and 41; other types call getService() and
        // get NetManger's default, and type 45 passes a different literal of its own.
        url = "http://api.example:8080/";
        // Needs five positional arguments, mapped in order to clientType, version, clientid,
        // market_source and tag.
        if (requestType == 0) {
            //游客自登录
            HashMap map = new ParamHashMap()
                    .add("clientType", objects[0])
                    .add("version", objects[1])
                    .add("clientid", objects[2])
                    .add("market_source", objects[3])
                    .add("tag", objects[4])
                    .add("language_type", language);
            netManger.netWork(netManger.getService().getTourist(map), iCommPresenter, requestType);
        }

        // Only the phone number in objects[0] comes from the caller.
        if (requestType == 1) {
            //获取验证码
            HashMap map = new ParamHashMap()
                    .add("phone", objects[0])
                    .add("language_type", language);
            netManger.netWork(netManger.getService().getcode(map), iCommPresenter, requestType);
        }

        // objects[0] to objects[5] are phone, code, clientid, manufacturer, model and system, and
        // app_type is always "1". Type 29 builds an identical map but sends it through
        // getCodeLogins instead of getCodeLogin.
        if (requestType == 2) {
            //验证码登录
            HashMap map = new ParamHashMap()
                    .add("phone", objects[0])
                    .add("code", objects[1])
                    .add("clientid", objects[2])
                    .add("manufacturer", objects[3])
                    .add("model", objects[4])
                    .add("system", objects[5])
                    .add("app_type", "1")
                    .add("language_type", language);
            netManger.netWork(netManger.getService().getCodeLogin(map), iCommPresenter, requestType);
        }

        // Only phone and userid come from the caller; clienttype is fixed at "12" rather than
        // taken from objects.
        if (requestType == 4) {
            //注册
            HashMap map = new ParamHashMap()
                    .add("phone", objects[0])
                    .add("userid", objects[1])
                    .add("language_type", language)
                    .add("clienttype", "12");
            netManger.netWork(netManger.getService().getRegister(map), iCommPresenter, requestType);
        }

        // Same six-argument layout as type 2, with objects[1] sent under the key pwd instead of
        // code.
        if (requestType == 5) {
            //密码登录
            HashMap map = new ParamHashMap()
                    .add("phone", objects[0])
                    .add("pwd", objects[1])
                    .add("clientid", objects[2])
                    .add("manufacturer", objects[3])
                    .add("model", objects[4])
                    .add("system", objects[5])
                    .add("app_type", "1")
                    .add("language_type", language);
            netManger.netWork(netManger.getService().getLogin(map), iCommPresenter, requestType);
        }

        // Parameters match type 5 exactly; only the service method, getLoseLogin, differs.
        if (requestType == 6) {
            //忘记密码修改
            HashMap map = new ParamHashMap()
                    .add("phone", objects[0])
                    .add("pwd", objects[1])
                    .add("clientid", objects[2])
                    .add("manufacturer", objects[3])
                    .add("model", objects[4])
                    .add("system", objects[5])
                    .add("app_type", "1")
                    .add("language_type", language);
            netManger.netWork(netManger.getService().getLoseLogin(map), iCommPresenter, requestType);
        }

        // userid is objects[0] and phone is objects[1].
        if (requestType == 7) {
            //获取新验证码
            HashMap map = new ParamHashMap()
                    .add("userid", objects[0])
                    .add("phone", objects[1])
                    .add("language_type", language);
            netManger.netWork(netManger.getService().getNewCode(map), iCommPresenter, requestType);

        }
        // objects[0] is sent as code and objects[1] as phone.
        if (requestType == 8) {
            //修改手机号
            HashMap map = new ParamHashMap()
                    .add("code", objects[0])
                    .add("phone", objects[1])
                    .add("language_type", language);
            netManger.netWork(netManger.getService().getNewPhone(map), iCommPresenter, requestType);

        }

        // Takes userid, phone and pwd, in that order.
        if (requestType == 9) {
            //修改密码
            HashMap map = new ParamHashMap()
                    .add("userid", objects[0])
                    .add("phone", objects[1])
                    .add("pwd", objects[2])
                    .add("language_type", language);
            netManger.netWork(netManger.getService().getNewPaw(map), iCommPresenter, requestType);

        }

        // Types 10 and 35 take the same four arguments, userid, version, clientType and clientid,
        // and differ only in the service method, getUserInfo versus getUserInfos.
        if (requestType == 10) {
            //获取学员个人信息
            HashMap map = new ParamHashMap()
                    .add("userid", objects[0])
                    .add("version", objects[1])
                    .add("clientType", objects[2])
                    .add("language_type", language)
                    .add("clientid", objects[3]);

            netManger.netWork(netManger.getService().getUserInfo(map), iCommPresenter, requestType);
        }
        if (requestType == 35) {
            //获取用户信息
            HashMap map = new ParamHashMap()
                    .add("userid", objects[0])
                    .add("version", objects[1])
                    .add("clientType", objects[2])
                    .add("clientid", objects[3])
                    .add("language_type", language);

            netManger.netWork(netManger.getService().getUserInfos(map), iCommPresenter, requestType);
        }
        // objects[0] is sent as lasttime, the only value supplied by the caller.
        if (requestType == 11) {
            //全部单词查询
            HashMap map = new ParamHashMap()
                    .add("lasttime", objects[0])
                    .add("language_type", language);
            netManger.netWork(netManger.getService().getSerach(map), iCommPresenter, requestType);
        }

        // userid, type and wordid come from positions 0 to 2.
        if (requestType == 12) {
            //单次单词查询
            HashMap map = new ParamHashMap()
                    .add("userid", objects[0])
                    .add("type", objects[1])
                    .add("wordid", objects[2])
                    .add("language_type", language);
            netManger.netWork(netManger.getService().getWord(map), iCommPresenter, requestType);

        }
        // userid is objects[0] and wordid is objects[1].
        if (requestType == 13) {
            //收藏单词
            HashMap map = new ParamHashMap()
                    .add("userid", objects[0])
                    .add("wordid", objects[1])
                    .add("language_type", language);
            netManger.netWork(netManger.getService().getCollect(map), iCommPresenter, requestType);

        }

        // Built from the explicit url rather than the default service; filename, contentid and
        // studentid come from objects[0] to objects[2].
        if (requestType == 14) {
            //得到音频
            HashMap map = new ParamHashMap()
                    .add("filename", objects[0])
                    .add("contentid", objects[1])
                    .add("studentid", objects[2])
                    .add("language_type", language);

            netManger.netWork(netManger.getService(url).getAudio(map), iCommPresenter, requestType);

        }

        // Only userid comes from the caller.
        if (requestType == 15) {
            //跟读列表
            HashMap map = new ParamHashMap()
                    .add("userid", objects[0])
                    .add("language_type", language);

            netManger.netWork(netManger.getService().getFollowList(map), iCommPresenter, requestType);
        }

        // Same endpoint and parameters as type 15; the only difference is that 26 is the
        // requestType handed to netWork along with the call.
        if (requestType == 26) {
            //跟读列表
            HashMap map = new ParamHashMap()
                    .add("userid", objects[0])
                    .add("language_type", language);

            netManger.netWork(netManger.getService().getFollowList(map), iCommPresenter, requestType);
        }

        // sentence_id comes first here and userid second, unlike most types, where userid is
        // objects[0].
        if (requestType == 23) {
            //跟读详情
            HashMap map = new ParamHashMap()
                    .add("sentence_id", objects[0])
                    .add("userid", objects[1])
                    .add("language_type", language);

            netManger.netWork(netManger.getService().getFollowDetail(map), iCommPresenter, requestType);
        }

        // userid is objects[0] and pictureid is objects[1].
        if (requestType == 17) {
            //删除图片
            HashMap map = new ParamHashMap()
                    .add("userid", objects[0])
                    .add("pictureid", objects[1])
                    .add("language_type", language);

            netManger.netWork(netManger.getService().getDelete(map), iCommPresenter, requestType);

        }

        // Four arguments: userid, suggestid, type and content. Type 44 also sends feedback, but
        // through addSuggest with different keys and no language_type.
        if (requestType == 18) {
            //上传反馈
            HashMap map = new ParamHashMap()
                    .add("userid", objects[0])
                    .add("suggestid", objects[1])
                    .add("type", objects[2])
                    .add("content", objects[3])
                    .add("language_type", language);
            netManger.netWork(netManger.getService().getFeed(map), iCommPresenter, requestType);


        }

        // Needs nine arguments, objects[0] through objects[8], matched to the keys in the order
        // they are added below.
        if (requestType == 19) {
            //上传头像等个人信息更新资料
            HashMap map = new ParamHashMap()
                    .add("userid", objects[0])
                    .add("username", objects[1])
                    .add("sex", objects[2])
                    .add("birthday", objects[3])
                    .add("province", objects[4])
                    .add("city", objects[5])
                    .add("level", objects[6])
                    .add("picture", objects[7])
                    .add("age", objects[8])
                    .add("language_type", language);


            netManger.netWork(netManger.getService().getUploadInfor(map), iCommPresenter, requestType);
        }

        // userid is objects[0] and type is objects[1].
        if (requestType == 20) {
            //获取学习列表
            HashMap map = new ParamHashMap()
                    .add("userid", objects[0])
                    .add("type", objects[1])
                    .add("language_type", language);
            netManger.netWork(netManger.getService().getWordList(map), iCommPresenter, requestType);


        }

        // userid is objects[0] and clientid is objects[1].
        if (requestType == 21) {
            //退出登录
            HashMap map = new ParamHashMap()
                    .add("userid", objects[0])
                    .add("clientid", objects[1])
                    .add("language_type", language);

            netManger.netWork(netManger.getService().getLogout(map), iCommPresenter, requestType);
        }

        // Six caller arguments laid out like type 2, but with accessToken in objects[1];
        // clientType and version are fixed here instead of coming from objects as they do in types
        // 0, 10 and 35.
        if (requestType == 22) {
            //一键登陆
            HashMap map = new ParamHashMap()
                    .add("userid", objects[0])
                    .add("accessToken", objects[1])
                    .add("clientid", objects[2])
                    .add("manufacturer", objects[3])
                    .add("model", objects[4])
                    .add("system", objects[5])
                    .add("app_type", "1")
                    .add("language_type", language)
                    .add("clientType", "12")
                    .add("version", "2.0.8");
            netManger.netWork(netManger.getService().getOnKey(map), iCommPresenter, requestType);

        }

        // userid is objects[0] and type is objects[1].
        if (requestType == 24) {
            //获取分享内容
            HashMap map = new ParamHashMap()
                    .add("userid", objects[0])
                    .add("type", objects[1])
                    .add("language_type", language);

            netManger.netWork(netManger.getService().getShare(map), iCommPresenter, requestType);
        }

        // objects[0] must already be an okhttp3 RequestBody rather than a value for a map, and
        // anything else fails the cast with ClassCastException. Types 25 and 41 send the same call
        // and differ only in the requestType passed on.
        if (requestType == 25) {
            //上传日志
            netManger.netWork(netManger.getService(url).getLog((RequestBody) objects[0]), iCommPresenter, requestType);
        }
        if (requestType == 41) {
            //上传日志
            netManger.netWork(netManger.getService(url).getLog((RequestBody) objects[0]), iCommPresenter, requestType);
        }

        // id is objects[0] and userid is objects[1].
        if (requestType == 27) {
            //课堂专题详情
            HashMap map = new ParamHashMap()
                    .add("id", objects[0])
                    .add("userid", objects[1])
                    .add("language_type", language);

            netManger.netWork(netManger.getService().getTheme_Detail(map), iCommPresenter, requestType);
        }

        // language_type is added twice, first with objects[0] and then with the locale-derived
        // code, so which value is sent depends on how ParamHashMap.add treats a repeated key;
        // objects[1] and objects[2] fill clienttype and client.
        if (requestType == 28) {
            //课堂专题列表
            HashMap map = new ParamHashMap()
                    .add("language_type", objects[0])
                    .add("clienttype", objects[1])
                    .add("client", objects[2])
                    .add("language_type", language);

            netManger.netWork(netManger.getService().getThemeList(map), iCommPresenter, requestType);
        }

        // Parameters match type 2; see there for the argument layout.
        if (requestType == 29) {
            //手机验证码登录
            HashMap map = new ParamHashMap()
                    .add("phone", objects[0])
                    .add("code", objects[1])
                    .add("clientid", objects[2])
                    .add("manufacturer", objects[3])
                    .add("model", objects[4])
                    .add("system", objects[5])
                    .add("app_type", "1")
                    .add("language_type", language);

            netManger.netWork(netManger.getService().getCodeLogins(map), iCommPresenter, requestType);
        }

        // result_id, type and content_id come from positions 0 to 2; type 42 sends the same map
        // without content_id through getWordshareinsert.
        if (requestType == 30) {
            //记录分享
            HashMap map = new ParamHashMap()
                    .add("result_id", objects[0])
                    .add("type", objects[1])
                    .add("content_id", objects[2])
                    .add("language_type", language);

            netManger.netWork(netManger.getService().getshareinsert(map), iCommPresenter, requestType);
        }
        if (requestType == 42) {
            //记录单词分享
            HashMap map = new ParamHashMap()
                    .add("result_id", objects[0])
                    .add("type", objects[1])
                    .add("language_type", language);

            netManger.netWork(netManger.getService().getWordshareinsert(map), iCommPresenter, requestType);
        }


        // No caller arguments are read, so objects may be empty.
        if (requestType == 31) {
            //获取课本列表
            HashMap map = new ParamHashMap()
                    .add("language_type", language);
            netManger.netWork(netManger.getService().getBookList(map), iCommPresenter, requestType);
        }

        // textbook_id is objects[0] and userid is objects[1].
        if (requestType == 32) {
            //获取课本单元列表
            HashMap map = new ParamHashMap()
                    .add("textbook_id", objects[0])
                    .add("userid", objects[1])
                    .add("language_type", language);

            netManger.netWork(netManger.getService().getUnitList(map), iCommPresenter, requestType);
        }

        if (requestType == 33) {
            //获取收藏列表
            HashMap map = new ParamHashMap()
                    .add("userid", objects[0])
                    .add("language_type", language);

            netManger.netWork(netManger.getService().getFavoriteList(map), iCommPresenter, requestType);
        }
        // Sends only userid, without language_type, as do types 38 to 40, 44, 45, 48, 49 and 52 to
        // 57.
        if (requestType == 43) {
            //句子跟读
            HashMap map = new ParamHashMap()
                    .add("userid", objects[0]);
            netManger.netWork(netManger.getService().getSentenceFollow(map), iCommPresenter, requestType);
        }
        // student_id, content and content_phone come from objects[0] to objects[2].
        if (requestType == 44) {
            //反馈
            HashMap map = new ParamHashMap()
                    .add("student_id", objects[0])
                    .add("content", objects[1])
                    .add("content_phone", objects[2]);
            netManger.netWork(netManger.getService().addSuggest(map), iCommPresenter, requestType);
        }
        // Takes textbook_id, userid and unit_id: the two leading arguments of type 32 plus a unit.
        if (requestType == 34) {
            //获取使用教材
            HashMap map = new ParamHashMap()
                    .add("textbook_id", objects[0])
                    .add("userid", objects[1])
                    .add("unit_id", objects[2])
                    .add("language_type", language);

            netManger.netWork(netManger.getService().getPlaying(map), iCommPresenter, requestType);
        }

        // Only type comes from the caller.
        if (requestType == 36) {
            //活动入口
            HashMap map = new ParamHashMap()
                    .add("type", objects[0])
                    .add("language_type", language);
            netManger.netWork(netManger.getService().getActivity(map), iCommPresenter, requestType);
        }
        // Takes userid, clienttype and client; these are the same caller keys as type 28 with
        // userid in front, and language_type is added only once.
        if (requestType == 37) {
            //广告
            HashMap map = new ParamHashMap()
                    .add("userid", objects[0])
                    .add("clienttype", objects[1])
                    .add("client", objects[2])
                    .add("language_type", language);
            netManger.netWork(netManger.getService().getAdve(map), iCommPresenter, requestType);
        }
        // userid is objects[0] and the exchange code is objects[1].
        if (requestType == 38) {
            //优惠兑换接口
            HashMap map = new ParamHashMap()
                    .add("userid", objects[0])
                    .add("exchange_code", objects[1]);
            netManger.netWork(netManger.getService().getExcode(map), iCommPresenter, requestType);
        }

        // Only userid is sent.
        if (requestType == 39) {
            //当前有效时间长度
            HashMap map = new ParamHashMap()
                    .add("userid", objects[0]);
            netManger.netWork(netManger.getService().getMake(map), iCommPresenter, requestType);
        }
        // Takes a shareid in objects[0], not a userid.
        if (requestType == 40) {
            //句子分享
            HashMap map = new ParamHashMap()
                    .add("shareid", objects[0]);
            netManger.netWork(netManger.getService().getSentenceShare(map), iCommPresenter, requestType);
        }
        // Uses its own base URL literal rather than the url field, and sends oaid then studentid.
        if (requestType == 45) {
            //上传OAID
            HashMap map = new ParamHashMap()
                    .add("oaid", objects[0])
                    .add("studentid", objects[1]);
            netManger.netWork(netManger.getService("https://oaid.example/").UploadOaid(map), iCommPresenter, requestType);

        }
        // Takes no parameters at all; objects is never read, so it may be empty.
        if (requestType == 46) {
            //口说接口
            netManger.netWork(netManger.getService().SpokenList(), iCommPresenter, requestType);

        }
        // Types 47 and 51 send identical parameters, userid, wordid and type, to getTonGueWord and
        // getTonGueWordS respectively.
        if (requestType == 47) {
            //口说内部点击接口
            HashMap map = new ParamHashMap()
                    .add("userid", objects[0])
                    .add("wordid", objects[1])
                    .add("type", objects[2])
                    .add("language_type", language);

            netManger.netWork(netManger.getService().getTonGueWord(map), iCommPresenter, requestType);
        }

        if (requestType == 51) {
            //分享口说模块
            HashMap map = new ParamHashMap()
                    .add("userid", objects[0])
                    .add("wordid", objects[1])
                    .add("type", objects[2])
                    .add("language_type", language);

            netManger.netWork(netManger.getService().getTonGueWordS(map), iCommPresenter, requestType);
        }
        // Only id is sent; type 52 sends the same single key through getWallDetail.
        if (requestType == 48) {
            //口说专题接口
            HashMap map = new ParamHashMap()
                    .add("id", objects[0]);

            netManger.netWork(netManger.getService().getSpoken(map), iCommPresenter, requestType);
        }
        // Only userid is sent.
        if (requestType == 49) {
            //判断用户新户弹窗接口
            HashMap map = new ParamHashMap()
                    .add("userid", objects[0]);

            netManger.netWork(netManger.getService().getIspop(map), iCommPresenter, requestType);
        }
        if (requestType == 52) {
            //  口说每个专题详情接口
            HashMap map = new ParamHashMap()
                    .add("id", objects[0]);

            netManger.netWork(netManger.getService().getWallDetail(map), iCommPresenter, requestType);
        }
        // Only userid is sent, to GetHomePage.
        if (requestType == 53) {
            //  口说新首页
            HashMap map = new ParamHashMap()
                    .add("userid", objects[0]);

            netManger.netWork(netManger.getService().GetHomePage(map), iCommPresenter, requestType);
        }
        // Types 54 and 55 take the same three arguments, userid, grade_id and group_id; 55 sends
        // them to SelectGroup instead of getAgeList.
        if (requestType == 54) {
            //  年龄列表
            HashMap map = new ParamHashMap()
                    .add("userid", objects[0])
                    .add("grade_id", objects[1])
                    .add("group_id", objects[2]);
            netManger.netWork(netManger.getService().getAgeList(map), iCommPresenter, requestType);
        }
        // No language_type is added; see type 54 for the argument order.
        if (requestType == 55) {
            HashMap map = new ParamHashMap()
                    .add("userid", objects[0])
                    .add("grade_id", objects[1])
                    .add("group_id", objects[2]);
            netManger.netWork(netManger.getService().SelectGroup(map), iCommPresenter, requestType);
        }
        // The key is word_id with an underscore, unlike wordid in types 12, 13, 47 and 51.
        if (requestType == 56) {
            HashMap map = new ParamHashMap()
                    .add("userid", objects[0])
                    .add("word_id", objects[1]);
            netManger.netWork(netManger.getService().Detail(map), iCommPresenter, requestType);
        }
        // Last type tested; it sends userid alone to AppGetAgePicture.
        if (requestType==57){
            HashMap map = new ParamHashMap()
                    .add("userid", objects[0]);
            netManger.netWork(netManger.getService().AppGetAgePicture(map), iCommPresenter, requestType);
        }
    }
}
