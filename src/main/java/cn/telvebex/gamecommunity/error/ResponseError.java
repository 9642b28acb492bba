/*
 * Models an error reply as an XmlModel with three fields: title, message and showDialog.
 * createDescriptor builds the BeanDescriptor for the element name "error"; it creates new
 * instances and holds one accessor per field, keyed by the field's name, that reads or writes that
 * field on a model cast to ResponseError. The setters and getters give direct access for code that
 * builds or reads an error without the descriptor.
 */
package cn.telvebex.gamecommunity.error;

import cn.telvebex.gamecommunity.serialization.BooleanField;
import cn.telvebex.gamecommunity.serialization.StringAccessor;
import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

/**
 * An error document, &lt;error&gt; with title, message and showDialog. The library builds one
 * itself when it is not started; the request then fails with its message.
 */
public class ResponseError extends XmlModel {

    String title;
    String message;
    boolean showDialog;

    public static BeanDescriptor createDescriptor() {
        // An anonymous subclass supplies newInstance, so the descriptor can create an empty
        // ResponseError to fill.
        BeanDescriptor bd = new BeanDescriptor(ResponseError.class, "error") {
            @Override
            public XmlModel newInstance() {
                return new ResponseError();
            }
        };
        // Each accessor casts the model it gets; handing it a model of another class throws
        // ClassCastException.
        bd.getFieldAccessors().put("title", new StringAccessor() {
            @Override
            public String read(XmlModel model) {
                return ((ResponseError) model).title;
            }

            @Override
            public void write(XmlModel model, String value) {
                ((ResponseError) model).title = value;
            }
        });
        bd.getFieldAccessors().put("message", new StringAccessor() {
            @Override
            public String read(XmlModel model) {
                return ((ResponseError) model).message;
            }

            @Override
            public void write(XmlModel model, String value) {
                ((ResponseError) model).message = value;
            }
        });
        // showDialog goes through a BooleanField, not a StringAccessor, so its value is read and
        // written as a boolean.
        bd.getFieldAccessors().put("showDialog", new BooleanField() {
            @Override
            public boolean read(XmlModel model) {
                return ((ResponseError) model).showDialog;
            }

            @Override
            public void write(XmlModel model, boolean value) {
                ((ResponseError) model).showDialog = value;
            }
        });
        return bd;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getMessage() {
        return message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final boolean isShowDialog() {
        return showDialog;
    }
}
