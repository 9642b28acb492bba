/*
 * Binds a boolean value through subclass-supplied read and write. Copying, text parsing and XML
 * reading all funnel into write. XML output emits "true" or "false" as element text.
 */
package cn.telvebex.gamecommunity.serialization;

import cn.telvebex.gamecommunity.social.XmlModel;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class BooleanField extends AttributeBinding {

    @Override
    public final void assignFrom(XmlModel to, XmlModel from) {
        write(to, read(from));
    }

    @Override
    public final void parseText(XmlModel object, String value) {
        // parseBoolean yields true only for "true" in any case; any other text, including null,
        // gives false instead of throwing.
        write(object, Boolean.parseBoolean(value));
    }

    public abstract void write(XmlModel object, boolean value);

    public abstract boolean read(XmlModel object);

    @Override
    public final void readXml(XmlModel object, XmlPullParser pullParser) throws IOException, XmlPullParserException {
        write(object, Boolean.parseBoolean(pullParser.nextText()));
    }

    @Override
    public final void writeXml(XmlModel object, XmlSerializer serializer) throws IOException {
        serializer.text(String.valueOf(read(object)));
    }

}
