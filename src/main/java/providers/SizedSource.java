/*
 * Extends BaseSource with a getSize method returning an int size.
 */
package providers;

import sources.BaseSource;

public interface SizedSource extends BaseSource {
    int getSize();
}
