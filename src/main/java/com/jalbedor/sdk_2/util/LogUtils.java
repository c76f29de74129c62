/*
 * Sends a blocking GET to a report URL and ignores any exception.
 */
package com.jalbedor.sdk_2.util;

import java.net.HttpURLConnection;
import java.net.URL;

public class LogUtils {
	
	/**
	 * 向上报地址发送GET请求，失败时忽略
	 */
	public static void sendReportHttpRequest(String url){
		try {
			HttpURLConnection conn =(HttpURLConnection) new URL(url).openConnection();
			// Asking for the status code is what sends the request.
			conn.getResponseCode();
			conn.disconnect();
		} catch (Exception e) {
			
		}
	}
}
