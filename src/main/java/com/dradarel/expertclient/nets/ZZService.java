/*
 * Wraps every ZZApi request for the rest of the app, mostly adding scheduling so the HTTP call
 * runs on RxJava's IO scheduler and results, errors included, arrive on the Android main thread.
 * One lazily created ZZService holds the ZZNet singleton and asks it for the API object on each
 * call. Scheduling comes either from addSchedulers, which wraps the Observable, or from
 * applySchedulers used with compose; both give the same result. getCategory is the exception that
 * sets only the IO side. uploadFiles chains image compression before the upload, and a few methods
 * fix a parameter such as the version type or push type.
 */
package com.dradarel.expertclient.nets;

import android.content.Context;

import com.google.gson.JsonElement;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.dradarel.expertclient.entity.Category;
import com.dradarel.expertclient.entity.CollectionFAQEntity;
import com.dradarel.expertclient.entity.CompanyCategoryEntity;
import com.dradarel.expertclient.entity.FeedbackDetailEntity;
import com.dradarel.expertclient.entity.FeedbackEntity;
import com.dradarel.expertclient.entity.IdentificationEntity;
import com.dradarel.expertclient.entity.JoinAskEntity;
import com.dradarel.expertclient.entity.LoginResultEntity;
import com.dradarel.expertclient.entity.MessageDetailEntity;
import com.dradarel.expertclient.entity.MessageEntity;
import com.dradarel.expertclient.entity.MyValueEntity;
import com.dradarel.expertclient.entity.RegionEntity;
import com.dradarel.expertclient.entity.RichTextEntity;
import com.dradarel.expertclient.entity.SponsorAskEntity;
import com.dradarel.expertclient.entity.UploadEntity;
import com.dradarel.expertclient.entity.UserEntity;
import com.dradarel.expertclient.entity.VersionInfoEntity;
import com.dradarel.expertclient.entity.qa.AnswerPager;
import com.dradarel.expertclient.entity.qa.BehaviorEntity;
import com.dradarel.expertclient.entity.qa.QuestionAccountEntity;
import com.dradarel.expertclient.entity.qa.QuestionDetailEntity;
import com.dradarel.expertclient.entity.qa.QuestionListPage;
import com.dradarel.expertclient.utils.CheckCodePresenter;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

/**
 * Callers obtain the single instance through getInstance, then subscribe to the Observables its
 * methods return; nothing is sent before that subscription.
 */
public class ZZService {
    /**
     * Set once in the private constructor from ZZNet.getInstance().
     */
    private ZZNet mNet;

    private static ZZService sInstance;

    private static Object object;

    public void setObject(Object object) {
        ZZService.object = object;
    }

    /**
     * Created on first call; creating it also creates the ZZNet singleton through the constructor.
     */
    public static ZZService getInstance() {
        if (sInstance == null) {
            sInstance = new ZZService();
        }
        return sInstance;
    }

    private ZZService() {
        mNet = ZZNet.getInstance();
    }

    /**
     * Goes through ZZNet on every call, so this class keeps no API reference of its own.
     */
    private ZZApi getApi() {
        return mNet.getApi();
    }

