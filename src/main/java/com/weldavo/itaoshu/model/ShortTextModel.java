/*
 * Holds one text string as a page model tagged TYPE_BROWSER_PAGE; text stays null until setText is
 * called.
 */
package com.weldavo.itaoshu.model;

public final class ShortTextModel extends BasePageModel {
    private String text;

    public ShortTextModel() {
        super(BasePageModel.TYPE_BROWSER_PAGE);
    }

    /**
     * Getter: text
     */
    public final String getText() {
        return this.text;
    }

    /**
     * Setter: text
     * @param value
     */
    public final void setText(String value) {
        this.text = value;
    }

}
