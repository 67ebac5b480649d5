/*
 * Empty interface; each use case base class keeps an instance of it.
 */
package net.selvovex.business.application.repository.logger;

public interface Logger {
}
