/*
 * Full-screen activity that works the device flash through a FlashController. It switches the
 * light on as soon as the view is set up, toggles it on each tap of the main area, and turns it
 * off on back, on toolbar navigation and on destroy. isLight mirrors the controller's state only
 * to pick the image, and updateLightImg runs after each toggle to keep the two in step.
 */
package com.spark.boost.clean.app.ui.light;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.utils.statistics.AnalyticsHelper;

public class FlashLightActivity extends AppCompatActivity{
    private Toolbar lightToolBar;
    private ImageView imgLight;
    private boolean isLight = false;

    private static final String TAG = FlashLightActivity.class.getSimpleName();
    private FlashController flash;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Turning the light off again in onDestroy does no harm, because the controller's disable
        // steps do nothing once their fields are cleared.
        flashOff();
    }

    @Override
    protected void onDestroy() {
        flashOff();
        super.onDestroy();
    }

    private void flashOff() {
        if (flash != null) {
            flash.turnOff();
        }
    }

    /**
     * 控制闪光灯的打开与关闭
     */
    private void flashOpenOrClose() {
        // A new controller reports off, so the call from initView turns the light on at launch.
        if (flash.isFlashOff()) {
            isLight = true;
            flash.turnOn(FlashLightActivity.this);
        } else {
            isLight = false;
            flash.turnOff();
        }
        updateLightImg();
    }

    private void updateLightImg() {
        if (isLight) {
            imgLight.setImageResource(R.drawable.light_small);
        } else {
            imgLight.setImageResource(R.drawable.light_normal);
        }
    }

    private void initView() {
        lightToolBar = findViewById(R.id.light_toolbar);
        imgLight = findViewById(R.id.img_light);

        flash = new FlashController();
        flashOpenOrClose();

        lightToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                flashOff();
                // onBackPressed calls flashOff a second time; the controller's null guards make
                // that a no-op.
                onBackPressed();
            }
        });

        findViewById(R.id.main_light).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                flashOpenOrClose();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so these lines come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_light);
        initView();

        AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
        // Posted so that it runs after layout, when the image has a measured size; before layout,
        // getWidth and getHeight return 0.
        imgLight.post(new Runnable() {
            @Override
            public void run() {
                float imgWidth = imgLight.getWidth();
                float imgHeight = imgLight.getHeight();
                // Logs the measured width and height.
                Log.d(TAG, StringDecryptor.decrypt("") + imgWidth + StringDecryptor.decrypt("") + imgHeight);
                ViewGroup.LayoutParams lp = imgLight.getLayoutParams();
                float screenRatio = 0.46075085F;
                // Resizes the image box to the fixed width-to-height ratio 0.46075085 while
                // keeping one measured side. For 600x1000 the ratio 0.6 is wider, so the width
                // stays 600 and the height becomes 1302. For 400x1000 the height stays 1000 and
                // the width becomes 460.
                if (screenRatio < imgWidth / imgHeight) {
                    lp.width = (int) imgWidth;
                    lp.height = (int) (imgWidth / screenRatio);
                } else {
                    lp.width = (int) (imgHeight * screenRatio);
                    lp.height = (int) imgHeight;
                }
                imgLight.setLayoutParams(lp);
            }
        });
    }
}
