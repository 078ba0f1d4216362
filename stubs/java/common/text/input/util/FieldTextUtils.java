// Stand-in for an outside text helper: the same helper as common.text.field.util.FieldTextUtils.
package common.text.input.util;

public final class FieldTextUtils extends common.text.field.util.FieldTextUtils {

    private FieldTextUtils() {
    }
}
