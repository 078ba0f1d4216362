// Stand-in for an outside text helper under its minified name.
package b.a.a.a;

import android.widget.EditText;

public final class a_2 {

    private a_2() {
    }

    /** The field's text, trimmed. */
    public static String a(EditText field) {
        return field.getText().toString().trim();
    }
}
