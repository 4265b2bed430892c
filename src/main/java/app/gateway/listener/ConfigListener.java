/*
 * Declares callbacks that pass back an index, a string list, a string, a flag with text, an int or
 * a maximum, plus cancel, clear and apply signals.
 */
package app.gateway.listener;

import java.util.List;

public interface ConfigListener {

    public void onIndex(int index);

    public void onList(List<String> typeS);

    public void onStringValue(String tv);

    public void onFlag(boolean newValue, String tv);

    public void onIntValue(int i);

    public void onCancel();

    public void onClear();

    public void onNumber(int max);

    public void onApply();

}
