package cn.telvebex.sdk.model;

/**
 * A model read from the billing XML files; its fields are set through the ModelType that
 * describes it.
 */
public abstract class BaseModel {

    /**
     * Instances come from ModelType.newInstance and are then filled field by field.
     */
    public BaseModel() {
        super();
    }
}
