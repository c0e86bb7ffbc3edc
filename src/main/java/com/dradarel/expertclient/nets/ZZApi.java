/*
 * Declares the Retrofit description of the client's REST endpoints: each method pairs an HTTP verb
 * and a path with the parameters to send and the entity type the response is converted into,
 * wrapped in an RxJava 1 Observable. ZZNet hands this interface to its BaseNet base class, and
 * ZZService gets the implementation through getApi() and adds threading, so callers normally go
 * through ZZService. The returned Observables are cold, so no request goes out until something
 * subscribes, and each new subscription sends the request again. A path may appear twice:
 * professor/myInfo is read as UserEntity by getMyProfileInfo and as IdentificationEntity by
 * getMyInfo, and socialContact/removeLike is overloaded, so the caller's argument type (String of
 * ids or a single long) picks the method.
 */
package com.dradarel.expertclient.nets;

import com.google.gson.JsonElement;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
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

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ZZApi {

    /**
     * 正式环境
     */
    String domainName = "https://api.expert.example/rest/";

    /**
     * Interface fields are implicitly public static final; ZZNet.getBaseUrl falls back to this
     * value only when the system property expert.baseUrl is not set, so changing the endpoint for
     * a run needs no code change.
     */
    String baseUrl = domainName;

    /**
     * 获取手机注册验证码
     */
    @GET("professor/sendRegistCode")
    Observable<String> sendRegistrySecurityCodeToMobile(@Query("mobile") String mobile);

    /**
     * 获取重置密码验证码
     */
    @GET("professor/sendResetpassCode")
    Observable<String> sendRestPasswordSecurityCodeToMobile(@Query("mobile") String mobile);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("professor/registry")
    Observable<LoginResultEntity> register(@FieldMap Map<String, String> options);

    /**
     * 登录
     *
     * @param loginname
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("professor/login")
    Observable<LoginResultEntity> login(@Query("loginname") String loginname, @Field("password") String password);

    /**
     * 退出登录
     *
     * @return
     */
    @POST("professor/logout")
    Observable<String> logout();

    /**
     * 请求重置密码
     *
     * @param mobile
     * @return
     */
    @FormUrlEncoded
    @POST("professor/resetPass")
    Observable<String> resetPassword(@Query("mobile") String mobile, @Field("password") String password);

    /**
     * 设置新密码
     *
     * @param newpassword
     * @param oldpassword
     * @return
     */
    @FormUrlEncoded
    @POST("professor/changePassword")
    Observable<String> modifyPassword(@Field("password") String newpassword, @Field("oldPassword") String oldpassword);

    /**
     * 检测重置密码验证码
     */
    @POST("professor/checkResetpassCode")
    Observable<String> checkResetPassCode(@Query("mobile") String phone, @Query("code") String code);

    /**
     * 获取静态资源
     *
     * @param type 资源类型
     * @return
     */
    @GET("static/getStaticResource")
    Observable<RichTextEntity> getStaticResource(@Query("type") int type);

    /**
     * 获取我的信息
     *
     * @return
     */
    @GET("professor/myInfo")
    Observable<UserEntity> getMyProfileInfo();


    /**
     * 更新我的信息
     *
     * @param params
     * @return
     */
    @POST("professor/updateMyinfo")
    Observable<UserEntity> modifyProfile(@QueryMap Map<String, String> params);

    /**
     * 文件上传批量
     */
    @Multipart
    @POST("attachment/upload/files")
    Observable<List<UploadEntity>> upload(@PartMap Map<String, RequestBody> options);


    /**
     * 修改头像
     */
    @POST("account/updateAccountHead")
    Observable<String> updateHead(@Query("key") String key);

    /**
     * 获取我的喜欢
     */
    @POST("socialContact/myLike")
    Observable<PageListEntity<CollectionFAQEntity>> getMyLike(@Query("type") String type);


    /**
     * 删除我的喜欢
     */
    @POST("socialContact/removeLike")
    Observable<String> removeLike(@Query("ids") String ids);

    /**
     * 获取我参与的答疑
     */
    @GET("question/professor/myReply")
    Observable<PageListEntity<JoinAskEntity>> getMyJoinQuestion(@Query("page") int page);


    /**
     * 获取我发起的答疑
     */
    @GET("question/professor/mySolution")
    Observable<PageListEntity<SponsorAskEntity>> getMySponsorQuestion(@Query("page") int page);


    /**
     * 是否有未读消息 其他
     */
    @GET("message/notRead")
    Observable<String> getNotReadMessage(@Query("messageType") String messageType);
    /**
     * 是否有未读消息
     */
    @GET("message/hasNotRead")
    Observable<String> gethasNotReadMessage();


    /**
     * 消息列表分页  非答疑
     */
    @GET("message/getMessageExceptQuestion")
    Observable<PageListEntity<MessageEntity>> getAllMessage(@Query("page") int page);

    /**
     * 指定类型消息列表
     */
    @GET("message/list")
    Observable<PageListEntity<MessageEntity>> getMessageListType(@Query("type") String type, @Query("page") int page);

    /**
     * 消息详情
     */
    @GET("message/detail")
    Observable<MessageDetailEntity> getMessageDetail(@Query("id") int id);

    /**
     * 校审记录
     *
     * @return
     */
    @GET("feedback/getFeedbackList")
    Observable<PageListEntity<FeedbackEntity>> getFeedbackList();

    /**
     * 校审记录详情
     *
     * @return
     */
    @GET("feedback/getFeedbackInfo")
    Observable<FeedbackDetailEntity> getFeedbackRecordDetail(@Query("feedbackId") int feedbackId);

    /**
     * 意见反馈
     *
     * @param title
     * @param content
     * @return
     */
    @POST("feedback/addFeedback")
    Observable<String> addFeedback(@Query("title") String title, @Query("content") String content);

    /**
     * 获取认证状态
     *
     * @return
     */
    @POST("professor/getAuditStatus")
    Observable<String> getAuditStatus();

    /**
     * 提交认证
     *
     * @return
     */
    @POST("professor/addAuth")
    Observable<String> addAuth(@QueryMap Map<String, String> params);


    /**
     * 获取公司所属行业
     *
     * @return
     */
    @GET("consumer/auth/getCompanyCategory")
    Observable<List<CompanyCategoryEntity>> getCompanyCategory();

    /**
     * 获取擅长区域
     *
     * @return
     */
    @GET("static/getProfessorCategoryList")
    Observable<List<RegionEntity>> getRegionList();

    /**
     * 获取认证详细信息
     *
     * @return
     */
    @GET("professor/myInfo")
    Observable<IdentificationEntity> getMyInfo();

    /**
     * 获取知识值分数
     *
     * @return
     */
    @POST("professor/myValue")
    Observable<MyValueEntity> getMyvalue();

    /**
     * 获取最新版本信息
     *
     * @param type
     * @return
     */
    @GET("version/getUpdateVersion")
    Observable<VersionInfoEntity> getUpdateVersion(@Query("type") String type);

    /**
     * 知识解答列表
     */
    @GET("question/list")
    Observable<QuestionListPage> getQuestionList(@Query("page") int page, @QueryMap() Map<String, Object> params);

    /**
     * 查看评论
     *
     * @param page (Integer pageNumber)
     * @return
     */
    @GET("knowledge/comment/list")
    Observable<AnswerPager> getAnswers(@Query("page") int page, @Query("knowledgeId") long knowledgeId, @Query("self") int self);

    /**
     * 点赞
     */
    @POST("socialContact/praise")
    Observable<JsonElement> praise(@Query("id") long id);


    /**
     * 评价
     *
     * @param id
     * @param score
     * @return
     */
    @POST("knowledge/comment/commentScore")
    Observable<JsonElement> commentScore(@Query("id") long id, @Query("score") int score);

    /**
     * 删除评论
     */
    @POST("knowledge/comment/delete")
    Observable<JsonElement> deleteComment(@Query("id") long id);


    /**
     * 搜索问答、答疑
     *
     * @param page
     * @param keyword
     * @return
     */
    @GET("question/search")
    Observable<QuestionListPage> searchQuestion(@Query("page") int page, @Query("keyword") String keyword);

    /**
     * 获取分类
     */
    @POST("question/knowledgeCategory")
    Observable<List<Category>> getCategory();

    /**
     * 创建
     *
     * @param content
     * @param categoryId
     * @return
     */
    @POST("question/add")
    Observable<JsonElement> addQuestion(@Query("content") String content, @Query("category") long categoryId);

    /**
     * 修改
     *
     * @param id
     * @param content
     * @param categoryId
     * @return
     */
    @POST("question/modify")
    Observable<JsonElement> editQuestion(@Query("id") long id, @Query("content") String content, @Query("category") long categoryId);

    /**
     * 详情
     */
    @GET("question/detail")
    Observable<QuestionDetailEntity> getQuestionDetail(@Query("id") long id);

    /**
     * 删除问答
     * question/delete
     */
    @POST("question/delete")
    Observable<JsonElement> deleteQuestion(@Query("id") long id);


    /**
     * 喜欢
     *
     * @return
     */
    @POST("socialContact/like")
    Observable<JsonElement> like(@Query("id") long id);

    /**
     * 移除喜欢
     *
     * @param id
     * @return
     */
    @POST("socialContact/removeLike")
    Observable<JsonElement> removeLike(@Query("ids") long id);

    /**
     * 回答问题  question/reply
     *
     * @param questionId
     * @param comment
     * @return
     */
    @POST("question/reply")
    Observable<JsonElement> responseQuestion(@Query("id") long questionId, @Query("comment") String comment);

    /**
     * 回复评论
     *
     * @param commentId
     * @param comment
     * @return
     */
    @POST("knowledge/comment/replyComment")
    Observable<JsonElement> replyComment(@Query("id") long commentId, @Query("content") String comment);


    /**
     * 获取用户基本信息
     */
    @GET("account/getAccountBaseInfo")
    Observable<QuestionAccountEntity> getQuestionAccountBaseInfo(@Query("id") long accountId);

    /**
     * 获取用户行为
     *
     * @param accountId
     * @param page
     * @return
     */
    @POST("socialContact/userBehavior")
    Observable<PageListEntity<BehaviorEntity>> userBehavior(@Query("id") long accountId, @Query("page") int page);

    /**
     * 增加描述  question/additional
     *
     * @param questionId
     * @param additional
     * @return
     */
    @POST("question/additional")
    Observable<JsonElement> appendDescription(@Query("id") long questionId, @Query("additional") String additional);

    /**
     * 待解答问题
     *
     * @param page
     * @return
     */
    @POST("question/professor/toSolution")
    Observable<QuestionListPage> toSolution(@Query("page") int page);

    /**
     * 判断是否有待解答 question/professor/hasToSolution
     *
     * @return true----有待解答问题
     */
    @POST("question/professor/hasToSolution")
    Observable<Boolean> hasToSolution();


    /**
     * 绑定设备id
     *
     * @return
     */
    @POST("account/bindPushId")
    Observable<JsonElement> bindDeviceId(@Query("pushId") String pushId, @Query("pushType") String pushType);

    /**
     * 修改认证
     * @param params
     * @return
     */
    @POST("professor/modifyAuth")
    Observable<String> modifyAuth(@QueryMap Map<String, String> params);

}
