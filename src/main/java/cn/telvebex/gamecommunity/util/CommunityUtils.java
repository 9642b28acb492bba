/*
 * Static helpers for the community screens: dialogs and toasts, placeholder list rows, bitmap
 * rounding, greyscale and byte conversion, marker-based span text, date reformatting, network and
 * device checks, and XML-to-model parsing through XmlTreeParser. The class has no fields of its
 * own. The date helpers go through formats held in Constants, and findMatchingItems reads the
 * static menu map in CommunityActivity. Dialog buttons are wrapped in PositiveClickListener and
 * NegativeClickListener, link clicks in ListenerClickableSpan, and image loads are handed to
 * UrlImageLoadTask.
 */
package cn.telvebex.gamecommunity.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.telvebex.gamecommunity.activity.CommunityActivity;
import cn.telvebex.gamecommunity.callback.LoadCallback;
import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.social.Category;
import cn.telvebex.gamecommunity.social.NumericKey;
import cn.telvebex.gamecommunity.social.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class CommunityUtils {

    /**
     * Builds a dialog titled with the gc_dialog_information string, shows it at once and returns
     * it so the caller can dismiss it later. Because it is not cancelable, back presses and
     * outside taps do not close it; only the two buttons do. Each listener is wrapped so that it
     * is called with a null View, and a null listener makes its button just close the dialog.
     */
    public static AlertDialog showAlertDialog(Context context, String message, int positiveRe, int negativeRe, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        if (message == null) message = new StringBuilder(String.valueOf(message)).toString();

        AlertDialog.Builder executor = new AlertDialog.Builder(context);
        executor.setTitle(ResourceIds.getStringId("gc_dialog_information")).setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveRe, new PositiveClickListener(positiveListener))
                .setNegativeButton(negativeRe, new NegativeClickListener(negativeListener));
        AlertDialog dlg = executor.create();
        dlg.show();
        return dlg;
    }

    public static AlertDialog showConfirmDialog(Context context, String message, View.OnClickListener listener) {
        // The negative button gets no listener, so it only closes the dialog; only the positive
        // button runs the given listener.
        return showAlertDialog(context, message, ResourceIds.getStringId("gc_dialog_sure"), ResourceIds.getStringId("gc_dialog_clear"), listener, null);
    }

    public static ResolveInfo findResolveInfoByPackage(String pkg, List relatedActs) {
        // Null for an empty package, a null or empty list, or no match; otherwise the first
        // ResolveInfo whose activity package equals pkg, found by a linear scan. Elements must be
        // ResolveInfo with a non-null activityInfo, as returned by getMainActivities.
        if (TextUtils.isEmpty(pkg) || relatedActs == null || relatedActs.size() == 0) return null;

        Iterator acts = relatedActs.iterator();
        while (acts.hasNext()) {
            ResolveInfo act = (ResolveInfo) acts.next();
            if (pkg.equals(act.activityInfo.packageName)) return act;
        }
        return null;
    }

    public static Bitmap toRoundedBitmap(Bitmap bitmap) {
        // Null input and bitmaps under 50 px in either dimension come back unchanged, so the
        // caller may get the same object rather than a copy.
        if (bitmap == null || bitmap.getWidth() < 50 || bitmap.getHeight() < 50) return bitmap;

        // A new ARGB_8888 bitmap is produced; the source is neither changed nor recycled.
        Bitmap b = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        float roundPx = 10.0F;
        paint.setAntiAlias(true);
        // Clearing to transparent keeps the corners outside the rounded shape see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // The opaque rounded rectangle, with a 10 px corner radius, acts as a mask: SRC_IN keeps
        // source pixels only where the mask was drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return b;
    }

    public static View createStateView(Context context, LayoutInflater inflater, byte state) {
        // State codes 1, 2 and 5 give an empty-content row with different messages, and 3 and 4
        // give a loading row; any other code returns null, which callers must handle.
        switch (state) {
            case 1:
                return createEmptyView(context, inflater, ResourceIds.getStringId("gc_item_data_is_null"));
            case 2:
                return createEmptyView(context, inflater, ResourceIds.getStringId("gc_empty_content"));
            case 5:
                return createEmptyView(context, inflater, ResourceIds.getStringId("gc_get_data_failure"));
            case 3:
                return createLoadingView(context, inflater, ResourceIds.getStringId("gc_getting_data"));
            case 4:
                return createLoadingView(context, inflater, ResourceIds.getStringId("gc_getting_next_page"));
        }
        return null;
    }

    public static View createEmptyView(Context context, LayoutInflater inflater, int values) {
        // values is a string resource id. The row is inflated with no parent, so the layout params
        // of the XML root are not applied until a list adds the row.
        View view = inflater.inflate(ResourceIds.getLayoutId("gc_list_item_empty_content"), null);
        TextView tv = (TextView) view.findViewById(ResourceIds.getIdResId("gcTvContent"));
        tv.setText(context.getString(values));
        return view;
    }

    public static Object parseResponse(byte[] data) {
        try {
            // The bytes are decoded with the platform default charset. Any failure, including a
            // null array or an unknown root element, is caught and yields null.
            String response = new String(data);
            String logger = "Response.xml=" + response;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(response));
            XmlTreeParser xmlParser = new XmlTreeParser(parser);
            return xmlParser.parse();
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    public static final String getTimeAnHourAgo() {
        // The current local time minus 60 minutes, formatted as formatDate does.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, -60);
        Date date = calendar.getTime();
        return formatDate(date);
    }

    public static final String formatDate(Date date) {
        if (date == null)
            return "";
        else
            return Constants.fullDateTimeFormat.format(date);
    }

    public static DateFormat createDateFormat(String format) {
        // A new instance is made on each call; SimpleDateFormat uses the default locale and is not
        // thread-safe, so each caller should keep its own.
        return new SimpleDateFormat(format);
    }

    public static List getMainActivities(Context context) {
        // An ACTION_MAIN query with no category and flags 0 returns every launchable-style
        // activity; the list feeds findResolveInfoByPackage.
        Intent intent = new Intent("android.intent.action.MAIN");
        PackageManager pm = context.getPackageManager();
        return pm.queryIntentActivities(intent, 0);
    }

    public static final void showToast(Context context, int values) {
        Toast.makeText(context, values, Toast.LENGTH_SHORT).show();
    }

    public static final void showToastText(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // Fits the ListView's height to all of its rows, so it shows them without scrolling. The
        // adapter must be a BaseAdapter or the cast fails; with no adapter nothing changes.
        BaseAdapter listAdapter = (BaseAdapter) listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                // Each row is built fresh, with no recycled view, and measured with an unspecified
                // spec, so its wrap-content height is used.
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Dividers sit only between rows: 3 rows of 40 px with a 2 px divider give 120 + 2 × 2
            // = 124.
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

    public static void loadImage(String url, LoadCallback callback) {
        // A null or empty url is reported straight to the callback with the gc_null_icon_url
        // message and starts no task. Otherwise the result comes back through UrlImageLoadTask's
        // onImageLoaded or onLoadFailed.
        if (TextUtils.isEmpty(url)) {
            if (callback != null)
                callback.onFailure(CommunityManager.getString(ResourceIds.getStringId("gc_null_icon_url")));
        } else
            new UrlImageLoadTask(url, callback).start();
    }

    public static boolean isConnectedState(State network) {
        // CONNECTING also counts, so this can be true before traffic can flow.
        return network == State.CONNECTED || network == State.CONNECTING;
    }

    /**
     * Returns null for null input or on any exception; BitmapFactory itself also returns null for
     * bytes it cannot decode.
     */
    public static final Bitmap decodeBitmap(byte[] bitmapData) {
        Bitmap roitems = null;
        try {
            if (bitmapData != null)
                roitems = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
        } catch (Exception e) {
        }
        return roitems;
    }

    // Text between a pair of '@' is styled, text between a pair of '#' becomes clickable; the markers are removed.
    public static SpannableString buildLinkText(Context context, String content, View.OnClickListener on) {
        // Null or empty content gives an empty SpannableString.
        if (!TextUtils.isEmpty(content)) {
            SpannableString spanStr;
            int start = 0;
            String replaced = content;
            // Each entry is {start, end}, with end exclusive, in the text after the markers are
            // removed.
            List astart2len = new ArrayList();
            int atIdx = replaced.indexOf("@", start);
            int endIdx;
            while (atIdx >= 0) {
                endIdx = replaced.indexOf("@", atIdx + 1);
                // An '@' with no closing partner stops the scan and stays in the text.
                if (endIdx < atIdx) break;
                String text = replaced.substring(atIdx, endIdx + 1);
                // An empty pair "@@" is kept as it is and gets no span.
                if (text.length() > 2) {
                    String temp = text.substring(1, text.length() - 1);
                    // replace strips the markers from every occurrence of the same marked text,
                    // not only this one.
                    replaced = replaced.replace(text, temp);
                    int[] start2len = new int[2];
                    start2len[0] = atIdx;
                    // Example: "a@bc@d" becomes "abcd" with the range {1, 3}, which covers "bc".
                    start2len[1] = atIdx + temp.length();
                    astart2len.add(start2len);
                }
                start = endIdx + 1;
                atIdx = replaced.indexOf("@", start);
            }

            // Hash markers are processed after '@' removal, so ranges recorded for '@' text are
            // moved back by the markers removed before them.
            start = 0;
            int hashIdx = replaced.indexOf("#", start);
            List scstart2len = new ArrayList();
            while (hashIdx >= 0) {
                endIdx = replaced.indexOf("#", hashIdx + 1);
                if (endIdx < hashIdx) break;
                String text = replaced.substring(hashIdx, endIdx + 1);
                if (text.length() > 2) {
                    String temp = text.substring(1, text.length() - 1);
                    replaced = replaced.replace(text, temp);
                    int[] start2len = new int[2];
                    start2len[0] = hashIdx;
                    start2len[1] = hashIdx + temp.length();
                    scstart2len.add(start2len);
                    for (Object o : astart2len) {
                        int[] r = (int[]) o;
                        // Example: "#cd#@ab@" first becomes "#cd#ab" with the '@' range {4, 6}.
                        // Removing the '#' pair at 0 and 3 takes 2 from each bound, giving {2, 4},
                        // which is "ab" in "cdab".
                        for (int k = 0; k < 2; k++) r[k] -= (r[k] > hashIdx ? 1 : 0) + (r[k] > endIdx ? 1 : 0);
                    }
                }

                start = endIdx + 1;
                hashIdx = replaced.indexOf("#", start);
            }

            spanStr = new SpannableString(replaced);
            int[] len;
            // The span is set in the loop's update clause, after the body has read the next range.
            // Each '@' range gets the gc_text_style colors with a black link color, style 0 and
            // size -1.
            for (Iterator iterator = astart2len.iterator(); iterator.hasNext(); spanStr.setSpan(new TextAppearanceSpan(null, 0, -1, context.getResources().getColorStateList(ResourceIds.getColorId("gc_text_style")), ColorStateList.valueOf(0xff000000)), len[0], len[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)) {
                len = (int[]) iterator.next();
            }

            // Click spans are added only when a listener is given; without one, '#' text is
            // unmarked but plain.
            if (on != null) {
                for (Iterator iterator = scstart2len.iterator(); iterator.hasNext(); spanStr.setSpan(new ListenerClickableSpan(on), len[0], len[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)) {
                    len = (int[]) iterator.next();
                }
                return spanStr;
            } else {
                return spanStr;
            }
        } else {
            return new SpannableString("");
        }
    }

    /**
     * True only when a network of type 1 (TYPE_WIFI) and at least one network of another type are
     * both CONNECTED at the same time; CONNECTING does not count here.
     */
    public static boolean isBothNetworksConnected(Context context) {
        boolean hasGPRS = false;
        boolean hasWIFI = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info[] = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == State.CONNECTED) {
                        if (info[i].getType() == 1) {
                            String description = "network [" + NetworkType.WIFI + "] is available";
                            hasWIFI = true;
                        } else {
                            String description = "network [" + info[i].getExtraInfo() + "] is available";
                            hasGPRS = true;
                        }
                    }
                }
            }
        }
        if (!hasWIFI || !hasGPRS) return false;
        return true;
    }

    public static final String formatFullTime(String time) {
        // Strings of 10 characters or fewer, and those the full date-time format cannot parse, are
        // returned unchanged; the rest are reformatted with chineseDateTimeFormat.
        if (!TextUtils.isEmpty(time) && time.length() > 10) {
            Date date = parseDate(time);
            if (date != null) time = Constants.chineseDateTimeFormat.format(date);
        }
        return time;
    }

    public static SpannableString buildPlainLinkText(Context context, String content) {
        // The markers are removed and '@' text is styled, but '#' text gets no click span.
        return buildLinkText(context, content, null);
    }

    public static final Date parseDate(String dateString) {
        try {
            return Constants.fullDateTimeFormat.parse(dateString);
        } catch (ParseException e) {
            // Text that does not match the format gives null instead of an exception.
            return null;
        }
    }

    public static boolean checkMultiNetworks(Context context) {
        // Does nothing in WAP mode. When Wi-Fi and another network are both connected, it shows a
        // confirm dialog whose positive button opens the wireless settings, and it returns true to
        // say the dialog is up.
        if (CommunityManager.isWapMode()) return false;
        if (isBothNetworksConnected(context)) {
            showConfirmDialog(context, context.getString(ResourceIds.getStringId("gc_network_multi_networks")),
                              new WirelessSettingsClickListener(context));
            return true;
        } else {
            return false;
        }
    }

    public static void openUrl(Context context, String url) {
        // A null context does nothing. Failures such as no activity for the URI are printed and
        // swallowed.
        if (context != null) try {
            Uri uri = Uri.parse(url);
            context.startActivity(new Intent("android.intent.action.VIEW", uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isAirplaneModeOn(Context context) {
        // A missing setting is read as 0, which means off.
        return Settings.System.getInt(context.getContentResolver(),
                                      Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static boolean isSimReady(Context context) {
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts, so an absent, locked or unknown SIM gives false.
        return mTelephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static final byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null) return null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Returns null for null input, for IO and XML errors, and when the parsed root is not a
     * UserInfo.
     */
    public static UserInfo parseXmlObject(String xmlString) {
        UserInfo userInfo = null;
        if (xmlString == null) return null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(new String(xmlString)));
            XmlTreeParser xtp = new XmlTreeParser(parser);
            Object obj = xtp.parse();
            if (obj != null && obj instanceof UserInfo) userInfo = (UserInfo) obj;
        } catch (IOException e) {
        } catch (XmlPullParserException e1) {
            e1.printStackTrace();
        }
        return userInfo;
    }

    public static Bitmap toGrayscale(Bitmap bmpOriginal) {
        int width = bmpOriginal.getWidth();
        int height = bmpOriginal.getHeight();
        // The source is drawn through a zero-saturation color matrix into RGB_565, which has no
        // alpha channel, so any transparency is lost.
        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0f);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        // The source bitmap is recycled, so the caller must not use it afterwards; setting the
        // parameter to null only affects this local variable.
        bmpOriginal.recycle();
        bmpOriginal = null;
        return bmpGrayscale;
    }

    private static View createLoadingView(Context context, LayoutInflater inflater, int v) {
        // Same as createEmptyView, but inflates the loading row layout.
        View view = inflater.inflate(ResourceIds.getLayoutId("gc_list_item_loading"), null);
        TextView tv = (TextView) view.findViewById(ResourceIds.getIdResId("gcTvContent"));
        tv.setText(context.getString(v));
        return view;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the active network is checked.
        info = cm.getActiveNetworkInfo();
        boolean isConnected = info != null && info.isConnected();
        if (isConnected) {
            String description = "network [" + CommunityManager.getNetworkType() + "] is connected.";
        }
        return isConnected;
    }

    public static final String formatShortTime(String time) {
        if (!TextUtils.isEmpty(time) && time.length() > 10) {
            Date date = parseDate(time);
            // Same rules as formatFullTime, but the output uses Constants.dateFormat.
            if (date != null) time = Constants.dateFormat.format(date);
        }
        return time;
    }

    /**
     * Collects the menu categories whose key contains key but is not equal to it, sorted by
     * NumericKey's natural order. An empty key matches every entry except one keyed by the empty
     * string. Keys must be Strings and values Categories, or the casts fail.
     */
    public static NumericKey[] findMatchingItems(String key) {
        List list = new ArrayList();
        Set set = CommunityActivity.menuItemMap.entrySet();
        for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (((String) entry.getKey()).contains(key) && !key.equals(entry.getKey())) {
                list.add(new NumericKey(((Category) entry.getValue()).getCategoryName(), ((Category) entry.getValue()).getId()));
            }
        }
        Collections.sort(list);
        return (NumericKey[]) list.toArray(new NumericKey[0]);
    }
}
