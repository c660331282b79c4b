package com.spark.boost.clean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import java.io.File;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a unit test (surefire's default includes skip it): starts the launcher activity named in the
 * manifest the way a launcher would, prints what it shows and saves a PNG. Run by {@link Launch}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("emulated"); // a phone has a storage volume
        // -Dlaunch.photos=a.jpg,b.png: image files put into the host's media store, as a gallery holds them
        for (String photo : System.getProperty("launch.photos", "").split(",")) {
            if (photo.isEmpty()) continue;
            File file = new File(photo);
            AppSetup.addPhoto(file.getName(), java.net.URLConnection.guessContentTypeFromName(photo), file.length(),
                    java.nio.file.Files.readAllBytes(file.toPath()));
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        String name = System.getProperty("launch.activity", "");
        if (name.isEmpty()) {
            List<ResolveInfo> found = ctx.getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) throw new AssertionError("no launcher activity in the manifest");
            name = found.get(0).activityInfo.name;
            System.out.println("launcher activity: " + name);
        } else {
            main = new Intent();
            System.out.println("activity: " + name);
        }
        Intent intent = new Intent(main).setClassName(ctx, name);
        // -Dlaunch.extras=key=text,key:int=1,key:bool=true,key:long=2 (as a notification, widget or shortcut sends them)
        for (String kv : System.getProperty("launch.extras", "").split(",")) {
            if (kv.isEmpty()) continue;
            String k = kv.substring(0, kv.indexOf('=')), v = kv.substring(kv.indexOf('=') + 1);
            if (k.endsWith(":int")) intent.putExtra(k.substring(0, k.length() - 4), Integer.parseInt(v));
            else if (k.endsWith(":long")) intent.putExtra(k.substring(0, k.length() - 5), Long.parseLong(v));
            else if (k.endsWith(":bool")) intent.putExtra(k.substring(0, k.length() - 5), Boolean.parseBoolean(v));
            else intent.putExtra(k, v);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        for (int i = 0; i < 50; i++) { // let coroutines / posted work settle
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(10);
        }
        System.out.println("title: " + a.getTitle() + (a.isFinishing() ? " (finished)" : ""));
        System.out.println(Screens.dump(a.getWindow().getDecorView()));
        String out = System.getProperty("launch.png", "target/screenshots/launch.png");
        System.out.println("screenshot: " + Screens.png(a, new File(out)).getAbsolutePath());
    }
}
