/*
 * An exception type built from a message, a cause or both, or copied from another exception by
 * createWithError.
 */
package com.galvilio.skiptv.libs.common;

public class ICAFError extends Exception {
    public static ICAFError createWithError(Exception e) {
        // The copy takes the source's message and cause, not the source itself, and then its stack
        // trace.
        ICAFError err = new ICAFError(e.getMessage(), e.getCause());
        err.setStackTrace(e.getStackTrace());
        return err;
    }

    public ICAFError(String message)
    {
        super(message);
    }
    public ICAFError(String message, Throwable cause)
    {
        super(message, cause);
    }
    public ICAFError(Throwable throwable)
    {
        super(throwable);
    }
}
