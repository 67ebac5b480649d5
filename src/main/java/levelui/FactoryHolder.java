package levelui;

public final class FactoryHolder {

    /**
     * One shared instance; it holds no state, since createLevel is static.
     */
    public static final LevelFragmentFactory factory = new LevelFragmentFactory(0);
}
