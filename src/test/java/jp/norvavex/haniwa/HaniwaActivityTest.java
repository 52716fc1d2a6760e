package jp.norvavex.haniwa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.stream.Collectors;

import jp.norvavex.lib.purchase.JIAUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class HaniwaActivityTest {
	/**
	 * Kept so a test can take the same activity on through pause, stop and resume after setUp.
	 */
	private ActivityController<HaniwaActivity> controller;
	private HaniwaActivity activity;

	@Before
	public void setUp() {
		// setup() runs create, start, postCreate, resume and visible, so each test begins with a
		// resumed activity whose startup logs are already written.
		controller = Robolectric.buildActivity(HaniwaActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Messages logged under one tag, in the order they were logged.
	 */
	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
	}

	private static JoeVideoReward videoReward() throws Exception {
		// j_vr is private and static, which is why it is read by reflection with a null receiver;
		// tests use it to check its state or to call its callbacks directly.
		java.lang.reflect.Field field = HaniwaActivity.class.getDeclaredField("j_vr");
		field.setAccessible(true);
		return (JoeVideoReward) field.get(null);
	}

	private static void idle() {
		// Runs the main looper's queued work, such as dismiss listeners, click handlers and a
		// fired alarm's broadcast, which has not yet run when a call returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void lifecycleRunsAnalyticsSessionAndTracking() {
		assertEquals(List.of("session start jp.norvavex.haniwa"), logs("Growthbeat"));
		assertEquals(List.of("start jp.norvavex.haniwa app 0"), logs("Partytrack"));
		controller.pause().stop();
		// Index 1, because the start entry from setUp stays first.
		assertEquals("session stop jp.norvavex.haniwa", logs("Growthbeat").get(1));
	}

	@Test
	public void bannerHidesAndShowsAgain() {
		assertTrue(HaniwaActivity.isShowBannerAd_Java());
		activity.showDialog("hide_adview", "");
		assertFalse(HaniwaActivity.isShowBannerAd_Java());
		activity.showDialog("show_adview", "");
		assertTrue(HaniwaActivity.isShowBannerAd_Java());
	}

	@Test
	public void interstitialShowsOnlyWhenLoadedAndReloadsAfterClose() {
		activity.showDialog("show_interstitial", "");
		assertNull(ShadowDialog.getLatestDialog());
		activity.showDialog("load_interstitial", "");
		activity.showDialog("show_interstitial", "");
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		ad.dismiss();
		idle();
		activity.showDialog("show_interstitial", "");
		assertNotSame(ad, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void rewardedVideoTriesAdColonyThenUnityThenFails() throws Exception {
		assertTrue(HaniwaActivity.isLoadVideo_Java());
		activity.showDialog("show_ad_movie", "");
		assertTrue(logs("JoeVideoReward").contains("Adcolony started"));
		assertEquals(List.of("completeAdMovie"), logs("game"));
		assertTrue(HaniwaActivity.isVideoRewordComplete_Java());
		assertTrue(videoReward().isVideoRewardCompleted());

		// AdColony's one video is used up, so Unity Ads plays the next.
		activity.showDialog("show_ad_movie", "");
		assertTrue(logs("JoeVideoReward").contains("UnityAd started"));
		assertEquals(List.of("completeAdMovie", "completeAdMovie"), logs("game"));
		assertTrue(videoReward().isVideoRewardCompleted());

		// Both networks have used up their one video, so the third request is expected to send
		// cancelAdMovie as the game's third message.
		assertFalse(HaniwaActivity.isLoadVideo_Java());
		activity.showDialog("show_ad_movie", "");
		assertEquals("cancelAdMovie", logs("game").get(2));
	}

	@Test
	public void skippedUnityVideoGivesNoReward() throws Exception {
		// Calls the Unity Ads callbacks by hand with isSkip true, to check that a skipped video
		// gives no reward and sends nothing to the game.
		JoeVideoReward videos = videoReward();
		videos.onVideoStarted();
		videos.onVideoCompleted("video", true);
		videos.onHide();
		assertFalse(HaniwaActivity.isVideoRewordComplete_Java());
		assertEquals(List.of(), logs("game"));
	}

	@Test
	public void alertShowsMessageWithOk() {
		activity.showDialog("show_alert", "Hello");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Hello", shadowOf(alert).getMessage());
		// The alert's only button is expected under BUTTON_NEGATIVE.
		assertEquals("OK", alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
	}

	@Test
	public void siteOpensUrl() {
		// The URL travels as the message and is expected back as an ACTION_VIEW intent's data.
		activity.showDialog("show_site", "https://example.com/");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://example.com/", intent.getDataString());
	}

	@Test
	public void exitDialogExitsOnlyOnOk() {
		activity.showDialog("show_exit_dialog", "");
		// The negative button is expected to close without exiting; idle runs the click's posted
		// work before the log is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(List.of(), logs("game"));
		activity.showDialog("show_exit_dialog", "");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(List.of("exitApp"), logs("game"));
	}

	/**
	 * Opens the review dialog and returns its button row: 0 rates, 1 is later and 2 declines, as
	 * the tests below use them.
	 */
	private LinearLayout reviewButtons() {
		activity.showDialog("request_review", "");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog.findViewById(R.id.btn_layout);
	}

	private boolean reviewed() {
		// False until the rate or decline button stores the answer.
		return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("review", false);
	}

	@Test
	public void reviewLaterAsksAgainAndDeclineNeverAgain() {
		activity.showDialog("request_review", "");
		Dialog first = ShadowDialog.getLatestDialog();
		assertEquals("レビューのお願い", ((TextView) first.findViewById(R.id.title_textView)).getText());
		assertEquals("よろしければ、このアプリの評価をおねがいします。",
				((TextView) first.findViewById(R.id.msg_textView)).getText());
		LinearLayout buttons = first.findViewById(R.id.btn_layout);
		assertEquals(3, buttons.getChildCount());
		// Later closes the dialog but leaves the preference false, so a new request can ask again.
		buttons.getChildAt(1).performClick();
		assertFalse(reviewed());
		assertFalse(first.isShowing());

		reviewButtons().getChildAt(2).performClick();
		assertTrue(reviewed());
		// After declining, a new request is expected to show no dialog, so the latest dialog stays
		// the same object.
		Dialog last = ShadowDialog.getLatestDialog();
		activity.showDialog("request_review", "");
		assertSame(last, ShadowDialog.getLatestDialog());
	}

	@Test
	public void reviewRateOpensStorePageAfterSecondCreate() {
		// Replaces the activity from setUp with a second one; the rate button is pressed on that
		// one.
		activity = Robolectric.buildActivity(HaniwaActivity.class).setup().get();
		reviewButtons().getChildAt(0).performClick();
		assertTrue(reviewed());
		assertEquals("http://play.google.com/store/apps/details?id=jp.norvavex.haniwa",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void scoresAreSentOnlyAfterSignIn() {
		HaniwaActivity.sendScore_Java("board", 120);
		activity.showDialog("show_ranking", "board");
		ShadowActivity.IntentForResult ranking = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1010, ranking.requestCode);
		assertEquals("board", ranking.intent.getStringExtra("board"));
		assertFalse(ranking.intent.hasExtra("score"));

		activity.showDialog("gamecenter_login", "");
		HaniwaActivity.sendScore_Java("board", 120);
		activity.showDialog("show_ranking", "board");
		assertEquals(120L, shadowOf(activity).getNextStartedActivityForResult().intent.getLongExtra("score", 0));
	}

	@Test
	public void trackingSendsNumbersAndDropsTheRest() {
		// 3 is expected to be sent as event 3 and abc dropped; the filter skips the start entry
		// from setUp.
		activity.showDialog("send_tracking_id", "3");
		activity.showDialog("send_tracking_id", "abc");
		assertEquals(List.of("event 3"),
				logs("Partytrack").stream().filter(m -> m.startsWith("event")).collect(Collectors.toList()));
	}

	@Test
	public void sensorsTellUpsideDown() {
		SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager sensors = shadowOf(manager);
		// Robolectric's sensor manager offers only sensors that are added to it, so both are added
		// before set_sensor.
		Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		Sensor magnet = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		sensors.addSensor(accel);
		sensors.addSensor(magnet);
		activity.showDialog("set_sensor", "");
		assertTrue(sensors.hasListener(activity, accel));
		assertTrue(sensors.hasListener(activity, magnet));

		// Each state gets a magnetic reading, then an accelerometer one. An accelerometer y of
		// -9.8 means the screen's top edge points down, which is expected to read as upside down;
		// +9.8 is upright.
		read(sensors, magnet, 0f, 40f, -20f);
		read(sensors, accel, 0f, -9.8f, 0f);
		assertTrue(HaniwaActivity.isDeviceUpsideDown_Java());
		read(sensors, magnet, 0f, -40f, -20f);
		read(sensors, accel, 0f, 9.8f, 0f);
		assertFalse(HaniwaActivity.isDeviceUpsideDown_Java());

		// Pausing is expected to unregister the sensors and resuming to register them again;
		// remove_sensor unregisters them.
		controller.pause();
		assertFalse(sensors.hasListener(activity));
		controller.resume();
		assertTrue(sensors.hasListener(activity, accel));
		activity.showDialog("remove_sensor", "");
		assertFalse(sensors.hasListener(activity));
	}

	private static void read(ShadowSensorManager sensors, Sensor sensor, float x, float y, float z) {
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
				.setValues(new float[] {x, y, z}).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH)
				.setTimestamp(1).build());
	}

	@Test
	public void rollRoundsToQuarterTurns() {
		// Expected: -150 gives 180, -90 gives 90, 10 gives 0, 100 gives -90 and 170 gives -180,
		// each the nearest quarter turn with the sign flipped; -300 gives 0.
		assertEquals(180f, activity.roundOrientationDegree(-150), 0);
		assertEquals(90f, activity.roundOrientationDegree(-90), 0);
		assertEquals(0f, activity.roundOrientationDegree(10), 0);
		assertEquals(-90f, activity.roundOrientationDegree(100), 0);
		assertEquals(-180f, activity.roundOrientationDegree(170), 0);
		assertEquals(0f, activity.roundOrientationDegree(-300), 0);
	}

	@Test
	public void purchaseEndsInCancelUnlessBillingAnswersPaid() {
		HaniwaActivity.requestPurchasing_Java("gem");
		assertEquals(List.of("onCancel"), logs("game"));
		JIAUtil.answerPaidForTest(true);
		// The paid flag is static, so finally resets it even if the call throws, keeping later
		// purchases unpaid.
		try {
			HaniwaActivity.requestPurchasing_Java("gem");
		} finally {
			JIAUtil.answerPaidForTest(false);
		}
		assertEquals(List.of("onCancel", "onSuccess gem"), logs("game"));
	}

	@Test
	public void localNotificationFiresAndCancels() {
		long now = System.currentTimeMillis();
		// 60 is in seconds: the alarm is expected about 60000 ms from now, within 5000 ms. The
		// notification is posted under id 7.
		HaniwaActivity.setLocalNotification("msg", 60, 7);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertTrue(Math.abs(alarm.getTriggerAtMs() - now - 60000) < 5000);
		// Delivers the alarm's broadcast; idle lets LocalNotificationReceiver post notification 7
		// with the message as its text.
		alarms.fireAlarm(alarm);
		idle();
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("msg", shadowOf(shadowOf(notifications).getNotification(7)).getContentText());

		HaniwaActivity.setLocalNotification("msg", 60, 7);
		// Cancelling id 7 is expected to remove the alarm scheduled just before.
		HaniwaActivity.cancelLocalNotification(7);
		assertEquals(List.of(), alarms.getScheduledAlarms());
	}

	@Test
	public void deviceInfoGivesVersionAndFreshUuids() {
		assertEquals("1.0", HaniwaActivity.getAppVer());
		// Each getUUID call is expected to give a new value.
		assertNotEquals(HaniwaActivity.getUUID(), HaniwaActivity.getUUID());
	}
}
