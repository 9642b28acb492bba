/*
 * Maps a pull-parser stream onto XmlModel objects. A root tag name picks a BeanDescriptor, and tag
 * and attribute names are looked up in its field bindings: attribute bindings read values in
 * place, nested bindings recurse into parseElement, and list bindings call parseChildren, which
 * builds each item with parseNode. Every method shares the one parser as a cursor; each starts on
 * its element's start tag and returns on that element's end tag.
 */
package cn.telvebex.gamecommunity.util;

import cn.telvebex.gamecommunity.serialization.AttributeBinding;
import cn.telvebex.gamecommunity.serialization.ListBinding;
import cn.telvebex.gamecommunity.serialization.NestedBinding;
import cn.telvebex.gamecommunity.serialization.XmlBinding;
import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class XmlTreeParser {

    public XmlTreeParser(XmlPullParser parser2) {
        parser = parser2;
    }

    /**
     * Acts only on top-level start tags, where event 2 is START_TAG and 1 is END_DOCUMENT. An
     * unknown root name throws; a stream with no element returns null.
     */
    public Object parse()
            throws IOException, XmlPullParserException {
        XmlModel object = null;
        int eventType = parser.getEventType();
        do {
            if (eventType == 1) break;
            if (eventType == 2) {
                String className = parser.getName();
                BeanDescriptor descriptor = XmlModel.getDescriptorByName(className);
                if (descriptor == null) {
                    throw new XmlPullParserException("Unknown toplevel class '" + className + "'.");
                }
                object = parseElement(descriptor);
            }
            eventType = parser.next();
        } while (true);
        return object;
    }

    /**
     * Moves past its own start tag first, so the element's own attributes are not read here.
     * Attributes on each child tag are looked up in this descriptor and bound to this object.
     * Returns at the END_TAG (event 3) with the element's name, or at document end.
     */
    private XmlModel parseElement(BeanDescriptor descriptor)
            throws IOException, XmlPullParserException {

        XmlModel object = descriptor.newInstance();
        String topName = parser.getName();

        int eventType = parser.next();
        do {
            if (eventType == 1) break;
            String fieldName;
            switch (eventType) {
                default:
                    break;

                case 2:
                    fieldName = parser.getName();
                    if (parser.getAttributeCount() > 0) {
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            // Attribute names must map to an AttributeBinding, or the cast fails;
                            // unknown attribute names are ignored.
                            XmlBinding xmlBinding = (XmlBinding) descriptor.getFieldAccessors().get(parser.getAttributeName(i));
                            if (xmlBinding != null) {
                                ((AttributeBinding) xmlBinding).parseText(object, parser.getAttributeValue(i));
                            }
                        }
                    }

                    // A child tag with no binding is not skipped as a unit: the loop goes on, and
                    // its inner tags are matched against this same descriptor.
                    XmlBinding fieldBind = (XmlBinding) descriptor.getFieldAccessors().get(fieldName);
                    if (fieldBind instanceof AttributeBinding) {
                        ((AttributeBinding) fieldBind).readXml(object, parser);
                    } else if (fieldBind instanceof NestedBinding) {
                        NestedBinding nestedBind = (NestedBinding) fieldBind;
                        Class className = nestedBind.getType();
                        BeanDescriptor descriptor2 = XmlModel.getDescriptor(className);
                        if (descriptor2 != null) {
                            XmlModel nested = parseElement(descriptor2);
                            nestedBind.setValue(object, nested);
                        } else {
                            // With no descriptor for the field type, the nested element is not
                            // built, and its inner tags fall through to this loop.
                            String logger = "unknown " + className;
                        }
                    } else if (fieldBind instanceof ListBinding) {
                        // parseChildren reads up to the list element's end tag and leaves the
                        // cursor there.
                        ArrayList coll = parseChildren();
                        ((ListBinding) fieldBind).setList(object, coll);
                    }
                    break;

                case 3:
                    if (topName.equals(parser.getName())) {
                        return object;
                    }
            }
            eventType = parser.next();
        } while (true);
        return object;
    }

    /**
     * Parses list items. Unlike parseElement, it starts from the current event, the item's own
     * start tag, so the item's attributes bind to the new object and its tag name is also looked
     * up as a field. A binding of any other kind skips one event.
     */
    private XmlModel parseNode(BeanDescriptor descriptor) throws IOException, XmlPullParserException {
        int eventType;
        String fieldName;
        XmlModel object = descriptor.newInstance();
        String topName = parser.getName();
        eventType = parser.getEventType();

        do {
            if (eventType == 1) {
                break;
            }

            switch (eventType) {
                default:
                    break;
                case 2:
                    fieldName = parser.getName();
                    if (parser.getAttributeCount() > 0) {
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            XmlBinding xmlBinding = (XmlBinding) descriptor.getFieldAccessors().get(parser.getAttributeName(i));
                            if (xmlBinding != null) {
                                ((AttributeBinding) xmlBinding).parseText(object, parser.getAttributeValue(i));
                            }
                        }
                    }
                    XmlBinding fieldBind = (XmlBinding) descriptor.getFieldAccessors().get(fieldName);
                    if (fieldBind != null) {
                        if (fieldBind instanceof AttributeBinding) {
                            ((AttributeBinding) fieldBind).readXml(object, parser);
                        } else if (fieldBind instanceof NestedBinding) {
                            NestedBinding nestedBind = (NestedBinding) fieldBind;
                            Class className = nestedBind.getType();
                            BeanDescriptor descriptor2 = XmlModel.getDescriptor(className);
                            if (descriptor2 != null) {
                                XmlModel nested = parseElement(descriptor2);
                                nestedBind.setValue(object, nested);
                            } else {
                                String logger = "unknown " + className;
                            }
                        } else if (fieldBind instanceof ListBinding) {
                            ArrayList coll = parseChildren();
                            ((ListBinding) fieldBind).setList(object, coll);
                        } else {
                            parser.next();
                        }
                    }
                    break;
                case 3:
                    if (topName.equals(parser.getName())) {
                        return object;
                    }
            }
            eventType = parser.next();
        } while (true);
        return object;
    }

    /**
     * Expects the cursor on the list's start tag. Each child start tag must name a registered
     * model class, or parsing throws. parseNode leaves the cursor on that child's end tag. A list
     * with two registered children yields two objects in document order.
     */
    private ArrayList parseChildren() throws IOException, XmlPullParserException {
        int eventType;
        XmlModel child;
        String className;
        String topName;
        ArrayList<XmlModel> list = new ArrayList<XmlModel>();
        topName = parser.getName();
        do {
            eventType = parser.next();
            if (eventType == 1 ||
                    eventType == 3 &&
                    topName.equals(parser.getName())) {
                break;
            }

            switch (eventType) {
                default:
                    break;

                case 2:
                    className = parser.getName();
                    BeanDescriptor descriptor = XmlModel.getDescriptorByName(className);
                    if (descriptor == null) {
                        throw new XmlPullParserException("Don't know class '" + className + "'.");
                    }
                    child = this.parseNode(descriptor);
                    list.add(child);
                    break;
            }
        } while (true);
        return list;
    }

    /**
     * The cursor shared by every method; each call moves its position forward.
     */
    private XmlPullParser parser;
}
