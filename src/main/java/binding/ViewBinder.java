package binding;

import android.content.res.Resources;
import android.view.View;

/**
 * Looks up and types the views that the generated *_ViewBinding classes bind. A required view
 * that the layout lacks, or one of another type than the field, fails at once with the field's
 * description in the message.
 */
public final class ViewBinder {

    private ViewBinder() {
    }

    public static View findRequiredView(int id, View source, String who) {
        View view = source.findViewById(id);
        if (view != null)
            return view;
        throw new IllegalStateException("Required view '" + idName(source, id) + "' with ID " + id
                + " for " + who + " was not found.");
    }

    /** The view with this id, or null when the layout has none. */
    public static View findOptionalView(int id, View source, String who) {
        return source.findViewById(id);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return castView(findRequiredView(id, source, who), id, who, cls);
    }

    /** The view as cls; a null view stays null. */
    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        try {
            return cls.cast(view);
        } catch (ClassCastException e) {
            throw new IllegalStateException("View '" + idName(view, id) + "' with ID " + id + " for "
                    + who + " was of the wrong type (" + view.getClass().getName() + ", expected "
                    + cls.getName() + ").", e);
        }
    }

    private static String idName(View view, int id) {
        if (view == null || view.isInEditMode())
            return "<unavailable>";
        try {
            return view.getContext().getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(id);
        }
    }
}
