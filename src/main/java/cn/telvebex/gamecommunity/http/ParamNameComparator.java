/*
 * Compares two name-value pairs by name alone with String.compareTo, so the order is
 * case-sensitive and values are ignored.
 */
package cn.telvebex.gamecommunity.http;

import java.util.Comparator;

import org.apache.http.NameValuePair;

/** Orders request parameters by name. */
final class ParamNameComparator implements Comparator<NameValuePair> {

    @Override
    public int compare(NameValuePair a, NameValuePair b) {
        return a.getName().compareTo(b.getName());
    }
}
