package com.brinovia.util;

/**
 * 固件升级版本支持
 * 定义支持升级的模组以及支持版本的固件镜像辨识名称
 */
public class FirmwareVersions {

    /**支持的模组*/
    public static final String[] supportedVersions = new String[]{
            "20","21","25","26","27","28","29","30", "31","34","35"};

    /**
     * 固件镜像名称
     */
    public static final String[] firmwareImageNames = new String[]{
            "BT909_Feasycom_20171127_BL_204_APP_226_Update",
            "BP102_Feasycom_20181117_BL_651_APP_832_Update",
            "BP109_Feasycom_20171127_BL_204_APP_226_Update",
            "BP103_Feasycom_20171111_BL_204_APP_500_Update",
            "BP104_Feasycom_20171111_BL_204_APP_500_Update",
            "BP201_Feasycom_20180316_BL_100_APP_107_Update",
            "BP106_Feasycom_20180917_BL_102_APP_511_Update",
            "BP101_Feasycom_00000000_BL_000_APP_000_Update",
            "BP671_Feasycom_00000000_BL_000_APP_000_Update",
            "BP105_Feasycom_00000000_BL_000_APP_000_Update",
            "BP107_Feasycom_00000000_BL_000_APP_000_Update",
    };

}
