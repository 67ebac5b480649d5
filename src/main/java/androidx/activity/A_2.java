/*
 * Holds two int ID constants set once in a static initializer; the private constructor blocks
 * outside instantiation.
 */
package androidx.activity;

public final class A_2 {
    public static final int report_drawn;
    public static final int view_tree_on_back_pressed_dispatcher_owner;

    static {
        report_drawn = 2131297124;
        view_tree_on_back_pressed_dispatcher_owner = 2131297376;
    }

    private A_2() {
    }
}
