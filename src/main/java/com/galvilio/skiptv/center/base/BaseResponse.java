package com.galvilio.skiptv.center.base;

/**
 * Root of the response objects the centers post back.
 */
public class BaseResponse {
}
