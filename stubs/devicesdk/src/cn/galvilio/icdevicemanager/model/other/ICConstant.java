// Stand-in for the device SDK (the vendor library can't be had): its enums, with the constants the
// app and the simulated ropes use.
package cn.galvilio.icdevicemanager.model.other;

public class ICConstant {

    public enum ICDeviceType {
        ICDeviceTypeUnKnown,
        ICDeviceTypeWeightScale,
        ICDeviceTypeFatScale,
        ICDeviceTypeFatScaleWithTemperature,
        ICDeviceTypeBalance,
        ICDeviceTypeKitchenScale,
        ICDeviceTypeRuler,
        ICDeviceTypeSkip
    }

    public enum ICDeviceSubType {
        ICDeviceSubTypeScaleDual,
        ICDeviceSubTypeColor,
        ICDeviceSubTypeHeight,
        ICDeviceSubTypeEightElectrode,
        ICDeviceSubTypeEightElectrode2,
        ICDeviceSubTypeLightEffect,
        ICDeviceSubTypeSound,
        ICDeviceSubTypeLightAndSound
    }

    public enum ICDeviceCommunicationType {
        ICDeviceCommunicationTypeBroadcast,
        ICDeviceCommunicationTypeConnect
    }

    public enum ICWeightUnit {
        ICWeightUnitKg,
        ICWeightUnitJin,
        ICWeightUnitLb,
        ICWeightUnitSt
    }

    public enum ICRulerUnit {
        ICRulerUnitCM,
        ICRulerUnitInch,
        ICRulerUnitFtInch
    }

    public enum ICKitchenScaleUnit {
        ICKitchenScaleUnitG,
        ICKitchenScaleUnitMl,
        ICKitchenScaleUnitLb,
        ICKitchenScaleUnitOz,
        ICKitchenScaleUnitMg,
        ICKitchenScaleUnitMlMilk,
        ICKitchenScaleUnitFlOzWater,
        ICKitchenScaleUnitFlOzMilk
    }

    public enum ICMeasureStep {
    }

    public enum ICRulerMeasureMode {
    }

    public enum ICConfigWifiState {
    }

    public enum ICUpgradeStatus {
    }

    /** How a device answered a setting sent to it. */
    public enum ICSettingCallBackCode {
        ICSettingCallBackCodeSuccess,
        ICSettingCallBackCodeDeviceNotConnected
    }

    public enum ICBleState {
    }

    public enum ICDeviceConnectState {
        ICDeviceConnectStateConnected,
        ICDeviceConnectStateDisconnected
    }
}
