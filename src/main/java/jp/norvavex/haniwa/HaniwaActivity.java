/*
 * Hosts the Cocos2d-x game and gives it a string-command bridge plus static entry points into
 * Android services: banner, interstitial and rewarded-video ads, in-app purchases, leaderboards,
 * review prompts, local alarms and a device-upside-down check. onCreate stores the activity in
 * static fields and builds the ad views, the purchase helper, the video reward helper and the
 * game-services helper; every static `_Java` method and alarm method depends on that having run.
 * Game code sends commands through showDialog, which mostly posts work to the UI thread and
 * swallows exceptions. Results return to the game through the native callbacks, and through flags
 * the game polls: the video reward flag and the upside-down flag.
 */
package jp.norvavex.haniwa;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.growthbeat.Growthbeat;
import com.growthbeat.GrowthbeatJNI;

import it.partytrack.sdk.Track;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import jp.norvavex.lib.purchase.JIAUtil;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The activity is both the accelerometer/magnetometer listener and the sign-in listener for the
 * game-services helper, so sensor registration and sign-in callbacks all land on this instance.
 */
public class HaniwaActivity extends Cocos2dxActivity implements
		SensorEventListener,
		GameHelper.GameHelperListener
{
	/**
	 * 4x4 layout for the rotation, remapped and inclination matrices; SensorManager accepts either
	 * 9 or 16 elements.
	 */
	private static final int MATRIX_SIZE = 16;

	//広告とか決済とかの設定
	private static String admob_banner_adid		 = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
	private static String admob_interstitial_adid= "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
	
	private static String unityAdID				= "YOUR_UNITY_ADS_GAME_ID";
	private static String adcolonyAppID			= "YOUR_ADCOLONY_APP_ID";
	private static String adcolonyZoneID		= "YOUR_ADCOLONY_ZONE_ID";
	
	/**
	 * Only the prefix is used before onCreate appends the real package name to it.
	 */
	private static String forReview_url			= "http://play.google.com/store/apps/details?id=";

	/**
	 * Set in onCreate and read by the static methods; each `_Java` wrapper casts this to
	 * HaniwaActivity, so calling one before onCreate throws.
	 */
	private static Activity self_act			= null;
	private static Context self_cont			= null;
	private static String package_name			= null;
	/**
	 * Reset to false when a video starts and set by the reward listener; read both by onFinished
	 * and by isVideoRewordComplete_Java.
	 */
	private static boolean m_isVideoRewardCompleted = false;
	private static JoeVideoReward j_vr			= null;
	
	//内部で使用する変数
	private InterstitialAd interstitial 		= null;
	private AdView adView						= null;
	private RelativeLayout ad_layout			= null;
	private JIAUtil	jiautil						= null;
	private SensorManager mSensorManager	    = null;
	private GameHelper mGameHelper			= null;
	/**
	 * Written only by onSensorChanged, so it keeps its last value, or false, while sensors are not
	 * registered.
	 */
	private boolean m_isUpsideDown			= false;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self_act = this;
        self_cont = this;
        package_name = getPackageName();
        // Rebuilt here so the review link points at this app's store page.
        forReview_url = "http://play.google.com/store/apps/details?id=" + getPackageName();
        
        //決済系
	    String pubkey = "YOUR_GOOGLE_PLAY_LICENSE_PUBLIC_KEY";
	    jiautil = JIAUtil.getInstance(this, pubkey);
		
	    //アプリ内でのGrowth分析
	    GrowthbeatJNI.setContext(getApplicationContext());
	    
	    //動画広告系の設定
        j_vr = new JoeVideoReward(this, new JoeVideoReward.JoeVideoRewardListener() {

			@Override
			public void onStarted() {
			}
			
			@Override
			public void onStartFailed() {
				cancelAdMovie();
			}

			@Override
			public void onCanceled() {
				cancelAdMovie();
			}

			@Override
			public void onCompleted(boolean complete) {
				// Only records the outcome; the game is told later, in onFinished, once the video
				// has closed.
				m_isVideoRewardCompleted = complete;
			}

			@Override
			public void onFinished() {
				// A video that finishes without completing calls neither callback, so the game
				// sees neither success nor cancel for that case.
				if(m_isVideoRewardCompleted){
					completeAdMovie();
				}
			}
          });
          j_vr.setUnityId(unityAdID);
          j_vr.setAdcolonyId(adcolonyAppID, adcolonyZoneID);
          
	    //バナーの設定
		ad_layout = new RelativeLayout(this);
		// The banner container spans the full width; addContentView overlays it on the game view
		// rather than replacing it.
		LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		ad_layout.setGravity(Gravity.CENTER_HORIZONTAL);
		addContentView(ad_layout,layout_params);
		RelativeLayout.LayoutParams footer_param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Pins the banner to the bottom of the container; show_adview rebuilds the same params
		// when it re-adds the view.
		footer_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		ad_layout.setGravity(Gravity.CENTER_HORIZONTAL);
		adView = new AdView(this);
		adView.setAdUnitId(admob_banner_adid);
		adView.setAdSize(AdSize.BANNER);
		ad_layout.addView(adView,footer_param);
		
		// Initiate a generic request to load it with an ad
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
	    //GameService系
		mGameHelper = new GameHelper(this,GameHelper.CLIENT_GAMES);
		// Registers this activity as listener; onStart and onStop below must forward to the helper
		// for its connection to follow the activity.
		mGameHelper.setup(this);
	}
	
	/**
	 * Used as a command dispatcher: title names the action and message carries its argument (alert
	 * text, URL, leaderboard id, event number). Unknown titles do nothing.
	 */
	@Override
	public void showDialog(final String title, final String message) {
		if(title.equals("show_alert")){
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						AlertDialog.Builder builder = new AlertDialog.Builder(self_cont);
						builder.setMessage(message);
						builder.setNegativeButton("OK", new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						builder.show();			        	
					} catch (Exception e) {
					}
				}
			});
		}else if(title.equals("show_site")){
			// Unlike most branches, this starts the activity on the calling thread, with no
			// exception guard.
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(message));
			self_act.startActivity(intent);
		}else if(title.equals("load_interstitial")){
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						loadInterstitial();
					} catch (Exception e) {
					}
				}
			});
		}else if(title.equals("show_interstitial")){
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						// Showing is skipped unless load_interstitial has run and the ad has
						// finished loading.
						if (interstitial != null && interstitial.isLoaded()) {
							interstitial.show();
						}					        	
					} catch (Exception e) {
					}
				}
			});
		}else if(title.equals("show_ad_movie")){
			Log.d(package_name, "ad movie start");
			runOnUiThread(new Runnable() {
				public void run() {
					try {

						if(j_vr!=null){
							// Cleared before showing so a stale completion from an earlier video
							// cannot trigger a reward.
							m_isVideoRewardCompleted = false;
							j_vr.showVideoReward();
						}
					} catch (Exception e) {
					}
				}
			});
		}else if(title.equals("show_exit_dialog")){
			runOnUiThread(new Runnable() {
				public void run(){
					try {
						AlertDialog.Builder builder = new AlertDialog.Builder(self_cont);
						builder.setMessage("アプリを終了しますか?");
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int which) {
								// The native exitApp decides how the app closes; NO and tapping
								// outside the dialog simply dismiss it.
								exitApp();
							}
						});
						builder.setNegativeButton("NO", new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						builder.setCancelable(true);
						builder.show();
					} catch (Exception e) {
					}
				}
			});
		}else if(title.equals("show_adview")){
			Log.i(package_name,"call show adview");
			if(ad_layout!=null){
				runOnUiThread(new Runnable() {
					public void run() {
						try {
							Log.i(package_name,"start show adview");
							RelativeLayout.LayoutParams footer_param = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
							footer_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
							ad_layout.setGravity(Gravity.CENTER_HORIZONTAL);
							// Re-attaches the same adView that hide_adview removed and resumes its
							// refresh.
							ad_layout.addView(adView,footer_param);
							adView.resume();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		}else if(title.equals("hide_adview")){
			if(ad_layout!=null){
				runOnUiThread(new Runnable() {
					public void run() {
						try {
							// Detaching plus pausing stops the banner from showing and refreshing
							// until show_adview reverses it.
							ad_layout.removeAllViews();
							adView.pause();
						} catch (Exception e) {
						}
					}
				});
			}
		}else if(title.equals("request_review")){
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(self_cont);
			// Preference read happens on the calling thread; once "review" is true the dialog is
			// never offered again.
			boolean is_reviewed = pref.getBoolean("review", false);
			
			if(!is_reviewed){
				runOnUiThread(new Runnable() {
					public void run() {
						try {
							final Dialog dialog = new Dialog(self_cont,R.style.Theme_CustomDialog);
		                    
		                    dialog.setContentView(R.layout.custom_dialog);
		                    TextView title_tv = dialog.findViewById(R.id.title_textView);
		                    title_tv.setText("レビューのお願い");
		                    TextView msg_tv = dialog.findViewById(R.id.msg_textView);
		                    msg_tv.setText("よろしければ、このアプリの評価をおねがいします。");
		                    
		                    LinearLayout.LayoutParams layout_param = new LinearLayout.LayoutParams(
		                    		LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		                    layout_param.setMargins(5, 5, 5, 5);
		                    Button yes_btn = new Button(self_cont);
		                    yes_btn.setLayoutParams(layout_param);
		                    yes_btn.setText("評価する");
		                    yes_btn.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(self_cont);
									// Rating and declining both set "review" permanently; only
									// "later" leaves it false so the prompt can reappear.
									prefs.edit().putBoolean("review", true).commit();
									dialog.dismiss();
									Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(forReview_url));
									self_act.startActivity(intent);
								}
							});
		                    Button later_btn = new Button(self_cont);
		                    later_btn.setLayoutParams(layout_param);
		                    later_btn.setText("また後で");
		                    later_btn.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									dialog.dismiss();									
								}
							});
		                    Button no_btn = new Button(self_cont);
		                    no_btn.setLayoutParams(layout_param);
		                    no_btn.setText("評価しない");
		                    no_btn.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(self_cont);
									prefs.edit().putBoolean("review", true).commit();
									dialog.dismiss();
								}
							});
		                    
		                    LinearLayout btn_layout = dialog.findViewById(R.id.btn_layout);
		                    btn_layout.addView(yes_btn);
		                    btn_layout.addView(later_btn);
		                    btn_layout.addView(no_btn);

		                    dialog.show();
							
						} catch (Exception e) {
        					Log.e("pigorderlog","pigorderlog:error =>" + e.getMessage());
						}
					}
				});
			}
		}else if(title.equals("gamecenter_login")){
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						Log.d(package_name, "try game play sevice login");
						mGameHelper.beginUserInitiatedSignIn();
					} catch (Exception e) {
					}
				}
			});
		}else if(title.equals("show_ranking")){
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						// The message is the leaderboard id; request code 1010 comes back through
						// onActivityResult to the game helper.
						self_act.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGameHelper.getApiClient(),message), 1010);
					} catch (Exception e) {
					}
				}
			});
		}else if(title.equals("send_tracking_id")){
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						// A non-numeric message throws and is swallowed, so no event is sent.
						int event_no = Integer.parseInt(message);
						Track.event(event_no);
					} catch (Exception e) {
					}
				}
			});
		}else if(title.equals("set_sensor")){
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						// Keeping the manager non-null is what makes onResume and onPause
						// re-register and unregister the listener.
						mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
						setSensorListener();
					} catch (Exception e) {
					}
				}
			});
		}else if(title.equals("remove_sensor")){
			runOnUiThread(new Runnable() {
				public void run() {
					try {					
						removeSensorListener();
						// Nulling the manager stops onResume from registering the sensors again.
						mSensorManager = null;
					} catch (Exception e) {
					}
				}
			});
		}
	}
	
	/**
	 * Each call replaces the previous InterstitialAd with a new one that loads in the background.
	 */
	private void loadInterstitial(){
		try {
			interstitial = new InterstitialAd(self_act);
			interstitial.setAdUnitId(admob_interstitial_adid);
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					// Reloading on close keeps an ad ready for the next show_interstitial.
					loadInterstitial();
				}
			});
			
			// Initiate a generic request to load it with an ad
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);  
		} catch (Exception e) {
		}
	}
	
	 //Googleマーケットの課金
    public void requestPurchasing(String product_id){
        if(jiautil!=null){
            try {
                jiautil.requestPurchasingConsume(product_id,new JIAUtil.JPurchaseFinishedListener() {
                	@Override
                    public void onPurchaseFinished(int status, final String product_id) {
                    	// Status 1 is the only success; status 2 and any other value both report
                    	// cancel to the game.
                    	if(status == 1){
                    		onSuccess(product_id);
                    	}else if(status==2){
                            onCancel();
                    	}else{
                            onCancel();
                    	}
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Static entry for the game; delegates to the activity stored in onCreate.
     */
    public static void requestPurchasing_Java(String product_id){
    	((HaniwaActivity)self_act).requestPurchasing(product_id);
    }    
    
    public static void sendScore_Java(String leaderboard_id,int score){
    	((HaniwaActivity)self_act).sendScore(leaderboard_id, score);
    }
    
    public void sendScore(String leaderboard_id,int score){
    	// A score sent while signed out is only logged and then dropped; nothing retries it.
    	if(mGameHelper!=null){
        	if(mGameHelper.isSignedIn()){
            	Log.d(package_name, "send score "+ score);
        		Games.Leaderboards.submitScore(mGameHelper.getApiClient(),leaderboard_id,score);
        	}else{
        		Log.d(package_name, "send score error. not login");
        	}
    	}
    }
    
    /**
     * Implemented in the loaded native library; these are how purchase, exit and video results
     * reach the game code.
     */
    public static native void onSuccess(final String product_id);
    public static native void onCancel();
    public static native void exitApp();
    public static native void completeAdMovie();
    public static native void cancelAdMovie();
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        Log.d("Main","onActivityResult("+requestCode+","+resultCode+","+data);
        // If the purchase helper consumes the result, the game helper and super never see it;
        // otherwise both get it, e.g. the 1010 leaderboard request.
        if (jiautil==null || !jiautil.handleActivityResult(requestCode,resultCode,data)) {
        	if(mGameHelper!=null){
            	mGameHelper.onActivityResult(requestCode, resultCode, data);        		
        	}
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    /**
     * False when the helper was never created, so the game can poll this before onCreate without a
     * null crash.
     */
    public static boolean isLoadVideo_Java(){
    	if(j_vr != null){
    		return j_vr.isVideoLoaded();
    	}else{
    		return false;
    	}
    }
    
	/**
	 * Stays true after a completed video until the next show_ad_movie resets it.
	 */
	public static boolean isVideoRewordComplete_Java(){
		return m_isVideoRewardCompleted;
	}
    
    public boolean isDeviceUpsideDown() {
    	return m_isUpsideDown;
    }
    
    public static boolean isDeviceUpsideDown_Java() {
    	return ((HaniwaActivity)self_act).isDeviceUpsideDown();
    }
    
    /**
     * Visibility is taken from the view itself, so a banner detached by hide_adview reports false.
     */
    public boolean isShowBannerAd() {
    	if(adView.isShown()){
    		Log.v(package_name, "adview show");
    		return true;
    	}else{
    		Log.v(package_name, "adview do not show");
    		return false;
    	}
    }
    
    public static boolean isShowBannerAd_Java() {
    	return ((HaniwaActivity)self_act).isShowBannerAd();
    }
    
    /**
     * Registers this activity once for each magnetometer and accelerometer present;
     * onSensorChanged needs readings from both to compute orientation.
     */
    private void setSensorListener(){
    	List<Sensor> sensors = mSensorManager.getSensorList(Sensor.TYPE_ALL);
        for (Sensor sensor : sensors) {
            if (Sensor.TYPE_MAGNETIC_FIELD == sensor.getType()) {
                mSensorManager.registerListener(this,sensor,SensorManager.SENSOR_DELAY_UI);
            }
            if (Sensor.TYPE_ACCELEROMETER == sensor.getType()) {
            	mSensorManager.registerListener(this,sensor,SensorManager.SENSOR_DELAY_UI);
            }
        }    	
    }
    
    private void removeSensorListener(){
        mSensorManager.unregisterListener(this);    	
    }
    
	/**
	 * Schedules a one-shot wake-up alarm interval seconds from now (interval 60 fires one minute
	 * later) that broadcasts to LocalNotificationReceiver.
	 */
	public static void setLocalNotification(String message, int interval , int tag){
		Log.v(package_name, "setLocalNotification:" + message);
		System.out.println("set local notification");
		// The same tag yields an equal PendingIntent, so setting an alarm again with that tag
		// replaces the earlier alarm and its message.
		PendingIntent sender = getPendingIntent(message,tag);	
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.add(Calendar.SECOND, interval);
		
		AlarmManager am = (AlarmManager)self_act.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
	}
	
	public static void cancelLocalNotification(int tag){
		Log.v(package_name, "cancelLocalNotification");
		// Message is null here; extras take no part in PendingIntent matching, so the tag alone
		// picks the alarm to cancel.
		PendingIntent sender = getPendingIntent(null,tag);
		
		AlarmManager am = (AlarmManager)self_act.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
	}
	
	private static PendingIntent getPendingIntent(String message, int tag){
		Intent i = new Intent(self_act.getApplicationContext(),LocalNotificationReceiver.class);
		i.putExtra("notification_id", tag);
		i.putExtra("message", message);
		
		// The tag is both the request code and the notification_id extra; FLAG_UPDATE_CURRENT
		// overwrites the extras of an existing intent with that code.
		return PendingIntent.getBroadcast(self_cont, tag, i, PendingIntent.FLAG_UPDATE_CURRENT);
	}

    @Override
    public void onStart() {
        super.onStart();
        Growthbeat.getInstance().start();
        // Connects the game-services helper while visible; onStop disconnects it.
        mGameHelper.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Growthbeat.getInstance().stop();
        mGameHelper.onStop();
    }
    
    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {
    }

    @Override
    public void onResume() {
    	super.onResume();
        if(adView != null){
        	adView.resume();
        }
        if(j_vr != null){
    		j_vr.resume();
    	}
        
        //パーティトラックの解析開始コード
		try {
			// Runs on every resume, with failures ignored.
			Track.start(self_cont, 0,"YOUR_PARTYTRACK_APP_KEY");
		} catch (Exception e) {
		}
		
		// Re-registers only when set_sensor has been used and remove_sensor has not since,
		// matching the unregister in onPause.
		if(mSensorManager!=null){
			setSensorListener();
		}
    }
    
    @Override
	public void onPause() {
    	super.onPause();
        if(adView != null){
        	adView.pause();
        }
        if(j_vr != null){
    		j_vr.pause();
    	}
		
		// Stops sensor delivery while paused; mSensorManager is left set so onResume can restore
		// it.
		if(mSensorManager!=null){
			removeSensorListener();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Nulling adView after destroy means a later onResume or onPause skips it.
		if(adView != null){
			adView.destroy();
			adView = null;
		}

		if(j_vr != null){
			j_vr.destroy();
		}
	}
	
	public static String getUUID(){
		UUID uuid = UUID.randomUUID();
		System.out.println("UUID=>"+ uuid.toString());
		return uuid.toString();
	}
	
	/**
	 * Returns an empty string if the package lookup fails.
	 */
	public static String getAppVer(){
		String version = "";
		try{
			version = self_act.getPackageManager().getPackageInfo(self_act.getPackageName(), PackageManager.GET_META_DATA).versionName;
		}catch(Exception e){
			e.printStackTrace();
		}
		return version;
	}
	

	/**
	 * Sensor work buffers; orientationValues holds azimuth, pitch and roll in radians after
	 * getOrientation.
	 */
	float[] orientationValues = new float[3];
	float[] magneticValues = new float[3];
	float[] accelerometerValues = new float[3];
	
	float[] rotationMatrix = new float[MATRIX_SIZE];
	float[] remappedMatrix = new float[MATRIX_SIZE];

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		// Unreliable readings are dropped and the previous values kept, so the upside-down flag
		// does not change on them.
		if (event.accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
			return;
		}
		
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ACCELEROMETER:
			// Cloned because the event's values array may be reused for later events.
			accelerometerValues = event.values.clone();
			break;
		case Sensor.TYPE_MAGNETIC_FIELD:
			magneticValues = event.values.clone();
			break;
		}

		if (magneticValues != null && accelerometerValues != null) {
			// Combines the latest accelerometer and magnetometer readings; until both have been
			// received, one of the arrays still holds its initial zeros.
			SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, accelerometerValues, magneticValues);
			// Swaps the Y and Z axes so the angles are measured for a device held up facing the
			// user rather than lying flat.
			SensorManager.remapCoordinateSystem(rotationMatrix,
							SensorManager.AXIS_X, SensorManager.AXIS_Z,
							remappedMatrix);
			SensorManager.getOrientation(remappedMatrix, orientationValues);
			
			//orientationValues[0] = 方位角
			//orientationValues[1] = 傾き具合
			//orientationValues[2] = 左右の回転(これで上下逆さまを判定する)
			
			Log.v("Orientation",
					String.valueOf(radianToDegree(orientationValues[0])) + ", " +
					String.valueOf(radianToDegree(orientationValues[1])) + ", " +
					String.valueOf(radianToDegree(orientationValues[2])));
			
			// Only the roll (index 2) decides inversion. Example: roll -2.97 rad gives -170.17
			// degrees, floored to -171, which rounds to 180, so the device counts as upside down.
			float round_degree = roundOrientationDegree(radianToDegree(orientationValues[2]));
			Log.v("Orientation", "round_degree => "+ round_degree);
			// Both 180 and -180 mean upside down; every other bucket clears the flag.
			if (round_degree == 180f) {
				m_isUpsideDown = true;
			}else if (round_degree == -180f){
				m_isUpsideDown = true;
			}else{
				m_isUpsideDown = false;
			}
		}
	}
	
	/**
	 * Floors toward negative infinity, so -0.5 degrees becomes -1, not 0.
	 */
	int radianToDegree(float rad){
		return (int) Math.floor(Math.toDegrees(rad));
	}

	/**
	 * Snaps roll to the nearest quarter turn with the sign flipped: 100 becomes -90, -100 becomes
	 * 90, 170 becomes -180. Any value outside (-225, 225] falls through as 0.
	 */
	float roundOrientationDegree(float roll){
		float result = 0f;
		
		if(-225 < roll && roll <= -135 ) result = 180f;
		else if(-135 < roll && roll <= -45)  result = 90f;
		else if(-45 < roll && roll <= 45 )  result = 0f;
		else if(45 < roll && roll <= 135 ) result = -90f;
		else if(135 < roll && roll <= 225) result = -180f;
		
		return result;
	}
	
	/**
	 * A field is initialized before any sensor callback runs, so its position below
	 * onSensorChanged does not matter.
	 */
	float[] inclinationMatrix = new float[MATRIX_SIZE];
	
	/**
	 * The back key is only logged; the key event is still passed to the superclass unchanged.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d(package_name, "push back key");
        }
		return super.onKeyDown(keyCode, event);
	}

}
