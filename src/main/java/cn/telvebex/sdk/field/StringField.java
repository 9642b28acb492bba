package cn.telvebex.sdk.field;

import cn.telvebex.sdk.model.BaseModel;

/** A model field that holds the text of one child element. */
public abstract class StringField {

    public abstract String get(BaseModel model);

    /**
     * BillingResource passes the child element's text trimmed of surrounding whitespace.
     */
    public abstract void set(BaseModel model, String value);
}
