/*
 * Hosts a native game inside a full-screen GL view and connects it to phone-carrier billing, a
 * small save file and an HTTP status server. onCreate works out the carrier channel from the SIM,
 * loads the saved record, sends its flags to native code and starts a background request whose
 * reply sets the stamina recovery. Native code sends UI requests as Message codes to the static
 * myHandler. The handler opens dialogs or starts a purchase through GameInterface, the Utils pay
 * call or EgamePay. Each payment callback turns the static buyIndex into a Native.ADD code. Most
 * state is static and shared by the activity, the handler, the HTTP thread and the payment
 * callbacks.
 */
package com.zallalin.Chimpact3W.qq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;

import com.unicom.dcLoader.Utils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class StartActivity extends Activity 
{	
	private static final String	PREFS_NAME = "ChimpactPrefs";
	private static final String	MUSIC_VOLUME_NAME = "MusicVolume";
	private static final String EFFECTS_VOLUME_NAME = "EffectsVolume";
	
    static{
        // Runs once when the class loads, so the native library is ready before onCreate makes any
        // Native call.
        System.loadLibrary("chimpact");
    }
    
    public String FILE_PATH = "/data/data/com.zallalin.Chimpact3W.qq/files";//文件目录
    public String RECORD_NAME = "gameDataFile";//文件名
    /**
     * Set at the start of onCreate. The static handler, the payment callbacks and the HTTP thread
     * have no activity of their own, so they reach dialogs, Toasts and billing through this
     * reference.
     */
    public static StartActivity s_singleton = null;
    
    private GLSurfaceView m_view;
    private StartRenderer m_renderer;
    private boolean m_isRunning;
    private boolean m_hasFocus;
    
    /**
     * The billing channel chosen by checkSms. Every purchase and dialog branch tests it to pick
     * the SDK and the wording, so it must be set before any of them run.
     */
    public static byte simType = 0;
    public static final byte simType_ydjd = 1;
    public static final byte simType_ydmm = 2;
    public static final byte simType_lt = 3;
    public static final byte simType_dx = 4;
    public static final byte simType_0 = 5;
    
    /**
     * Records which purchase is in progress between a handler branch and the SDK's later callback.
     * Each callback reads it to pick the Native.ADD code and then sets it back to 0. Only one
     * purchase can therefore be tracked at a time.
     */
    public static int buyIndex = 0;//购买道具索引
    
    /**
     * Saved to the game data file and sent to Native.SMS. Certain successful purchases set it to
     * 100.
     */
    public static int BuyGenuineState = 0;
    public static int isFirstBuyBanana = 0;
    
    //联网
    public static boolean isConnect = false;
    /**
     * Copied from startHttp's log argument. When false, a 200 reply is not read and no result is
     * sent to native code.
     */
    public static boolean isGet = false;
	/**
	 * Static, so a new startHttp call replaces the URL and type of any request whose thread has
	 * not yet read them.
	 */
	public static String URL;
	public static int UrlType = 0;//1 ：体力定时恢复; 2 ：激活码; 3 : 正版验证
	
	public static final int[] propPrice = {18, 9, 15, 20, 2, 2, 6, 18, 9, 8};
	public static final String[] propName =  {"开启全部关卡", "开启后续全部关卡", "延时道具礼包", "水晶之眼礼包", "水晶之眼", 
											  "延时道具", "香蕉", "开启全部关卡", "开启后续全部关卡", "正版验证软性", "香蕉"};
	/**
	 * Indexed by the same purchase index as payString. EgamePay uses column 0 as the item
	 * description shown in the pay flow and in the result dialog.
	 */
	static final String ltPropString[][] =  {{"开启全部关卡","18"}, {"开启后续全部关卡","9"},
		{"延时90铁头20防撞20磁铁20","15"}, 
		{"水晶之眼80铁头20虫弹20","20"}, 
		{"水晶之眼5个","2"},{"延时道具10个","2"},
		{"香蕉5万个","6"},{"开启全部关卡","18"},{"开启后续全部关卡","9"},
		{"正版验证","4"}, {"香蕉5万个","6"}
		};
	/**
	 * One row per billing channel: row 0 for GameInterface, row 1 for the Utils pay call, row 2
	 * for EgamePay. The column is the purchase index chosen by the handler, for example message 33
	 * selects column 4 in every row.
	 */
	public static final String[][] payString =  {
		{"006", "001", "002", "003", "007", "008", "009", "006", "001", "004", "005", "011", "013", "010", "012"},									//移动计费点
			{"001", "002", "003", "004", "005", "006","007", "001", "002", "008", "007"},//联通计费点
			{"5009770", "5009771", "5009772", "5009773", "5009774", "5009775", "5009776", 
			 "5009770", "5009771", "5012050", "5009776"}};												//电信计费点
	
	/**
	 * Starts at 0, so on the GameInterface path the saved volume stays 0 unless music is reported
	 * as enabled.
	 */
	public float volume = 0f;
	
	/**
	 * The first group is the timestamp read from the save file. The second is the newest server
	 * time, and only the second group is ever written back to the file.
	 */
	static int  year = 0, month = 0, date = 0, hour = 0, minute = 0, second = 0;//读取到文件的时间记录
	static int  n_year = 0, n_month = 0, n_date = 0, n_hour = 0, n_minute = 0, n_second = 0;//最新时间
	/**
	 * tili is stamina, capped at 30 by upDateTileTime. time is the countdown in seconds to the
	 * next point, and saveBuyGenuine clamps it to 0..600.
	 */
	static int  tili = 30, time = 0;//体力和时间
	
	/**
	 * Set in onCreate before readScoreRecord. Static saveBuyGenuine writes through it, so it must
	 * exist before any purchase callback or HTTP result can arrive.
	 */
	public static File gameDataFile;//文件句柄
	
	/**
	 * Order matters: the carrier channel decides which billing SDK is initialised, and the record
	 * must be loaded before its flags go to Native.SMS and before the HTTP reply is compared
	 * against its timestamp.
	 */
	protected void onCreate( Bundle savedInstanceState )
    {
		// Assigned before anything else so that any code reaching the handler or the static
		// helpers already has an activity to use.
		s_singleton = this;
		super.onCreate( savedInstanceState );
		
		// Must run before billing initialisation and before Native.SMS, because both read simType.
		checkSms(s_singleton);//判断手机运营商 以及是否插卡
		
		// These are static and live as long as the process, so a new activity would otherwise keep
		// values from an earlier instance. readScoreRecord loads the saved values later.
		BuyGenuineState = 0;
		isFirstBuyBanana = 0;		
		
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
        
        m_isRunning = true;
        m_hasFocus = true;
        
        PackageInfo packageInfo;
        try
        {
            // The package's own sourceDir is needed for Native.BT.
            packageInfo = getPackageManager().getPackageInfo( "com.zallalin.Chimpact3W.qq", 0 );       
        }
        catch ( PackageManager.NameNotFoundException e )
        {
            // If the package cannot be found, onCreate stops here, before any view, billing setup
            // or save-file load.
            return;
        }
        
        // Probes EGL so that the native side and the view class agree on the GLES version.
        boolean useGLES2 = UseGLES2( this );
        
        Native.BT( packageInfo.applicationInfo.sourceDir, getFilesDir().getAbsolutePath(), useGLES2 ? 1 : 0 );
        
        // Both view classes are GLSurfaceViews, and the renderer is the same either way.
        m_view = useGLES2 ? new StartViewGLES2( this ) : new StartViewGLES1( this );
        m_renderer = new StartRenderer();
        m_view.setRenderer( m_renderer );
        
        setContentView( m_view );
        
        // GameInterface is initialised only for the GameInterface channel. Its music flag is
        // written as both the music and the effects volume, so the two start out equal (1 or 0).
        if(simType == simType_ydjd || simType == simType_ydmm){//移动mm。移动基地  计费初始化
        	// 从系统资源文件中读取MM信息	
        	GameInterface.initializeApp(s_singleton);
        	//从SP字段中读取音效参数
        	boolean isMusicEnabled = GameInterface.isMusicEnabled();
    	    if (isMusicEnabled) {
    	        volume = 1;
    	    }
    	    saveMusicVolume(volume);
    	    saveEffectsVolume(volume);
        }else if(simType == simType_dx){
        	EgamePay.init(this);
        }
        
        // The record is kept in the app's private files directory under RECORD_NAME.
        gameDataFile = new File(getFilesDir(), RECORD_NAME);//创建文件句柄
        // If no file exists, this call writes a default record and sends it to Native.SMS.
        // Otherwise it only fills the static fields, and the next line sends them.
        readScoreRecord();//读取记录文件
        Native.SMS(simType, BuyGenuineState, isFirstBuyBanana);
        
        // Type 1 tells getIsOpenCloseButton to treat the reply's timestamp as the current time and
        // to recompute stamina from the time stored in the file.
        startHttp(System.getProperty("game.server", "http://game.example:8090") + "/gamestate/GameState?gameId=21&channelId=qq&ver=1", true, 1);//启动http联网
    }
	
	/**
	 * Chooses the billing channel from the SIM operator code, or from the subscriber ID prefix
	 * when the SIM is not ready. Each code list maps to simType_ydmm, simType_lt or simType_dx.
	 */
	public void checkSms(Activity ai) {
		// 获取手机当前的短信运营商信息
		
		TelephonyManager telManager = (TelephonyManager) ai.getSystemService(Context.TELEPHONY_SERVICE);
		simType = 0;
		
		// When the SIM is ready, getSimOperator gives the full MCC+MNC code, so the comparison
		// uses equals.
		if(telManager.getSimState() == TelephonyManager.SIM_STATE_READY){//判断此处插没插卡
			String operator = telManager.getSimOperator();
			if (operator != null) {
				if (operator.equals("46000") || operator.equals("46002")
						|| operator.equals("46007")) {
					simType = simType_ydmm;// 移动MM渠道
					System.out.println("移动MM渠道");
				} else if (operator.equals("46001") || operator.equals("46006")) {
					simType = simType_lt;// 联通渠道
					System.out.println("联通渠道");
				} else if (operator.equals("46003") || operator.equals("46005")) {
					simType = simType_dx;// 电信渠道
					System.out.println("电信渠道");
				}
			}
		}else{
			
			// When the SIM is not ready, the subscriber ID (IMSI) begins with the same MCC+MNC, so
			// the comparison uses startsWith. A null value leaves simType at 0.
			String imsi = telManager.getSubscriberId();
			if(imsi != null){
				
				if(imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")){
					simType = simType_ydmm;//移动MM渠道
					System.out.println("移动MM渠道");
				}else if(imsi.startsWith("46001") || imsi.startsWith("46006")){
					simType = simType_lt;//联通渠道
					System.out.println("联通渠道");
				}else if(imsi.startsWith("46003") || imsi.startsWith("46005")){
					simType = simType_dx;//电信渠道
					System.out.println("电信渠道");
				}
			}
		}
		
		// Any unrecognised or missing operator falls back to simType_ydmm, so simType is never 0
		// after this method.
		if (simType == 0) {
			simType = simType_ydmm;//移动MM渠道
			System.out.println("未判断出运营商，默认使用移动MM渠道");
		}
	}

	/**
	 * Ignores null URLs and URLs shorter than two characters. Otherwise it stores the request
	 * settings in statics that the new thread reads, and it returns at once without waiting for
	 * the reply.
	 */
	public static void startHttp(String url, boolean log, int type){
		if(url != null && url.length() > 1){
			URL = url;
			isConnect = true;
			isGet = log;
			UrlType = type;
			// Each call starts its own thread. Two calls close together share URL, isGet and
			// UrlType, so both threads may run the later settings.
			new ConnectHttp().start();
		}
	}
	
    /**
     * The worker thread for one HTTP request.
     */
    public static class ConnectHttp extends Thread{
		public void run(){
			// isConnect is cleared only after getIsOpenCloseButton returns normally. If that call
			// throws, the loop calls it again with the same URL.
			while(isConnect){
				try {
					getIsOpenCloseButton(URL);
					isConnect = false;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
    
    /**
     * Runs on the ConnectHttp thread. It sends the GET, maps the first character of the reply body
     * to a result code and applies the timestamp that follows, depending on UrlType. Failure paths
     * still run the type 1 or type 3 step so stamina and the save file are updated. The result is
     * then reported to native code or to myHandler.
     */
    static public void getIsOpenCloseButton(String url){//根据url 请求参数数据，并解析（得到是否打开按钮）
    	
		System.out.println("请求地址：" + url);

		// 发送请求，(等待)响应
		HttpGet HttpReq = new HttpGet(url);
		HttpParams httpParameters = new BasicHttpParams();
		// Only the connect timeout is set, 3000 ms. No read timeout is set here.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
		HttpClient HttpClient = new DefaultHttpClient(httpParameters);
		// Stays 1 when the request fails, the body is not read, or the first character is none of
		// the ones handled. For example, a body starting with '7' leaves value at 1.
		int value = 1;
		try {
			System.out.println("执行请求参数项!!!!!!!!");
			HttpResponse response = HttpClient.execute(HttpReq);

			if (response.getStatusLine().getStatusCode() == 200) {
				if(isGet){
					System.out.println("成功!  获得响应信息!!!!!!");
						String t_st = EntityUtils.toString(response.getEntity());
						System.out.println("响应信息 content  = " + t_st);

						// Mapping of the first character: '0' gives 0, '5' or '2' gives 2, '4'
						// gives 3, '3' gives 4. An empty body makes charAt throw, and the catch
						// below takes over.
						if (t_st.charAt(0) == '0')
						{
							value = 0;
						} else if (t_st.charAt(0) == '5'
								|| t_st.charAt(0) == '2')
						{
							value = 2;
						} else if (t_st.charAt(0) == '4') {
							value = 3;
						} else if (t_st.charAt(0) == '3') {
							value = 4;
						}
						// After the status character, characters 1–14 are read as a fixed-width
						// timestamp: four digits for the year, then two digits each for month,
						// day, hour, minute and second. A shorter or non-numeric body throws, and
						// the catch then recomputes stamina using the unchanged n_* values.
						if (UrlType == 1) {
							String t_year = t_st.substring(1, 5);
							String t_month = t_st.substring(5, 7);
							String t_date = t_st.substring(7, 9);
							String t_hour = t_st.substring(9, 11);
							String t_minute = t_st.substring(11, 13);
							String t_second = t_st.substring(13, 15);
							n_year = Integer.parseInt(t_year);
							n_month = Integer.parseInt(t_month);
							n_date = Integer.parseInt(t_date);
							n_hour = Integer.parseInt(t_hour);
							n_minute = Integer.parseInt(t_minute);
							n_second = Integer.parseInt(t_second);
							// Uses the new n_* time against the year..second values loaded by
							// readScoreRecord.
							upDateTileTime();
							System.out.println("nian = " + year + ",yue = "
									+ month + ",ri = " + date + ",shi = "
									+ hour + ",fen = " + minute + ",miao = "
									+ second);
						} else if (UrlType == 3) {
							String t_year = t_st.substring(1, 5);
							String t_month = t_st.substring(5, 7);
							String t_date = t_st.substring(7, 9);
							String t_hour = t_st.substring(9, 11);
							String t_minute = t_st.substring(11, 13);
							String t_second = t_st.substring(13, 15);
							n_year = Integer.parseInt(t_year);
							n_month = Integer.parseInt(t_month);
							n_date = Integer.parseInt(t_date);
							n_hour = Integer.parseInt(t_hour);
							n_minute = Integer.parseInt(t_minute);
							n_second = Integer.parseInt(t_second);
							// Writes the freshly parsed server time, together with the current
							// tili and time, to the save file.
							saveBuyGenuine();
							System.out.println("nian = " + year + ",yue = "
									+ month + ",ri = " + date + ",shi = "
									+ hour + ",fen = " + minute + ",miao = "
									+ second);
						}
				}
			} else {
				// With a non-200 status, n_* still hold the copy of the file time made by
				// readScoreRecord, so no elapsed time is counted.
				System.out.println("链接失败！！！！！！！");
				if (UrlType == 1) {
					upDateTileTime();
				} else if (UrlType == 3) {
					saveBuyGenuine();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Same fallback as the non-200 branch. Type 2 has no fallback and is handled only by
			// the code below.
			if (UrlType == 1) {
				upDateTileTime();
			} else if (UrlType == 3) {
				saveBuyGenuine();
			}
			System.out.println("连接异常！！！！！！！");

		} finally {
			// 关闭连接
			HttpClient.getConnectionManager().shutdown();
		}
		// Runs after the connection manager has been shut down. The handler messages are posted so
		// that the Toasts appear on the main thread rather than on this worker thread.
		if(isGet){
			// Type 2 is the activation-code check from TextInput. Values 2, 3 and 4 each send
			// their own Native.ADD code and a success Toast message (100, 102 or 103). Any other
			// value, including a failed request (value 1), leads to message 101.
			if(UrlType == 2){
				if(value == 2){
					Native.ADD(160);
					Message msg = Message.obtain();
					msg.what = 100;
					myHandler.sendMessage(msg);
				}
				else if(value == 3){
					Native.ADD(161);
					Message msg = Message.obtain();
					msg.what = 102;
					myHandler.sendMessage(msg);
				}else if(value == 4){
					Native.ADD(162);
					Message msg = Message.obtain();
					msg.what = 103;
					myHandler.sendMessage(msg);
				}
				 else{//无效兑换码
					Message msg = Message.obtain();
					msg.what = 101;
					myHandler.sendMessage(msg);
				}
			}else{
				// Every other type, such as 1 and 3, passes the raw result code to Native.SOB. On
				// failure that code is the default 1.
				Native.SOB(value);
			}
		}
	}
    
    /**
     * Adds stamina for the time between the saved timestamp (year..second) and the server time
     * (n_*) at one point per ten minutes, capped at 30. It sets time to the seconds left in the
     * current ten-minute period. Any change of day, month or year refills to 30. Stamina that is
     * already 30 or more is left alone.
     */
    public static void upDateTileTime(){//计算时间
    	// The fields are compared from the largest unit down, and a field is checked only when all
    	// larger fields are equal.
    	if(n_year - year == 0){
    		if(n_month - month == 0){
    			if(n_date - date == 0){
        			if(n_hour - hour == 0){
        				if(n_minute - minute == 0){
            				// Same minute: time is reduced by the seconds that have passed, and
            				// stamina does not change.
            				if(n_second - second > 0){
            					if(n_second - second > 0){
            						time = time - (n_second - second);
            					}
            				}
            			}
        				else if(n_minute - minute > 0){
        					// Example: saved 10:05:30, now 10:32:10, tili 20. The minute
        					// difference is 27, so tempTili is 2 and tili becomes 22. time is (27
        					// % 10) * 60 + (10 - 30) = 400.
        					int tempTili = (n_minute - minute)/10;
        					if(tili < 30){
        						tili += tempTili;
        						// When the cap is reached, time is set to 1 instead of computed.
        						if(tili > 30){
        							tili = 30;
        							time = 1;
        						}
        						else{
        							time = ((n_minute - minute)%10) * 60 + n_second - second;
        						}
        					}
        				}
        			}
        			else if(n_hour - hour > 0){
        				// Example: saved 09:50:00, now 11:15:20. The minutes are 2*60 + (15 - 50)
        				// = 85, giving 8 points. time is (85 % 10) * 60 + 20 = 320.
        				int tempTili = ((n_hour - hour)*60 + (n_minute - minute))/10;
    					if(tili < 30){
    						tili += tempTili;
    						if(tili > 30){
    							tili = 30;
    							time = 1;
    						}
    						else{
    							time = ((n_hour - hour)*60 + (n_minute - minute))%10 * 60 + n_second - second;
    						}
    					}
        			}
        		}
    			else if(n_date - date > 0){
    				// A later day in the same month always refills, whatever the hour.
    				if(tili < 30){
    					tili = 30;
    					time = 1;
    				}
    			}
        	}
			else if(n_month - month > 0){			
				if(tili < 30){
					tili = 30;
					time = 1;
				}
			}
    	}
		else if(n_year - year > 0){
			if(tili < 30){
				tili = 30;
				time = 1;
			}
		}
    	System.out.println("初始化计算出的体力为：" + "tili = " + tili + ", time = " + time);
    	// Sends the result to native code whichever branch was taken, including when stamina was
    	// already full.
    	Native.STT(tili, time);//传体力值
    }
    
    /**
     * Writes the whole record as ten big-endian ints in this order: BuyGenuineState,
     * isFirstBuyBanana, n_year..n_second, tili, time. readScoreRecord reads them back in the same
     * order. The new flags are then sent to Native.SMS. Write errors are only printed, and
     * Native.SMS is still called.
     */
    public static void saveBuyGenuine(){//需保存的数据		
    	 System.out.println("储存购买正版验证成功记录");
  		 try {
  			if(!gameDataFile.exists()){//不存在文件，就重新创建文件
  				gameDataFile.createNewFile();//判断文件是否存在，如果不存在就新建一个txt
  			}
  			
  			// FileOutputStream without append replaces the whole file on every save.
  			FileOutputStream fos = new FileOutputStream(gameDataFile);
  			DataOutputStream dos = new DataOutputStream(fos);
  			
  			//购买正版验证以及时间(年、月、日、时、分、秒)、时间(体力、倒计时秒)
  			dos.writeInt(BuyGenuineState);
  			dos.writeInt(isFirstBuyBanana);
  			// The server time is stored, so at the next start this becomes the year..second base
  			// used by upDateTileTime.
  			dos.writeInt(n_year);
  			dos.writeInt(n_month);
  			dos.writeInt(n_date);
  			dos.writeInt(n_hour);
  			dos.writeInt(n_minute);
  			dos.writeInt(n_second);
  			dos.writeInt(tili);
  			// Keeps the countdown within one ten-minute period (600 s). This also changes the
  			// static time field itself, not only the value written.
  			if(time > 600){
  				time = 600;
  			}
  			if(time < 0){
  				time = 0;
  			}
  			dos.writeInt(time);
  			
  			dos.close();
  		} catch (Exception e) {
  			e.printStackTrace();
  		}
  		 
  		System.out.println("发送购买正版验证回馈  BuyGenuineState = " + BuyGenuineState);
  		// Called on every save, so a purchase that sets BuyGenuineState or isFirstBuyBanana
  		// reaches native code at once.
  		Native.SMS(simType, BuyGenuineState, isFirstBuyBanana);//发送为 是否购买正版验证成功
    }
    
    /**
     * Loads the record written by saveBuyGenuine into the static fields. It does not send anything
     * to native code unless the file is missing, in which case saveBuyGenuine both creates it and
     * sends it.
     */
    public void readScoreRecord(){//读取数据
    	 try {
    		 if(!gameDataFile.exists()){//如果不存在该文件，新建文件
    			// On first run, n_* are 0, tili is 30 and time is 0, so that default record is
    			// written.
    			saveBuyGenuine();
    		 }else{
    			FileInputStream fis = new FileInputStream(gameDataFile);
    			DataInputStream dis = new DataInputStream(fis);

    			// Field order must match saveBuyGenuine exactly. A short or damaged file throws
    			// EOFException, which is printed, and the fields read before it keep their new
    			// values.
    			BuyGenuineState = dis.readInt();//读取购买正版验证成功记录
    			isFirstBuyBanana = dis.readInt();
    			year = dis.readInt();
    			month = dis.readInt();
    			date = dis.readInt();
    			hour = dis.readInt();
    			minute = dis.readInt();
    			second = dis.readInt();
    			
    			//由于有http链接失败这的，所以要给最新时间赋初值
    			n_year = year;
    			n_month = month;
    			n_date = date;
    			n_hour = hour;
    			n_minute = minute;
    			n_second = second;
    			// Read after the n_* copy, matching the position of tili and time at the end of
    			// the record.
    			tili = dis.readInt();//读取体力值
    			time = dis.readInt();//读取体力恢复需要倒计的时间
    			System.out.println("读取到BuyGenuineState = " + BuyGenuineState + ", tili = " + tili + ", time = " + time);
    			dis.close();
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
	/**
	 * Created with the no-argument Handler constructor when the class loads, so it runs on the
	 * thread that loads the class. Codes from native code or from dialogs either open a dialog,
	 * start a purchase (setting buyIndex and choosing a payString column), or show a Toast. The
	 * specific codes are tested before the final 1–9 range, so 5, 6 and 7 open their dialogs and
	 * never reach that range.
	 */
	public static Handler myHandler = new Handler(){    	
	@Override    	
		public void handleMessage(Message msg) {
			// The dialog's buy button sends what + 28, that is 33 for code 5 and 34 for code 6,
			// which start the actual purchase further down.
			if(msg.what == 5){
				if(simType == simType_ydjd || simType == simType_ydmm)
					s_singleton.buyPropAlert("水晶之眼", "附近有隐藏宝石时，会产生一个光环，帮助玩家找到宝石，购买20个水晶之眼道具。", msg.what+28);
				else
					s_singleton.buyPropAlert("水晶之眼", "附近有隐藏宝石时，会产生一个光环，帮助玩家找到宝石，购买5个水晶之眼道具。", msg.what+28);
				Native.ADD(0);
			}
			else if(msg.what == 6){
				if(simType == simType_ydjd || simType == simType_ydmm)
					s_singleton.buyPropAlert("延时道具", "用于图腾小道和竞技模式，使用会可延时5秒，过关必备道具，购买20个延时道具。", msg.what+28);
				else
					s_singleton.buyPropAlert("延时道具", "用于图腾小道和竞技模式，使用会可延时5秒，过关必备道具，购买10个延时道具。", msg.what+28);
				Native.ADD(0);
			}else if(msg.what == 7){
				// What + 25 gives 32, the banana purchase (buyIndex 7, column 6).
				if(simType == simType_ydjd || simType == simType_ydmm)
					s_singleton.buyPropAlert("香蕉不足", "您的香蕉不足。购买100000香蕉", msg.what+25);
				else
					s_singleton.buyPropAlert("香蕉不足", "您的香蕉不足。购买50000香蕉", msg.what+25);
			}else if(msg.what == 10){
				// The Native.ADD(0) runs as soon as the dialog is shown, not after the user
				// answers.
				s_singleton.OutGameAlert();
				Native.ADD(0);
			}else if(msg.what == 11){
				s_singleton.UseYanshiAlert();
			}else if(msg.what == 12){
				s_singleton.OpenAlert1();
				Native.ADD(0);
			}else if(msg.what == 13){
				s_singleton.OpenAlert2();
				Native.ADD(0);
			}else if(msg.what == 14){
				// buyIndex 10 with column 9. On success this sets BuyGenuineState to 100 and saves
				// it.
				buyIndex = 10;		
				if(simType == simType_ydjd || simType == simType_ydmm){					
					payIndex(buyIndex-1);					
				}
				else if(simType == simType_lt){									
					LtPayIndex(buyIndex-1);	
				}
				else if(simType == simType_dx){									
					EGamePay(buyIndex-1);	
				}
			}
			else if(msg.what == 15){
				s_singleton.OpenAlert3();
				Native.ADD(0);
			}
			else if(msg.what == 17){
				s_singleton.TextInput();
				Native.ADD(0);
			}
			else if(msg.what == 20){
				// buyIndex keeps the message code (20, 21, 22), so the callbacks give separate
				// Native.ADD codes (41, 51, 61) even though 21 and 22 use the same columns as
				// codes 33 and 34.
				buyIndex = msg.what;		
				if(simType == simType_ydjd || simType == simType_ydmm){					
					payIndex(10);	
				}
				else if(simType == simType_lt){					
					LtPayIndex(10);	
				}
				else if(simType == simType_dx){									
					EGamePay(10);	
				}
			}
			else if(msg.what == 21){
				buyIndex = msg.what;		
				if(simType == simType_ydjd || simType == simType_ydmm){					
					payIndex(4);	
				}
				else if(simType == simType_lt){					
					LtPayIndex(4);	
				}
				else if(simType == simType_dx){									
					EGamePay(4);	
				}
			}
			else if(msg.what == 22){
				buyIndex = msg.what;		
				if(simType == simType_ydjd || simType == simType_ydmm){					
					payIndex(5);	
				}
				else if(simType == simType_lt){					
					LtPayIndex(5);	
				}
				else if(simType == simType_dx){									
					EGamePay(5);	
				}
			}
			else if(msg.what == 23){
				// Codes 23, 24, 30 and 35 buy only on the GameInterface channel. On other channels
				// buyIndex is set but no purchase starts.
				buyIndex = msg.what;
				if(simType == simType_ydjd || simType == simType_ydmm){					
					payIndex(11);	
				}			
			}
			else if(msg.what == 24){
				buyIndex = msg.what;
				if(simType == simType_ydjd || simType == simType_ydmm){					
					payIndex(12);	
				}			
			}
			else if(msg.what == 25){
				//保存时间记录
				tili = msg.arg1;
				time = msg.arg2;
		        // Stores the stamina and countdown sent by native code, then runs a type 3
		        // request. The save file is written after the request, whether it succeeds or
		        // fails, using the server time when one is received.
		        startHttp(System.getProperty("game.server", "http://game.example:8090") + "/gamestate/GameState?gameId=21&channelId=qq&ver=1", true, 3);//启动http联网
			}
			else if(msg.what == 26){
				// What + 9 gives 35, the GameInterface-only purchase that sets isFirstBuyBanana.
				if(simType == simType_ydjd || simType == simType_ydmm){
					s_singleton.buyPropAlert("香蕉不足", "您的香蕉不足。购买10000香蕉", msg.what+9);
				}
				
			}
			else if(msg.what == 27){
				s_singleton.subTiliAlert();
			}
			else if(msg.what == 28){//点击拨打电话
				Intent intent=new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:01000000000"));
				s_singleton.startActivity(intent);
				Native.ADD(0);
			}
			else if(msg.what == 29){
				if(simType == simType_ydjd || simType == simType_ydmm){
					// What + 3 gives 32, the same banana purchase as code 7.
					s_singleton.buyPropAlert("香蕉不足", "您的香蕉不足。购买100000香蕉", msg.what + 3);
				}
				else{
					s_singleton.buyPropAlert("香蕉不足", "您的香蕉不足。购买50000香蕉", msg.what + 3);
				}
					
			}else if(msg.what == 30){
				buyIndex = msg.what;
				if(simType == simType_ydjd || simType == simType_ydmm){
					payIndex(14);
				}
			}else if(msg.what == 31){
				Toast.makeText(s_singleton, "购买成功！获得绿手指9999", 3000).show();
				Native.ADD(0);
			}else if(msg.what == 32){
				// buyIndex is set to the value the callbacks expect (7), which differs from the
				// column passed to the SDK (6).
				buyIndex = 7;
				if(simType == simType_ydjd || simType == simType_ydmm){					
					payIndex(6);	
				}
				else if(simType == simType_lt){					
					LtPayIndex(6);	
				}
				else if(simType == simType_dx){									
					EGamePay(6);	
				}
			}else if(msg.what == 33){
				//购买水晶之眼
				buyIndex = 5;		
				if(simType == simType_ydjd || simType == simType_ydmm){					
					payIndex(4);	
				}
				else if(simType == simType_lt){					
					LtPayIndex(4);	
				}
				else if(simType == simType_dx){									
					EGamePay(4);	
				}
			}
			else if(msg.what == 34){
				//购买延时道具
				buyIndex = 6;
				if(simType == simType_ydjd || simType == simType_ydmm){					
					payIndex(5);	
				}
				else if(simType == simType_lt){					
					LtPayIndex(5);	
				}
				else if(simType == simType_dx){									
					EGamePay(5);	
				}	
				
			}
			else if(msg.what == 35){
				buyIndex = 26;
				if(simType == simType_ydjd || simType == simType_ydmm){					
					payIndex(13);
				}
				
			}
			else if(msg.what == 100){
				Toast.makeText(s_singleton, "兑换成功！获得香蕉18888", 2000).show();
			}else if(msg.what == 101){
				Toast.makeText(s_singleton, "无效兑换码", 2000).show();
				Native.ADD(0);
			}else if(msg.what == 102){
				Toast.makeText(s_singleton, "兑换成功！获得绿手指400个", 2000).show();
			}else if(msg.what == 103){
				Toast.makeText(s_singleton, "兑换成功！获得200个绿手指，100个虫蛋，9个水晶之眼，100个香蕉磁铁！", 2000).show();
			}
			else if(msg.what > 0 && msg.what < 10){
				//0-9号计费点
				buyIndex = msg.what;		
				// Only 1–4, 8 and 9 reach this point. Column is code − 1, so code 1 uses column 0,
				// and on success buyIndex 1 sets BuyGenuineState.
				if(simType == simType_ydjd || simType == simType_ydmm){					
					payIndex(buyIndex-1);					
				}
				else if(simType == simType_lt){									
					LtPayIndex(buyIndex-1);	
				}
				else if(simType == simType_dx){									
					EGamePay(buyIndex-1);	
				}
			}
		}
   };
   
   /**
    * A plain dialog with no buttons, so it has no callback to native code.
    */
   public void OpenAlert1(){
	   AlertDialog.Builder DIYBuilder = new AlertDialog.Builder(s_singleton);
		String T_Title = "未解锁";
		String T_Message = "需要在宝石任务模式下获取30颗宝石后开锁，香蕉奖励多多！";
		DIYBuilder.setTitle(T_Title).setMessage(T_Message).show();
   }
   
   public void OpenAlert2(){
	   AlertDialog.Builder DIYBuilder = new AlertDialog.Builder(s_singleton);
			String T_Title = "未解锁";
			String T_Message = "需要在宝石任务模式下获取60颗宝石后开锁，香蕉奖励多多！";
			DIYBuilder.setTitle(T_Title).setMessage(T_Message).show();
		}
   public void OpenAlert3(){
	   AlertDialog.Builder DIYBuilder = new AlertDialog.Builder(s_singleton);
			String T_Title = "提示";
			String T_Message = "需要在宝石任务模式下第五关以后开启此功能！";
			DIYBuilder.setTitle(T_Title).setMessage(T_Message).show();
		}
   /**
    * The buy button goes to code 24 (direct GameInterface purchase) on that channel. On other
    * channels it goes to code 7, which first shows the banana dialog.
    */
   public void subTiliAlert(){
	   AlertDialog.Builder DIYBuilder = new AlertDialog.Builder(s_singleton);
			String T_Title = "体力不足";
			String T_Message = "请等待体力恢复（每10分钟恢复1点体力），或消耗50000香蕉立即恢复60点体力！您目前的香蕉不足！";
			if(simType == simType_ydjd || simType == simType_ydmm){
				T_Message = "请等待体力恢复（每10分钟恢复1点体力），或直接购买体力，立即恢复60点体力！";
			}
			DIYBuilder.setTitle(T_Title).setMessage(T_Message)
					.setPositiveButton("购买", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) 
                    {
                    	if(simType == simType_ydjd || simType == simType_ydmm){
                    		Message msg = Message.obtain();
            				msg.what = 24;
            				msg.arg1 = 0;
    						myHandler.sendMessage(msg);
                    	}
                    	else{
                    		Message msg = Message.obtain();
            				msg.what = 7;
            				msg.arg1 = 0;
    						myHandler.sendMessage(msg);
                    	}   
                    }
               }).setNegativeButton("等待", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	 // Only the wait button calls native code here. The buy path calls it
                    	 // later from the payment callbacks.
                    	 Native.ADD(0);
                    }
               }).show();
	   }
   /**
    * Shows a two-button dialog. The buy button posts message ind to myHandler, and ind must be one
    * of the handler's purchase codes, such as 32–35. The cancel button calls Native.ADD(0). ind is
    * final so the anonymous listener can capture it.
    */
   public void buyPropAlert(String title, String message, final int ind)
   {
	    new AlertDialog.Builder(s_singleton).setTitle(title).setMessage(message)
	    	.setPositiveButton("购买", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) 
                {
                	Message msg = Message.obtain();
                	msg.what = ind;
                	msg.arg1 = 0;
                	myHandler.sendMessage(msg);
                }
           })
           .setNegativeButton("取消", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {
                   Native.ADD(0);
               }
          }).show();
   }
   /**
    * On the GameInterface channel the exit prompt comes from GameInterface.exit. Otherwise a local
    * dialog is used. Both confirm paths call Native.QA before finish.
    */
   public void OutGameAlert(){
	   System.out.println("OutGameAlertOutGameAlert");
				if(simType == simType_ydjd || simType == simType_ydmm){
					GameInterface.exit(this, new GameInterface.GameExitCallback() {
			            public void onConfirmExit() {
			            	Native.QA();
			            	StartActivity.this.finish();
			            }			            
			            public void onCancelExit() {
			                Toast.makeText(StartActivity.this, "取消退出", Toast.LENGTH_SHORT).show();
			            }
			        });
				}
				
				else{
					AlertDialog.Builder DIYBuilder = new AlertDialog.Builder(s_singleton);
					String T_Title = "提示";
					String T_Message = "确认退出游戏？";
					DIYBuilder.setTitle(T_Title).setMessage(T_Message)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) 
	                    {                    	
	                    	Native.QA();
	                    	StartActivity.this.finish();
	                    }
	               }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                    	
	                    }
	               }).show();
				}    
	}
   /**
    * The two buttons send different codes to native code (110 to use, 120 to close).
    */
   public void UseYanshiAlert(){
	   AlertDialog.Builder DIYBuilder = new AlertDialog.Builder(s_singleton);
		 String T_Title = "提示";
		 String T_Message = "还差一点就过关啦！快使用延时道具！使用后将增加5秒时间。";
		 
		 // Not cancelable, so the dialog can only be left through one of the two buttons, and
		 // native code always gets one of the codes.
		 DIYBuilder.setTitle(T_Title).setCancelable(false).setMessage(T_Message)
		.setPositiveButton("使用", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) 
		{                    	
		    	Native.ADD(110);
		    }
		}).setNegativeButton("关闭", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			Native.ADD(120);
		}
		}).show();
	   
   }
   /**
    * Reads an activation code and sends it as a type 2 request. The result arrives later through
    * getIsOpenCloseButton as handler message 100–103.
    */
   public void TextInput()//输入文本
   {
	   final EditText inputServer = new EditText(this);
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle("请输入激活码").setIcon(android.R.drawable.ic_dialog_info).setView(
	    inputServer).setNegativeButton("取消", null);
	    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
	    public void onClick(DialogInterface dialog, int which) {
	    	String str = inputServer.getText().toString();
	    	// 激活码需编码后再拼入请求地址
	   		startHttp(System.getProperty("code.server", "http://203.0.113.10:8090") + "/opcode/Houzi?opcode=" + Uri.encode(str) + "&channel=qq", true, 2);//启动http联网
	        System.out.println("输入的code = " + str);
	    }
	    });
	    builder.show();
   }
   @Override
   protected void onStart()
   {
	   super.onStart();
	   
   }
   
   @Override
   protected void onStop()
   {
      super.onStop();
      
   }
   
   @Override
   protected void onPause()
   {
      super.onPause();
      
      // Pauses the GL view and the SDK hooks before native code is told, through AU and OP, that
      // the game is not active.
      m_view.onPause();
      if (simType == simType_dx) {
    	  EgameAgent.onPause(s_singleton);
	}
      Utils.getInstances().onPause(s_singleton);
      
      // Both flags are cleared, so AU receives false.
      m_isRunning = false;
      m_hasFocus = false;
      
      Native.AU( m_isRunning && m_hasFocus );
      Native.OP();
   }
   
   @Override
   protected void onResume()
   {
      // Mirrors onPause: the view and SDKs resume first, then AU receives true and OR is called.
      super.onResume();
      m_view.onResume();
      if (simType == simType_dx) {
    	  EgameAgent.onResume(s_singleton);
	}
      Utils.getInstances().onResume(s_singleton);

      m_hasFocus = true;
      m_isRunning = true;
      
      Native.AU( m_isRunning && m_hasFocus );
      Native.OR();
   }
   
   /**
    * On losing focus only m_hasFocus changes and native code is not called. On gaining focus AU
    * gets m_isRunning.
    */
   public void onWindowFocusChanged( boolean hasFocus )
   {
      m_hasFocus = hasFocus;      
      if ( m_hasFocus ) Native.AU( m_isRunning );
   }
   
   public boolean onKeyDown( int keyCode, KeyEvent event )
   {
	   // Before API 5 the framework never calls onBackPressed, so the back key is sent to it here.
	   // From API 5 on, the framework does this itself.
	   if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 )
	   {
		   onBackPressed();
		   return true;
	   }
	   else if ( keyCode == KeyEvent.KEYCODE_MENU )
	   {
		   Native.MP();
		   return true;
	   }
	   return super.onKeyDown( keyCode, event );
   }
   
   @Override
   public void onBackPressed()
   {
      // super.onBackPressed is not called, so the back key never finishes the activity on its own.
      // Leaving goes through native code and OutGameAlert.
      Native.BP();
   }
   /**
    * 判断是否支持openGl ES 2.0
    */
   private boolean UseGLES2(Context context){
	   EGL10 egl10 = (EGL10)EGLContext.getEGL();  
       EGLDisplay display = egl10.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);  
       int[] version = new int[2];  
       egl10.eglInitialize(display, version);  
         
       // EGL10 has no name for the ES2 renderable bit, so the EGL 1.4 value 4 is written out.
       int EGL_OPENGL_ES2_BIT = 4; 
       int[] configAttribs = {  
              EGL10.EGL_RED_SIZE, 4,  
              EGL10.EGL_GREEN_SIZE, 4,  
              EGL10.EGL_BLUE_SIZE, 4,  
              EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,  
              EGL10.EGL_NONE 
           };
       
       EGLConfig[] configs = new EGLConfig[10];  
       int[] num_config = new int[1];  
       // Asks for up to 10 configs with at least 4 bits per color channel that can render ES2.
       // Only the count is used.
       egl10.eglChooseConfig(display, configAttribs, configs, 10, num_config);  
       egl10.eglTerminate(display);  
       // Returns true when at least one such config exists. The display is terminated first, so
       // nothing from this probe stays in use.
       return num_config[0] > 0; 
   }
   
   /**
    * Defaults to 1 when no value has been saved.
    */
   public float loadMusicVolume()
   {
   	SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
   	return settings.getFloat(MUSIC_VOLUME_NAME, 1);
   }
   
   /**
    * commit writes at once and blocks, so the value is stored before onCreate goes on.
    */
   public void saveMusicVolume(float aSetting)
   {
   	SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
   	SharedPreferences.Editor editor = settings.edit();
   	editor.putFloat(MUSIC_VOLUME_NAME, aSetting);
   	editor.commit();
   }
   
   public float loadEffectsVolume()
   {
   	SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
   	return settings.getFloat(EFFECTS_VOLUME_NAME, 1);
   }
   
   public void saveEffectsVolume(float aSetting)
   {
   	SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
   	SharedPreferences.Editor editor = settings.edit();
   	editor.putFloat(EFFECTS_VOLUME_NAME, aSetting);
   	editor.commit();
   }
   
   /**
    * Starts a GameInterface purchase for column num of row 0. The callback runs later, reads
    * buyIndex to choose the Native.ADD code, and always resets buyIndex to 0 and shows a Toast.
    * Only success changes saved state.
    */
   private static void payIndex(int num)
   {
	   GameInterface.IPayCallback callback = new GameInterface.IPayCallback() {
	
	       public void onResult(int resultCode, String billingIndex, Object obj) {
	           String result = "";
	           // 1 is handled as success and 2 as failure. Every other code is handled as a
	           // cancel.
	           switch (resultCode) {
	           case 1:
	           	
	           	// For buyIndex 1–10 the success code is buyIndex * 10, for example 3 gives 30.
	           	// Indexes 1 and 10 also set BuyGenuineState to 100 and persist it through
	           	// saveBuyGenuine, which also calls Native.SMS.
	           	if(buyIndex == 1){
	           		Native.ADD(10);
	           		BuyGenuineState = 100;
	           		saveBuyGenuine();
	           	}
	           	else if(buyIndex == 2){
	           		Native.ADD(20);
	           	}
	           	else if(buyIndex == 3){
	           		Native.ADD(30);
	           	}
	           	else if(buyIndex == 4){
	           		Native.ADD(40);
	           	}
	           	else if(buyIndex == 5){
	           		Native.ADD(50);
	           	}
	           	else if(buyIndex == 6){
	           		Native.ADD(60);
	           	}
	           	else if(buyIndex == 7){
	           		Native.ADD(70);
	           	}
	           	else if(buyIndex == 8){
	           		Native.ADD(80);
	           	}
	           	else if(buyIndex == 9){
	           		Native.ADD(90);
	           	}
	           	else if(buyIndex == 10){
	           		Native.ADD(100);
	           		BuyGenuineState = 100;
	           		saveBuyGenuine();
	           	}
	           	else if(buyIndex == 20){
	           		Native.ADD(41);
	           	}
	           	else if(buyIndex == 21){
	           		Native.ADD(51);
	           	}
	           	else if(buyIndex == 22){
	           		//延时道具
	           		Native.ADD(61);
	           	}
	           	else if(buyIndex == 23){
	           		Native.ADD(62);
	           	}
	           	else if(buyIndex == 24){
	           		Native.ADD(63);
	           	}
	           	else if(buyIndex == 26){
	           		Native.ADD(64);
	           		isFirstBuyBanana = 100;
	           		saveBuyGenuine();
	           	}
	           	else if(buyIndex == 30){
	           		Native.ADD(65);
	           	}
	           	
	               result = "购买道具：[" + billingIndex + "] 成功！";               
	               break;
	           // The failure branch only builds the Toast text. Native.ADD is not called here.
	           case 2:
	               result = "购买道具：[" + billingIndex + "] 失败！";
	               break;
	           default:
	               result = "购买道具：[" + billingIndex + "] 取消！";
	               // Cancelling the code 20 purchase reports 170. Any other cancel reports 0.
	               if(buyIndex == 20)
	               {
	            	   Native.ADD(170);
	               }
	               else
	               {
	            	   Native.ADD(0);
	               }
	           }
	           // Reset in every branch so the next callback cannot match a finished purchase.
	           buyIndex = 0;
	           Toast.makeText(s_singleton, result, Toast.LENGTH_SHORT).show();
	       }
	   };
	   System.out.println("payString[index] = " + payString[0][num]);
	   // Uses row 0 of payString. A num past the end of that row throws
	   // ArrayIndexOutOfBoundsException before billing starts.
	   GameInterface.doBilling(s_singleton, true, true, payString[0][num], "qq00000000000000", callback);
	   
   }
   
   /**
    * Starts an EgamePay purchase with the alias from row 2 and the description from ltPropString.
    * The success branches mirror payIndex, except that buyIndex 9 also sets BuyGenuineState. All
    * three callbacks reset buyIndex and show the result in the same dialog builder.
    */
   public static void EGamePay(int num){
	   final HashMap<String, String> payParams = new HashMap<String, String>();
		// The two maps read the same index, so num must be valid for both payString[2] and
		// ltPropString.
		payParams.put("toolsAlias", payString[2][num]);
		payParams.put("toolsDesc", ltPropString[num][0]);
		final AlertDialog.Builder dialog =new AlertDialog.Builder(s_singleton);
		dialog.setTitle("支付信息");
		EgamePay.pay(s_singleton,payParams,new EgamePayListener() {
			
			public void paySuccess(Map<String, String> params) {
				System.out.println("支付成功！！！！！！StartActivity.buyIndex = " + StartActivity.buyIndex);
				// Same buyIndex-to-code table as payIndex, with the exception noted above.
				if(buyIndex == 1){
		           		Native.ADD(10);
		           		BuyGenuineState = 100;
		           		saveBuyGenuine();
		           	}
		           	else if(buyIndex == 2){
		           		Native.ADD(20);
		           	}
		           	else if(buyIndex == 3){
		           		Native.ADD(30);
		           	}
		           	else if(buyIndex == 4){
		           		Native.ADD(40);
		           	}
		           	else if(buyIndex == 5){
		           		Native.ADD(50);
		           	}
		           	else if(buyIndex == 6){
		           		Native.ADD(60);
		           		System.out.println("购买延时道具！！！！！！！！！！！！！！！！");
		           	}
		           	else if(buyIndex == 7){
		           		Native.ADD(70);
		           	}
		           	else if(buyIndex == 8){
		           		Native.ADD(80);
		           	}
		           	else if(buyIndex == 9){
		           		// buyIndex 9 sets and saves BuyGenuineState on this channel.
		           		Native.ADD(90);
		           		BuyGenuineState = 100;
		           		saveBuyGenuine();
		           	}
		           	else if(buyIndex == 10){
		           		Native.ADD(100);
		           		BuyGenuineState = 100;
		           		saveBuyGenuine();
		           	}
		           	else if(buyIndex == 20){
		           		Native.ADD(41);
		           	}
		           	else if(buyIndex == 21){
		           		Native.ADD(51);
		           	}
		           	else if(buyIndex == 22){
		           		//延时道具
		           		Native.ADD(61);
		           	}
		           	else if(buyIndex == 23){
		           		Native.ADD(62);
		           	}
		           	else if(buyIndex == 24){
		           		Native.ADD(63);
		           	}
		           	else if(buyIndex == 26){
		           		Native.ADD(64);
		           		isFirstBuyBanana = 100;
		           		saveBuyGenuine();
		           	}
		           	else if(buyIndex == 30){
		           		Native.ADD(65);
		           	}
				buyIndex = 0;
				dialog.setMessage("道具"+params.get("toolsDesc")+"支付成功");
				dialog.show();
				return;
			}
			
			// As in payIndex, failure only resets buyIndex and shows the error code. Native code
			// is not told.
			public void payFailed(Map<String, String> params, int errorInt) {
				buyIndex = 0;
				dialog.setMessage("道具"+params.get("toolsDesc")+"支付失败：错误代码："+errorInt);
				dialog.show();
				return;
			}
			
			public void payCancel(Map<String, String> params) {
				// Same cancel rule as payIndex: 170 for buyIndex 20, otherwise 0.
				if(buyIndex == 20)
				{
					Native.ADD(170);
				}
				else
				{
					Native.ADD(0);
				}
				buyIndex = 0;
				dialog.setMessage("道具"+params.get("toolsDesc")+"支付已取消");
				dialog.show();
				return;
			}
		});
   }
   /**
    * 联通计费
    */
   public static void LtPayIndex(int num) {
		// Uses row 1 of payString. flag 1 is success, 2 failure and 3 cancel, and any other flag
		// only resets buyIndex. Failure and cancel both send 170 or 0 to native code, unlike the
		// other two channels where failure sends nothing.
		Utils.getInstances().pay(s_singleton,payString[1][num], new Utils.UnipayPayResultListener() {

			public void PayResult(String paycode, int flag, int flag2, String desc) {
					
				// Same buyIndex-to-code table as payIndex, but buyIndex 30 is not matched here, so
				// a success for it sends no Native.ADD code.
				if (flag == 1) {//支付成功被激活的功能
					Toast.makeText(s_singleton, "支付成功", 1000).show();
					
						if(buyIndex == 1){
			           		Native.ADD(10);
			           		BuyGenuineState = 100;
			           		saveBuyGenuine();
			           	}
			           	else if(buyIndex == 2){
			           		Native.ADD(20);
			           	}
			           	else if(buyIndex == 3){
			           		Native.ADD(30);
			           	}
			           	else if(buyIndex == 4){
			           		Native.ADD(40);
			           	}
			           	else if(buyIndex == 5){
			           		Native.ADD(50);
			           	}
			           	else if(buyIndex == 6){
			           		Native.ADD(60);
			           	}
			           	else if(buyIndex == 7){
			           		Native.ADD(70);
			           	}
			           	else if(buyIndex == 8){
			           		Native.ADD(80);
			           	}
			           	else if(buyIndex == 9){
			           		Native.ADD(90);
			           	}
			           	else if(buyIndex == 10){
			           		Native.ADD(100);
			           		BuyGenuineState = 100;
			           		saveBuyGenuine();
			           	}
			           	else if(buyIndex == 20){
			           		Native.ADD(41);
			           	}
			           	else if(buyIndex == 21){
			           		Native.ADD(51);
			           	}
			           	else if(buyIndex == 22){
			           		//延时道具
			           		Native.ADD(61);
			           	}
			           	else if(buyIndex == 23){
			           		Native.ADD(62);
			           	}
			           	else if(buyIndex == 24){
			           		Native.ADD(63);
			           	}
			           	else if(buyIndex == 26){
			           		Native.ADD(64);
			           		isFirstBuyBanana = 100;
			           		saveBuyGenuine();
			           	}
			           	// Reset only after the code has been chosen, because every branch above
			           	// reads buyIndex.
			           	buyIndex = 0;
						System.out.println("支付成功");
				} 
				else if (flag == 2) 
				{//支付失败
						Toast.makeText(s_singleton, "支付失败", 1000).show();
						
						if(buyIndex == 20)
						{
							Native.ADD(170);
						}
						else
						{
							Native.ADD(0);
						}
						buyIndex = 0;
						System.out.println("支付失败");
				} 
				else if (flag == 3)
				{//取消支付
						Toast.makeText(s_singleton, "支付取消", 1000).show();
						
						if(buyIndex == 20)
						{
							Native.ADD(170);
						}
						else
						{
							Native.ADD(0);
						}
						buyIndex = 0;
						System.out.println("支付取消");
				}
				else{
					// Unknown flags still clear buyIndex, so a later callback cannot reuse it.
					buyIndex = 0;
				}
				System.out.println("联通计费回调：flag = " + flag + ", flag2 = " + flag2);
			}
		});
	}
}
