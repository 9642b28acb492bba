/*
 * Collects request parameters as name-value pairs in the order they are added, keeping duplicates.
 * It renders them as "name=value" pairs joined by '&', either in insertion order or as a
 * name-sorted copy; RequestSigner signs the sorted form. Values are appended exactly as given,
 * with no URL encoding.
 */
package cn.telvebex.gamecommunity.http;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class RequestParams {

    /**
     * Holds NameValuePair entries in insertion order; nothing in this class removes entries.
     */
    ArrayList params = new ArrayList();

    /**
     * Returns null rather than "" for an empty list. A null value still writes its name, so [a=1,
     * b=null] gives "a=1&b=".
     */
    private static String encodeParams(List params) {
        StringBuilder buf = null;
        for (Iterator i = params.iterator(); i.hasNext();) {
            NameValuePair pair = (NameValuePair) i.next();
            if (buf == null) {
                buf = new StringBuilder();
            } else {
                buf.append('&');
            }
            buf.append(pair.getName());
            buf.append('=');
            if (pair.getValue() != null) {
                buf.append(pair.getValue());
            }
        }
        return (buf != null) ? buf.toString() : null;
    }

    public final String toQueryString() {
        return encodeParams(params);
    }

    /**
     * Linear scan that returns the first matching pair's value; a null or empty name returns null.
     */
    public final String getParamValue(String name) {
        if (params != null && !TextUtils.isEmpty(name)) {
            Iterator i = params.iterator();
            while (i.hasNext()) {
                NameValuePair pair = (NameValuePair) i.next();
                if (name.equals(pair.getName())) {
                    return pair.getValue();
                }
            }
        }
        return null;
    }

    public final void addParam(String name, String value) {
        params.add(new BasicNameValuePair(name, value));
    }

    /**
     * Sorts a copy, so params keeps its insertion order for toQueryString.
     */
    public final String toSortedQueryString() {
        ArrayList tmpParams = new ArrayList();
        tmpParams.addAll(params);
        Collections.sort(tmpParams, new ParamNameComparator());
        return encodeParams(tmpParams);
    }

}
