/*
 * Launch activity that chooses a billing channel from the SIM and hands off to the next screen.
 * onCreate records the instance and calls checkSms to set simType from the subscriber ID or the
 * SIM operator string. It then starts GameOpenActivity for the two mobile channel values and
 * StartActivity for the rest, finishing itself either way so it is not left on the back stack.
 */
package com.zallalin.Chimpact3W.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameOpenActivity;

public class MainActivity extends Activity
{
	/**
	 * Holds the most recently created instance; onCreate sets it and this class never clears it.
	 */
	public static MainActivity s_singleton = null;

	//运营商
	public byte simType;
	public final byte simType_ydjd = 1;	//移动基地
	public final byte simType_ydmm = 2;	//移动MM
	public final byte simType_lt = 3;		//联通
	public final byte simType_dx = 4;		//电信
	public final byte simType_0 = 5;		//未知
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	// Assigned before checkSms, which receives this instance through it.
    	s_singleton = this;
    	super.onCreate(savedInstanceState);
    	
    	checkSms(s_singleton);
    	// checkSms never leaves simType at 0, so an unmatched SIM arrives here as simType_ydmm and
    	// takes this branch; only simType_lt and simType_dx reach the else branch.
    	if(simType == simType_ydjd || simType == simType_ydmm)
    	{
    		//移动渠道
    		Intent intent = new Intent();
    		intent.setClass(this, GameOpenActivity.class);
    		this.startActivity(intent);
    		MainActivity.this.finish();    		
    	}
    	else
    	{
    		//非移动渠道
			Intent intent = new Intent();
			intent.setClass(this, StartActivity.class);
			this.startActivity(intent);
			MainActivity.this.finish();
    	}
    }
    
    public void checkSms(Activity tActivity)
	{
		String sim_imsi = "";
        //读取imsi
        TelephonyManager tm = (TelephonyManager) tActivity.getSystemService(Context.TELEPHONY_SERVICE);
        // 0 表示尚未判断出运营商
        simType = 0;
        int state = tm.getSimState();
        // A SIM that is not ready has its subscriber ID matched by prefix, while a ready SIM has
        // its operator string matched exactly; both branches map the same code groups to the same
        // channel.
        if(state != TelephonyManager.SIM_STATE_READY)
    	{
    		//获取sim卡错误
        	sim_imsi = tm.getSubscriberId();
        	if(sim_imsi != null)
        	{
        		if (sim_imsi.startsWith("46000") || sim_imsi.startsWith("46002") || sim_imsi.startsWith("46007")) 
    			{
    		        //运营商为移动
        			simType = simType_ydmm;
        			System.out.println("移动MM渠道");
    			}
    			else if (sim_imsi.startsWith("46001") || sim_imsi.startsWith("46006")) 
        		{
        			//联通渠道
        			simType = simType_lt;
        			System.out.println("联通渠道");
        		} 
        		else if(sim_imsi.startsWith("46003") || sim_imsi.startsWith("46005"))
        		{
        			//电信渠道
        			simType = simType_dx;
        			System.out.println("电信渠道");
        		}
        	}
    	}
        else
        {
        	//获取sim卡成功
        	String tmStr = tm.getSimOperator();
        	if(tmStr != null)
        	{
        		if (tmStr.equals("46000") || tmStr.equals("46002") || tmStr.equals("46007")) 
    			{
    				//运营商为移动
    				simType = simType_ydmm;
    				System.out.println("移动MM渠道");
    			}
    			else if (tmStr.equals("46001") || tmStr.equals("46006")) 
        		{
    				//运营商为联通
    				simType = simType_lt;
    				System.out.println("联通渠道");
        		} 
        		else if(tmStr.equals("46003") || tmStr.equals("46005"))
        		{
        			//运营商为电信
        			simType = simType_dx;
        			System.out.println("电信渠道");
        		}
        	}
        }
        
        // An ID or operator string that matches no group, such as "46011", leaves 0 here and is
        // routed as simType_ydmm.
        if(simType == 0)
        {
        	simType = simType_ydmm;
        	System.out.println("未判断出运营商，默认使用移动MM渠道");
        }
	}
}