    <T> Observable.Transformer<T, T> applySchedulers() {
        // Returned as a transformer so Q&A methods can apply it with compose; the effect matches
        // addSchedulers.
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn moves the subscription, and so the blocking HTTP call, onto the IO
                // pool; observeOn then delivers onNext, onError and onCompleted on the main
                // thread, so subscribers may touch views.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Same scheduling as applySchedulers, applied by passing the Observable in rather than through
     * compose.
     */
    private <K> Observable<K> addSchedulers(Observable<K> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<Category>> getCategory() {
        // Only subscribeOn is applied here, so results arrive on an IO thread and a subscriber
        // must switch to the main thread itself before updating views.
        return getApi().getCategory().subscribeOn(Schedulers.io());
    }


    //获取验证码
    public Observable<String> sendVerifyCode(String mobile, CheckCodePresenter.VerifyCodeType verifyCodeType) {
        // Picks the endpoint by comparing verifyCodeType.getValue() with the values of REGISTER
        // and RESET_PASSWORD, so verifyCodeType and its value must be non-null.
        Observable<String> observable;
        //注册
        if (verifyCodeType.getValue().equals(CheckCodePresenter.VerifyCodeType.REGISTER.getValue())) {
            observable = getApi().sendRegistrySecurityCodeToMobile(mobile);
        }
        //重置密码
        else if (verifyCodeType.getValue().equals(CheckCodePresenter.VerifyCodeType.RESET_PASSWORD.getValue())) {
            observable = getApi().sendRestPasswordSecurityCodeToMobile(mobile);
        } else {
            // Any type other than the two checked, for example a third enum constant, falls back
            // to the registration code endpoint.
            observable = getApi().sendRegistrySecurityCodeToMobile(mobile);
        }

        return addSchedulers(observable);
    }


    //注册
    public Observable<LoginResultEntity> register(Map<String, String> options) {
        return addSchedulers(getApi().register(options));
    }


    //登录
    public Observable<LoginResultEntity> login(String loginame, String password) {
        // ZZApi sends loginame as a URL query parameter and password in the form body.
        return addSchedulers(getApi().login(loginame, password));
    }

    //退出登录
    public Observable<String> logout() {
        return addSchedulers(getApi().logout());
    }

    //请求重置密码
    public Observable<String> resetPassword(String mobile, String password) {
        // As with login, mobile goes in the URL and the new password in the form body.
        return addSchedulers(getApi().resetPassword(mobile, password));
    }

    //修改密码
    public Observable<String> modifyPassword(String newpassword, String oldpassword) {
        return addSchedulers(getApi().modifyPassword(newpassword, oldpassword));
    }

    //检测重置密码验证码
    public Observable<String> checkResetPassword(String phone, String code) {
        return addSchedulers(getApi().checkResetPassCode(phone, code));
    }

    //获取静态资源
    public Observable<RichTextEntity> getStaticResource(int type) {
        return addSchedulers(getApi().getStaticResource(type));
    }

    //获取用户信息
    public Observable<UserEntity> getMyProfileInfo() {
        return addSchedulers(getApi().getMyProfileInfo());
    }

    //修改用户信息
    public Observable<UserEntity> modifyProfileInfo(Map<String, String> options) {
        // Every map entry becomes a URL query parameter, since ZZApi declares it as a @QueryMap.
        return addSchedulers(getApi().modifyProfile(options));
    }

    //上传文件
    public Observable<List<UploadEntity>> uploadFiles(final Context context, File file) {
        // Runs in two steps on the IO scheduler: map compresses the file with Luban, then flatMap
        // builds the multipart body and starts the upload, so the request only starts after
        // compression succeeds. Luban's get() blocks, which is acceptable here because subscribeOn
        // places the whole chain on the IO pool.
        return addSchedulers(Observable.just(file).map(new Func1<File, File>() {
            @Override
            public File call(File file) {
                try {
                    return Luban.with(context).load(file).get();
                } catch (IOException e) {
                    // Turns the checked IOException into ResultException with code 205; thrown
                    // inside map, it reaches the subscriber's onError instead of crashing.
                    throw new ResultException(205, "deal file error");
                }
            }
        }).flatMap(new Func1<File, Observable<List<UploadEntity>>>() {
            @Override
            public Observable<List<UploadEntity>> call(File file) {
                HashMap<String, RequestBody> body = new HashMap<>();
                body.put("file\";fileName=\"" + file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                // Called inside flatMap, so the returned upload Observable is subscribed only
                // after the compressed file is ready.
                return getApi().upload(body);
            }
        }));
    }

    //更换头像
    public Observable<String> updaeHead(String key) {
        return addSchedulers(getApi().updateHead(key));
    }

    //我的喜欢
    public Observable<PageListEntity<CollectionFAQEntity>> getMyLike(String type) {
        return addSchedulers(getApi().getMyLike(type));
    }

    //删除我的喜欢
    public Observable<String> removeMylike(String id) {
        // A String argument selects the removeLike overload that sends an ids value; removeLike
        // further down uses the long overload for a single id.
        return addSchedulers(getApi().removeLike(id));
    }

    //获取我参与的答疑
    public Observable<PageListEntity<JoinAskEntity>> getMyJoinQueston(int page) {
        return addSchedulers(getApi().getMyJoinQuestion(page));
    }

    //获取我发起的答疑
    public Observable<PageListEntity<SponsorAskEntity>> getMySponsorQuestion(int page) {
        return addSchedulers(getApi().getMySponsorQuestion(page));
    }


    // 是否有未读消息
    public Observable<String> getNotMessage(String type) {
        // type is sent as the messageType query parameter.
        return addSchedulers(getApi().getNotReadMessage(type));
    }
    // 是否有未读消息 新
    public Observable<String> gethasNotMessage() {
        return addSchedulers(getApi().gethasNotReadMessage());
    }



    /**
     * 消息列表分页
     */
    public Observable<PageListEntity<MessageEntity>> getMessageListType(String type, int page) {
        return addSchedulers(getApi().getMessageListType(type, page));
    }

    /**
     * 消息详情
     */
    public Observable<MessageDetailEntity> getMessageDetail(int id) {
        return addSchedulers(getApi().getMessageDetail(id));
    }

    //校审记录
    public Observable<PageListEntity<FeedbackEntity>> getFeedbackList() {
        return addSchedulers(getApi().getFeedbackList());
    }

    //校审记录详情
    public Observable<FeedbackDetailEntity> getFeedbackRecordDetail(int id) {
        return addSchedulers(getApi().getFeedbackRecordDetail(id));
    }

    //意见反馈
    public Observable<String> addFeedback(String title, String content) {
        return addSchedulers(getApi().addFeedback(title, content));
    }

    //获取认证状态
    public Observable<String> getAduitStatus() {
        return addSchedulers(getApi().getAuditStatus());
    }

    //添加认证
    public Observable<String> addAuth(Map<String, String> params) {
        return addSchedulers(getApi().addAuth(params));
    }

    //获取所属行业
    public Observable<List<CompanyCategoryEntity>> getCompanyCategory() {
        return addSchedulers(getApi().getCompanyCategory());
    }

    //获取擅长区域
    public Observable<List<RegionEntity>> getRegionList() {
        return addSchedulers(getApi().getRegionList());
    }

    //查看我的认证信息
    public Observable<IdentificationEntity> getMyInfo() {
        return addSchedulers(getApi().getMyInfo());
    }

    //获取知识值分数
    public Observable<MyValueEntity> getMyvalue() {
        return addSchedulers(getApi().getMyvalue());
    }

    ///获取最新版本信息
    public Observable<VersionInfoEntity> getUpdateVersion() {
        // The version type is fixed to PROFESSOR, so callers cannot ask for another type.
        return addSchedulers(getApi().getUpdateVersion("PROFESSOR"));
    }

    public Observable<QuestionListPage> getQuestionList(int page, Map<String, Object> queryMap) {
        // From here the Q&A methods use compose(applySchedulers()), which threads the same way as
        // addSchedulers.
        return getApi().getQuestionList(page, queryMap).compose(applySchedulers());
    }

    public Observable<AnswerPager> getAnswers(int page, long knowledgeId, int self) {
        return getApi().getAnswers(page, knowledgeId, self).compose(applySchedulers());
    }

    //点赞
    public Observable<JsonElement> praise(long knowledgeId) {
        // knowledgeId is sent as the id query parameter.
        return getApi().praise(knowledgeId).compose(applySchedulers());
    }

    public Observable<JsonElement> commentScore(long id, int score) {
        return getApi().commentScore(id, score).compose(applySchedulers());
    }

    public Observable<JsonElement> deleteComment(long id) {
        return getApi().deleteComment(id).compose(applySchedulers());
    }

    public Observable<QuestionListPage> searchQuestion(int page, String keyword) {
        return getApi().searchQuestion(page, keyword).compose(applySchedulers());
    }

    public Observable<JsonElement> addQuestion(String content, long categoryId) {
        return getApi().addQuestion(content, categoryId).compose(applySchedulers());
    }

    public Observable<JsonElement> modifyQuestion(long id, String content, long categoryId) {
        return getApi().editQuestion(id, content, categoryId).compose(applySchedulers());
    }

    public Observable<QuestionDetailEntity> getQuestionDetail(long id) {
        return getApi().getQuestionDetail(id).compose(applySchedulers());
    }

    public Observable<JsonElement> deleteQuestion(long id) {
        return getApi().deleteQuestion(id).compose(applySchedulers());
    }

    //喜欢
    public Observable<JsonElement> like(long questionId) {
        return getApi().like(questionId).compose(applySchedulers());
    }

    //移除喜欢
    public Observable<JsonElement> removeLike(long questionId) {
        // A long argument selects the single-id removeLike overload, still sent under the ids
        // query name.
        return getApi().removeLike(questionId).compose(applySchedulers());
    }

    //回答
    public Observable<JsonElement> responseQuestion(long questionId, String comment) {
        return getApi().responseQuestion(questionId, comment).compose(applySchedulers());
    }

    //回复评论
    public Observable<JsonElement> replyComment(long knowledgeId, String comment) {
        // knowledgeId is sent as the id query parameter, which ZZApi names commentId, together
        // with the text as content.
        return getApi().replyComment(knowledgeId, comment).compose(applySchedulers());
    }

    public Observable<QuestionAccountEntity> getQuestionAccountBaseInfo(long accountId) {
        return addSchedulers(getApi().getQuestionAccountBaseInfo(accountId));
    }

    //获取用户行为
    public Observable<PageListEntity<BehaviorEntity>> userBehavior(long accountId, int page) {
        return addSchedulers(getApi().userBehavior(accountId, page));
    }

    //补充描述
    public Observable<JsonElement> appendDescription(long id, String des) {
        return getApi().appendDescription(id, des).compose(applySchedulers());
    }

    private final int DEFAULT_SIZE = 15;

    //待解答问题
    public Observable<QuestionListPage> toSolution(int page) {
        return addSchedulers(getApi().toSolution(page));
    }

    //是否有待解答问题
    public Observable<Boolean> hasToSolution() {
        // The Boolean is true when questions are waiting to be answered.
        return addSchedulers(getApi().hasToSolution());
    }

    //绑定设备id
    public Observable<JsonElement> bindDeviceId(String pushId) {
        // The push type is always sent as Android alongside the caller's pushId.
        return addSchedulers(getApi().bindDeviceId(pushId, "Android"));
    }

    // 全部消息消息
    public Observable<PageListEntity<MessageEntity>> getAllMessage(int page) {
        // Calls the getMessageExceptQuestion path, not message/list, so no type filter is sent.
        return addSchedulers(getApi().getAllMessage(page));
    }

    //修改认证
    public Observable<String> modifyAuth(Map<String, String> params) {
        // Like addAuth, every map entry is sent as a URL query parameter, here to the modifyAuth
        // path.
        return addSchedulers(getApi().modifyAuth(params));
    }
}
