/*
 * Carries a button type and a button value as two strings; the setters store values as given, null
 * or empty included, and the getters return them with no conversion or checks.
 */
package com.evtevia.denple.android.apps.mto;

/**
 * 웹뷰 버튼이미지 및 링크
 */

public class JsWebViewBtn {
    String buttonType;
    String buttonValue;

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }

    public String getButtonType() {
        return buttonType;
    }

    public void setButtonValue(String buttonValue) {
        this.buttonValue = buttonValue;
    }

    public String getButtonValue() {
        return buttonValue;
    }
}
