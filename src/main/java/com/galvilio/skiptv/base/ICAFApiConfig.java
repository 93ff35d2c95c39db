package com.galvilio.skiptv.base;

public class ICAFApiConfig {
    /**
     * Put before a request class name, the notification goes to a center (network, sound) that
     * turns the request into work.
     */
    public static final String REQUEST_PREFIX = "ICAFApiConfigRequestPrefix_";
    /**
     * System property holding the server root; without it the default below is used.
     */
    public static final String SERVER_ROOT_PROPERTY = "skiptv.server.root";
    private static final String DEFAULT_SERVER_ROOT = "http://localhost:8090/";

    /**
     * Ends with '/': request apiUrls are relative to it.
     */
    public static String getServerRootDomainUrl() {
        return System.getProperty(SERVER_ROOT_PROPERTY, DEFAULT_SERVER_ROOT);
    }
}
