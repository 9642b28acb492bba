package cn.telvebex.sdk.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Describes one model: its class, the XML element that holds it, and its fields by child
 * element name (each a StringField or a ListField).
 */
public abstract class ModelType {

    private final Class modelClass;
    private final String elementName;
    /**
     * The keys are child element names, kept in insertion order. BillingResource ignores values
     * that are neither a StringField nor a ListField.
     */
    private final Map fields = new LinkedHashMap();

    public ModelType(Class modelClass, String elementName) {
        this.modelClass = modelClass;
        this.elementName = elementName;
    }

    public abstract BaseModel newInstance();

    public Map getFields() {
        return fields;
    }

    public Class getModelClass() {
        return modelClass;
    }

    public String getElementName() {
        return elementName;
    }
}
