/*
 * Gathers the app's shared static helpers: workspace and output folder paths, file copy, move and
 * delete, bitmap decoding and saving, GPUImage colour, blend and filter passes, a built-in JSON
 * catalog of assets and colours, a notification, and boolean preferences. Almost every helper
 * reaches Android through MainActivity.m_instance, so that static activity reference must be set
 * before any of them runs. Work files live under getWorkFolderPath(), and the path builders, size
 * helpers and copyAssetsToSdcard all start from it. initWorkspace() should run before files are
 * written there. The UI-state integer and the cached colour array are process-wide static state
 * shared by every caller.
 */
package com.zennofen.app.Utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.zennofen.app.MainActivity;
import com.zennofen.app.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    /**
     * Server locations used elsewhere. BASE_URL is the system property piclab.server when it is
     * set, else the address below; the four values after it extend its path.
     */
    public static final String BASE_URL = System.getProperty("piclab.server", "https://app-server.example/App_Manager/");
    public static final String IMAGE_FOLDER = BASE_URL + "uploads/image/";
    public static final String DETAIL_URL = BASE_URL + "index.php/getImage/";
    public static final String CATEGORY_URL = BASE_URL + "index.php/getCategory";
    public static final String CATEGORY_FOLDER = BASE_URL + "uploads/category/";

    public static final String SUBSCRIBE_MONTHLY = "com.zennofen.piclab.vip.month";
    public static final String SUBSCRIBE_YEARLY = "com.zennofen.piclab.vip.year";

    public static final String IAP_PREMIUM = "com.mickey.piclab.all";

    /**
     * Request code that openGallery hands to startActivityForResult. The activity's result handler
     * must compare against this same value. The field is not final, so reassigning it changes the
     * code for later calls.
     */
    public static int REQUEST_TAKE_GALLERY_IMAGE = 100;

    /**
     * Global UI state read and written through getUIState and setUIState. It starts at
     * Macros.SHOW_NONE and is shared by every caller in the process.
     */
    public static int m_nUIState = Macros.SHOW_NONE;
    /**
     * Creates the private work folder and the public output folder when they are missing. The
     * mkdirs result is ignored, so a failure shows up only later, when a write into the folder
     * fails.
     */
    public static void initWorkspace() {
        File dirFile = new File(getWorkFolderPath());
        if(!dirFile.exists()) {
            dirFile.mkdirs();
        }

        dirFile = new File(getOutFolderPath());
        if(!dirFile.exists()) {
            dirFile.mkdirs();
        }
    }

    /**
     * Fixing Locale.US keeps the digits ASCII whatever the device locale is, so the text always
     * parses back through StringToInt. For example, 42 becomes "42".
     */
    public static String IntToString(int nValue) {
        return String.format(Locale.US, "%d", nValue);
    }

    /**
     * Lenient parse: text that is not a plain integer, including null (Integer.parseInt throws
     * NumberFormatException for null), yields 0 instead of an exception. For example, "abc" gives
     * 0 and "17" gives 17.
     */
    public static int StringToInt(String strValue) {
        int data = 0;

        try {
            data = Integer.parseInt(strValue);
        } catch(NumberFormatException e) {
            data = 0;
        }

        // Negative results are clamped, so "-5" also returns 0. Callers can rely on the result
        // never being below zero.
        if(data < 0)
            data = 0;
        return data;
    }

    /**
     * Splits a millisecond duration into whole hours, minutes and seconds, dropping fractions. For
     * 3,725,000 ms: seconds = 3725, hours = 1, minutes = 3725/60 - 60 = 2, seconds = 3725 - 3600 -
     * 120 = 5, which gives "01:02:05".
     */
    public static String getFomattedTime(long milliSeconds) {
        int seconds = (int)(milliSeconds / 1000);
        int hours = seconds / 3600;
        int minutes = seconds / 60 - hours * 60;
        seconds = seconds - hours * 3600 - minutes * 60;

        String strTime = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        // Under one hour the hour field is dropped. For 125,000 ms: 125 s, 0 h, 2 min, 5 s, which
        // gives "02:05".
        if(hours == 0) {
            strTime = String.format("%02d:%02d", minutes, seconds);
        }

        return strTime;
    }

    /**
     * Each replaceAll pattern is a single character with no regex meaning, so it acts as a literal
     * replacement. For example, "١٢" becomes "12". Other characters pass through unchanged, and a
     * null argument throws.
     */
    public static String replaceArabicNumbers(String str) {
        // Arabic-Indic digits: 0x0660 - 0x0669 corresponding to 0-9
        str = str.replaceAll("\u0660", "0");
        str = str.replaceAll("\u0661", "1");
        str = str.replaceAll("\u0662", "2");
        str = str.replaceAll("\u0663", "3");
        str = str.replaceAll("\u0664", "4");
        str = str.replaceAll("\u0665", "5");
        str = str.replaceAll("\u0666", "6");
        str = str.replaceAll("\u0667", "7");
        str = str.replaceAll("\u0668", "8");
        str = str.replaceAll("\u0669", "9");
        return str;
    }

    // Get Current Time String
    public static String getCurTimeString() {
        // Produces the current local date as zero-padded year-month-day. It uses the default
        // locale, so the digit characters follow the device setting.
        String strFormat = "yyyy-MM-dd";
        DateFormat             outputFormat = new SimpleDateFormat(strFormat);
        outputFormat.setLenient(false);
        return outputFormat.format(new Date());
    }

    /**
     * Posts one notification whose tap reopens MainActivity and which dismisses itself after the
     * tap. It uses the fixed ID 1108 that CancelNotification also uses, so posting again replaces
     * the earlier notification instead of adding a second one.
     */
    public static void ShowNotification() {
        int notifyID = 1108;

        Resources res = MainActivity.m_instance.getResources();
        Intent intent = new Intent(MainActivity.m_instance, MainActivity.class);
        // Extra carried by the launch intent so the reopened activity can tell it was started from
        // this notification.
        intent.putExtra("notificationId", 9999);

        // FLAG_UPDATE_CURRENT reuses any existing PendingIntent with the same request code (0) and
        // intent, and refreshes its extras instead of creating a new one.
        PendingIntent contentIntent =  PendingIntent.getActivity(MainActivity.m_instance,
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(MainActivity.m_instance);

        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Bitmap bitmap = BitmapFactory.decodeResource(res, R.mipmap.ic_launcher);

        // Title and text come from string resources. The large icon is the launcher bitmap decoded
        // just above, and the sound URI is the system default notification tone.
        builder.setContentTitle(MainActivity.m_instance.getResources().getString(R.string.app_name)) // required
                .setContentText(MainActivity.m_instance.getResources().getString(R.string.notify_message))  // required
                .setTicker(MainActivity.m_instance.getResources().getString(R.string.notify_message))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(bitmap)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setVibrate(new long[]{500, 500, 500, 500})
                .setLights(0xFFFF0000, 3000, 3000)
                .setSound(uri)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL);

        // Category, priority and lock-screen visibility are set only on Lollipop and newer.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder.setCategory(Notification.CATEGORY_MESSAGE)  // Notification category
                    .setPriority(Notification.PRIORITY_HIGH) // Notification priority
                    .setVisibility(Notification.VISIBILITY_PUBLIC); // Notification visibility
        }

        NotificationManager nm = (NotificationManager)MainActivity.m_instance.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = builder.build();
        // Notifying with the same ID each time updates the existing entry in the shade.
        nm.notify(notifyID, notification);
    }

    /**
     * Removes the notification posted by ShowNotification. Both methods hard-code the same ID
     * 1108, so the two values must change together.
     */
    public static void CancelNotification() {
        int notifyID = 1108; // The ID we called the notification
        NotificationManager nm = (NotificationManager)MainActivity.m_instance.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(notifyID);
    }

    /**
     * Copies an image to strToPath as a PNG after downsampling it so its longer side is roughly
     * 1024 px or less. The source is decoded twice, first for its bounds and then for its pixels.
     * The decoded bitmap is recycled after saving, so the caller gets only the file.
     */
    public static void loadInputImage(String strFromPath, final String strToPath) {
        final int MAX_IMAGE_WIDTH = 1024;
        final int MAX_IMAGE_HEIGHT = 1024;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, this call reads only the dimensions into opts.outWidth and
        // opts.outHeight, without allocating pixels.
        BitmapFactory.decodeFile(strFromPath, opts);
        // The scale is the integer quotient of the longer side by 1024. A 3000x2000 image takes
        // the width branch: scale = 3000/1024 = 2, and the computed height is 2000*1024/3000 =
        // 682. An image under 1024 px on both sides gives scale 0.
        int scale = 0;
        if (opts.outHeight > opts.outWidth) {
            scale = opts.outHeight / MAX_IMAGE_HEIGHT;
            opts.outWidth = opts.outWidth * MAX_IMAGE_HEIGHT / opts.outHeight;
            opts.outHeight = MAX_IMAGE_HEIGHT;
        } else {
            scale = opts.outWidth / MAX_IMAGE_WIDTH;
            opts.outHeight = opts.outHeight * MAX_IMAGE_WIDTH / opts.outWidth;
            opts.outWidth = MAX_IMAGE_WIDTH;
        }

        opts.inJustDecodeBounds = false;
        // A sample size below 1 behaves like 1 in BitmapFactory, so small images are decoded at
        // full size. A scale of 2 halves each side, so 3000x2000 is decoded at about 1500x1000.
        opts.inSampleSize = scale;
        opts.inPurgeable = true;
        opts.inTempStorage = new byte[32 * 1024];

        // This second pass decodes the pixels with the sample size. savePNG writes them, and
        // recycle then frees the native memory at once.
        Bitmap bmp = BitmapFactory.decodeFile(strFromPath, opts);
        savePNG(bmp, strToPath);
        bmp.recycle();
    }

    /**
     * Decodes the whole file at full resolution. BitmapFactory returns null when the path cannot
     * be decoded.
     */
    public static Bitmap getBitmap(String strPath) {
        return BitmapFactory.decodeFile(strPath);
    }

    /**
     * Reads the image bounds first, then decodes the file again, sampled down by the whole number
     * of times nMaxWidth fits into the width; the decoder reads only the sample size, not the
     * width and height values written into the options before the second pass.
     */
    public static Bitmap getBitmapThumb(String strImagePath, int nMaxWidth) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(strImagePath, opts);

        opts.inJustDecodeBounds = false;
        opts.inSampleSize = opts.outWidth / nMaxWidth;
        // The height is scaled so the aspect ratio is kept for the requested width. A 2000x1500
        // image with nMaxWidth 400 gives outHeight = 1500*400/2000 = 300.
        opts.outHeight = (int)((float)(opts.outHeight * nMaxWidth) / opts.outWidth);
        opts.outWidth = nMaxWidth;
        opts.inPurgeable = true;

        return BitmapFactory.decodeFile(strImagePath, opts);
    }

    /**
     * Loads a bitmap from the APK assets. When bThumb is set, the options carry preset 100x60
     * dimensions and the purgeable flag before the decode.
     */
    public static Bitmap getBitmapFromAsset(String strFileName, boolean bThumb) {
        AssetManager assets = MainActivity.m_instance.getAssets();
        InputStream is = null;
        Bitmap bmp = null;

        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            if(bThumb) {
                opts.outWidth = 100;
                opts.outHeight = 60;
                opts.inPurgeable = true;
            }

            is = assets.open(strFileName);
            bmp = BitmapFactory.decodeStream(is, null, opts);
            is.close();

        }catch (IOException e) {}
        return bmp;
    }

    /**
     * Builds the private work folder inside the app's external files directory. The result always
     * ends with a slash, so callers append file or folder names directly.
     */
    public static String getWorkFolderPath() {
        File storageDir = MainActivity.m_instance.getExternalFilesDir(null);
        String strFolder = storageDir.getPath();
        strFolder = strFolder + "/piclab/";

        return strFolder;
    }

    /**
     * Builds the shared output folder as a fixed subfolder of the public Pictures directory,
     * ending with a slash. initWorkspace creates it.
     */
    public static String getOutFolderPath() {
        File outputFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String strStorageDir = outputFile.getPath();
        return strStorageDir + File.separator + "PicLab/";
    }

    /**
     * Builds a work-folder subpath and creates it, including any missing parents, before returning
     * it. For example, "sticker" gives the work folder path plus "sticker".
     */
    public static String makeFolderPath(String strSubFolder) {
        String strFolder = getWorkFolderPath() + strSubFolder;

        File dir = new File(strFolder);
        if(!dir.exists()) {
            dir.mkdirs();
        }

        return strFolder;
    }

    /**
     * Appends a name to the work folder with no separator, since the folder path already ends in a
     * slash.
     */
    public static String getFilePath(String strFileName) {
        return getWorkFolderPath() + strFileName;
    }

    /**
     * Example: getFolderPath("blend", "a.png") gives the work folder path plus "blend/a.png".
     */
    public static String getFolderPath(String strFolder, String strFileName) {
        return getWorkFolderPath() + strFolder + "/" + strFileName;
    }

    /**
     * Reports whether anything exists at the path, whether it is a file or a directory.
     */
    public static boolean isFileExitsAtPath(String strPath) {
        File file = new File(strPath);
        return file.exists();
    }

    /**
     * Checks for an asset by trying to open it. A successful open means it exists. AssetManager
     * signals a missing asset with IOException, which is logged and turned into false.
     */
    public static boolean isFileExitsAtAssetPath(String strPath) {
        InputStream is = null;
        Resources res = MainActivity.m_instance.getResources();
        AssetManager assetMng = res.getAssets();

        boolean result = false;
        try {
            is = assetMng.open(strPath);
            if(is != null)
                result = true;

        }catch (IOException e) {
            result = false;
            e.printStackTrace();
        }finally {
            try {
                if(is != null)
                    is.close();
            }catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Deletes only when something exists at the path. The delete result is ignored, and a
     * non-empty directory stays in place.
     */
    public static void removeFileAtPath(String strPath) {
        File file = new File(strPath);
        if(file.exists()) {
            file.delete();
        }
    }

    /**
     * Deletes a directory tree depth-first: files directly, subdirectories through recursion, then
     * the now-empty directory itself. A path that is a plain file or does not exist is left
     * untouched, because only directories enter the branch.
     */
    public static void removeFolder(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (String child : fileOrDirectory.list()) {
                File temp = new File(fileOrDirectory, child);
                if(temp.isDirectory()) {
                    removeFolder(temp);
                    temp.delete();
                }else {
                    temp.delete();
                }
            }
            fileOrDirectory.delete();
        }
    }

    /**
     * Replaces the destination with the source. The destination is deleted first, and only when
     * the source exists. A missing source leaves both paths unchanged. The renameTo result is not
     * checked.
     */
    public static void renameFileAtPath(String strPointPath, String strPathNew) {
        File file = new File(strPointPath);
        File fileNew = new File(strPathNew);

        if(file.exists()) {
            if(fileNew.exists())
                fileNew.delete();
            file.renameTo(fileNew);
        }
    }

    /**
     * Byte-for-byte copy that deletes any existing destination first. Any exception, such as a
     * missing source, ends the copy silently and returns false; a finished copy returns true.
     */
    public static boolean copyFileAtPath(String strPointPath, String strPathNew) {
        File file = new File(strPointPath);
        File fileNew = new File(strPathNew);

        try {
            if(fileNew.exists())
                fileNew.delete();

            InputStream is = new FileInputStream(file);
            OutputStream os = new FileOutputStream(fileNew);

            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1 KB chunks until read reports end of stream. A 2500-byte file takes three
            // writes: 1024, 1024 and 452 bytes.
            while ((length = is.read(buffer)) > 0){
                os.write(buffer, 0, length);
            }

            os.close();
            is.close();
        } catch(Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Copies a bundled asset into the work folder under strNewFile and returns the full path. The
     * "%s/%s" format adds its own slash between the work folder and the name. Any failure while
     * opening, deleting or writing returns an empty string instead of the path.
     */
    public static String copyAssetsToSdcard(Context context, String assetsFileName, String strNewFile) {
        String strNewFilePath = String.format("%s/%s", getWorkFolderPath(), strNewFile);
        try {
            InputStream stream = context.getAssets().open(assetsFileName);
            File copyFile = new File(strNewFilePath);

            // Any earlier copy is removed so the new file is written from scratch.
            if(copyFile.exists()) {
                copyFile.delete();
            }

            OutputStream output = new FileOutputStream(strNewFilePath);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = stream.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
            output.flush();
            output.close();
            stream.close();
        } catch (Exception e) {
            strNewFilePath = "";
        }

        return strNewFilePath;
    }

    /**
     * Copy-then-delete move. The source is removed only when the copy succeeded.
     */
    public static void moveFileAtPath(String strPointPath, String strPointPathNew) {
        if (copyFileAtPath(strPointPath, strPointPathNew))
            removeFileAtPath(strPointPath);
    }

    /**
     * Takes a name relative to the work folder, not a full path, and reports its size in whole
     * kilobytes, rounded down. A missing file gives 0.
     */
    public static int getFileSize(String strFileName) {
        int nSize = 0;

        String strFilePath = getFilePath(strFileName);
        File file = new File(strFilePath);
        if(file.exists()) {
            // Integer division truncates, so a 1500-byte file reports 1 and a 900-byte file
            // reports 0.
            nSize = (int)(file.length() / 1024);
        }

        return nSize;
    }

    /**
     * Sums every file under a work-folder subfolder and formats the total as GB, MB or KB with one
     * decimal place, picking the largest unit that is at least 1. A missing folder gives the
     * literal "0 Kb".
     */
    public static String getFolderSize(String strSubFolder) {
        String strFolder = getWorkFolderPath() + strSubFolder;
        File file = new File(strFolder);
        String strSize = "0 Kb";
        if(file.isDirectory()) {
            // The byte total is divided as a long before it becomes a float, so kilobytes are
            // whole numbers. For 1,572,864 bytes: kb = 1536, mb = 1.5, gb is about 0.0015, so the
            // result is "1.5 MB".
            float kb = getChildSize(file) / 1024;
            float mb = kb / 1024;
            float gb = mb / 1024;
            if(gb >= 1){
                strSize = String.format("%.1f GB", gb);
                return strSize;
            }

            if(mb >= 1) {
                strSize = String.format("%.1f MB", mb);
                return strSize;
            }

            strSize = String.format("%.1f KB", kb);
            return strSize;
        }

        return strSize;
    }

    /**
     * Recursive byte count: a file contributes its length, and a directory contributes the sum of
     * its children at every depth.
     */
    static long getChildSize(File file) {
        long size = 0;

        if(file.isDirectory()){
            File []childs = file.listFiles();
            for(File child : childs) {
                size += getChildSize(child);
            }
        } else {
            size += file.length();
        }

        return size;
    }

    /**
     * Reads only the image header through inJustDecodeBounds, so no pixel memory is allocated.
     * Width and height go into a CGSize in that order.
     */
    public static CGSize getImageSize(String strImagePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(strImagePath, opts);

        return new CGSize(opts.outWidth, opts.outHeight);
    }

    /**
     * Reports the free space on the volume that holds the work folder, using the same GB, MB and
     * KB choice as getFolderSize. If the work folder does not exist yet, the result is "0 Kb".
     */
    public static String getFreeDiskspace() {
        File ext = new File(getWorkFolderPath());
        String strSize = "0 Kb";

        if(ext.isDirectory()){
            // getFreeSpace returns bytes as a long. Dividing by 1024 before the float conversion
            // truncates to whole kilobytes.
            float kb =  ext.getFreeSpace() / 1024;
            float mb = kb / 1024;
            float gb = mb / 1024;

            if(gb >= 1){
                strSize = String.format("%.1f GB", gb);
                return strSize;
            }

            if(mb >= 1) {
                strSize = String.format("%.1f MB", mb);
                return strSize;
            }

            strSize = String.format("%.1f KB", kb);
            return strSize;
        }

        return strSize;
    }

    /**
     * Replaces the shared UI state that every later getUIState call sees.
     */
    public static void setUIState(int flag) {
        m_nUIState = flag;
    }

    public static int getUIState() {
        return m_nUIState;
    }

    /**
     * Writes the bitmap as PNG, a lossless format that ignores the quality argument of 90. File
     * errors are swallowed, so a failed write leaves no sign for the caller.
     */
    public static void savePNG(Bitmap bmp, String strFileName) {
        try {
            File file = new File(strFileName);
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
        } catch (IOException e) {}
    }

    /**
     * Same as savePNG but writes WEBP at quality 100. Open failures are swallowed in the same way.
     */
    public static void saveWEBP(Bitmap bmp, String strFileName) {
        try {
            File file = new File(strFileName);
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.WEBP, 100, out);
            out.close();
        } catch (IOException e) {}
    }


    /**
     * Timestamp for file names. HH is the 24-hour hour, so 14:05:09 gives the time part "140509"
     * and 02:05:09 gives "020509". The milliseconds keep apart the folders of projects and layers
     * made within one second.
     */
    public static String getTimeString() {
        String strFormat = "yyyyMMdd_HHmmss_SSS";
        DateFormat outputFormat = new SimpleDateFormat(strFormat);
        outputFormat.setLenient(false);
        return outputFormat.format(new Date());
    }

    /// JSON processing
    public static JSONObject readJSONAtPath(String strPath) {
        // Reads a whole text file and parses it as one JSON object. It returns null when the file
        // is missing, cannot be read or does not hold a valid object, and each case is only
        // logged.
        JSONObject jsonData = null;
        try {
            BufferedReader reader = new BufferedReader(new FileReader(strPath));
            String line = "";
            StringBuilder stringBuilder = new StringBuilder();

            // Lines are joined without their newlines. JSON treats newlines between tokens as
            // whitespace, so the parse result is the same.
            while( ( line = reader.readLine() ) != null ) {
                stringBuilder.append(line);
            }

            reader.close();

            String content = stringBuilder.toString();
            jsonData = new JSONObject(content);
        } catch (FileNotFoundException e) {
            Log.e("login activity", "File not found: " + e.toString());

        } catch (IOException e) {
            Log.e("login activity", "Can not read file: " + e.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonData;
    }

    /**
     * Overwrites the file at strPath with the object's compact text. FileWriter opened this way
     * truncates, it does not append. IOException is logged, but a null json argument is not
     * caught.
     */
    public static void writeJsonAtPath(String strPath, JSONObject json) {
        try {
            String strJson = json.toString();
            BufferedWriter bw = new BufferedWriter(new FileWriter(strPath));
            bw.write(strJson);
            bw.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    /**
     * Opens a chooser for picking an image. The result arrives at MainActivity's activity-result
     * callback under REQUEST_TAKE_GALLERY_IMAGE.
     */
    public static void openGallery() {
        //Create an Intent with action as ACTION_PICK
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        // Sets the type as image/*. This ensures only components of type image are selected
        intent.setType("image/*");
        // Launching the Intent
        MainActivity.m_instance.startActivityForResult(Intent.createChooser(intent, "Select Photo"), REQUEST_TAKE_GALLERY_IMAGE);
    }

    /**
     * Resolves a content URI to a file path through the media DATA column, using the first row of
     * the query. It returns null when the query gives no cursor.
     */
    public static String getImagePath(Uri uri)  {
        String [] filePathColumn = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATA};
        Cursor cursor = MainActivity.m_instance.managedQuery(uri, filePathColumn, null, null, null);

        if(cursor != null) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // Move to first row
            cursor.moveToFirst();
            return cursor.getString(columnIndex);
        }
        return null;
    }

    /**
     * Expects a URI path containing a colon and returns the text between the first and second
     * colon. For example, a path ending in "primary:DCIM/a.jpg" gives "DCIM/a.jpg". A path without
     * a colon throws ArrayIndexOutOfBoundsException.
     */
    public static String getPickedFilePath(Uri uri) {
        File file = new File(uri.getPath());
        String filePath = file.getPath();
        String[] filePathSplit = filePath.split(":");

        return filePathSplit[1];
    }

    // GPUImage Method
    public static Bitmap getGPUColor(Bitmap bmp, float fBrightness, float fContrast, float fBlur, float fSharp, float fSaturation) {
        // Builds one GPUImage filter group in a fixed order: brightness, contrast, Gaussian blur,
        // sharpen, saturation. Each stage works on the previous stage's output, so reordering the
        // additions changes the result. The input bitmap is passed in and a new filtered bitmap
        // comes back.
        GPUImageFilterGroup pFilterGroup = new GPUImageFilterGroup();
        GPUImageBrightnessFilter brightnessFilter = new GPUImageBrightnessFilter();
        brightnessFilter.setBrightness(fBrightness);
        pFilterGroup.addFilter(brightnessFilter);

        GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
        contrastFilter.setContrast(fContrast);
        pFilterGroup.addFilter(contrastFilter);

        GPUImageGaussianBlurFilter gaussianFilter = new GPUImageGaussianBlurFilter();
        gaussianFilter.setBlurSize(fBlur);
        pFilterGroup.addFilter(gaussianFilter);

        GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter();
        sharpenFilter.setSharpness(fSharp);
        pFilterGroup.addFilter(sharpenFilter);

        GPUImageSaturationFilter saturationFilter = new GPUImageSaturationFilter();
        saturationFilter.setSaturation(fSaturation);
        pFilterGroup.addFilter(saturationFilter);

        // GPUImage renders the group once with the activity as its context, and
        // getBitmapWithFilterApplied returns the processed copy.
        GPUImage gpuImage = new GPUImage(MainActivity.m_instance);
        gpuImage.setFilter(pFilterGroup);

        return gpuImage.getBitmapWithFilterApplied(bmp);
    }

    /**
     * Blends an asset pattern over bmp. The pattern is first run through an opacity filter at
     * fAlpha, and that faded copy then becomes the second input of a blend filter chosen by nType.
     * nType runs 0 to 6: normal, screen, multiply, darken, lighten, overlay, difference. Only the
     * faded pattern is recycled here; the input bitmap is not.
     */
    public static Bitmap getGPUBlend(int nType, Bitmap bmp, String strPatternPath, float fAlpha) {
        AssetManager assetMng = MainActivity.m_instance.getAssets();
        InputStream is = null;
        Bitmap bmpFilter = null;

        try {
            is = assetMng.open(strPatternPath);
            // The decoded pattern is recycled as soon as its faded copy exists. From then on only
            // bmpFilter holds the pattern pixels.
            Bitmap bmpPattern = BitmapFactory.decodeStream(is);
            is.close();
            GPUImage gpuFilter = new GPUImage(MainActivity.m_instance);
            GPUImageOpacityFilter opacityFilter = new GPUImageOpacityFilter();
            opacityFilter.setOpacity(fAlpha);
            gpuFilter.setFilter(opacityFilter);
            bmpFilter = gpuFilter.getBitmapWithFilterApplied(bmpPattern);
            bmpPattern.recycle();

            // An nType outside 0 to 6 leaves the opacity filter on gpuFilter, so the input then
            // gets that opacity pass instead of a blend.
            if(nType == 0) {
                GPUImageNormalBlendFilter blendFilter = new GPUImageNormalBlendFilter();
                blendFilter.setBitmap(bmpFilter);
                gpuFilter.setFilter(blendFilter);
            } else if(nType == 1) {
                GPUImageScreenBlendFilter blendFilter = new GPUImageScreenBlendFilter();
                blendFilter.setBitmap(bmpFilter);
                gpuFilter.setFilter(blendFilter);
            } else if(nType == 2) {
                GPUImageMultiplyBlendFilter multiplyFilter = new GPUImageMultiplyBlendFilter();
                multiplyFilter.setBitmap(bmpFilter);
                gpuFilter.setFilter(multiplyFilter);
            } else if(nType == 3) {
                GPUImageDarkenBlendFilter blendFilter = new GPUImageDarkenBlendFilter();
                blendFilter.setBitmap(bmpFilter);
                gpuFilter.setFilter(blendFilter);
            } else if(nType == 4) {
                GPUImageLightenBlendFilter blendFilter = new GPUImageLightenBlendFilter();
                blendFilter.setBitmap(bmpFilter);
                gpuFilter.setFilter(blendFilter);
            } else if(nType == 5) {
                GPUImageOverlayBlendFilter overlayFilter = new GPUImageOverlayBlendFilter();
                overlayFilter.setBitmap(bmpFilter);
                gpuFilter.setFilter(overlayFilter);
            } else if(nType == 6) {
                GPUImageDifferenceBlendFilter blendFilter = new GPUImageDifferenceBlendFilter();
                blendFilter.setBitmap(bmpFilter);
                gpuFilter.setFilter(blendFilter);
            }

            // The blend filter reads bmpFilter while rendering, so it is recycled only after this
            // call. If the asset cannot be opened, the input bitmap is returned unchanged.
            bmp = gpuFilter.getBitmapWithFilterApplied(bmp);
            bmpFilter.recycle();
        } catch (IOException e) {}

        return bmp;
    }

    /**
     * Applies one preset look chosen by nType. 0 and any value outside 1 to 10 return the input
     * unchanged. 1 is a contrast of 1.7, 4 is grayscale, 2, 3 and 5 to 8 are tone curves loaded
     * from asset curve files, and 9 and 10 multiply-blend an overlay image from the assets.
     */
    public static Bitmap getGPUFilter(Bitmap bmp, int nType) {
        GPUImage gpuImage = new GPUImage(MainActivity.m_instance);
        AssetManager assetMng = MainActivity.m_instance.getAssets();
        InputStream is = null;
        Bitmap bmpTemp = null;

        try {
            if(nType == 0) {
                // no filter
            } else if(nType == 1) {
                GPUImageContrastFilter filter = new GPUImageContrastFilter();
                filter.setContrast(1.7F);

                gpuImage.setFilter(filter);
                bmp = gpuImage.getBitmapWithFilterApplied(bmp);
            } else if(nType == 2) {
                // Each tone-curve preset follows the same pattern: open the curve asset, load it
                // into a GPUImageToneCurveFilter, then render. An asset that cannot be opened
                // drops into the catch, and the input bitmap is returned as it was.
                String strFile = "filter/acv/crossprocess.acv";
                is = assetMng.open(strFile);
                GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
                filter.setFromCurveFileInputStream(is);
                gpuImage.setFilter(filter);
                bmp = gpuImage.getBitmapWithFilterApplied(bmp);
            } else if(nType == 3) {
                String strFile = "filter/acv/02.acv";
                is = assetMng.open(strFile);
                GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
                filter.setFromCurveFileInputStream(is);
                gpuImage.setFilter(filter);
                bmp = gpuImage.getBitmapWithFilterApplied(bmp);
            } else if(nType == 4) {
                gpuImage.setFilter(new GPUImageGrayscaleFilter());
                bmp = gpuImage.getBitmapWithFilterApplied(bmp);
            } else if(nType == 5) {
                String strFile = "filter/acv/aqua.acv";
                is = assetMng.open(strFile);
                GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
                filter.setFromCurveFileInputStream(is);
                gpuImage.setFilter(filter);
                bmp = gpuImage.getBitmapWithFilterApplied(bmp);
            } else if(nType == 6) {
                String strFile = "filter/acv/yellow-red.acv";
                is = assetMng.open(strFile);
                GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
                filter.setFromCurveFileInputStream(is);
                gpuImage.setFilter(filter);
                bmp = gpuImage.getBitmapWithFilterApplied(bmp);
            } else if(nType == 7) {
                String strFile = "filter/acv/06.acv";
                is = assetMng.open(strFile);
                GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
                filter.setFromCurveFileInputStream(is);
                gpuImage.setFilter(filter);
                bmp = gpuImage.getBitmapWithFilterApplied(bmp);
            } else if(nType == 8) {
                String strFile = "filter/acv/purple-green.acv";
                is = assetMng.open(strFile);
                GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
                filter.setFromCurveFileInputStream(is);
                gpuImage.setFilter(filter);
                bmp = gpuImage.getBitmapWithFilterApplied(bmp);
            } else if(nType == 9) {
                // The overlay bitmap is the blend's second input. It is recycled only after
                // rendering, because the filter reads it during getBitmapWithFilterApplied.
                GPUImageMultiplyBlendFilter filter = new GPUImageMultiplyBlendFilter();
                is = assetMng.open("filter/overlay/blue_bk.jpg");
                bmpTemp = BitmapFactory.decodeStream(is);
                filter.setBitmap(bmpTemp);
                gpuImage.setFilter(filter);
                bmp = gpuImage.getBitmapWithFilterApplied(bmp);
                bmpTemp.recycle();
            } else if(nType == 10) {
                GPUImageMultiplyBlendFilter filter = new GPUImageMultiplyBlendFilter();
                is = assetMng.open("filter/overlay/instant2.png");
                bmpTemp = BitmapFactory.decodeStream(is);
                filter.setBitmap(bmpTemp);
                gpuImage.setFilter(filter);
                bmp = gpuImage.getBitmapWithFilterApplied(bmp);
                bmpTemp.recycle();
            }
            if (is != null)
                is.close();
        }catch (IOException e) {}

        // bmp is reassigned only by a successful render, so every failure or no-op path returns
        // the caller's original bitmap.
        return bmp;
    }

    //  JSON Processing
    public static String m_jsonInfo = "{"
            + "'sticker':[{name:'words_sticker', count:30, pay:0},{name:'tornpaper', count:12, pay:0},{name:'contact', count:22, pay:0},{name:'goldbrush_free', count:5, pay:0},{name:'pretext', count:36, pay:0},{name:'birthday', count:6, pay:0},"
            + "{name:'circle_flower', count:14, pay:0},{name:'goldbrush', count:37, pay:1},{name:'floral_elements', count:18, pay:1},{name:'pack-saudi', count:24, pay:1},{name:'pack-elements', count:70, pay:0},{name:'pack-retro-badges', count:82, pay:0},"
            + "{name:'pack-cartoon-fun', count:28, pay:0},{name:'pack-typographic-phrases', count:88, pay:0},{name:'pack-funicons', count:74, pay:0},{name:'pack-decorative', count:13, pay:0},{name:'pack-new-1', count:23, pay:0},{name:'new-pack-2', count:37, pay:0},"
            + "{name:'new-pack-2', count:56, pay:0},{name:'samt', count:40, pay:0},{name:'kelk_pack1', count:69, pay:0},{name:'kelk_pack2', count:69, pay:0},{name:'kelk_pack3', count:69, pay:0},{name:'kelk_pack4', count:72, pay:0},"
            + "{name:'new_signs', count:19, pay:0},{name:'pack-music', count:22, pay:1},{name:'pack-music-des', count:11, pay:1},{name:'leaves-pack', count:34, pay:1},{name:'brush-pack', count:16, pay:1},"
            + "{name:'Pack_Light_8', count:14, pay:0},{name:'pack-stars', count:11, pay:0},{name:'inst-like', count:19, pay:0},{name:'snap', count:28, pay:0},{name:'eid', count:9, pay:0},{name:'morning', count:11, pay:0}],"
            +     "'blend':["
            +          "{name:'Pack_Light_1', count:23, pay:0},{name:'Pack_Light_2', count:24, pay:0},{name:'Pack_Light_3', count:22, pay:0},{name:'Pack_Light_4', count:12, pay:0},{name:'Pack_Light_5', count:20, pay:0},{name:'Pack_Light_6', count:19, pay:0},"
            +          "{name:'Pack_Light_7', count:34, pay:0},{name:'Pack_Light_8', count:14, pay:0},{name:'Pack_Light_9', count:21, pay:0}],"

            // color palette
            +     "'color':[{value:'#FFFFFF'},{value:'#FAFAFA'},{value:'#F5F5F5'},{value:'#EEEEEE'},{value:'#E0E0E0'},{value:'#BDBDBD'},{value:'#9E9E9E'},{value:'#757575'},{value:'#616161'},{value:'#000000'},"
            +          "{value:'#424242'},{value:'#212121'},{value:'#263238'},{value:'#37474F'},{value:'#455A64'},{value:'#546E7A'},{value:'#607D8B'},{value:'#78909C'},{value:'#90A4AE'},{value:'#B0BEC5'},"
            +          "{value:'#3E2723'},{value:'#4E342E'},{value:'#5D4037'},{value:'#6D4C41'},{value:'#795548'},{value:'#FFCDD2'},{value:'#8D6E63'},{value:'#A1887F'},{value:'#BCAAA4'},{value:'#D7CCC8'},{value:'#EFEBE9'},"
            +          "{value:'#DD2C00'},{value:'#FF3D00'},{value:'#FF6E40'},{value:'#FF9E80'},{value:'#BF360C'},{value:'#D84315'},{value:'#E64A19'},{value:'#F4511E'},{value:'#FF5722'},{value:'#FF7043'},{value:'#FF8A65'},{value:'#FFAB91'},{value:'#FFCCBC'},"
            +          "{value:'#FF6D00'},{value:'#FF9100'},{value:'#FFAB40'},{value:'#FFD180'},{value:'#E65100'},{value:'#EF6C00'},{value:'#F57C00'},{value:'#FB8C00'},{value:'#FF9800'},{value:'#FFA726'},{value:'#FFB74D'},{value:'#FFCC80'},{value:'#FFE0B2'},{value:'#FFF3E0'},"
            +          "{value:'#64DD17'},{value:'#76FF03'},{value:'#B2FF59'},{value:'#CCFF90'},{value:'#33691E'},{value:'#558B2F'},{value:'#689F38'},{value:'#7CB342'},{value:'#8BC34A'},{value:'#9CCC65'},{value:'#AED581'},{value:'#C5E1A5'},{value:'#DCEDC8'},{value:'#F1F8E9'},"
            +          "{value:'#00C853'},{value:'#00E676'},{value:'#69F0AE'},{value:'#B9F6CA'},{value:'#1B5E20'},{value:'#2E7D32'},{value:'#388E3C'},{value:'#43A047'},{value:'#4CAF50'},{value:'#66BB6A'},{value:'#81C784'},{value:'#A5D6A7'},{value:'#C8E6C9'},{value:'#E8F5E9'},"
            +          "{value:'#00BFA5'},{value:'#1DE9B6'},{value:'#64FFDA'},{value:'#A7FFEB'},{value:'#004D40'},{value:'#00695C'},{value:'#00796B'},{value:'#00897B'},{value:'#009688'},{value:'#26A69A'},{value:'#4DB6AC'},{value:'#80CBC4'},{value:'#B2DFDB'},{value:'#E0F2F1'},"
            +          "{value:'#0091EA'},{value:'#00B0FF'},{value:'#40C4FF'},{value:'#80D8FF'},{value:'#01579B'},{value:'#0277BD'},{value:'#0288D1'},{value:'#039BE5'},{value:'#03A9F4'},{value:'#29B6F6'},{value:'#4FC3F7'},{value:'#81D4FA'},{value:'#B3E5FC'},{value:'#E1F5FE'},"
            +          "{value:'#2962FF'},{value:'#2979FF'},{value:'#448AFF'},{value:'#82B1FF'},{value:'#0D47A1'},{value:'#6200EA'},{value:'#651FFF'},{value:'#7C4DFF'},{value:'#B388FF'},{value:'#311B92'},{value:'#4527A0'},{value:'#512DA8'},{value:'#5E35B1'},"
            +          "{value:'#673AB7'},{value:'#7E57C2'},{value:'#9575CD'},{value:'#B39DDB'},{value:'#D1C4E9'},{value:'#AA00FF'},{value:'#D500F9'},{value:'#E040FB'},{value:'#EA80FC'},"
            +          "{value:'#4A148C'},{value:'#6A1B9A'},{value:'#7B1FA2'},{value:'#8E24AA'},{value:'#9C27B0'},{value:'#AB47BC'},{value:'#BA68C8'},{value:'#CE93D8'},{value:'#E1BEE7'},{value:'#F3E5F5'},"
            +          "{value:'#C51162'},{value:'#F50057'},{value:'#FF4081'},{value:'#FF80AB'},{value:'#880E4F'},{value:'#AD1457'},{value:'#C2185B'},{value:'#D81B60'},{value:'#E91E63'},{value:'#EC407A'},{value:'#F06292'},{value:'#F48FB1'},{value:'#F8BBD0'},{value:'#FCE4EC'},"
            +          "{value:'#D50000'},{value:'#FF1744'},{value:'#FF5252'},{value:'#FF8A80'},{value:'#B71C1C'},{value:'#C62828'},{value:'#D32F2F'},{value:'#E53935'},{value:'#F44336'},{value:'#EF5350'},{value:'#E57373'},{value:'#EF9A9A'},{value:'#FFCDD2'}],"

            // Image Collage Pattern
            +          "'pattern':["
            +          "{name:'pattern0'},{name:'pattern1'},{name:'pattern2'},{name:'pattern3'},{name:'pattern4'},{name:'pattern5'}],"

            //  English Font
            +          "'font-english':["
            +               "{name:'BigNoodleTitling.ttf'},"
            +               "{name:'Bebas Neue.ttf'},"
            +               "{name:'GeosansLight.ttf'},"
            +               "{name:'The Bold Font.ttf'},"
            +               "{name:'Keep Calm.ttf'},"
            +               "{name:'Amithen.otf'},"
            +               "{name:'Bite Chocolate.ttf'},"
            +               "{name:'Rubik.ttf'},"
            +               "{name:'Silver South Script Alt.otf'},"
            +               "{name:'Magfirah.ttf'},"
            +               "{name:'Willingar Diary.ttf'},"
            +               "{name:'LeviBrush.ttf'},"
            +               "{name:'Crunchy PERSONAL USE ONLY.ttf'},"
            +               "{name:'JellykaEstryaHandwriting.ttf'},"
            +               "{name:'Xtreem Thin Demo.ttf'},"
            +               "{name:'Mathilde.otf'},"
            +               "{name:'Shimes One PERSONAL USE.ttf'},"
            +               "{name:'Minecraft.ttf'},"
            +               "{name:'Fipps.otf'},"
            +               "{name:'Visitor TT1 BRK.ttf'},"
            +               "{name:'Miss Lankfort.ttf'},"
            +               "{name:'PopStar Autograph.otf'},"
            +               "{name:'Giulietta B.otf'},"
            +               "{name:'Charlize Two.otf'},"
            +               "{name:'Adler.ttf'},"
            +               "{name:'AirstreamNF.ttf'},"
            +               "{name:'Astron Boy.ttf'},"
            +               "{name:'bedtime stories.ttf'},"
            +               "{name:'Beyond Wonderland.ttf'}],"

            //  Arabic Font
            +          "'font-arabic':["
            +               "{name:'ae_Granada.ttf'},"
            +               "{name:'kelk.ttf'},"
            +               "{name:'Kufi LT.ttf'},"
            +               "{name:'Mj_Elit_ufont.ir_.ttf'},"
            +               "{name:'old-antic-decorative.ttf'},"
            +               "{name:'AlaTypoo-Bold.otf'},"
            +               "{name:'BASRY.otf'},"
            +               "{name:'Diba.ttf'},"
            +               "{name:'GaliModern-Regular.otf'},"
            +               "{name:'Noon.otf'},"
            +               "{name:'Bahij Badiya.ttf'},"
            +               "{name:'BeeatyWeather.ttf'},"
            +               "{name:'DG Ghayaty.ttf'},"
            +               "{name:'Mawzoon.otf'},"
            +               "{name:'niqa althalj.otf'},"
            +               "{name:'AlQalam Mehfil.ttf'},"
            +               "{name:'bader_al naseem.ttf'},"
            +               "{name:'Dalgha.ttf'},"
            +               "{name:'day.ttf'},"
            +               "{name:'DimaAbdi.ttf'},"
            +               "{name:'DimaLove.ttf'},"
            +               "{name:'DimaRavanNevis.ttf'},"
            +               "{name:'FF Malmoom.ttf'},"
            +               "{name:'Leila.ttf'},"
            +               "{name:'Maneli.ttf'},"
            +               "{name:'Sulimany V2.ttf'},"
            +               "{name:'Abuhmeda Free.ttf'},"
            +               "{name:'Jassmin Typo.ttf'},"
            +               "{name:'Dima Nastaligh Tahriri.ttf'},"
            +               "{name:'persian-sols 2.ttf'},"
            +               "{name:'Khat-e-Sulas Shipped.ttf'},"
            +               "{name:'THARWATEMARARUQAA.ttf'},"
            +               "{name:'THARWATEMARARUQAALIGHTrand.ttf'},"
            +               "{name:'THARWATEMARARUQAALIGHT.ttf'},"
            +               "{name:'THARWATEMARARUQAALIGHT2.ttf'},"
            +               "{name:'THARWAT EMARA MODERN.otf'},"
            +               "{name:'A-bad kh2.ttf'},"
            +               "{name:'DimaKhalijFars.ttf'},"
            +               "{name:'FF Wahm.otf'},"
            +               "{name:'FP_Asmae.ttf'},"
            +               "{name:'Lafeef.ttf'},"
            +               "{name:'Mahdi.ttf'},"
            +               "{name:'moslem im.ttf'},"
            +               "{name:'SH Panda.ttf'},"
            +               "{name:'THARWAT EMARA DEWANI.ttf'},"
            +               "{name:'Zahed_Dal.ttf'},"
            +               "{name:'FF Yaseer.ttf'},"
            +               "{name:'BasimMarrah.otf'},"
            +               "{name:'Kan Ya Ma Kan.otf'},"
            +               "{name:'SULTANI HADITH.ttf'},"
            +               "{name:'Arabic Cabo Font.otf'},"
            +               "{name:'Arabic Ejaza.ttf'},"
            +               "{name:'hawi_t_Diwany_edit.ttf'},"
            +               "{name:'Hacen Maghreb Bd.ttf'},"
            +               "{name:'AlQalam Sadaf.ttf'},"
            +               "{name:'VIP Samir.otf'},"
            +               "{name:'Arapix-Reqgular.otf'},"
            +               "{name:'Motken K Nasim.ttf'},"
            +               "{name:'Alnaqaaa.ttf'},"
            +               "{name:'Nabi.ttf'},"
            +               "{name:'A Mashin Tahrir.ttf'},"
            +               "{name:'Arbaeen.ttf'},"
            +               "{name:'A Suls.ttf'},"
            +               "{name:'MJ_Khateeb.ttf'},"
            +               "{name:'Mj_Yalda.ttf'},"
            +               "{name:'Mj_Joude.ttf'},"
            +               "{name:'Ebhaar.otf'},"
            +               "{name:'VIP Cartoon.ttf'},"
            +               "{name:'Rawafed Zainab.otf'},"
            +               "{name:'hawi-t_v1.1.otf'},"
            +               "{name:'sultan_normal_phonto_mezajeey.otf'},"
            +               "{name:'UKIJ Chiwer Kesme.ttf'},"
            +               "{name:'_PDMS_Saleem_QuranFont.ttf'},"
            +               "{name:'A Gam_Azad.ttf'},"
            +               "{name:'A Goldan.ttf'},"
            +               "{name:'A Massir Ballpoint.ttf'},"
            +               "{name:'A Sane Jaleh.ttf'},"
            +               "{name:'A Sardar Hoor.ttf'},"
            +               "{name:'A Shekari.ttf'},"
            +               "{name:'Abdoullah( bold).ttf'},"
            +               "{name:'Abuhmeda -f2.ttf'},"
            +               "{name:'AF-Al Nassrah.ttf'},"
            +               "{name:'Afsaneh Font.ttf'},"
            +               "{name:'AGA Rasheeq V.2 \u0631\u0634\u064a\u0642.ttf'},"
            +               "{name:'Ahmad Hasani Fonts.ttf'},"
            +               "{name:'Aldhabi.ttf'},"
            +               "{name:'Ara Alm Bon.otf'},"
            +               "{name:'arabswell_2.ttf'},"
            +               "{name:'aref_ graffiti.otf'},"
            +               "{name:'Aref_Menna.ttf'},"
            +               "{name:'Assaf Font.ttf'},"
            +               "{name:'B Arabic Style.ttf'},"
            +               "{name:'B Morvarid.ttf'},"
            +               "{name:'bader_al yadawi.ttf'},"
            +               "{name:'Barada Reqa.ttf'},"
            +               "{name:'Basim Marah Beh.ttf'},"
            +               "{name:'DecoType Naskh Variants.ttf'},"
            +               "{name:'DecoType Thuluth II.ttf'},"
            +               "{name:'DecoType Thuluth.ttf'},"
            +               "{name:'Diwan Thuluth.ttc'},"
            +               "{name:'Diwani Bent.ttf'},"
            +               "{name:'Diwani Letter.ttf'},"
            +               "{name:'djadli_soumam.ttf'},"
            +               "{name:'djadli_Tachkili.otf'},"
            +               "{name:'Farhood.ttf'},"
            +               "{name:'Ghalam1.otf'},"
            +               "{name:'Ghalam2.otf'},"
            +               "{name:'Hacen Samra.ttf'},"
            +               "{name:'Hacen Tehran.ttf'},"
            +               "{name:'Hacen Typographer Heavy.ttf'},"
            +               "{name:'Hacen Typographer.TTF'},"
            +               "{name:'IranNastaliq.ttf'},"
            +               "{name:'KacstFarsi.ttf'},"
            +               "{name:'KFGQPC Uthmanic Script HAFS.otf'},"
            +               "{name:'Khalid Art Bold.ttf'},"
            +               "{name:'kharabeesh.ttf'},"
            +               "{name:'Motken Unicode Hor.ttf'},"
            +               "{name:'Muslimah.otf'},"
            +               "{name:'Persian-khat-khati-02.ttf'},"
            +               "{name:'Rekaa.ttf'},"
            +               "{name:'Shorooq_N1.ttf'},"
            +               "{name:'Spirit Of Doha.otf'},"
            +               "{name:'UKIJ Diwani Tom.ttf'},"
            +               "{name:'UKIJ Jelliy.ttf'},"
            +               "{name:'UKIJ Sulus.ttf'},"
            +               "{name:'Waseem.ttc'},"
            +               "{name:'Wasm Font Normal.ttf'}],"

            // Tools Icon
            +          "'image':["
            +               "{info:'Add', thumb:'sub_image_album', tag:55},"
            +               " {info:'Crop', thumb:'sub_image_crop', tag:56},"
            +               " {info:'Erase', thumb:'sub_image_eraser', tag:57},"
            +               " {info:'Magic', thumb:'sub_magic_eraser', tag:58}"
            +          "]"
            + "}";

    /**
     * Lazily filled cache of the catalog's colour array, shared by getJsonColorCount and
     * getJsonColorValue. It is set on first use and never cleared.
     */
    static JSONArray m_jsonColor = null;

    /**
     * Parses the whole built-in catalog string on each call and returns the array under strKey.
     * The catalog has the keys sticker and blend (name, count, pay), color (value), pattern,
     * font-english, font-arabic (name) and image (info, thumb, tag). The catalog uses single
     * quotes and unquoted keys, which the org.json parser accepts. An unknown key gives null
     * instead of an exception. Repeated names, such as a pack listed twice, stay separate array
     * elements.
     */
    public static JSONArray getJSONArray(String strKey){
        JSONArray jsonArray = null;

        try {
            JSONObject jsonObj = new JSONObject(m_jsonInfo);
            jsonArray = jsonObj.getJSONArray(strKey);
        } catch (JSONException e) {}

        return jsonArray;
    }

    /**
     * Fills the colour cache on first use, then returns the number of palette entries. Repeated
     * colours count once per occurrence.
     */
    public static int getJsonColorCount() {
        if(m_jsonColor == null) {
            m_jsonColor = getJSONArray("color");
        }

        return m_jsonColor.length();
    }

    /**
     * Returns the hex string at index i of the cached palette. For example, i = 0 gives "#FFFFFF"
     * and i = 9 gives "#000000".
     */
    public static String getJsonColorValue(int i) {
        if(m_jsonColor == null) {
            m_jsonColor = getJSONArray("color");
        }

        // Fallback used when i is outside the palette, because getJSONObject then throws
        // JSONException, which is caught.
        String strValue = "#ffffff";

        try {
            JSONObject obj = m_jsonColor.getJSONObject(i);
            strValue = obj.getString("value");

        } catch (JSONException e) {}

        return strValue;
    }

    /**
     * Stores one boolean flag in a private preferences file. commit writes synchronously before
     * returning. A null bPurchased throws during unboxing.
     */
    public static void putValue(Boolean bPurchased, String strKey) {
        SharedPreferences.Editor editor = MainActivity.m_instance.getSharedPreferences("mickey", Context.MODE_PRIVATE).edit();
        editor.putBoolean(strKey, bPurchased);
        editor.commit();
    }

    /**
     * Reads a flag written by putValue from the same preferences file. A key that was never stored
     * reads as false.
     */
    public static boolean getValue(String strKey) {
        SharedPreferences prefs = MainActivity.m_instance.getSharedPreferences("mickey", Context.MODE_PRIVATE);
        return prefs.getBoolean(strKey, false);
    }
}
