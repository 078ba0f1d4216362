// Stand-in for an outside text helper: a field's trimmed text, and a builder holding a string.
package common.text.field.util;

import android.widget.EditText;

public class FieldTextUtils {

    protected FieldTextUtils() {
    }

    public static String getText(EditText field) {
        return field.getText().toString().trim();
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
