/*
 * Binds a long value through subclass-supplied read and write. Copying, text parsing and XML
 * reading all funnel into write, and XML output writes the decimal form.
 */
package cn.telvebex.gamecommunity.serialization;

import cn.telvebex.gamecommunity.social.XmlModel;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class LongField extends AttributeBinding {

    public abstract long read(XmlModel object);

    public abstract void write(XmlModel object, long value);

    @Override
    public final void assignFrom(XmlModel to, XmlModel from) {
        write(to, read(from));
    }

    @Override
    public final void parseText(XmlModel object, String value) {
        // Long.parseLong throws NumberFormatException on empty or non-numeric text; that exception
        // propagates to the caller.
        write(object, Long.parseLong(value));
    }

    @Override
    public final void readXml(XmlModel object, XmlPullParser pullParser) throws IOException, XmlPullParserException {
        write(object, Long.parseLong(pullParser.nextText()));
    }

    @Override
    public final void writeXml(XmlModel object, XmlSerializer serializer) throws IOException {
        serializer.text(String.valueOf(read(object)));
    }

}
