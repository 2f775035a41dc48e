// Stand-in for MobTools' FakeActivity (com.mob.tools.FakeActivity): the base of the app's share callback page.
package com.mob.tools;

public class FakeActivity {
    /** Returns whether the page keeps itself open; false lets it finish. */
    public boolean onFinish() {
        return false;
    }
}
