/*
 * Declares callbacks that pass back a type index, a string list, a string, a flag with text, an
 * int or a maximum, plus cancel and clear signals.
 */
package app.gateway.listener;

import java.util.List;

public interface OptionListener {

    public void onIndex(int typeIndex);

    public void onListOption(List<String> typeS);

    public void onStringOption(String tv);

    public void onFlagOption(boolean newValue, String tv);

    public void onIntOption(int i);

    public void onCancel();

    public void onClear();

    public void onNumber(int max);

}
