/*
 * Drives the cooling screen. Attaching a view starts an app scan through MemoryBooster, collects
 * each scanned app into RunningAppCache, and records the starting temperature. startBoost then
 * boosts the cached apps, and most boost and scan callbacks are forwarded to the view through a
 * main-thread Handler. showResult opens DoneResultActivity with a summary comparing the starting
 * temperature with the current reading from TemperatureMonitor.
 */
package com.spark.boost.clean.app.ui.cool.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;

import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.boost.RunningAppCache;
import com.spark.boost.clean.app.ui.cleanresult.DoneResultActivity;
import com.spark.boost.clean.app.ui.cool.CoolFragment;
import com.spark.boost.clean.app.ui.cool.TemperatureMonitor;
import com.spark.boost.clean.app.ui.cool.constract.CoolPresenter;
import com.spark.boost.clean.app.ui.cool.constract.CoolView;
import com.spark.boost.clean.data.memorymodel.AppScanListener;
import com.spark.boost.clean.data.memorymodel.BoostListener;
import com.spark.boost.clean.data.memorymodel.MemoryBooster;
import com.spark.boost.clean.data.memorymodel.RunningAppInfo;
import com.spark.boost.clean.data.prefs.PreferencesManager;
import com.spark.boost.clean.utils.TemperatureUtils;
import com.spark.boost.clean.utils.log.Logger;

public class CoolPresenterImpl implements CoolPresenter, BoostListener, AppScanListener {

	/**
	 * Created only in attachView, so callbacks that post through it need attachView to have run
	 * first.
	 */
	private Handler handler;
	private CoolView view;
	private static final String TAG = StringDecryptor.decrypt("");

	/**
	 * Captured in attachView; buildSummary subtracts the then-current reading from it to get the
	 * drop.
	 */
	public float initialTemperature;
	public float currentTemperature;

	private String buildSummary(Context context ) {
		if (context!=null) {
			currentTemperature = TemperatureMonitor.getInstance().getTemperature();
			float value = initialTemperature - currentTemperature;

			TextAppearanceSpan numberFontSpan = new TextAppearanceSpan(context, R.style.report_font_number);
			TextAppearanceSpan contentFontSpan = new TextAppearanceSpan(context, R.style.report_font_content);

			SpannableStringBuilder spannable = new SpannableStringBuilder();
			// Only a positive drop is reported with its amount: 48.0 at attach and 41.5 now gives
			// 6.5, while 49.0 now gives -1.0 and the plain cooling-down text.
			if (value > 0) {
				int start = spannable.length();
				spannable.append(context.getString(R.string.report_cpu_cooling_down_of));
				spannable.setSpan(numberFontSpan, start, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

				start = spannable.length();
				spannable.append(TemperatureUtils.formatTemperature(context, value, true));
				spannable.setSpan(contentFontSpan, start, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			} else {

				int start = spannable.length();
				spannable.append(context.getString(R.string.report_cpu_cooling_down));
				spannable.setSpan(numberFontSpan, start, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}

			return spannable.toString();
		}
		return null;

	}

	@Override
	public void startBoost(Context context) {
		Logger.debug(TAG,StringDecryptor.decrypt(""));
		// Boosts whatever onAppScanning has added to the cache since attachView cleared it.
		MemoryBooster.INSTANCE.startBoost(RunningAppCache.getInstance().getApps());
	}

	@Override
	public void showResult(Context context) {
		if (context!=null) {
			PreferencesManager.getInstance().setScanMarkTime();

			Intent intent = new Intent(context, DoneResultActivity.class);
			intent.putExtra(StringDecryptor.decrypt(""), 1);
			// The view must be a CoolFragment and still attached here, otherwise the cast or the
			// call fails.
			intent.putExtra(StringDecryptor.decrypt(""), ((CoolFragment)view).isNotifAlert());
			intent.putExtra(StringDecryptor.decrypt(""), buildSummary(context));
			context.startActivity(intent);
		}
	}

	@Override
	public void detachView() {
		view = null;
	}

	@Override
	public void attachView(CoolView view) {
		this.view = view;
		handler = new Handler(Looper.getMainLooper());
		MemoryBooster.INSTANCE.setScanListener(this);
		MemoryBooster.INSTANCE.setBoostListener(this);
		// Clearing before startScan keeps apps from an earlier scan out of the next boost.
		RunningAppCache.getInstance().clear();
		MemoryBooster.INSTANCE.startScan();
		initialTemperature = TemperatureMonitor.getInstance().getTemperature();
	}

	@Override
	public void onAppScanFinished() {
		// Unlike the other view callbacks, this one calls the view on the thread MemoryBooster
		// uses, without posting to the handler.
		if (view != null) {
			view.onAppScanFinished();
		}
	}

	@Override
	public void onAppScanStart() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (view != null) {
					view.onAppScanStart();
				}
			}
		});
	}

	@Override
	public void onAppScanning(RunningAppInfo appInfo) {
		// Runs once per scanned app; this cache is the list startBoost later hands to
		// MemoryBooster.
		RunningAppCache.getInstance().addApp(appInfo);
	}

	@Override
	public void onBoostFinished() {
		Logger.debug(TAG,StringDecryptor.decrypt(""));
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The view may have been detached while the post was queued, so it is checked
				// inside the runnable.
				if (view != null) {
					view.onBoostFinished();
				}
			}
		});
	}

	@Override
	public void onBoostInProgress(int step, int totalSteps) {
		// Progress is only logged; the view is not told about intermediate steps.
		Logger.debug(TAG,StringDecryptor.decrypt(""));
	}

	@Override
	public void onBoostStart() {
		Logger.debug(TAG,StringDecryptor.decrypt(""));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (view != null) {
					view.onBoostStart();
				}
			}
		});
	}

	/**
	 * Progress values are not used.
	 */
	@Override
	public void onBoostProgress(int temp, int totalMemory) {
	}
}
