/*
 * Default settings that ICAFLog.initModule builds for itself when passed null: a logs folder under
 * the document path, console output on, a 1 MiB file cap, a 10-day value, the file prefix "log"
 * and the xlog public key.
 */
package com.galvilio.skiptv.libs.log;

import com.galvilio.skiptv.libs.common.ICAFCommon;
import com.galvilio.skiptv.libs.common.ICAFStorage;

public class ICAFLogConfig {
    /**
     * 是否显示XLog的Log
     */
    public boolean showLog;
    /**
     * Log文件最大的存储
     */
    public int fileMaxSize;
    /**
     * Log文件保持的天数
     */
    public int saveMaxTime;
    /**
     * Log文件存储的路径
     */
    public String logPath;
    /**
     * Log文件的名字前缀
     */
    public String fileNamePrefix;
    /**
     * 加密Log文件的公钥
     */
    public String pub_key;

    /**
     * 配置类的初始化
     */
    public ICAFLogConfig(){
        //在磁盘存放Log的路径
        logPath = ICAFCommon.getDocumentPath() + "logs";
        // Each construction also saves the folder under ICAF_XLogPath in ICAFStorage; "logs" is
        // appended with no separator, so the final path is correct only if getDocumentPath already
        // ends with one.
        ICAFStorage.shared().setStringValue("ICAF_XLogPath", logPath);

        //控制台是否打印Log
        showLog = true;
        //单个存储日志的最大值
        fileMaxSize = 1 * 1024 * 1024;
        //日志文件存储的天数,10天
        saveMaxTime = 10;
        //日志文件的名字前缀
        fileNamePrefix = "log";

        //加密Log文件的公钥
        pub_key = "9f0e3763142c62b6e765223350c1b615bcbad3dde6e76b57f9fa042a7a17e85d7028ae35130600823ec625a1fd6a382179433166d0d655c777a526828f72098f";
    }
}
