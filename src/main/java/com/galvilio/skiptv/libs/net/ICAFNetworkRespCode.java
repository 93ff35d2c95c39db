/*
 * Business return codes from the backend, held as int constants inside an annotation type; each is
 * implicitly public static final, and callers compare against names such as
 * ICAFNetworkRespCode.TokenInvalid. With SOURCE retention the annotation itself is not kept in
 * class files. The codes fall into bands by area: 800 and 10000 to 10002 for tokens, 11000 to
 * 11026 for accounts, 12000 to 12004 for measurement data, 13000 for units, 14000 for binding,
 * 16000 to 16002 for Fitbit, 17000 and 17001 for server-side calculation, and 90000 to 90002 for
 * request signing.
 */
package com.galvilio.skiptv.libs.net;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 后台提供的返回码，返回码的作用是便于前端 App 理解和进行界面提示
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ICAFNetworkRespCode {

    /**
     * -1 marks a response with no data and lies below every band. Some values are declared out of
     * numeric order, such as 10002 before 10001 and 11016 before 11015, so look a code up by its
     * value rather than its position. Values must stay distinct, or a switch over these constants
     * fails to compile with duplicate case labels. Being compile-time constants, they are copied
     * into each class that uses them, so changing a value means recompiling those callers too.
     */
    int None = -1; //没有数据返回
    /**
     * 服务器地址或者域名发生了改变，需要设置新的域名或者服务器地址
     */
    int ServiceChange = 302;

    ///////////////ServiceError//////////////////

    /**
     * AccessToken令牌不存在，需要重新获取一个
     */
    int TokenInvalid = 10000;
    /**
     * 无法获取重要参数，令牌不合法 ，需要进行身份验证
     */
    int VerifyCodeFailed = 10002;
    /**
     * 无法获取AccessToken，登录失败，需要重新验证
     */
    int GetTokenFail = 10001;
    /**
     * AccessToken刷新失败，需要重新登录了
     */
    int TokenRefreshFailed = 800;

    /**
     * 缺少请求头或请求参数，签名不完整
     */
    int SignatureIncomplete = 90000;
    /**
     * 请求未及时到达服务器
     */
    int TimestampError = 90001;
    /**
     * 请求头与请求参数没有匹配上
     */
    int SignatureError = 90002;

    /**
     * API 账户验证失败，用户名或密码错误，需重新登录
     */
    int AccountVerificationFailed = 11000;
    /**
     * 用户注册失败
     */
    int RegisterFailed = 11001;
    /**
     * 添加注册用户账号失败
     */
    int AddUserFailed = 11002;
    /**
     * 删除注册用户失败
     */
    int DelUserFailed = 11003;
    /**
     * 邮箱地址已经作为用户名注册过了
     */
    int EmailHasRegistered = 11004;
    /**
     * 用户更新账号信息失败
     */
    int UpdateUserInfoFailed = 11005;
    /**
     * 用户输入的密码过长
     */
    int PasswordTooLong = 11006;
    /**
     * 重新激活用户账号失败，或者创建用户临时账号分配token失败
     */
    int ActiveUserFailed = 11007;
    /**
     * 系统检测到用户账号存在异常，锁定该用户
     */
    int AccountHasFrozen = 11008;
    /**
     * 冻结用户账号失败
     */
    int AccountFrozenFailed = 11009;
    /**
     * 系统检测用户账号不存在，生成发送验证码失败
     */
    int AccountNotExistGetCodeFailed = 11010;
    /**
     * 发送邮件失败，重置用户密码
     */
    int EmailSendFailed = 11011;
    /**
     * 重置用户密码操作失败
     */
    int PasswordResetFailed = 11012;
    /**
     * 提交用户反馈信息失败
     */
    int FeedbackSubmitFailed = 11013;
    /**
     * 修改用户自定义的秤名称失败
     */
    int DeviceNameModifyFailed = 11014;
    /**
     * 保存用户拥有的设备下载的hex固件路径信息失败
     */
    int DeviceUrlSaveFailed = 11016;
    /**
     * 删除用户拥有的设备失败
     */
    int DeviceDelFailed = 11015;
    /**
     * 设备拔出信息不完整
     */
    int DeviceInfoIncomplete = 11017;
    /**
     * 设置用户的个人设置失败
     */
    int SettingSaveFailed = 11018;
    /**
     * 发送邮件地址不完整或存在非法的邮箱地址
     */
    int EmailIncorrect = 11019;
    /**
     * 用户账号登出失败
     */
    int LoginOutFailed = 11020;
    /**
     * 用户账号删除失败
     */
    int AccountDelFailed = 11021;
    /**
     * 用户删除账号时推送的测量设备数据为空，无法删除
     */
    int AccountDelInfoIllegal = 11022;
    /**
     * 用户设置的修改邮箱的验证码不对或已经失效了。如果是用户自己操作就提示他重新获取验证码
     */
    int VerificationCodeError = 11023;
    /**
     * 用户注销账号没有填写必要信息
     */
    int Empty = 11024;
    /**
     * 用户请求过于频繁，未到发送验证码的时间间隔。如果是用户自己操作就提示他验证码会在多少秒内到，重新获取验证码
     */
    int VerificationCodeRepeatError = 11025;
    /**
     * 发送验证码失败。如果是用户自己操作就提示他验证码发送失败，需要重新尝试
     */
    int VerificationCodeSendFailed = 11026;

    /**
     * 用户上传测量数据置该操作失败。测量结束后，通过app把测试结果上传，服务端写入数据库操作失败。
     * 如果是测量结束后上报，提示给用户数据上传失败，可以点击App上的同步按钮进行重新上传
     */
    int WeightDataUploadFailed = 12000;
    /**
     * 用户删除测量数据失败。尝试去删除测量数据
     * 如果是测量结束后上报，提示给用户数据上传失败，可以点击App上的同步按钮进行重新上传
     */
    int WeightDataDelFailed = 12001;
    /**
     * 数据格式错误，设备端收到的数据与记录ID不匹配
     * 如果是由于推送数据而返回该错误码，是App端误发造成。建议用户等待下一次测量数据切换到该用户测量数据
     */
    int DataFormatError = 12002;
    /**
     * 存在非法的记录ID，在服务端删除数据失败
     * 如果是由于推送删除数据而返回该错误码，是App端误发造成。建议用户等待下一次测量数据切换到该用户测量数据
     */
    int RulerDataDelFailed = 12003;
    /**
     * 尺数据上传失败
     */
    int RulerDataUploadFailed = 12004;

    /**
     * 用户设置测量单位失败
     * 用户调整 App 端的测量单位失败，提示用户修改失败，可以重新尝试
     */
    int UnitSettingFailed = 13000;

    /**
     * 设备已经绑定了，不需要重复绑定
     */
    int DeviceHasBind = 14000;
    /**
     * 设备由于错误拔出，服务端无法计算数据，本次测量数据直接舍去。需要用户重新测量
     */
    int DataCalculateParameterLack = 17000;

    /**
     * 用户测量的原始数据计算评价数据失败,后台计算评价数据失败,可以提示用户重新测量数据。
     */
    int DataCalculateFailed = 17001;

    /////////////////////// Fitbit 接口返回码 //////////////////////////
    /**
     * 绑定fitbit设备失败,提示用户操作失败,可以重新尝试
     */
    int FitbitBindFailed = 16000;
    /**
     * Fitbit 设备数据同步失败，是 fitbit 系统出错，此时可以考虑查找原因，之后由用户同步数据
     */
    int FitbitDataUploadFailed = 16001;
    /**
     * 用户没有绑定 Fitbit
     */
    int FitbitNotBind = 16002;
}
