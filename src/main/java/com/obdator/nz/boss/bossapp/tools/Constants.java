/*
 * Holds shared constants. filePath is built once, when the class loads, from the external storage
 * directory.
 */
package com.obdator.nz.boss.bossapp.tools;

import android.os.Environment;

public class Constants {
	public final static String APP_ID = "APP_ID_PLACEHOLDER"; //APPID
	public final static String PARTNER_ID = "PARTNER_ID_PLACEHOLDER";//商户号

	public final static String filePath = Environment.getExternalStorageDirectory()+"/AnyBoss/files/medias/";
}
