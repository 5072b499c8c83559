/*
 * Loads the megjb native library and initialises the Utils SDK once, when the application process
 * starts, with a listener that only prints the result codes it receives.
 */
package com.zallalin.Chimpact3W.qq;

import android.app.Application;

import com.unicom.dcLoader.Utils;

public class CmgameApplication extends Application
{
	
	@Override
	public void onCreate()
	{
		System.loadLibrary("megjb"); 
		Utils.getInstances().initSDK(this,
				new Utils.UnipayPayResultListener() {
					@Override
					public void PayResult(String arg0, int arg1, int arg2,
							String arg3) {
						System.out.println("初始化联通sdk返回结果：arg1 = " + arg1
								+ ", arg2" + arg2 + ", arg3 = " + arg3);
					}
				});
	}
}
