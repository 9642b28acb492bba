/*
 * Binds a String value through subclass-supplied read and write. Plain text and XML element text
 * are stored unchanged, except that literal "null" text becomes empty. A null value writes no
 * text.
 */
package cn.telvebex.gamecommunity.serialization;

import cn.telvebex.gamecommunity.social.XmlModel;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class StringAccessor extends AttributeBinding {

    public abstract void write(XmlModel object, String value);

    public abstract String read(XmlModel object);

    @Override
    public final void assignFrom(XmlModel to, XmlModel from) {
        write(to, read(from));
    }

    @Override
    public final void parseText(XmlModel object, String value) {
        // The literal text "null" is stored as an empty string; a real null value is passed
        // through unchanged.
        if ("null".equals(value)) {
            value = "";
        }
        write(object, value);
    }

    @Override
    public final void readXml(XmlModel object, XmlPullParser pullParser) throws IOException, XmlPullParserException {
        // Unlike parseText, element text "null" is kept as is here.
        write(object, pullParser.nextText());
    }

    @Override
    public final void writeXml(XmlModel object, XmlSerializer serializer) throws IOException {
        String t = read(object);
        // Skipping null leaves the element empty, so the value reads back as "" rather than null.
        if (t != null) {
            serializer.text(t);
        }
    }

}
