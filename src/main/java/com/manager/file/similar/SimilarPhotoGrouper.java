/*
 * Groups photos that look alike by giving each one a 64-bit average-luminance fingerprint and
 * comparing fingerprints bit by bit. groupSimilar first runs computeFingerprints, which shrinks
 * each MediaStore micro thumbnail to 8×8 and passes it through computeHash. computeHash takes the
 * luminance of each pixel and the mean of the 64 values, then sets one bit for each pixel at or
 * above that mean. Items are then clustered around the first unclaimed item, and claimed items are
 * removed from the caller's list.
 */
package com.manager.file.similar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.provider.MediaStore;
import android.util.Log;

import com.manager.file.similar.entry.SimilarGroup;
import com.manager.file.similar.entry.SimilarItem;

import java.util.ArrayList;
import java.util.List;

public class SimilarPhotoGrouper {

    private static final String TAG = "c";

    // 计算多个文件的指纹
    private static void computeFingerprints(Context context, List<SimilarItem> items){
        for (SimilarItem item: items){
            Bitmap thumbnail = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), item.getMediaId(), MediaStore.Images.Thumbnails.MICRO_KIND, null);
            // Items without a thumbnail are skipped and keep whatever hash they already hold.
            if(thumbnail == null)continue;
            // These factors map any thumbnail size onto 8×8; for example, a 120×90 thumbnail is
            // scaled by 8/120 and 8/90. toLuminanceMatrix then reads exactly 8×8 pixels.
            float scaleWidth = ((float) 8) / thumbnail.getWidth();
            float scaleHeight = ((float) 8) / thumbnail.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap bitmap = Bitmap.createBitmap(thumbnail, 0, 0, thumbnail.getWidth(), thumbnail.getHeight(), matrix, false);
            item.setHash(computeHash(bitmap));
            thumbnail.recycle();
            bitmap.recycle();
        }
    }

    // RGB -> 亮度
    private static double luminance(int color) {
        // The top byte is masked away. For 0xFF8000, red 255 and green 128 give 255*.3 + 128*.59 =
        // 152.02.
        double red = ((color) >> 16) & 0xFF;
        double green = ((color) >> 8) & 0xFF;
        double blue = ((color) >> 0) & 0xFF;

        return red * .3 + green * .59 + blue * .11;
    }

    public static List<SimilarGroup> groupSimilar(Context context, List<SimilarItem> items) {
        computeFingerprints(context, items);

        List<SimilarGroup> groups = new ArrayList<>();
        // i is advanced by the ++i in the inner loop, so each outer pass starts a new group with
        // the next unclaimed item, and single items still form a group.
        for( int i = 0; i < items.size(); ){
            SimilarItem item = items.get(i);
            List<SimilarItem> groupItems = new ArrayList<>();
            groupItems.add(item);
            for( int j = ++i; j < items.size(); j++ ){
                SimilarItem compareItem = items.get(j);
                long distance = hammingDistance(item.getHash(), compareItem.getHash());
                // Fewer than 5 differing bits out of 64 counts as similar. Each candidate is
                // checked only against the group's first item, not against the other members.
                if(distance < 5){
                    groupItems.add(compareItem);
                    // Removing the match shifts later items one place left, so j-- makes the next
                    // pass read the item that moved into slot j.
                    items.remove(compareItem);
                    j--;
                }
            }
            SimilarGroup group = new SimilarGroup();
            group.setItems(groupItems);
            groups.add(group);
        }
        return groups;
    }

    // 图片指纹计算方法
    public static long computeHash(Bitmap bitmap) {
        double[][] values = toLuminanceMatrix(bitmap);
        double avg = averageValue(values);
        return buildHash(values, avg);
    }

    // 使用均值hash
    private static long buildHash(double[][] values, double avg) {
        int width = values[0].length;
        int height = values.length;
        byte[] hash = new byte[width * height];
        StringBuilder fingerprint = new StringBuilder();
        for(int i = 0; i < width; i++) {
            for(int j = 0; j < height; j++) {
                if(values[i][j] >= avg) {
                    hash[i*height + j] = 1;
                    fingerprint.append("1");
                }
                else {
                    hash[i*height + j] = 0;
                    fingerprint.append("0");
                }
            }
        }
        Log.d(TAG, "getFingerPrint: " + fingerprint.toString());
        // Bit i of the result takes hash[63-i], so hash[0] lands in bit 63 and the long reads like
        // the logged fingerprint string from its top bit down. A lone 1 in hash[63] gives 1.
        long first = 0, second = 0;
        for(int i = 0; i < 64; i++){
            if(i < 32)
                first = first + ((long) hash[63-i] << i);
            else
                second = second + ((long) hash[63-i] << (i-32));
        }
        return (second << 32) + first;
    }

    // 求平均亮度
    private static double averageValue(double[][] values) {
        int width = values[0].length;
        int height = values.length;
        int sum = 0;
        for(int i = 0; i < width; i++){
            for(int j = 0; j < height; j++){
                sum += values[i][j];
            }
        }
        return sum / (width * height);
    }

    // 转换为8*8矩阵的亮度值
    private static double[][] toLuminanceMatrix(Bitmap bitmap) {
        double[][] values = new double[8][8];
        for(int x = 0; x < 8; x++){
            for( int y = 0; y < 8; y++){
                values[x][y] = luminance(bitmap.getPixel(x, y));
            }
        }
        return values;
    }

    // 汉明距离
    private static int hammingDistance(long first, long second) {
        // XOR leaves a 1 wherever the fingerprints differ, and each pass clears the lowest set
        // bit: 1011 ^ 0001 = 1010 takes two passes and returns 2.
        long distance = first ^ second;
        int total = 0;
        while (distance != 0) {
            total++;
            distance &= (distance - 1);
        }
        return total;
    }

}
