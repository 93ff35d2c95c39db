/*
 * Severity levels whose ordinals, Verbose 0 to Error 4, ICAFLog passes to xlog, so declaration
 * order matters.
 */
package com.galvilio.skiptv.libs.log;

public enum ICAFLogLevel{
    /**
     * 打印所有的log
     */
    ICAFLogLevelVerbose,
    /**
     * 只打印大于debug级别的log
     */
    ICAFLogLevelDebug,
    /**
     * 只打印大于Info级别的log
     */
    ICAFLogLevelInfo,
    /**
     * 只打印大于Warn级别的log
     */
    ICAFLogLevelWarn,
    /**
     * 只打印大于Error级别的log
     */
    ICAFLogLevelError,

}
