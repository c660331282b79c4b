/*
 * Turns a view hierarchy into readable text and an activity's window into a PNG file. dump walks
 * the tree depth first and writes one line per view, indented two spaces per level, so a failing
 * test can print what is on screen. png draws the window's decor view into an ARGB bitmap and
 * writes that bitmap to the given file.
 */
package com.spark.boost.clean;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Test helpers: a text dump of a view tree and a PNG of an activity's window (needs @GraphicsMode(NATIVE)). */
public final class Screens {
    private Screens() {}

    /**
     * Starts the recursion at depth 0 and returns the whole text; every line, including the last,
     * ends with a newline.
     */
    public static String dump(View root) {
        StringBuilder sb = new StringBuilder();
        dump(root, 0, sb);
        return sb.toString();
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // Resource entry names read better than raw ids; an id with no resource entry
                // throws NotFoundException, hence the hex fallback.
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                sb.append(" #0x").append(Integer.toHexString(v.getId()));
            }
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Null or empty text is left out, so a blank TextView shows only its type, id and
            // bounds.
            if (t != null && t.length() > 0) sb.append(" \"").append(t).append('"');
        }
        // Any visibility other than VISIBLE and GONE prints as INVISIBLE.
        if (v.getVisibility() != View.VISIBLE) sb.append(v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        // Bounds are left and top relative to the parent, then the size; e.g. a 100x50 child at
        // (0,20) prints [0,20 100x50].
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
          .append(v.getWidth()).append('x').append(v.getHeight()).append(']').append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are visited in index order one level deeper, so each child line is indented
            // two more spaces than its parent.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, sb);
        }
    }

    public static File png(Activity activity, File out) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so the activity must already be laid out
        // (for example built with setup()) before png is called.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        // Creates any missing parent directories before the stream is opened.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
