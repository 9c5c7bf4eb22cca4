/*
 * Wraps a code string; the constructor keeps only the code argument and ignores action and
 * activity.
 */
package app.device;

public class CodeHolder {
    public String code;

    public CodeHolder(int action, String activity, String code) {
        this.code = code;
    }
}
