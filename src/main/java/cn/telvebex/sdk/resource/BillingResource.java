/*
 * Keeps two registries of ModelType, one keyed by element name and one by model class, both filled
 * by register(). parse finds a root element's type by tag name, then fills a new model child by
 * child. A child mapped to a StringField gets its trimmed text. A child mapped to a ListField gets
 * a list of models parsed from its element children with the type registered for the item class.
 * Children with no field are skipped.
 */
package cn.telvebex.sdk.resource;

import cn.telvebex.sdk.field.ListField;
import cn.telvebex.sdk.field.StringField;
import cn.telvebex.sdk.model.BaseModel;
import cn.telvebex.sdk.model.ModelType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The registered model types, and the reading of an XML element into the model its name stands
 * for.
 */
public final class BillingResource {

    private static final Map byElement = new HashMap();
    private static final Map byClass = new HashMap();

    private BillingResource() {
    }

    /**
     * Registering a second type with the same element name or class replaces the earlier one in
     * that map.
     */
    public static void register(ModelType type) {
        byElement.put(type.getElementName(), type);
        byClass.put(type.getModelClass(), type);
    }

    /** The model for a root element, or null when no type is registered under its name. */
    public static BaseModel parse(Element element) {
        ModelType type = (ModelType) byElement.get(element.getTagName());
        return type == null ? null : parse(element, type);
    }

    private static BaseModel parse(Element element, ModelType type) {
        BaseModel model = type.newInstance();
        // Only element children are read; text, comments and whitespace between elements are
        // passed over.
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (!(node instanceof Element)) continue;
            Element child = (Element) node;
            Object field = type.getFields().get(child.getTagName());
            if (field instanceof StringField) {
                ((StringField) field).set(model, child.getTextContent().trim());
            } else if (field instanceof ListField) {
                ListField listField = (ListField) field;
                // When no type is registered for the item class, the loop below runs zero times
                // and the field is set to an empty list.
                ModelType itemType = (ModelType) byClass.get(listField.getItemClass());
                List list = new ArrayList();
                for (Node item = child.getFirstChild(); item != null && itemType != null; item = item.getNextSibling()) {
                    // Each item is parsed with itemType whatever its own tag is. For example,
                    // <items><a/><b/></items> yields two models of itemType.
                    if (item instanceof Element) list.add(parse((Element) item, itemType));
                }
                listField.set(model, list);
            }
        }
        return model;
    }
}
