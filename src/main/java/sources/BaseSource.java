package sources;

/**
 * A source of a level's items; providers.SizedSource adds the item count (getSize). No members are
 * called through this type itself.
 */
public interface BaseSource {
}
