package dispatch;

/**
 * Text helper of the circular progress bars' label: the value followed by its suffix ("50%").
 */
public final class HideCardsAction {

    private HideCardsAction() {
    }

    public static String appendWithSuffix(int value, String suffix, StringBuilder sb) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
