/*
 * Empty payload type used as placeholder data on replies whose code is not "0".
 */
package com.galvilio.skiptv.center.network;

import com.galvilio.skiptv.center.base.BaseResponse;

import java.io.Serializable;

public class ICAFCenterNetworkResponse extends BaseResponse implements Serializable {
}
