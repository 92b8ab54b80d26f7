/*
 * Binds the game's Android layer to an Activity. setActivity keeps the Activity and its
 * AssetManager in static fields that other classes read, such as MySoundPlayer for its assets, and
 * picks the low-image mode from free memory. jumpInternet opens a link, and getMemory reports free
 * memory in whole megabytes. setActivity must run first, because both methods use myActivity.
 */
package com.privozo.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;

import com.privozo.game.GameControl_GdxAnd;
import com.privozo.game.MyAndroidDo;
import com.privozo.game.com.GameControlCom;

	public class MyAndroid extends GameControl_GdxAnd
	{		
		public static Activity myActivity=null;
		public static AssetManager load=null;

		ActivityManager am;
		ActivityManager.MemoryInfo memoryInfo;
		
		public void setActivity(Object ac)
		{
			myActivity=(Activity)ac;
			load=myActivity.getAssets();	
			am=(ActivityManager)myActivity.getSystemService(Context.ACTIVITY_SERVICE);
			memoryInfo=new ActivityManager.MemoryInfo();
			am.getMemoryInfo(memoryInfo);
			// More than 300 MB available keeps full images; 300 MB or less turns imagelow on.
			if(getAvailableMemory(memoryInfo.availMem)>300)
			{
				GameControlCom.imagelow=false;
			}
			else
			{
				GameControlCom.imagelow=true;
			}			
		}		

		private double getAvailableMemory(long bytesize)
		{
			long byteused=bytesize;
			// Integer division truncates before the conversion to double: 350000000 bytes gives
			// 333.0, not 333.79.
			double M=byteused/1024/1024;
			return M;
		}
		

		public void jumpInternet(String url)
		{
			Intent it=new Intent(Intent.ACTION_VIEW,Uri.parse(url));
			// The intent goes to that one component when it is installed, else to whatever app handles the link.
			it.setClassName("com.android.browser","com.android.browser.BrowserActivity");
			if(it.resolveActivityInfo(myActivity.getPackageManager(), 0)==null)
			{
				it.setComponent(null);
			}
			myActivity.startActivity(it);
		}
		
		public void showDialog(String title, String content, String[] button, short[] doId, MyAndroidDo mydos)
		{
		}

		@Override
		public int getMemory() 
		{
			am=(ActivityManager)myActivity.getSystemService(Context.ACTIVITY_SERVICE);
			
			memoryInfo=new ActivityManager.MemoryInfo();
			am.getMemoryInfo(memoryInfo);
			double max=getAvailableMemory(memoryInfo.availMem);
			return (int)max;
		}


	}
