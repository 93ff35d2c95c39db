package com.galvilio.skiptv.libs.log;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

/**
 * Process-wide logging facade over xlog. The static logX methods call xlog's Log directly and
 * never touch the singleton, so they do not depend on shared() having been called.
 */
public class ICAFLog {
    /**
     * 单例实例
     */
    static ICAFLog ___gsLog____ = null;
    static final Integer ___gsLogToken____ = 1;

    /**
     * 是否显示控制台log(xLog开启了打印log)
     */
    public boolean _isShowLog;

    /**
     * 日志级别
     */
    public ICAFLogLevel _level;


    /**
     * 获取日志单例
     *
     * @return ICAFLog
     */
    public static ICAFLog shared(){
        //加锁，防止多线程访问
        synchronized(___gsLogToken____){
            // The instance is created lazily under the lock, so concurrent first calls get the
            // same instance.
            if(___gsLog____ == null){
                ___gsLog____ = new ICAFLog();
            }
            // After close(), the next call builds a fresh instance whose _level stays null until
            // initModule runs again.
            return ___gsLog____;
        }
    }

    /**
     * 初始化模块
     *
     * @param logConfig 请看{@link ICAFLogConfig}中的参数配置
     */
    public void initModule(ICAFLogConfig logConfig){
        //获取配置信息
        ICAFLogConfig config = logConfig;
        // A null config falls back to the defaults. Building the default config also stores the
        // default log path in ICAFStorage.
        if(config == null){
            config = new ICAFLogConfig();
        }
        //设置优先级默认为ICAFLogLevelVerbose ,打印所有log
        _level = ICAFLogLevel.ICAFLogLevelVerbose;
        //初始化xLog模块的显示log的开关
        _isShowLog = config.showLog;
        //设置xLog的Log实例
        Log.setLogImp(new Xlog());
        //设置打印数据的级别
        Log.setLevel(_level.ordinal(), true);
        //设置是否开启直接打印log到控制台
        Xlog.setConsoleLogOpen(_isShowLog);
        //设置单个log文件的最大值，默认1M大小(1 * 1024 * 1024)，超过此值会分下一个文件保存
        Xlog.setMaxFileSize(config.fileMaxSize);
        //打开日志文件写入
        //cachePath：缓存路径，这里为空
        //logPath：文件日志存储的全路径
        //fileNamePrefix：log文件的名字前缀
        //pub_key：加密xlog日志文件的公钥
        com.tencent.mars.xlog.Xlog.appenderOpen(_level.ordinal(), 0, "", config.logPath, config.fileNamePrefix, 0, config.pub_key);
    }

    /**
     * 打印Debug级别
     *
     * @param tag       标签
     * @param subTag    子标签
     * @param format    log格式
     * @param arguments log参数
     */
    public static void logD(String tag, String subTag, String format, Object... arguments){
        // With no arguments the format is logged verbatim, so a literal '%' cannot make
        // String.format throw. With arguments, a mismatched format throws from the caller's log
        // call. The tag is joined as "tag-subTag", for example "Net" and "Upload" give
        // "Net-Upload". logI, logV, logW and logE follow the same rule.
        String logMessage = isObjectEmpty(arguments) ? format : String.format(format, arguments);
        Log.d(tag + "-" + subTag, logMessage);
    }

    /**
     * 打印Info级别
     *
     * @param tag       标签
     * @param subTag    子标签
     * @param format    log格式
     * @param arguments log参数
     */
    public static void logI(String tag, String subTag, String format, Object... arguments){
        String logMessage = isObjectEmpty(arguments) ? format : String.format(format, arguments);
        Log.i(tag + "-" + subTag, logMessage);
    }

    /**
     * 打印详细级别
     *
     * @param tag       标签
     * @param subTag    子标签
     * @param format    log格式
     * @param arguments log参数
     */
    public static void logV(String tag, String subTag, String format, Object... arguments){
        String logMessage = isObjectEmpty(arguments) ? format : String.format(format, arguments);
        Log.v(tag + "-" + subTag, logMessage);
    }

    /**
     * 打印警告级别
     *
     * @param tag       标签
     * @param subTag    子标签
     * @param format    log格式
     * @param arguments log参数
     */
    public static void logW(String tag, String subTag, String format, Object... arguments){
        String logMessage = isObjectEmpty(arguments) ? format : String.format(format, arguments);
        Log.w(tag + "-" + subTag, logMessage);
    }

    /**
     * 打印错误级别
     *
     * @param tag       标签
     * @param subTag    子标签
     * @param format    log格式
     * @param arguments log参数
     */
    public static void logE(String tag, String subTag, String format, Object... arguments){
        String logMessage = isObjectEmpty(arguments) ? format : String.format(format, arguments);
        Log.e(tag + "-" + subTag, logMessage);
    }

    /**
     * 是否有可变参数
     *
     * @param arguments 可变的参数类型
     * @return true可变参数为空
     */
    private static boolean isObjectEmpty(Object... arguments){
        // A null array only arrives when a caller passes (Object[]) null explicitly. It is treated
        // like no arguments.
        if(arguments == null || arguments.length <= 0){
            return true;
        }
        return false;
    }

    /**
     * 关闭文件
     */
    public void close(){
        //关闭文件时需要卸载掉log
        Log.appenderClose();
        // Clearing the singleton makes the next shared() build a new instance. The appender stays
        // closed until initModule is called on that instance.
        synchronized(___gsLogToken____){
            ___gsLog____ = null;
        }
    }

    /**
     * 设置是否显示log输出
     *
     * @param isShowLog true，显示控制台log
     */
    public void setShowLog(boolean isShowLog){
        _isShowLog = isShowLog;
        //要在控制台显示log就要设置setConsoleLogOpen
        com.tencent.mars.xlog.Xlog.setConsoleLogOpen(_isShowLog);
    }

    /**
     * 返回是否显示log
     *
     * @return true显示控制台log
     */
    public boolean isShowLog(){
        return _isShowLog;
    }

    /**
     * 设置log级别
     *
     * @param level log级别
     */
    public void setLevel(ICAFLogLevel level){
        _level = level;
        // xlog receives the enum ordinal, so the order of the ICAFLogLevel constants decides which
        // messages pass the filter.
        com.tencent.mars.xlog.Xlog.setLogLevel(_level.ordinal());
    }

    /**
     * 获取log级别
     *
     * @return log级别
     */
    public ICAFLogLevel getLevel(){
        return _level;
    }

    static {
        // The native library loads when this class initialises, before any log call or shared().
        // If the library is missing, class loading fails with UnsatisfiedLinkError.
        System.loadLibrary("marsxlog");
    }

    /**
     * 获取当前模块版本号
     *
     * @return 当前模块版本号
     */
    public static String moduleVersion(){
        return "1.0.0";
    }
}
