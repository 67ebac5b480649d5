package net.selvovex.di.application

import net.selvovex.business.application.repository.logger.Logger

/**
 * The logger handed to the use cases. Logger declares no members, so there is nothing to write.
 */
class LogcatLogger : Logger
