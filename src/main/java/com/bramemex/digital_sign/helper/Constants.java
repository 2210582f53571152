package com.bramemex.digital_sign.helper;

import android.os.Environment;

public class Constants {
    public static String intentDataKey = "IntentData";
    public static String jpgExtension = "jpg";
    public static String pngExtension = "png";
    /**
     * Evaluated once, when the class initializes.
     */
    public static String picturesDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    public static String appFolderPath = "/DigitalSignature/";
    /**
     * The substring that the sign list query looks for in image paths.
     */
    public static String appFolderName = "DigitalSignature";
    public static String captureSignatureName = "CaptureSignature";
    public static String showSignListActivityName = "ShowSignListActivity";
}
