package com.spark.boost.clean.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.spark.boost.clean.data.db.model.security.ClipboardData;
import com.spark.boost.clean.data.prefs.PreferencesManager;

public class ClipboardMonitor implements ClipboardManager.OnPrimaryClipChangedListener {
    private static final ClipboardMonitor INSTANCE = new ClipboardMonitor();
    private Context context;
    private ClipboardManager clipboardManager;
    private String lastText;

    public static ClipboardMonitor getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public void start() {
        if (clipboardManager != null) {
            clipboardManager.removePrimaryClipChangedListener(this);
            clipboardManager.addPrimaryClipChangedListener(this);
        }
    }

    @Override
    public void onPrimaryClipChanged() {
        if (!PreferencesManager.getInstance().isShowGuide()) {
            return;
        }
        ClipData clip = clipboardManager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return;
        }
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        if (TextUtils.isEmpty(text) || TextUtils.equals(text, lastText)) {
            return;
        }
        lastText = text.toString();
        ClipboardData data = new ClipboardData();
        data.setData(lastText);
        data.setCreateTime(System.currentTimeMillis());
        data.save();
    }
}
