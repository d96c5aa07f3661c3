package com.syvitro.videoframecreate.moviecollagemaker;

import java.util.ArrayList;

public class syvitro_Utils {

	/**
	 * Raw list; the frame grid adapter clears it before each collage launch.
	 */
	public static ArrayList collageData = new ArrayList();
	public static int position = 0;


	public static String mediaUrl = "";

	public static final String DEV_ACC_NAME = "Demo Publisher";
}
