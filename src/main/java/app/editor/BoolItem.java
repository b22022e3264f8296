/*
 * Holds a Boolean option. It reuses ObjectItem's storage, initial value and change events, but
 * declares its type as primitive boolean. Every value set, including parsed strings, passes
 * through BoolUtil.toBoolean before it is stored.
 */
package app.editor;

import app.table.ConstantTable2;

public class BoolItem extends ObjectItem {
    private static final long boolKeyMaterial =
            ConstantTable2.merge(-7318801941867810430L, -6407646411382451432L, null)
                    .advance(219997292542305L);


    public BoolItem(String s, Boolean boolean1) {
        super(s, boolean1);
        // The class type is set after super, so the item starts as Object and is then narrowed to
        // Boolean.TYPE.
        setClassType(Boolean.TYPE);
    }


    public BoolItem(String s, boolean flag) {
        this(s, flag ? Boolean.TRUE : Boolean.FALSE);
    }


    @Override // app.editor.ObjectItem, app.editor.OptionItem
    public String typeName() {
        long l = boolKeyMaterial ^ 0x665e64bc3f66L;
        return "Bool";
    }


    @Override // app.editor.ObjectItem, app.editor.OptionItem
    public void setValue(Object obj) {
        super.setValue(BoolUtil.toBoolean(obj));
    }


    @Override // app.editor.OptionItem
    public String toDisplayString() {
        long l = boolKeyMaterial ^ 0x1dc6f1b0339eL;
        // Precondition: value is non-null. The Boolean constructor stores its argument directly,
        // without going through setValue, so a null passed there reaches this cast.
        return ((Boolean) value).booleanValue() ? "true"
                : "false";
    }


    @Override // app.editor.OptionItem
    public void setFromString(String s) {
        setValue(BoolUtil.toBoolean(s));
    }
}
