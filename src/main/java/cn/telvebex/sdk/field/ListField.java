package cn.telvebex.sdk.field;

import cn.telvebex.sdk.model.BaseModel;
import java.util.List;

/** A model field that holds a list of models, one per child element of its element. */
public abstract class ListField {

    private final Class itemClass;

    public ListField(Class itemClass) {
        // BillingResource finds the item ModelType by this class. If none is registered under it,
        // the list is set empty.
        this.itemClass = itemClass;
    }

    public Class getItemClass() {
        return itemClass;
    }

    public abstract List get(BaseModel model);

    public abstract void set(BaseModel model, List list);
}
