package com.syvitro.videoframecreate.moviecollagemaker;

import com.syvitro.videoframecreate.moviecollagemaker.collagemaker.object.syvitro_CollageData;

import java.util.ArrayList;

public class syvitro_Utils {

	/**
	 * One entry per frame of the current layout; the frame grid adapter clears it before each
	 * collage launch.
	 */
	public static ArrayList<syvitro_CollageData> collageData = new ArrayList<syvitro_CollageData>();
	public static int position = 0;


	public static String mediaUrl = "";

	public static final String DEV_ACC_NAME = "Demo Publisher";
}
