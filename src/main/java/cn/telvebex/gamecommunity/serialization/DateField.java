package cn.telvebex.gamecommunity.serialization;

import cn.telvebex.gamecommunity.social.XmlModel;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Binds a Date value. Text is parsed and formatted with one static formatter shared by all
 * instances. A missing or unparseable value becomes null, and null is skipped on output.
 */
public abstract class DateField extends AttributeBinding {

    public abstract Date read(XmlModel object);

    static DateFormat formatter;

    static {
        // All values use the pattern yyyy-MM-dd HH:mm:ss interpreted as UTC, independent of the
        // device time zone.
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public final void assignFrom(XmlModel to, XmlModel from) {
        write(to, read(from));
    }

    @Override
    public final void parseText(XmlModel object, String value) {
        try {
            write(object, formatter.parse(value));
        } catch (ParseException e) {
            // Text that does not match the pattern stores null rather than throwing.
            write(object, null);
        }
    }

    public abstract void write(XmlModel object, Date time);

    @Override
    public final void readXml(XmlModel object, XmlPullParser pullParser) throws IOException, XmlPullParserException {
        try {
            write(object, formatter.parse(pullParser.nextText()));
        } catch (ParseException e) {
            write(object, null);
        }
    }

    @Override
    public final void writeXml(XmlModel object, XmlSerializer serializer) throws IOException {
        Date t = read(object);
        // A null date writes no text, so the element comes out empty, and reading it back yields
        // null again.
        if (t != null) {
            serializer.text(formatter.format(t));
        }
    }

}
