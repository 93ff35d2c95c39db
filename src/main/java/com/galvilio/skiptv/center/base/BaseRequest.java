package com.galvilio.skiptv.center.base;

/**
 * Root of the request objects posted to the centers.
 */
public class BaseRequest {
}
