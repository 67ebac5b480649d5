package app.ui.action;

/**
 * The one hook the card list's view holders implement (ColorCardHolder, CardViewHolder, ItemViewHolder,
 * the quiz and memory card holders). No caller in the build invokes it yet.
 */
public interface ActionBindable {
    void bindAction();
}
