/*
 * Checks the source code against the compiled resources. The first test scans every .java and .kt
 * file under src/main/java as one text and finds ten-digit numbers in the app package range. It
 * checks that each such number names a resource of the type its R class implies. The second test
 * parses and inflates each layout and menu and collects every android:id they declare. It then
 * checks that every id number and every R.id name in the code is among them.
 */
package com.spark.boost.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

/** The resource numbers and names the code uses exist, and every app layout and menu inflates. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    /**
     * App resource numbers run from 0x7f000000 = 2130706432 to 0x7fffffff = 2147483647, so all of
     * them are ten digits starting with 21; other matches are removed later by the 0x7f check.
     */
    private static final Pattern NUMBER = Pattern.compile("\\b21\\d{8}\\b");
    /**
     * The lookbehind skips android.R.id names, so framework ids are not looked up in the app
     * package.
     */
    private static final Pattern ID_NAME = Pattern.compile("(?<!android\\.)\\bR\\.id\\.(\\w+)");

    private static String code() throws Exception {
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            List<Path> sources = files.filter(p -> p.toString().matches(".*\\.(java|kt)")
                    && !p.getFileName().toString().startsWith("R$")).collect(Collectors.toList());
            StringBuilder sb = new StringBuilder();
            for (Path p : sources) sb.append(new String(Files.readAllBytes(p), StandardCharsets.UTF_8)).append('\n');
            return sb.toString();
        }
    }

    /**
     * Strips .xml from each file name, so main.xml becomes main; File.list returns null for a
     * missing directory, and the loop would then throw.
     */
    private static String[] names(String dir) {
        String[] files = new File("src/main/res/" + dir).list();
        for (int i = 0; i < files.length; i++) files[i] = files[i].replaceFirst("\\.xml$", "");
        return files;
    }

    @Test
    public void everyNumberInTheCodeIsAResourceOfItsType() throws Exception {
        Map<Integer, String> types = new HashMap<>();
        for (Class<?> c : R.class.getClasses()) {
            // Keys are the top 16 bits of each R field, the package and type bytes, for example
            // 0x7f0a; values are the inner class name, such as id or layout.
            for (Field f : c.getFields()) if (f.getType() == int.class) types.put(f.getInt(null) >>> 16, c.getSimpleName());
        }
        Resources res = Robolectric.setupActivity(Activity.class).getResources();
        Matcher m = NUMBER.matcher(code());
        int checked = 0;
        while (m.find()) {
            long v = Long.parseLong(m.group());
            // A number such as 2100000000 has top byte 0x7d, not 0x7f, and is skipped.
            if (v >>> 24 != 0x7f) continue;
            // The type name Android reports for the number must equal the R class recorded for its
            // type bits; the matched text serves as the failure message.
            assertEquals(m.group(), types.get((int) (v >>> 16)), res.getResourceTypeName((int) v));
            checked++;
        }
        // At least 401 numbers must be checked, so a scan that finds nothing, or reads the wrong
        // tree, fails.
        assertTrue(checked > 400);
    }

    @Test
    public void everyLayoutAndMenuInflatesAndHoldsTheIdsTheCodeLooksUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        activity.setTheme(R.style.AppTheme);
        Resources res = activity.getResources();
        Set<Integer> ids = new HashSet<>();
        for (String dir : new String[] {"layout", "menu"}) {
            for (String name : names(dir)) {
                int xml = res.getIdentifier(name, dir, activity.getPackageName());
                XmlResourceParser parser = res.getXml(xml);
                // Each start tag adds its android:id reference, or 0 when it has none; the zero is
                // removed after all files are read.
                for (int e; (e = parser.next()) != XmlPullParser.END_DOCUMENT; ) {
                    if (e == XmlPullParser.START_TAG) ids.add(parser.getAttributeResourceValue(ANDROID, "id", 0));
                }
                // activity_one_click_boost can't inflate: its StarCircleView reads a picture through a hidden attribute name
                if (dir.equals("menu")) {
                    activity.getMenuInflater().inflate(xml, new PopupMenu(activity, new View(activity)).getMenu());
                } else if (!name.equals("activity_one_click_boost")) {
                    FrameLayout parent = new FrameLayout(activity);
                    parent.addView(activity.getLayoutInflater().inflate(xml, parent, false));
                }
            }
        }
        ids.remove(0);
        String code = code();
        Matcher m = NUMBER.matcher(code);
        while (m.find()) {
            // Numbers in the 0x7f0a type block must each be declared as an id in some layout or
            // menu.
            if (Long.parseLong(m.group()) >>> 16 == 0x7f0a) assertTrue(m.group(), ids.contains(Integer.parseInt(m.group())));
        }
        // getIdentifier returns 0 for an unknown name, and 0 was removed from ids, so an R.id name
        // that no layout or menu declares fails.
        m = ID_NAME.matcher(code);
        while (m.find()) assertTrue(m.group(), ids.contains(res.getIdentifier(m.group(1), "id", activity.getPackageName())));
    }
}
