/*
 * Checks whether any installed activity can handle a deeplink URI, launches that URI, and then
 * sends report requests on a background thread. A single eagerly created instance serves all
 * callers. openDeeplink does not call canOpenDeeplink, so callers check first if they need to.
 */
package com.jalbedor.sdk_2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.jalbedor.sdk_2.util.LogUtils;

import java.util.List;

public class DPUtils {
	private static DPUtils  instance =new DPUtils();
	
	private  DPUtils(){}
	 
	public static  DPUtils  getDeeplinkUtils(){
		return instance;
	}
	
	/**
	 * 判断当前系统中是否存在可以打开dplink的app
	 * true：可以打开   false:无法打开
	 */
	public boolean canOpenDeeplink(Context context ,String dplink){
		boolean isCanOpen = false;
		try {
		    if(dplink!=null){
		    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dplink));
		    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    	// Any exception here, such as an unparsable link or a null context, is swallowed
		    	// and the method returns false.
		    	PackageManager  packageManager = context.getPackageManager();
		    	//查找可处理dplink的组件
		    	List<ResolveInfo> res =packageManager.queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY|PackageManager.GET_RESOLVED_FILTER);
		        // One matching activity is enough to report true.
		        if(res.size()>0) {
		        	isCanOpen=true;
		        }
		    }else{
			    	return isCanOpen;
			    }
		}catch (Exception e) {
			
		 }
		return isCanOpen;
	}
	
	/**
	 * 
	 * @param context
	 *        上下文对象
	 * @param dplink
	 *        需要打开应用的deeplink  
	 * @param reportUrls
	 * 		 需要上报的地址，多个地址以～分隔
	 */
	public void openDeeplink(Context context, String dplink,final String reportUrls){
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dplink));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// A failed launch is swallowed, and reporting still runs afterwards.
			context.startActivity(intent);
		} catch (Exception e) {
			
		}
		if(reportUrls!=null){
			// Network reporting runs off the caller's thread, so slow requests never block it.
			new Thread(new Runnable() {
			
				@Override
				public void run() {
					
					// Splits on the fullwidth tilde U+FF5E, not ASCII '~'; for example "a～b"
					// yields two requests.
					String[] sp =reportUrls.split("\uff5e");
					
					for (int i=0;i<sp.length; i++) {
						LogUtils.sendReportHttpRequest(sp[i]);
					}
				    
				}
		    }).start();
		}
	}
}
