package com.galvilio.skiptv.libs.sdk;

import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

/**
 * Both callbacks carry the device, so one listener can tell several kitchen scales apart.
 */
public interface ICAFKitchenDataListener {

   /**
      * 接收到厨房称数据回调
     */
    void onReceiveKitchenScaleData(ICDevice device, ICKitchenScaleData kitchenScaleData);
     /**
      * 厨房称单位改变回调
     */
    void onKitchenScaleUnitChanged(ICDevice device, ICConstant.ICKitchenScaleUnit unit);

}
