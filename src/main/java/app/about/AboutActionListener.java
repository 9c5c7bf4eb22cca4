/*
 * Implements c_2 while keeping the AboutActivity it was constructed with in a final field.
 */
package app.about;

import b.s.a.a.c_2;

import com.peldarex.elves.page.mine.AboutActivity;

final public class AboutActionListener implements c_2 {

    public final AboutActivity activity;

    public AboutActionListener(AboutActivity activity) {
        this.activity = activity;
    }
}
