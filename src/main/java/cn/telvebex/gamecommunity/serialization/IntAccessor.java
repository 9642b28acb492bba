package cn.telvebex.gamecommunity.serialization;

import cn.telvebex.gamecommunity.social.XmlModel;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Binds an int value through subclass-supplied read and write. Copying, text parsing and XML
 * reading all funnel into write, and XML output writes the decimal form.
 */
public abstract class IntAccessor extends AttributeBinding {

    public abstract int read(XmlModel object);

    public abstract void write(XmlModel object, int value);

    @Override
    public final void assignFrom(XmlModel to, XmlModel from) {
        write(to, read(from));
    }

    @Override
    public final void parseText(XmlModel object, String value) {
        // Integer.parseInt throws NumberFormatException on empty or non-numeric text such as
        // "12a". No fallback is applied, so the exception reaches the caller.
        write(object, Integer.parseInt(value));
    }

    @Override
    public final void readXml(XmlModel object, XmlPullParser pullParser) throws IOException, XmlPullParserException {
        write(object, Integer.parseInt(pullParser.nextText()));
    }

    @Override
    public final void writeXml(XmlModel object, XmlSerializer serializer) throws IOException {
        serializer.text(String.valueOf(read(object)));
    }

}
