/*
 * Contract for binding one scalar value of an XmlModel. A binding copies the value between models,
 * parses it from plain text, reads it from the parser's element text and writes it as serializer
 * text.
 */
package cn.telvebex.gamecommunity.serialization;

import cn.telvebex.gamecommunity.social.XmlModel;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class AttributeBinding extends XmlBinding {

    public abstract void assignFrom(XmlModel to, XmlModel from);

    public abstract void parseText(XmlModel object, String value);

    public abstract void readXml(XmlModel object, XmlPullParser pullParser) throws IOException, XmlPullParserException;

    public abstract void writeXml(XmlModel object, XmlSerializer serializer) throws IOException;

}
